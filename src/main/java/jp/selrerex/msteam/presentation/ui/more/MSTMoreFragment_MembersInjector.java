/*
 * Fills MSTMoreFragment's injected fields from three providers. The child fragment injector and
 * the base fragment field are set through their own classes' injectors, and then the presenter
 * field is set directly. Each provider's get is called on every injection, so whether instances
 * are shared depends on how those providers are scoped.
 */
package jp.selrerex.msteam.presentation.ui.more;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class MSTMoreFragment_MembersInjector implements MembersInjector<MSTMoreFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;
    private final Provider<MSTMorePresenter> mstTeamsPresenterProvider;

    public MSTMoreFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<MSTMorePresenter> mstTeamsPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
    }

    public static MembersInjector<MSTMoreFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<MSTMorePresenter> mstTeamsPresenterProvider) {
        return new MSTMoreFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstTeamsPresenterProvider);
    }

    /**
     * Writes the fragment's presenter field directly, so that field must stay accessible from this
     * package rather than private.
     */
    public static void injectMstTeamsPresenter(MSTMoreFragment fragment, MSTMorePresenter mstTeamsPresenter) {
        fragment.mstTeamsPresenter = mstTeamsPresenter;
    }

    @Override
    public void injectMembers(MSTMoreFragment fragment) {
        // Base class fields are filled first and this fragment's own field last, so the presenter
        // is set by the time injectMembers returns.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, this.childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(fragment, this.dumpToIgnoreCompiledErrorProvider.get());
        injectMstTeamsPresenter(fragment, this.mstTeamsPresenterProvider.get());
    }
}
