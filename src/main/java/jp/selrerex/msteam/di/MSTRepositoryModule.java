/*
 * Builds the data-source objects behind MSTRepository, MSTChatRepository and MemberRepository,
 * each constructed around a RequestExecutor. All four providers are annotated @Singleton.
 */
package jp.selrerex.msteam.di;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.msteam.data.remote.ChatDataSource;
import jp.selrerex.msteam.data.remote.MemberDataSource;
import jp.selrerex.msteam.data.remote.TeamChatDataSource;
import jp.selrerex.msteam.remote.MSTChatRepository;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.remote.MemberRepository;

/**
 * Dagger module that provides the repositories and their shared request executor.
 */
@Module
public class MSTRepositoryModule {

    @Singleton
    @Provides
    MSTRepository provideMSTRepository() {
        // provideBusinessChatSpiceManager() is called here as a plain Java method, so this
        // RequestExecutor is constructed by the call itself and is not the instance the graph
        // holds for its RequestExecutor binding. The chat and member providers do the same.
        return new TeamChatDataSource(provideBusinessChatSpiceManager());
    }
    @Singleton
    @Provides
    MSTChatRepository provideMSTChatRepository() {
        return new ChatDataSource(provideBusinessChatSpiceManager());
    }

    @Provides
    @Singleton
    RequestExecutor provideBusinessChatSpiceManager(){
        // Takes no arguments and builds a fresh executor on each direct call.
        return new RequestExecutor();
    }

    @Singleton
    @Provides
    MemberRepository provideMemberRepository() {
        return new MemberDataSource(provideBusinessChatSpiceManager());
    }
}
