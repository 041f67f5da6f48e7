/*
 * Fills the fields of the general chat fragment from Dagger providers. The four providers are
 * stored at construction. Each injectMembers call pulls one instance from every provider and hands
 * it on in a fixed order: the child fragment injector, the base fragment field, the message cache
 * manager, and last the presenter. The base-class injectors run first, so inherited fields are set
 * before the fragment's own presenter field.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.msteam.data.cache.MessageCacheManager;
import jp.selrerex.msteam.presentation.base.MSTNewBaseSendMessageFragmentMembersInjector;

public final class MSTChatGeneralFragment_MembersInjector implements MembersInjector<MSTChatGeneralFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MessageCacheManager> mstMessageManageProvider;

  /**
   * get() is called on every injection, so whether the fragment gets a new or shared presenter
   * depends on how this provider is scoped.
   */
  private final Provider<MSTChatGeneralPresenter> mstTeamsPresenterProvider;

  public MSTChatGeneralFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MessageCacheManager> mstMessageManageProvider,
      Provider<MSTChatGeneralPresenter> mstTeamsPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstMessageManageProvider = mstMessageManageProvider;
    this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
  }

  /**
   * Static factory taking the same four providers as the constructor.
   */
  public static MembersInjector<MSTChatGeneralFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MessageCacheManager> mstMessageManageProvider,
      Provider<MSTChatGeneralPresenter> mstTeamsPresenterProvider) {
    return new MSTChatGeneralFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstMessageManageProvider, mstTeamsPresenterProvider);
  }

  @Override
  public void injectMembers(MSTChatGeneralFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    MSTNewBaseSendMessageFragmentMembersInjector.injectMstMessageManage(instance, mstMessageManageProvider.get());
    injectMstTeamsPresenter(instance, mstTeamsPresenterProvider.get());
  }

  /**
   * Assigns the fragment field directly, so that field cannot be private and this class must stay
   * in the fragment's package.
   */
  public static void injectMstTeamsPresenter(MSTChatGeneralFragment instance,
      MSTChatGeneralPresenter mstTeamsPresenter) {
    instance.mstTeamsPresenter = mstTeamsPresenter;
  }
}
