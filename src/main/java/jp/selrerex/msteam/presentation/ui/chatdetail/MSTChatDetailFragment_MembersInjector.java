/*
 * Fills the injectable fields of a chat-detail fragment from three providers: the child-fragment
 * injector, the DumpToIgnoreCompiledError value and the chat-detail presenter. injectMembers sets
 * them in a fixed order, supertype members first and the presenter last.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class MSTChatDetailFragment_MembersInjector implements MembersInjector<MSTChatDetailFragment> {

   private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

   private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

   private final Provider<MSTChatDetailPresenter> presenterProvider;

  public MSTChatDetailFragment_MembersInjector(
       Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
       Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
       Provider<MSTChatDetailPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Has the same effect as the constructor; the providers are stored, and none is queried until
   * injectMembers runs.
   */
  public static MembersInjector<MSTChatDetailFragment> create(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTChatDetailPresenter> presenterProvider) {
    return new MSTChatDetailFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTChatDetailFragment instance) {
    // Each provider's get() is called once per injectMembers call, so whether the fragment shares
    // a presenter with anything else depends on the provider's scoping, not on this class.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MSTChatDetailFragment instance,
      MSTChatDetailPresenter presenter) {
    // Writes the field directly, so presenter must be visible from this package; passing null
    // leaves the fragment without a presenter.
    instance.presenter = presenter;
  }
}
