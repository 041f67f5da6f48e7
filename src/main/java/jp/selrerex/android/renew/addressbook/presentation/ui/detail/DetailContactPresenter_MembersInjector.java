/*
 * Fills the injected fields of a DetailContactActivity from three providers. injectMembers sets
 * them in a fixed order: the support fragment injector through BaseActivityMembersInjector, then
 * the DumpToIgnoreCompiledError value through ModernMenuBaseActivityMembersInjector, and last the
 * presenter by direct field assignment. create only stores the providers, and each provider is
 * read once per injectMembers call.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;

/**
 * Injects the members of {@link DetailContactActivity}.
 */

public final class DetailContactPresenter_MembersInjector implements MembersInjector<DetailContactActivity> {
    private final Provider<DetailContactPresenter> mDetailContactPresenterProvider;
    private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;
    private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

    /**
     * Takes the providers in the order support fragment injector, DumpToIgnoreCompiledError,
     * presenter, which differs from the field order. create passes them in this same order.
     */
    public DetailContactPresenter_MembersInjector(
            Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider2,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider2,
            Provider<DetailContactPresenter> mDetailContactPresenterProvider2) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider2;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider2;
        this.mDetailContactPresenterProvider = mDetailContactPresenterProvider2;
    }

    @Override
    public void injectMembers(DetailContactActivity instance) {
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, this.supportFragmentInjectorProvider.get());
        ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, this.dumpToIgnoreCompiledErrorProvider.get());
        // Each call asks the presenter provider for a value, so whether activities share a
        // presenter depends on that provider, not on this class.
        injectMDetailContactPresenter(instance, this.mDetailContactPresenterProvider.get());
    }

    public static MembersInjector<DetailContactActivity> create(
            Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<DetailContactPresenter> mDetailContactPresenterProvider) {
        return new DetailContactPresenter_MembersInjector(supportFragmentInjectorProvider,
                dumpToIgnoreCompiledErrorProvider,
                mDetailContactPresenterProvider);
    }

    /**
     * Writes the activity's mDetailContactPresenter field directly, so that field cannot be
     * private; it must stay reachable from this package.
     */
    public static void injectMDetailContactPresenter(
            DetailContactActivity instance, DetailContactPresenter mDetailContactPresenter) {
        instance.mDetailContactPresenter = mDetailContactPresenter;
    }
}
