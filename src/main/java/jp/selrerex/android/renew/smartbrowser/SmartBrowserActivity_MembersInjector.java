/*
 * Fills the injected fields of a SmartBrowserActivity for Dagger. The constructor stores two
 * providers, and injectMembers takes a value from each and assigns it. The support fragment
 * injector is set through BaseActivityMembersInjector, and the presenter through the static helper
 * below.
 */
package jp.selrerex.android.renew.smartbrowser;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;

public final class SmartBrowserActivity_MembersInjector implements MembersInjector<SmartBrowserActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    private final Provider<SmartBrowserPresenter> smartBrowserPresenterProvider;

    public SmartBrowserActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<SmartBrowserPresenter> smartBrowserPresenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.smartBrowserPresenterProvider = smartBrowserPresenterProvider;
    }

    public static MembersInjector<SmartBrowserActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<SmartBrowserPresenter> smartBrowserPresenterProvider) {
        return new SmartBrowserActivity_MembersInjector(
                supportFragmentInjectorProvider, smartBrowserPresenterProvider);
    }

    @Override
    public void injectMembers(SmartBrowserActivity instance) {
        // The fragment injector from the base class is set before the presenter. Both providers
        // are asked again on every injectMembers call.
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        injectSmartBrowserPresenter(instance, smartBrowserPresenterProvider.get());
    }

    /**
     * Assigns the field directly, so smartBrowserPresenter must be visible to this package and
     * cannot be private.
     */
    public static void injectSmartBrowserPresenter(SmartBrowserActivity instance, SmartBrowserPresenter smartBrowserPresenter) {
        instance.smartBrowserPresenter = smartBrowserPresenter;
    }
}
