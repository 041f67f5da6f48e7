/*
 * Fills the fragment's injected members: the child fragment injector, the base-fragment
 * placeholder dependency and the presenter, in that order, each taken from its provider on every
 * injectMembers call. The static injectPresenter writes the fragment's package-visible presenter
 * field directly, which is why that field cannot be private. create is a plain factory over the
 * constructor.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class MSTPeopleModeAllFragment_MembersInjector implements MembersInjector<MSTPeopleModeAllFragment> {
  private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTPeopleModeAllPresenter> presenterProvider;

  public MSTPeopleModeAllFragment_MembersInjector(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTPeopleModeAllPresenter> presenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTPeopleModeAllFragment> create(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTPeopleModeAllPresenter> presenterProvider) {
    return new MSTPeopleModeAllFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTPeopleModeAllFragment instance) {
    // Superclass members are set before the fragment's own presenter field.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns without any check; a null presenter is stored as is.
   */
  public static void injectPresenter(MSTPeopleModeAllFragment instance,
      MSTPeopleModeAllPresenter presenter) {
    instance.presenter = presenter;
  }
}
