/*
 * Fills a MemoDetailFragment's injectable fields from three providers held since construction.
 * injectMembers asks each provider for a value at the moment it runs and hands the value to a
 * per-field helper. The child fragment injector goes through DaggerFragment's own injector, the
 * DumpToIgnoreCompiledError value through BaseFragmentMembersInjector, and the presenter through
 * injectMemoDetailPresenter in this class. Fields declared in superclasses are set before the
 * fragment's own presenter field.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailPresenter;

public final class MemoDetailFragment_MembersInjector implements MembersInjector<MemoDetailFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

    private final Provider<MemoDetailPresenter> memoDetailPresenterProvider;

    /**
     * Only stores the providers; nothing is requested from them until injectMembers runs.
     */
    public MemoDetailFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<MemoDetailPresenter> memoDetailPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.memoDetailPresenterProvider = memoDetailPresenterProvider;
    }

    public static MembersInjector<MemoDetailFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<MemoDetailPresenter> memoDetailPresenterProvider) {
        return new MemoDetailFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, memoDetailPresenterProvider);
    }

    /**
     * Writes the field directly, so memoDetailPresenter must stay visible to this package. It can
     * also be called alone to set just this one field.
     */
    public static void injectMemoDetailPresenter(MemoDetailFragment instance, MemoDetailPresenter memoDetailPresenter) {
        instance.memoDetailPresenter = memoDetailPresenter;
    }

    @Override
    public void injectMembers(MemoDetailFragment instance) {
        // get() runs once per injection, so whether two fragments share a value depends on how
        // each provider is bound.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectMemoDetailPresenter(instance, memoDetailPresenterProvider.get());
    }
}
