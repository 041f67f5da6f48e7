/*
 * Builds chat-detail presenters for the dependency graph. It holds five providers: three feed the
 * constructor, and two fill fields after construction, RequestManager through the base-class
 * injector and RequestTracker through the presenter's own injector. Each get() call builds and
 * fills a new instance, and the factory itself caches nothing.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTChatDetailPresenter_Factory implements Factory<MSTChatDetailPresenter> {
  private final Provider<MstMemberUseCase> getAllUserUseCaseProvider;

  private final Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider;

  private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  /**
   * Used only after construction, for the fetcher field that MSTBaseApiPresenterMembersInjector
   * sets on the base class.
   */
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  public MSTChatDetailPresenter_Factory(
      Provider<MstMemberUseCase> getAllUserUseCaseProvider,
      Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
    this.saveSettingNotifyUseCaseProvider = saveSettingNotifyUseCaseProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  /**
   * Has the same effect as the constructor; the providers are not queried until get() is called.
   */
  public static MSTChatDetailPresenter_Factory create(
      Provider<MstMemberUseCase> getAllUserUseCaseProvider,
      Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    return new MSTChatDetailPresenter_Factory(getAllUserUseCaseProvider, saveSettingNotifyUseCaseProvider, getUserPresenceUseCaseProvider, fetcherProvider, fetcherV2Provider);
  }

  /**
   * Calls the constructor alone, so the returned presenter has neither fetcher field set;
   * provideInstance adds them.
   */
  public static MSTChatDetailPresenter newMSTChatDetailPresenter(
      MstMemberUseCase getAllUserUseCase, SaveSettingNotifyUseCase saveSettingNotifyUseCase,
      UserPresenceUseCase getUserPresenceUseCase) {
    return new MSTChatDetailPresenter(getAllUserUseCase, saveSettingNotifyUseCase, getUserPresenceUseCase);
  }

  public static MSTChatDetailPresenter provideInstance(
      Provider<MstMemberUseCase> getAllUserUseCaseProvider,
      Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    MSTChatDetailPresenter instance = newMSTChatDetailPresenter(getAllUserUseCaseProvider.get(), saveSettingNotifyUseCaseProvider.get(), getUserPresenceUseCaseProvider.get());
    // The base-class field is set first, then the subclass field, so supertype members are filled
    // before fetcherV2; the presenter is ready only after both lines run. Each provider is queried
    // once per instance built.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTChatDetailPresenter_MembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    return instance;
  }

  @Override
  public MSTChatDetailPresenter get() {
    // Passes the stored providers on, so calling get() twice yields two separate presenters unless
    // a scoped binding wraps this factory.
    return provideInstance(getAllUserUseCaseProvider, saveSettingNotifyUseCaseProvider, getUserPresenceUseCaseProvider, fetcherProvider, fetcherV2Provider);
  }
}
