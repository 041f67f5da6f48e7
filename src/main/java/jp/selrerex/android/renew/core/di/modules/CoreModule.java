/*
 * Provides the core shared objects: one CompositeDisposable per component and a RequestManager
 * built around it. The settings and error-dump objects are singletons, and each AttachmentService
 * request gets a new AttachmentRepository.
 */
package jp.selrerex.android.renew.core.di.modules;

import dagger.Module;
import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Singleton;

import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.mail.AttachmentRepository;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.remote.attach.AttachmentService;

@Module
public class CoreModule {

    @Provides
    @Singleton
    CompositeDisposable provideCompositeDisposable(){
        return new CompositeDisposable();
    }

    @Provides
    @Singleton
    RequestManager provideFetcher(CompositeDisposable disposable){
        return new RequestManager(disposable);
    }

    @Provides
    AttachmentService provideAttachRepository(){
        return new AttachmentRepository();
    }

    @Provides
    @Singleton
    AppSettings preferences(){
        return new AppSettings();
    }

    @Provides
    @Singleton
    DumpToIgnoreCompiledError provideDumpToIgnoreCompiledError(){
        return new DumpToIgnoreCompiledError();
    }
}
