/*
 * Fills in the three injected members of a ListCardFragment: the child fragment injector, the
 * DumpToIgnoreCompiledError value kept by the base fragment, and the ListCardPresenter. The
 * providers are stored when the injector is built, and get() is called on each one only inside
 * injectMembers. A fragment injected twice therefore receives whatever the providers return on the
 * second call.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class ListCardFragment_MembersInjector implements MembersInjector<ListCardFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<ListCardPresenter> mListCardPresenterProvider;

  public ListCardFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<ListCardPresenter> mListCardPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mListCardPresenterProvider = mListCardPresenterProvider;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static MembersInjector<ListCardFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<ListCardPresenter> mListCardPresenterProvider) {
    return new ListCardFragment_MembersInjector(
        childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mListCardPresenterProvider);
  }

  @Override
  public void injectMembers(ListCardFragment instance) {
    // The base-class members are set before the presenter, in the base class's own order.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMListCardPresenter(instance, mListCardPresenterProvider.get());
  }

  /**
   * Assigns the field directly; this works because mListCardPresenter is package-private and this
   * class is in the same package.
   */
  public static void injectMListCardPresenter(
      ListCardFragment instance, ListCardPresenter mListCardPresenter) {
    instance.mListCardPresenter = mListCardPresenter;
  }
}
