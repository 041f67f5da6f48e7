/*
 * Fills the injected fields of an MSTChatPrivateOrGroupFragment from three providers. On each
 * injectMembers call, every provider is queried once. The child-fragment injector goes through
 * DaggerFragment_MembersInjector, and the DumpToIgnoreCompiledError value goes through
 * BaseFragmentMembersInjector. The presenter is then assigned directly. create is a static factory
 * that does the same as the constructor.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class MSTChatPrivateOrGroupFragmentMembersInjector implements MembersInjector<MSTChatPrivateOrGroupFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTChatPrivateOrGroupPresenter> presenterProvider;

  public MSTChatPrivateOrGroupFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<MSTChatPrivateOrGroupPresenter> presenterProvider) {

    this.childFragmentInjectorProvider = childFragmentInjectorProvider;

    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;

    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTChatPrivateOrGroupFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<MSTChatPrivateOrGroupPresenter> presenterProvider) {

    return new MSTChatPrivateOrGroupFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTChatPrivateOrGroupFragment instance) {

    // Members handled by the base injectors are set before the presenter, so the presenter is the
    // last field written.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());

    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());

    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Public and static, so the presenter field can be set without an injector instance.
   */
  public static void injectPresenter(MSTChatPrivateOrGroupFragment instance,
      MSTChatPrivateOrGroupPresenter presenter) {
    // A plain field write, so the fragment's presenter field must be visible within this package.
    instance.presenter = presenter;
  }
}
