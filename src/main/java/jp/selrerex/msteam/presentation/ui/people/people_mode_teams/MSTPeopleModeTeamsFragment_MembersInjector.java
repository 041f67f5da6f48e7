/*
 * Fills a MSTPeopleModeTeamsFragment's injected fields from three providers: the child fragment
 * injector, the DumpToIgnoreCompiledError value and the presenter. The providers are held for the
 * life of the injector and queried each time a fragment is injected.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class MSTPeopleModeTeamsFragment_MembersInjector implements MembersInjector<MSTPeopleModeTeamsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTPeopleModeTeamsPresenter> presenterProvider;

  public MSTPeopleModeTeamsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTPeopleModeTeamsPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory; each call builds a new injector over the given providers.
   */
  public static MembersInjector<MSTPeopleModeTeamsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTPeopleModeTeamsPresenter> presenterProvider) {
    return new MSTPeopleModeTeamsFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTPeopleModeTeamsFragment instance) {
    // Fields inherited from the base classes are set before the fragment's own presenter field.
    // Each value comes from calling get() on its provider at injection time.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-private presenter field directly, which works only because this class is in
   * the fragment's package.
   */
  public static void injectPresenter(MSTPeopleModeTeamsFragment instance,
      MSTPeopleModeTeamsPresenter presenter) {
    instance.presenter = presenter;
  }
}
