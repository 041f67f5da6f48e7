/*
 * Fills the injected fields of a ContactSettingFragment from three providers. injectMembers pulls
 * one value from each provider per call and applies them in a fixed order: the child fragment
 * injector through DaggerFragment_MembersInjector, then the DumpToIgnoreCompiledError value
 * through BaseFragmentMembersInjector, then the presenter through this class's own static setter.
 * The static create and injectContactSettingPresenter let callers build the injector or set the
 * presenter without holding an instance.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenter;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class ContactSettingFragmentMembersInjector
        implements MembersInjector<ContactSettingFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>>
            childFragmentInjectorProvider;

    private final Provider<DumpToIgnoreCompiledError>
            dumpToIgnoreCompiledErrorProvider;

    private final Provider<ContactSettingPresenter>
            contactSettingPresenterProvider;

    public ContactSettingFragmentMembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<ContactSettingPresenter> contactSettingPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.contactSettingPresenterProvider = contactSettingPresenterProvider;
    }

    public static MembersInjector<ContactSettingFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<ContactSettingPresenter> contactSettingPresenterProvider) {
        return new ContactSettingFragmentMembersInjector(
                childFragmentInjectorProvider,
                dumpToIgnoreCompiledErrorProvider,
                contactSettingPresenterProvider);
    }

    @Override
    public void injectMembers(ContactSettingFragment instance) {
        // Fields inherited from the base classes are set before the fragment's own presenter
        // field.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectContactSettingPresenter(instance, contactSettingPresenterProvider.get());
    }

    /**
     * Assigns the package-private field directly, which is why this class must stay in the
     * fragment's package; a null presenter is stored as is.
     */
    public static void injectContactSettingPresenter(
            ContactSettingFragment instance, ContactSettingPresenter contactSettingPresenter) {
        instance.contactSettingPresenter = contactSettingPresenter;
    }
}
