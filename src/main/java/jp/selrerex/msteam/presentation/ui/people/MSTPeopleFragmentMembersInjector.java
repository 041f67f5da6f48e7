/*
 * Fills a people fragment's injected fields: the child-fragment injector, the base fragment's
 * field, then the presenter. Each injectMembers call pulls one fresh value from each provider.
 * injectPresenter writes the package-visible presenter field directly, so that field must stay
 * non-private.
 */
package jp.selrerex.msteam.presentation.ui.people;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class MSTPeopleFragmentMembersInjector implements MembersInjector<MSTPeopleFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTPeoplePresenter> presenterProvider;

  public MSTPeopleFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, 
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, 
      Provider<MSTPeoplePresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Fields of the base classes are set before this class's presenter, following the class
   * hierarchy from the top down.
   */
  @Override
  public void injectMembers(MSTPeopleFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<MSTPeopleFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, 
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, 
      Provider<MSTPeoplePresenter> presenterProvider) {
    return new MSTPeopleFragmentMembersInjector(
        childFragmentInjectorProvider, 
        dumpToIgnoreCompiledErrorProvider, 
        presenterProvider);
  }

  public static void injectPresenter(MSTPeopleFragment instance,
      MSTPeoplePresenter presenter) {
    instance.presenter = presenter;
  }
}
