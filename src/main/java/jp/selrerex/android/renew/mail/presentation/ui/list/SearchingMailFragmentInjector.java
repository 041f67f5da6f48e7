/*
 * Dagger member injector for SearchingMailFragment that fills its injected fields from three
 * providers. Each injectMembers call takes one value from each provider and assigns them in order:
 * the child fragment injector through DaggerFragment's injector, the DumpToIgnoreCompiledError
 * value through BaseFragmentMembersInjector, then the SearchMailListPresenter into the fragment's
 * own mailListPresenter field.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenter;

/**
 * Holds only its providers, so one instance can inject any number of search fragments.
 */
public final class SearchingMailFragmentInjector implements MembersInjector<SearchingMailFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  /**
   * Supplies the search presenter type, which matches the type of SearchingMailFragment's own
   * mailListPresenter field.
   */
  private final Provider<SearchMailListPresenter> mailListPresenterProvider;

  public SearchingMailFragmentInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<SearchMailListPresenter> mailListPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mailListPresenterProvider = mailListPresenterProvider;
  }

  /**
   * Static factory with the same three providers as the constructor.
   */
  public static MembersInjector<SearchingMailFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<SearchMailListPresenter> mailListPresenterProvider) {
    return new SearchingMailFragmentInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mailListPresenterProvider);
  }

  @Override
  public void injectMembers(SearchingMailFragment instance) {
    // Fields inherited from the base classes are filled before the search presenter.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMailListPresenter(instance, mailListPresenterProvider.get());
  }

  /**
   * Assigns the fragment's package-visible field directly; it can also be used by itself to set
   * only the presenter.
   */
  public static void injectMailListPresenter(SearchingMailFragment instance, SearchMailListPresenter mailListPresenter) {
    instance.mailListPresenter = mailListPresenter;
  }
}
