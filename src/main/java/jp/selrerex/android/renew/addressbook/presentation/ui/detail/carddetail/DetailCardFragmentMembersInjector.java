/*
 * Fills a DetailCardFragment's injected fields from three providers. injectMembers first sets the
 * child fragment injector and the DumpToIgnoreCompiledError value through the injectors of the
 * fragment's base classes, then sets the card presenter through this class's own static setter.
 * Each provider's get is called once per injectMembers, so the scope of each binding decides
 * whether fragments share an instance.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class DetailCardFragmentMembersInjector implements MembersInjector<DetailCardFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<DetailCardPresenter> mDetailCardPresenterProvider;

  public DetailCardFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<DetailCardPresenter> mDetailCardPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mDetailCardPresenterProvider = mDetailCardPresenterProvider;
  }

  /**
   * Gives the same result as the constructor; the return type is the MembersInjector interface.
   */
  public static MembersInjector<DetailCardFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<DetailCardPresenter> mDetailCardPresenterProvider) {
    return new DetailCardFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mDetailCardPresenterProvider);
  }

  @Override
  public void injectMembers(DetailCardFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMDetailCardPresenter(instance, mDetailCardPresenterProvider.get());
  }

  /**
   * Writes the package-private field directly. It is public and static, so other code can set the
   * presenter without holding this injector.
   */
  public static void injectMDetailCardPresenter(DetailCardFragment instance,
      DetailCardPresenter mDetailCardPresenter) {
    instance.mDetailCardPresenter = mDetailCardPresenter;
  }
}
