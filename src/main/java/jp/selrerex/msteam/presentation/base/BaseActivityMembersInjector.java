/*
 * Dagger members injector for MSTBaseActivity. It holds two providers and, on each injectMembers
 * call, pulls one value from each and writes both into the activity. The fragment injector is set
 * first, through the core base activity's injector helper, and the request executor is set second,
 * straight into the activity's spiceManager field. The static injectSpiceManager can also be
 * called on its own to set only that field on an existing instance.
 */
package jp.selrerex.msteam.presentation.base;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.businesschat.api.RequestExecutor;

public final class BaseActivityMembersInjector<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>> implements MembersInjector<MSTBaseActivity<V, P>> {
    private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    private final Provider<RequestExecutor> spiceManagerProvider;

    public BaseActivityMembersInjector(Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<RequestExecutor> spiceManagerProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.spiceManagerProvider = spiceManagerProvider;
    }

    /**
     * Static factory so generated components can build the injector without naming the generic
     * constructor; V and P are inferred at the call site.
     */
    public static <V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>> MembersInjector<MSTBaseActivity<V, P>> create(Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<RequestExecutor> spiceManagerProvider) {
        return new BaseActivityMembersInjector<V, P>(supportFragmentInjectorProvider, spiceManagerProvider);
    }

    public static <V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>> void injectSpiceManager(MSTBaseActivity<V, P> instance, RequestExecutor spiceManager) {
        instance.spiceManager = spiceManager;
    }

    @Override
    public void injectMembers(MSTBaseActivity<V, P> instance) {
        // Each call to get() on a provider supplies the value for this one instance.
        jp.selrerex.android.renew.core.base.BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        injectSpiceManager(instance, spiceManagerProvider.get());
    }
}
