/*
 * Fills the injectable fields of a MailDetailRenewFragment. injectMembers takes one value from
 * each of the three providers and sets them in order: the child fragment injector through
 * DaggerFragment_MembersInjector, the DumpToIgnoreCompiledError value through
 * BaseFragmentMembersInjector, and then the mailDetailRenewPresenter field directly.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenter;

public final class MailDetailRenewFragment_MembersInjector implements
        MembersInjector<MailDetailRenewFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

    private final Provider<MailDetailRenewPresenter> mailDetailRenewPresenterProvider;

    /**
     * Keeps the three providers for later calls to injectMembers.
     */
    public MailDetailRenewFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<MailDetailRenewPresenter> mailDetailRenewPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mailDetailRenewPresenterProvider = mailDetailRenewPresenterProvider;
    }

    /**
     * Wraps the providers without resolving any of them.
     */
    public static MembersInjector<MailDetailRenewFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<MailDetailRenewPresenter> mailDetailRenewPresenterProvider) {
        return new MailDetailRenewFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mailDetailRenewPresenterProvider);
    }

    /**
     * A plain field assignment, which compiles only because the field is visible from this
     * package.
     */
    public static void injectMailDetailRenewPresenter(MailDetailRenewFragment instance,
                                                      MailDetailRenewPresenter mailDetailRenewPresenter) {
        instance.mailDetailRenewPresenter = mailDetailRenewPresenter;
    }

    @Override
    public void injectMembers(MailDetailRenewFragment instance) {
        // Each provider's get() runs on every injection, so an unscoped provider hands each
        // fragment instance its own object.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectMailDetailRenewPresenter(instance, mailDetailRenewPresenterProvider.get());
    }
}
