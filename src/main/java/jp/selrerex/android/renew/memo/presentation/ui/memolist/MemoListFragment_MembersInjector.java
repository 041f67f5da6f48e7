/*
 * Fills the injected fields of a MemoListFragment from three providers. The child fragment
 * injector and the DumpToIgnoreCompiledError value are written through helpers belonging to the
 * fragment's parent types, and the presenter is assigned directly. The constructor and create only
 * store the providers. Each injectMembers call asks every provider for a value, so whether the
 * fragment shares a presenter with others depends on how that provider is scoped.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter;

public final class MemoListFragment_MembersInjector implements MembersInjector<MemoListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MemoListPresenter> memoListPresenterProvider;

  public MemoListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MemoListPresenter> memoListPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.memoListPresenterProvider = memoListPresenterProvider;
  }

  public static MembersInjector<MemoListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MemoListPresenter> memoListPresenterProvider) {
    return new MemoListFragment_MembersInjector(childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider, memoListPresenterProvider);
  }

  public static void injectMemoListPresenter(MemoListFragment instance,
      MemoListPresenter memoListPresenter) {
    // This is a plain field write, so MemoListFragment.memoListPresenter must stay non-private and
    // visible from this package.
    instance.memoListPresenter = memoListPresenter;
  }

  @Override
  public void injectMembers(MemoListFragment instance) {
    // Parent-type fields are filled first: the DaggerFragment child injector, then the base
    // fragment's field. The fragment's own presenter comes last.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMemoListPresenter(instance, memoListPresenterProvider.get());
  }
}
