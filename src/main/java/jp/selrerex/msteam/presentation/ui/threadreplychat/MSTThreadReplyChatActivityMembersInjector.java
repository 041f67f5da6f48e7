/*
 * Assigns an MSTThreadReplyChatActivity's injected fields from four providers. The fragment
 * injector and request executor go through the two base activity injectors, and the presenter and
 * message cache manager are set directly. Each injectMembers call asks every provider for a value
 * again, so whether instances are shared depends on how each provider is scoped.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.msteam.data.cache.MessageCacheManager;

public final class MSTThreadReplyChatActivityMembersInjector
  implements MembersInjector<MSTThreadReplyChatActivity> {
  /**
   * Providers are held instead of values, so each injection asks for its dependencies at that
   * moment and not when this injector is built.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      supportFragmentInjectorProvider;

  private final Provider<RequestExecutor> spiceManagerProvider;

  private final Provider<MSTThreadReplyChatPresenter> presenterProvider;

  private final Provider<MessageCacheManager> mstMessageManageProvider;

  public MSTThreadReplyChatActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTThreadReplyChatPresenter> presenterProvider,
      Provider<MessageCacheManager> mstMessageManageProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.presenterProvider = presenterProvider;
    this.mstMessageManageProvider = mstMessageManageProvider;
  }

  /**
   * Factory with the same argument order as the constructor; callers must keep the four providers
   * in this order.
   */
  public static MembersInjector<MSTThreadReplyChatActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTThreadReplyChatPresenter> presenterProvider,
      Provider<MessageCacheManager> mstMessageManageProvider) {
    return new MSTThreadReplyChatActivityMembersInjector(supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider, mstMessageManageProvider);

  }

  /**
   * Base activity fields are set before the activity's own fields, so the fragment injector and
   * executor are in place before the presenter and cache manager are assigned.
   */
  @Override
  public void injectMembers(MSTThreadReplyChatActivity instance) {
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, spiceManagerProvider.get());

    injectPresenter(instance, presenterProvider.get());

    injectMstMessageManage(instance, mstMessageManageProvider.get());
  }

  /**
   * Writes the field directly, so presenter must be visible to this package.
   */
  public static void injectPresenter(
      MSTThreadReplyChatActivity instance, MSTThreadReplyChatPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Same direct write as injectPresenter, here for the cache manager field.
   */
  public static void injectMstMessageManage(
      MSTThreadReplyChatActivity instance, MessageCacheManager mstMessageManage) {
    instance.mstMessageManage = mstMessageManage;
  }
}
