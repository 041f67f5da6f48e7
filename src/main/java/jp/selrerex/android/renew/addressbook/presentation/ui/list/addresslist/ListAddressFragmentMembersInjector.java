/*
 * Fills the injectable fields of a ListAddressFragment from three providers: the child fragment
 * injector, a DumpToIgnoreCompiledError instance and the ListAddressPresenter. The constructor and
 * create only store the providers. Each injectMembers call pulls one value from every provider and
 * assigns it through the matching static injector. Whether two fragments share a presenter
 * therefore depends only on how the presenter provider is scoped.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class ListAddressFragmentMembersInjector implements MembersInjector<ListAddressFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<ListAddressPresenter> mListAddressPresenterProvider;

  public ListAddressFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<ListAddressPresenter> mListAddressPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mListAddressPresenterProvider = mListAddressPresenterProvider;
  }

  public static MembersInjector<ListAddressFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<ListAddressPresenter> mListAddressPresenterProvider) {
    return new ListAddressFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mListAddressPresenterProvider);
  }

  @Override
  public void injectMembers(ListAddressFragment instance) {
    // Fields are set from the topmost type down: first the DaggerFragment child injector, then the
    // BaseFragment field, and only then this fragment's own presenter.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMListAddressPresenter(instance, mListAddressPresenterProvider.get());
  }

  /**
   * Assigns the field directly rather than through a setter. The field must stay visible from this
   * package, or this line stops compiling.
   */
  public static void injectMListAddressPresenter(ListAddressFragment instance,
      ListAddressPresenter mListAddressPresenter) {
    instance.mListAddressPresenter = mListAddressPresenter;
  }
}
