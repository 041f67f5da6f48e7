/*
 * Fills the injected fields of MSTChatAllMemberFragment from three providers: the child fragment
 * injector, the DumpToIgnoreCompiledError value and the presenter. create and the constructor only
 * store the providers. injectMembers asks each provider for a value at injection time and assigns
 * the values in order, the base-class fields first and the fragment's own presenter last.
 * injectPresenter is static, so a presenter can be set on a given fragment without building an
 * injector.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail.member;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class MSTChatAllMemberFragment_MembersInjector implements MembersInjector<MSTChatAllMemberFragment> {
  private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  /**
   * Whether each get() yields a new presenter or a shared one depends on how this provider is
   * bound, not on this class.
   */
  private final Provider<MSTChatAllMemberPresenter> presenterProvider;

  public MSTChatAllMemberFragment_MembersInjector(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTChatAllMemberPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTChatAllMemberFragment> create(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTChatAllMemberPresenter> presenterProvider) {
    return new MSTChatAllMemberFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTChatAllMemberFragment instance) {
    // The two parent-class fields are filled through the static injectors of DaggerFragment and
    // the base fragment.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MSTChatAllMemberFragment instance,
      MSTChatAllMemberPresenter presenter) {
    // The fragment's presenter field must stay non-private for this direct assignment to compile.
    instance.presenter = presenter;
  }
}
