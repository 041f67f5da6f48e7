/*
 * Fills a MSTTeamsFragment's injected fields from three providers: the child-fragment injector of
 * the support DaggerFragment base, the DumpToIgnoreCompiledError value held by the base fragment,
 * and the MSTTeamsPresenter. Each provider is asked for its value when injectMembers runs, not
 * when this injector is built.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import javax.inject.Provider;

public final class MSTTeamsFragment_MembersInjector implements MembersInjector<MSTTeamsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;
  private final Provider<MSTTeamsPresenter> mstTeamsPresenterProvider;

  public MSTTeamsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTTeamsPresenter> mstTeamsPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<MSTTeamsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTTeamsPresenter> mstTeamsPresenterProvider) {
    return new MSTTeamsFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstTeamsPresenterProvider);
  }

  @Override
  public void injectMembers(MSTTeamsFragment instance) {
    // Base-class fields are set first and the fragment's own presenter field last; whether each
    // get() returns a fresh or a shared instance depends on how that provider is bound.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMstTeamsPresenter(instance, mstTeamsPresenterProvider.get());
  }

  /**
   * Writes the field directly, so mstTeamsPresenter must stay non-private and this class must stay
   * in the fragment's package.
   */
  public static void injectMstTeamsPresenter(MSTTeamsFragment instance,
      MSTTeamsPresenter mstTeamsPresenter) {
    instance.mstTeamsPresenter = mstTeamsPresenter;
  }
}
