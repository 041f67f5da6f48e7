/*
 * Sets the one injectable field of a BaseActivity. The instance keeps the provider passed at
 * construction, and each injectMembers call pulls one DispatchingAndroidInjector from it and
 * stores it through the static setter. ModernMenuBaseActivityMembersInjector reuses that setter,
 * so the field is written in one place for subclasses too.
 */
package jp.selrerex.android.renew.core.base;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public final class BaseActivityMembersInjector<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
        implements MembersInjector<BaseActivity<V, P>> {
    /**
     * Read once per injectMembers call, so each activity gets whatever the provider returns at
     * that moment.
     */
    private final javax.inject.Provider<DispatchingAndroidInjector<Fragment>>
            supportFragmentInjectorProvider;

    public BaseActivityMembersInjector(
            javax.inject.Provider<DispatchingAndroidInjector<Fragment>>
                    supportFragmentInjectorProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    }

    public static <V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
    MembersInjector<BaseActivity<V, P>> create(
            javax.inject.Provider<DispatchingAndroidInjector<Fragment>>
                    supportFragmentInjectorProvider) {
        return new BaseActivityMembersInjector<V, P>(supportFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(BaseActivity<V, P> instance) {
        injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    }

    public static <V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
    void injectSupportFragmentInjector(BaseActivity<V, P> instance,
                                       DispatchingAndroidInjector<Fragment> supportFragmentInjector) {
        // Plain field assignment with no null check, so the field must be visible to this package.
        instance.supportFragmentInjector = supportFragmentInjector;
    }
}
