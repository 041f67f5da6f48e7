/*
 * Fills a MSTMemberSearchFragment's injectable fields from three providers. These are the child
 * fragment injector, the DumpToIgnoreCompiledError value and the search presenter. The base
 * classes' static injector methods handle the first two fields, and this class's own static method
 * handles the presenter. Each call to injectMembers asks every provider for a value, so the
 * provider's scoping decides whether fragments share one presenter.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class MSTMemberSearchFragment_MembersInjector implements MembersInjector<MSTMemberSearchFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTMemberSearchPresenter> mstMemberSearchPresenterProvider;

  public MSTMemberSearchFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTMemberSearchPresenter> mstMemberSearchPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstMemberSearchPresenterProvider = mstMemberSearchPresenterProvider;
  }

  public static MembersInjector<MSTMemberSearchFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTMemberSearchPresenter> mstMemberSearchPresenterProvider) {
    return new MSTMemberSearchFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstMemberSearchPresenterProvider);
  }

  /**
   * The order is superclass fields first and the presenter last. No field is checked for null, so
   * whatever a provider returns is stored as is.
   */
  @Override
  public void injectMembers(MSTMemberSearchFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMstMemberSearchPresenter(instance, mstMemberSearchPresenterProvider.get());
  }

  /**
   * Static and public so other injectors can set the package-private field directly without
   * building this class.
   */
  public static void injectMstMemberSearchPresenter(MSTMemberSearchFragment instance,
      MSTMemberSearchPresenter mstMemberSearchPresenter) {
    instance.mstMemberSearchPresenter = mstMemberSearchPresenter;
  }
}
