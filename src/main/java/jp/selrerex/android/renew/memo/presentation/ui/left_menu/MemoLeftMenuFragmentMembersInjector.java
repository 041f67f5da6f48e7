/*
 * Sets the injected fields of MemoLeftMenuFragment from three Providers. injectMembers fills the
 * fields of the superclasses first, DaggerFragment and then BaseFragment and TreeBaseFragment, and
 * sets the fragment's own presenter last. The DumpToIgnoreCompiledError provider is asked twice,
 * so the two base classes receive the same object only if that provider returns one shared
 * instance.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragmentMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuPresenter;

public final class MemoLeftMenuFragmentMembersInjector implements MembersInjector<MemoLeftMenuFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MemoLeftMenuPresenter> leftMenuPresenterProvider;

  /**
   * Stores the providers without calling them; values are fetched only in injectMembers.
   */
  public MemoLeftMenuFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MemoLeftMenuPresenter> leftMenuPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.leftMenuPresenterProvider = leftMenuPresenterProvider;
  }

  public static MembersInjector<MemoLeftMenuFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MemoLeftMenuPresenter> leftMenuPresenterProvider) {
    return new MemoLeftMenuFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, leftMenuPresenterProvider);
  }

  @Override
  public void injectMembers(MemoLeftMenuFragment instance) {
    // Sets the child fragment injector that DaggerFragment needs for the fragment's child
    // fragments.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, this.dumpToIgnoreCompiledErrorProvider.get());
    // A separate get() call, which may give a different object from the one passed to BaseFragment
    // on the line above.
    TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, this.dumpToIgnoreCompiledErrorProvider.get());
    injectLeftMenuPresenter(instance, this.leftMenuPresenterProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class has to stay in the fragment's
   * package; being static, it can also be called without a provider.
   */
  public static void injectLeftMenuPresenter(MemoLeftMenuFragment instance, MemoLeftMenuPresenter leftMenuPresenter) {
    instance.leftMenuPresenter = leftMenuPresenter;
  }
}
