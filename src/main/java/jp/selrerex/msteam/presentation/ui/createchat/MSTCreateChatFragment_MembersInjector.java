/*
 * Dagger member injector for MSTCreateChatFragment: it holds one Provider per injected dependency
 * and, on injectMembers, takes a value from each and writes it into the fragment. The base-class
 * injectors fill the fields declared by DaggerFragment, the base fragment and the send-message
 * base fragment, and injectPresenter fills the fragment's own presenter field.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.msteam.data.cache.MessageCacheManager;
import jp.selrerex.msteam.presentation.base.MSTNewBaseSendMessageFragmentMembersInjector;

public final class MSTCreateChatFragment_MembersInjector implements MembersInjector<MSTCreateChatFragment> {
  private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MessageCacheManager> mstMessageManageProvider;

  private final Provider<MSTCreateChatPresenter> presenterProvider;

  public MSTCreateChatFragment_MembersInjector(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MessageCacheManager> mstMessageManageProvider,
      Provider<MSTCreateChatPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstMessageManageProvider = mstMessageManageProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory matching the constructor, so a component can build the injector from its
   * providers.
   */
  public static MembersInjector<MSTCreateChatFragment> create(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MessageCacheManager> mstMessageManageProvider,
      Provider<MSTCreateChatPresenter> presenterProvider) {
    return new MSTCreateChatFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstMessageManageProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTCreateChatFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    MSTNewBaseSendMessageFragmentMembersInjector.injectMstMessageManage(instance, mstMessageManageProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so MSTCreateChatFragment.presenter must stay visible to this
   * package; making it private would stop this compiling.
   */
  public static void injectPresenter(MSTCreateChatFragment instance,
      MSTCreateChatPresenter presenter) {
    instance.presenter = presenter;
  }
}
