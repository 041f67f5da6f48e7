/*
 * Factory that builds MemoSettingPresenter. get() and provideInstance construct the presenter with
 * its no-argument constructor and then inject a RequestManager from the provider into the
 * base-class fetcher member. The provider is read on each call, so every get() yields a new
 * presenter; any single-instance scoping must come from the component that uses this factory.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class MemoSettingPresenter_Factory implements Factory<MemoSettingPresenter> {
    private final Provider<RequestManager> fetcherProvider;

    public MemoSettingPresenter_Factory(Provider<RequestManager> fetcherProvider) {
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public MemoSettingPresenter get() {
        return provideInstance(fetcherProvider);
    }

    public static MemoSettingPresenter_Factory create(Provider<RequestManager> fetcherProvider) {
        return new MemoSettingPresenter_Factory(fetcherProvider);
    }

    /**
     * Skips member injection, so the presenter returned here has no fetcher set.
     */
    public static MemoSettingPresenter newMemoSettingPresenter() {
        return new MemoSettingPresenter();
    }

    public static MemoSettingPresenter provideInstance(Provider<RequestManager> fetcherProvider) {
        MemoSettingPresenter instance = new MemoSettingPresenter();
        // Must run after construction, because the fetcher is a base-class member and not a
        // constructor argument.
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }
}
