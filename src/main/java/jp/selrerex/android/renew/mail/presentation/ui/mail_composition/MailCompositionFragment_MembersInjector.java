/*
 * Injects a MailCompositionFragment's dependencies from three providers when injectMembers is
 * called. It first sets the child fragment injector, then the DumpToIgnoreCompiledError value, and
 * then the composition presenter field. The static helpers let each field be set on its own, and
 * create is the factory entry point taking the same three providers as the constructor.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter;

public final class MailCompositionFragment_MembersInjector implements MembersInjector<MailCompositionFragment> {
    /**
     * Each provider is asked for a fresh value on every injectMembers call; whether that yields a
     * new object depends on the provider's scope.
     */
    private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

    private final Provider<MailCompositionPresenter> compositionPresenterProvider;

    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    /**
     * Parameter order here differs from field declaration order; callers must pass the child
     * fragment injector first.
     */
    public MailCompositionFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<MailCompositionPresenter> compositionPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.compositionPresenterProvider = compositionPresenterProvider;
    }

    /**
     * Same result as the constructor, returned as the MembersInjector interface.
     */
    public static MembersInjector<MailCompositionFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<MailCompositionPresenter> compositionPresenterProvider) {
        return new MailCompositionFragment_MembersInjector(
                childFragmentInjectorProvider,
                dumpToIgnoreCompiledErrorProvider,
                compositionPresenterProvider);
    }

    /**
     * Writes the field directly, so compositionPresenter must not be private on the fragment.
     */
    public static void injectCompositionPresenter(
            MailCompositionFragment instance,
            MailCompositionPresenter compositionPresenter) {
        instance.compositionPresenter = compositionPresenter;
    }

    @Override
    public void injectMembers(MailCompositionFragment instance) {
        // Runs first, so the child fragment injector is set before the other two fields.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());

        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
                instance, dumpToIgnoreCompiledErrorProvider.get());

        // The presenter is set last, after both earlier injections have finished.
        injectCompositionPresenter(instance, compositionPresenterProvider.get());
    }
}
