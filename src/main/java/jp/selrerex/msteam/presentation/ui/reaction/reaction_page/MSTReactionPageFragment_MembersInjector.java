/*
 * Fills the injected fields of MSTReactionPageFragment from three stored providers. injectMembers
 * takes one value from each provider and writes, in order, the child fragment injector, the
 * DumpToIgnoreCompiledError field through the base-class injector, and the page presenter. The
 * static injectMstReactionPagePresenter writes the presenter field directly, so that field in the
 * fragment must stay package-visible.
 */
package jp.selrerex.msteam.presentation.ui.reaction.reaction_page;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class MSTReactionPageFragment_MembersInjector implements MembersInjector<MSTReactionPageFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;
  private final Provider<MSTReactionPagePresenter> mstReactionPagePresenterProvider;

  public MSTReactionPageFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTReactionPagePresenter> mstReactionPagePresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstReactionPagePresenterProvider = mstReactionPagePresenterProvider;
  }

  public static MembersInjector<MSTReactionPageFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTReactionPagePresenter> mstReactionPagePresenterProvider) {
    return new MSTReactionPageFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstReactionPagePresenterProvider);
  }

  @Override
  public void injectMembers(MSTReactionPageFragment instance) {
    // Each provider's get() is called once per injectMembers call, and the fields of the base
    // classes are written before this class's own field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMstReactionPagePresenter(instance, mstReactionPagePresenterProvider.get());
  }

  public static void injectMstReactionPagePresenter(MSTReactionPageFragment instance,
      MSTReactionPagePresenter mstReactionPagePresenter) {
    // A plain field write with no null check, so a null presenter is stored as it is.
    instance.mstReactionPagePresenter = mstReactionPagePresenter;
  }
}
