/*
 * Supplies a ListContactActivity with its dependencies through Dagger. It keeps three providers
 * and, on injectMembers, pulls one value from each and writes it into the activity. The fragment
 * injector and the DumpToIgnoreCompiledError value go through the injectors of the activity's base
 * classes. The presenter is assigned directly to the activity's own field.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;

public final class ListContactActivity_MembersInjector implements MembersInjector<ListContactActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    private final Provider<ListContactPresenter> mListContactPresenterProvider;
    private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

    /**
     * The parameter order differs from the field declaration order. Callers must pass the fragment
     * injector provider first, then the DumpToIgnoreCompiledError provider, then the presenter
     * provider.
     */
    public ListContactActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
                                               Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
                                               Provider<ListContactPresenter> mListContactPresenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mListContactPresenterProvider = mListContactPresenterProvider;
    }

    public static MembersInjector<ListContactActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
                                                              Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
                                                              Provider<ListContactPresenter> mListContactPresenterProvider) {
        return new ListContactActivity_MembersInjector(
                supportFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mListContactPresenterProvider);
    }

    @Override
    public void injectMembers(ListContactActivity instance) {
        // Base-class fields are filled first, then the activity's own field. Each provider's get()
        // is called once per injection.
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectMListContactPresenter(instance, mListContactPresenterProvider.get());
    }

    /**
     * Writes the field directly, so mListContactPresenter must be accessible from this package.
     */
    public static void injectMListContactPresenter(ListContactActivity instance, ListContactPresenter mListContactPresenter) {
        instance.mListContactPresenter = mListContactPresenter;
    }
}
