/*
 * Fills the injectable fields of a ContactMenuListActivity from three providers kept since
 * construction. create and the constructor only store them, and values are requested only when
 * injectMembers runs. That method sets the support fragment injector and the
 * DumpToIgnoreCompiledError value through the base activity injectors, then assigns the presenter.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;

public final class ContactMenuListActivity_MembersInjector
        implements MembersInjector<ContactMenuListActivity> {
    private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Fragment>>
            supportFragmentInjectorProvider;

    private final javax.inject.Provider<DumpToIgnoreCompiledError>
            dumpToIgnoreCompiledErrorProvider;

    private final javax.inject.Provider<ContactMenuListPresenter>
            contactMenuListPresenterProvider;

    public ContactMenuListActivity_MembersInjector(
            javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Fragment>>
                    supportFragmentInjectorProvider,
            javax.inject.Provider<DumpToIgnoreCompiledError>
                    dumpToIgnoreCompiledErrorProvider,
            javax.inject.Provider<ContactMenuListPresenter> contactMenuListPresenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.contactMenuListPresenterProvider = contactMenuListPresenterProvider;
    }

    public static MembersInjector<ContactMenuListActivity> create(
            javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Fragment>>
                    supportFragmentInjectorProvider,
            javax.inject.Provider<DumpToIgnoreCompiledError>
                    dumpToIgnoreCompiledErrorProvider,
            javax.inject.Provider<ContactMenuListPresenter> contactMenuListPresenterProvider) {
        return new ContactMenuListActivity_MembersInjector(
                supportFragmentInjectorProvider,
                dumpToIgnoreCompiledErrorProvider,
                contactMenuListPresenterProvider);
    }

    /**
     * Assigns the presenter field directly, without using the stored providers.
     */
    public static void injectContactMenuListPresenter(
            ContactMenuListActivity instance, ContactMenuListPresenter contactMenuListPresenter) {
        instance.contactMenuListPresenter = contactMenuListPresenter;
    }

    @Override
    public void injectMembers(ContactMenuListActivity instance) {
        BaseActivityMembersInjector.injectSupportFragmentInjector(
                instance, supportFragmentInjectorProvider.get());
        ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance,
                dumpToIgnoreCompiledErrorProvider.get());
        injectContactMenuListPresenter(instance, contactMenuListPresenterProvider.get());
    }
}
