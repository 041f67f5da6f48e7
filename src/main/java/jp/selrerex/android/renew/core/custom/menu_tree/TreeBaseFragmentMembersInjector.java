/*
 * Fills the injectable fields of a TreeBaseFragment after it is constructed, following Dagger's
 * members-injector pattern. The constructor or create stores two providers. injectMembers then
 * pulls values from them and hands each one to a static setter. The child fragment injector goes
 * first. The DumpToIgnoreCompiledError value follows, set once through the base fragment's setter
 * and again through this class's own setter.
 */
package jp.selrerex.android.renew.core.custom.menu_tree;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public final class TreeBaseFragmentMembersInjector<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
    implements MembersInjector<TreeBaseFragment<V, P>> {
  /**
   * Read on every injectMembers call and passed to DaggerFragment's setter for the child fragment
   * injector.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError>
      dumpToIgnoreCompiledErrorProvider;

  public TreeBaseFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
  }

  /**
   * Works the same as the constructor. V and P are inferred at the call site, so one method serves
   * any valid pairing.
   */
  public static <V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
      MembersInjector<TreeBaseFragment<V, P>> create(
          Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
          Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider) {
    return new TreeBaseFragmentMembersInjector<V, P>(
        childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider);
  }

  /**
   * Writes the field directly with no null check, so a null argument leaves the field null.
   */
  public static <V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
      void injectDumpToIgnoreCompiledError(
          TreeBaseFragment<V, P> instance, DumpToIgnoreCompiledError dumpToIgnoreCompiledError) {
    instance.dumpToIgnoreCompiledError = dumpToIgnoreCompiledError;
  }

  @Override
  public void injectMembers(TreeBaseFragment<V, P> instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // get() is called once for each of the two setters here, so each assignment receives the value
    // returned at its own call.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
  }
}
