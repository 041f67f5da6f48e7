/*
 * Fills the dependency fields of an MSTMemberAddFragment from three providers: the child fragment
 * injector, the DumpToIgnoreCompiledError object and the add-member presenter. The providers are
 * held until injectMembers runs. It then passes each provider's value to the matching inject
 * helper, base-class members first and the fragment's own presenter field last. Whether the
 * fragment shares a presenter or gets a new one depends on how that provider is bound.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class MSTMemberAddFragment_MembersInjector implements MembersInjector<MSTMemberAddFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

    private final Provider<MSTMemberAddPresenter> mstMemberAddPresenterProvider;

    public MSTMemberAddFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<MSTMemberAddPresenter> mstMemberAddPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mstMemberAddPresenterProvider = mstMemberAddPresenterProvider;
    }

    /**
     * Static entry point that only stores the three providers; none of their get() methods is
     * called until injectMembers runs.
     */
    public static MembersInjector<MSTMemberAddFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<MSTMemberAddPresenter> mstMemberAddPresenterProvider) {
        return new MSTMemberAddFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstMemberAddPresenterProvider);
    }

    @Override
    public void injectMembers(MSTMemberAddFragment instance) {
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectMstMemberAddPresenter(instance, mstMemberAddPresenterProvider.get());
    }

    /**
     * Writes the field directly, so mstMemberAddPresenter must not be private and must be
     * reachable from this package.
     */
    public static void injectMstMemberAddPresenter(MSTMemberAddFragment instance, MSTMemberAddPresenter mstMemberAddPresenter) {
        instance.mstMemberAddPresenter = mstMemberAddPresenter;
    }
}
