/*
 * Maps requests for MSTCreateChatContract.Presenter to MSTCreateChatPresenter. Within one fragment
 * scope, everyone who asks shares one instance.
 */
package jp.selrerex.msteam.presentation.ui.createchat.module;

import dagger.Binds;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatContract;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatPresenter;

@dagger.Module
public abstract class CreateChatModule {
    @Binds
    @FragmentScoped
    abstract MSTCreateChatContract.Presenter provideCreateChatPresenter(MSTCreateChatPresenter mstCreateChatPresenter);
}
