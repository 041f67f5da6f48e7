/*
 * Builds a notification-setting presenter from five providers by handing three use cases to its
 * constructor and then setting its fields one by one. get() and provideInstance share one path:
 * make the presenter, set the fetcher on the base presenter, then set the four use-case fields.
 * The static create() only wraps the providers, so nothing is fetched until get() runs.
 */
package jp.selrerex.msteam.presentation.ui.notification_setting;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamPushUseCase;
import jp.selrerex.msteam.usecase.SaveSettingPushUseCase;
import jp.selrerex.msteam.usecase.TeamsPushUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

/**
 * Each get() returns a fresh presenter, because nothing here caches the result.
 */
public final class MSTNotificationSettingPresenterFactory implements Factory<MSTNotificationSettingPresenter> {
  private final Provider<TeamsPushUseCase> getTeamsPushUseCaseProvider;

  private final Provider<GetChannelOfTeamPushUseCase> getChannelOfTeamPushUseCaseProvider;

  private final Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  public MSTNotificationSettingPresenterFactory(
      Provider<TeamsPushUseCase> getTeamsPushUseCaseProvider, 
      Provider<GetChannelOfTeamPushUseCase> getChannelOfTeamPushUseCaseProvider, 
      Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider, 
      Provider<RequestManager> fetcherProvider, 
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    this.getTeamsPushUseCaseProvider = getTeamsPushUseCaseProvider;
    this.getChannelOfTeamPushUseCaseProvider = getChannelOfTeamPushUseCaseProvider;
    this.saveSettingPushUserCaseProvider = saveSettingPushUserCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  /**
   * Delegates to provideInstance with the stored providers, so both paths build presenters the
   * same way.
   */
  @Override
  public MSTNotificationSettingPresenter get() {
    return provideInstance(
        getTeamsPushUseCaseProvider, 
        getChannelOfTeamPushUseCaseProvider, 
        saveSettingPushUserCaseProvider, 
        fetcherProvider, 
        getAvatarUseCaseProvider);
  }

  public static MSTNotificationSettingPresenterFactory create(
      Provider<TeamsPushUseCase> getTeamsPushUseCaseProvider, 
      Provider<GetChannelOfTeamPushUseCase> getChannelOfTeamPushUseCaseProvider, 
      Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider, 
      Provider<RequestManager> fetcherProvider, 
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTNotificationSettingPresenterFactory(
        getTeamsPushUseCaseProvider, 
        getChannelOfTeamPushUseCaseProvider, 
        saveSettingPushUserCaseProvider, 
        fetcherProvider, 
        getAvatarUseCaseProvider);
  }

  /**
   * Runs the constructor only, so the fetcher and the avatar use case are never set here;
   * provideInstance is needed for a fully set-up presenter.
   */
  public static MSTNotificationSettingPresenter newMSTNotificationSettingPresenter(
      TeamsPushUseCase getTeamsPushUseCase, GetChannelOfTeamPushUseCase getChannelOfTeamPushUseCase, SaveSettingPushUseCase saveSettingPushUserCase) {
    return new MSTNotificationSettingPresenter(getTeamsPushUseCase, getChannelOfTeamPushUseCase, saveSettingPushUserCase);
  }

  public static MSTNotificationSettingPresenter provideInstance(
      Provider<TeamsPushUseCase> getTeamsPushUseCaseProvider, 
      Provider<GetChannelOfTeamPushUseCase> getChannelOfTeamPushUseCaseProvider, 
      Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider, 
      Provider<RequestManager> fetcherProvider, 
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    // Each of the three use-case providers is asked here and asked again in the field injections
    // below. After this method the fields hold the values from the second get() calls.
    MSTNotificationSettingPresenter instance = new MSTNotificationSettingPresenter(getTeamsPushUseCaseProvider.get(), getChannelOfTeamPushUseCaseProvider.get(), saveSettingPushUserCaseProvider.get());
    // The fetcher belongs to the base presenter, so its setter comes from the base class's
    // injector and runs before the subclass fields.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTNotificationSettingPresenterMembersInjector.injectGetTeamsPushUseCase(instance, getTeamsPushUseCaseProvider.get());
    MSTNotificationSettingPresenterMembersInjector.injectGetChannelOfTeamPushUseCase(instance, getChannelOfTeamPushUseCaseProvider.get());
    MSTNotificationSettingPresenterMembersInjector.injectSaveSettingPushUserCase(instance, saveSettingPushUserCaseProvider.get());
    // The avatar use case is not a constructor argument, so this call is the only place it is set.
    MSTNotificationSettingPresenterMembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    return instance;
  }
}
