/*
 * Fills the injectable members of an IdentifyContactActivity for Dagger: a fragment injector, a
 * DumpToIgnoreCompiledError value and an IdentifyContactPresenter. injectMembers takes one value
 * from each provider, hands the first two to the BaseActivity and ModernMenuBaseActivity member
 * injectors, and then assigns the presenter field directly. Providers are stored at construction
 * and resolved only when injectMembers runs, so every injection pulls current values.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.identify;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;

public final class IdentifyContactActivity_MembersInjector
    implements MembersInjector<IdentifyContactActivity> {
    private  final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

    private  final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

    private  final Provider<IdentifyContactPresenter> identifyContactPresenterProvider;

    /**
     * Stores the providers without resolving them; a provider that cannot supply a value fails
     * only when injectMembers is called.
     */
    public IdentifyContactActivity_MembersInjector(
            Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<IdentifyContactPresenter> identifyContactPresenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.identifyContactPresenterProvider = identifyContactPresenterProvider;
    }

    @Override
    public void injectMembers(IdentifyContactActivity instance) {
        // The two shared injectors run first and the activity's own presenter field is assigned
        // last.
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        // Each call takes a value from the presenter provider; whether two activities receive the
        // same presenter depends on that provider's scope.
        injectIdentifyContactPresenter(instance, identifyContactPresenterProvider.get());
    }

    /**
     * Static factory that simply wraps the constructor with the same three providers.
     */
    public static MembersInjector<IdentifyContactActivity> create(
            Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<IdentifyContactPresenter> identifyContactPresenterProvider) {
        return new IdentifyContactActivity_MembersInjector(
                supportFragmentInjectorProvider,
                dumpToIgnoreCompiledErrorProvider,
                identifyContactPresenterProvider);
    }

    /**
     * Writes the field directly, so identifyContactPresenter must be accessible from this package,
     * meaning it cannot be private.
     */
    public static void injectIdentifyContactPresenter(
            IdentifyContactActivity instance, IdentifyContactPresenter identifyContactPresenter) {
        instance.identifyContactPresenter = identifyContactPresenter;
    }
}
