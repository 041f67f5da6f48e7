/*
 * Fills the injected fields of a ListGlobalFragment for Dagger: the child fragment injector, the
 * base fragment's DumpToIgnoreCompiledError value and the presenter. Each provider is asked once
 * per injectMembers call, and the presenter is written straight into the package-visible field.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class ListGlobalFragmentMembersInjector implements MembersInjector<ListGlobalFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<ListGlobalPresenter> mListGlobalPresenterProvider;

  public ListGlobalFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<ListGlobalPresenter> mListGlobalPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mListGlobalPresenterProvider = mListGlobalPresenterProvider;
  }

  public static MembersInjector<ListGlobalFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<ListGlobalPresenter> mListGlobalPresenterProvider) {
    return new ListGlobalFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mListGlobalPresenterProvider);}

  @Override
  public void injectMembers(ListGlobalFragment instance) {
    // Order follows the class chain: the DaggerFragment field first, then the base fragment field,
    // then this class's presenter.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMListGlobalPresenter(instance, mListGlobalPresenterProvider.get());
  }

  /**
   * Static and usable on its own; it assigns the field directly with no null check.
   */
  public static void injectMListGlobalPresenter(ListGlobalFragment instance, ListGlobalPresenter mListGlobalPresenter) {
    instance.mListGlobalPresenter = mListGlobalPresenter;
  }
}
