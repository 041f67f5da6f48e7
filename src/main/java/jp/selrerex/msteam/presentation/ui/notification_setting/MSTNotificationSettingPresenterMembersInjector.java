/*
 * Sets the fetcher and the four use-case fields on a presenter that already exists. injectMembers
 * fetches one value from each provider and hands it to a static setter. The static setters write
 * package-visible fields directly, and the factory reuses them, so those fields must stay
 * non-private and in this package.
 */
package jp.selrerex.msteam.presentation.ui.notification_setting;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamPushUseCase;
import jp.selrerex.msteam.usecase.SaveSettingPushUseCase;
import jp.selrerex.msteam.usecase.TeamsPushUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTNotificationSettingPresenterMembersInjector implements MembersInjector<MSTNotificationSettingPresenter> {
  private final Provider<TeamsPushUseCase> getTeamsPushUseCaseProvider;

  private final Provider<GetChannelOfTeamPushUseCase> getChannelOfTeamPushUseCaseProvider;

  private final Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  /**
   * The fetcher comes first in this parameter list, unlike the factory's, so callers must match
   * this order.
   */
  public MSTNotificationSettingPresenterMembersInjector(
      Provider<RequestManager> fetcherProvider, 
      Provider<TeamsPushUseCase> getTeamsPushUseCaseProvider, 
      Provider<GetChannelOfTeamPushUseCase> getChannelOfTeamPushUseCaseProvider, 
      Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider, 
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getTeamsPushUseCaseProvider = getTeamsPushUseCaseProvider;
    this.getChannelOfTeamPushUseCaseProvider = getChannelOfTeamPushUseCaseProvider;
    this.saveSettingPushUserCaseProvider = saveSettingPushUserCaseProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  /**
   * Sets the fetcher on the base presenter before the subclass fields. Every call gets fresh
   * values from the providers, which replace whatever the fields held before.
   */
  @Override
  public void injectMembers(MSTNotificationSettingPresenter instance) {
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetTeamsPushUseCase(instance, getTeamsPushUseCaseProvider.get());
    injectGetChannelOfTeamPushUseCase(instance, getChannelOfTeamPushUseCaseProvider.get());
    injectSaveSettingPushUserCase(instance, saveSettingPushUserCaseProvider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
  }

  public static MembersInjector<MSTNotificationSettingPresenter> create(
      Provider<RequestManager> fetcherProvider, 
      Provider<TeamsPushUseCase> getTeamsPushUseCaseProvider, 
      Provider<GetChannelOfTeamPushUseCase> getChannelOfTeamPushUseCaseProvider, 
      Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider, 
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTNotificationSettingPresenterMembersInjector(
        fetcherProvider, 
        getTeamsPushUseCaseProvider, 
        getChannelOfTeamPushUseCaseProvider, 
        saveSettingPushUserCaseProvider, 
        getAvatarUseCaseProvider);
  }

  /**
   * Overwrites the field with no null check, so passing null clears it.
   */
  public static void injectGetTeamsPushUseCase(MSTNotificationSettingPresenter instance,
      TeamsPushUseCase getTeamsPushUseCase) {
    instance.getTeamsPushUseCase = getTeamsPushUseCase;
  }

  public static void injectGetChannelOfTeamPushUseCase(MSTNotificationSettingPresenter instance,
      GetChannelOfTeamPushUseCase getChannelOfTeamPushUseCase) {
    instance.getChannelOfTeamPushUseCase = getChannelOfTeamPushUseCase;
  }

  public static void injectSaveSettingPushUserCase(MSTNotificationSettingPresenter instance,
      SaveSettingPushUseCase saveSettingPushUserCase) {
    instance.saveSettingPushUserCase = saveSettingPushUserCase;
  }

  public static void injectGetAvatarUseCase(MSTNotificationSettingPresenter instance,
      GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }
}
