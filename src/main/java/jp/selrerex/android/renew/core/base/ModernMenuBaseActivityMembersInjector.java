/*
 * Injects a ModernMenuBaseActivity with two values pulled from providers held since construction.
 * The support-fragment injector is inherited from BaseActivity and is written through
 * BaseActivityMembersInjector's static setter. The DumpToIgnoreCompiledError value is written
 * through the static setter here. create only wraps the two providers in a new instance, which can
 * then inject any number of activities.
 */
package jp.selrerex.android.renew.core.base;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public final class ModernMenuBaseActivityMembersInjector<V extends PresenterContracts.OAuthErrorView,
        P extends PresenterContracts.PresenterView<V>> implements MembersInjector<ModernMenuBaseActivity<V, P>> {
    private final javax.inject.Provider<DispatchingAndroidInjector<Fragment>>
            supportFragmentInjectorProvider;
    /**
     * Queried on every injectMembers call, not once at construction.
     */
    private final javax.inject.Provider<DumpToIgnoreCompiledError>
            dumpToIgnoreCompiledErrorProvider;

    public ModernMenuBaseActivityMembersInjector(
            javax.inject.Provider<DispatchingAndroidInjector<Fragment>>
                    supportFragmentInjectorProvider,
            javax.inject.Provider<DumpToIgnoreCompiledError>
                    dumpToIgnoreCompiledErrorProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    }

    public static <V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
    MembersInjector<ModernMenuBaseActivity<V, P>> create(
            javax.inject.Provider<DispatchingAndroidInjector<Fragment>>
                    supportFragmentInjectorProvider,
            javax.inject.Provider<DumpToIgnoreCompiledError>
                    dumpToIgnoreCompiledErrorProvider) {
        return new ModernMenuBaseActivityMembersInjector<V, P>(
                supportFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider);
    }


    @Override
    public void injectMembers(ModernMenuBaseActivity<V, P> instance) {
        // Reusing the BaseActivity setter keeps the inherited field written by a single method
        // rather than copied into each subclass injector.
        BaseActivityMembersInjector.injectSupportFragmentInjector(
                instance, supportFragmentInjectorProvider.get());
        injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    }

    public static <V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
    void injectDumpToIgnoreCompiledError(ModernMenuBaseActivity<V, P> instance,
                                         DumpToIgnoreCompiledError dumpToIgnoreCompiledError) {
        // Plain assignment. Whatever the provider returned, null included, ends up in the field.
        instance.dumpToIgnoreCompiledError = dumpToIgnoreCompiledError;
    }
}
