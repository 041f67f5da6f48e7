/*
 * Fills MenuTreeFragment's injected fields in a fixed order. First comes the child-fragment
 * injector of the dagger.android base, then the DumpToIgnoreCompiledError value for both
 * BaseFragment and TreeBaseFragment, and last the fragment's own menuTreePresenter. Each
 * provider's get() is called separately, so dumpToIgnoreCompiledErrorProvider is asked twice, once
 * per base class. This must run before onViewReady, which uses menuTreePresenter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.menutree;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragmentMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreePresenter;

public final class MenuTreeFragment_MembersInjector implements MembersInjector<MenuTreeFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MenuTreePresenter> menuTreePresenterProvider;

  public MenuTreeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MenuTreePresenter> menuTreePresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.menuTreePresenterProvider = menuTreePresenterProvider;
  }

  @Override
  public void injectMembers(MenuTreeFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    // A second get() on the same provider; whether both base classes receive the same object
    // depends on that provider's binding.
    TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    // A direct field write works because menuTreePresenter is package-private and this class is in
    // the fragment's package.
    instance.menuTreePresenter = menuTreePresenterProvider.get();
  }

  /**
   * Only stores the three providers; none is called until injectMembers runs.
   */
  public static MembersInjector<MenuTreeFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MenuTreePresenter> menuTreePresenterProvider) {
    return new MenuTreeFragment_MembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        menuTreePresenterProvider);
  }

  /**
   * Sets only the presenter field; the base-class fields are left as they are, and no null check
   * is made.
   */
  public static void injectMenuTreePresenter(
      MenuTreeFragment instance, MenuTreePresenter menuTreePresenter) {
    instance.menuTreePresenter = menuTreePresenter;
  }
}
