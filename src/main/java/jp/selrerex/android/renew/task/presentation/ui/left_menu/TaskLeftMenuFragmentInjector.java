/*
 * Field-injects a TaskLeftMenuFragment from Dagger providers. injectMembers fills the inherited
 * fields first, in class-hierarchy order: the child fragment injector, then the
 * DumpToIgnoreCompiledError value for the base fragment and again for the tree base fragment, and
 * last the fragment's own presenter. Each field gets its own get() call on its provider, so the
 * two DumpToIgnoreCompiledError fields share one object only if that provider returns the same
 * one.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragmentMembersInjector;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuPresenter;

public final class TaskLeftMenuFragmentInjector implements MembersInjector<TaskLeftMenuFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<LeftMenuPresenter> leftMenuPresenterProvider;

  /**
   * Keeps the providers without calling them, so nothing is resolved until injectMembers runs.
   */
  public TaskLeftMenuFragmentInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<LeftMenuPresenter> leftMenuPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.leftMenuPresenterProvider = leftMenuPresenterProvider;
  }

  public static MembersInjector<TaskLeftMenuFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<LeftMenuPresenter> leftMenuPresenterProvider) {
    return new TaskLeftMenuFragmentInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        leftMenuPresenterProvider);
  }

  @Override
  public void injectMembers(TaskLeftMenuFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    // The presenter has to be set before the fragment uses it, because the fragment's methods call
    // leftMenuPresenter without a null check.
    injectLeftMenuPresenter(instance, leftMenuPresenterProvider.get());
  }

  /**
   * Works only because leftMenuPresenter is package-private and this class is in the same package.
   */
  public static void injectLeftMenuPresenter(
      TaskLeftMenuFragment instance, LeftMenuPresenter leftMenuPresenter) {
    instance.leftMenuPresenter = leftMenuPresenter;
  }
}
