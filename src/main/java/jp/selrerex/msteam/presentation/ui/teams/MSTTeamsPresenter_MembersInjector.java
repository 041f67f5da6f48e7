/*
 * Sets the injected fields of an already constructed MSTTeamsPresenter from eight providers.
 * injectMembers fills the inherited RequestManager field first through the base class's injector,
 * then the presenter's seven own fields. The static helpers each assign one field directly and are
 * also called by MSTTeamsPresenter_Factory, so both paths set the fields the same way.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.DeleteMemberOfTeamUseCase;
import jp.selrerex.msteam.usecase.DeleteTeamUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.usecase.SaveSettingPushUseCase;
import jp.selrerex.msteam.usecase.TeamsUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTTeamsPresenter_MembersInjector implements MembersInjector<MSTTeamsPresenter> {
  /**
   * Feeds the base class, not a field declared in the presenter.
   */
  private final Provider<RequestManager> fetcherProvider;
  private final Provider<TeamsUseCase> getTeamsUseCaseProvider;
  private final Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider;
  private final Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider;
  private final Provider<RequestTracker> fetcherV2Provider;
  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;
  private final Provider<DeleteTeamUseCase> deleteTeamUseCaseProvider;
  private final Provider<DeleteMemberOfTeamUseCase> deleteMemberUserCaseProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public MSTTeamsPresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<TeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider,
      Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<DeleteTeamUseCase> deleteTeamUseCaseProvider,
      Provider<DeleteMemberOfTeamUseCase> deleteMemberUserCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getTeamsUseCaseProvider = getTeamsUseCaseProvider;
    this.getChannelOfTeamUseCaseProvider = getChannelOfTeamUseCaseProvider;
    this.saveSettingPushUserCaseProvider = saveSettingPushUserCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.deleteTeamUseCaseProvider = deleteTeamUseCaseProvider;
    this.deleteMemberUserCaseProvider = deleteMemberUserCaseProvider;
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<MSTTeamsPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<TeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider,
      Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<DeleteTeamUseCase> deleteTeamUseCaseProvider,
      Provider<DeleteMemberOfTeamUseCase> deleteMemberUserCaseProvider) {
    return new MSTTeamsPresenter_MembersInjector(fetcherProvider, getTeamsUseCaseProvider, getChannelOfTeamUseCaseProvider, saveSettingPushUserCaseProvider, fetcherV2Provider, getAvatarUseCaseProvider, deleteTeamUseCaseProvider, deleteMemberUserCaseProvider);
  }

  /**
   * Overwrites whatever the fields already hold, including the two use cases the constructor set,
   * replacing them with fresh provider values.
   */
  @Override
  public void injectMembers(MSTTeamsPresenter instance) {
    // The base-class field comes first, matching the order in
    // MSTTeamsPresenter_Factory.provideInstance.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetTeamsUseCase(instance, getTeamsUseCaseProvider.get());
    injectGetChannelOfTeamUseCase(instance, getChannelOfTeamUseCaseProvider.get());
    injectSaveSettingPushUserCase(instance, saveSettingPushUserCaseProvider.get());
    injectFetcherV2(instance, fetcherV2Provider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    injectDeleteTeamUseCase(instance, deleteTeamUseCaseProvider.get());
    injectDeleteMemberUserCase(instance, deleteMemberUserCaseProvider.get());
  }

  /**
   * Each helper writes its field directly, so the target fields must stay non-private and this
   * class must stay in the presenter's package; a field rename must be carried into its helper.
   */
  public static void injectGetTeamsUseCase(MSTTeamsPresenter instance,
      TeamsUseCase getTeamsUseCase) {
    instance.getTeamsUseCase = getTeamsUseCase;
  }

  /**
   * Also set by the presenter's constructor; this assignment replaces that value.
   */
  public static void injectGetChannelOfTeamUseCase(MSTTeamsPresenter instance,
      GetChannelOfTeamUseCase getChannelOfTeamUseCase) {
    instance.getChannelOfTeamUseCase = getChannelOfTeamUseCase;
  }

  public static void injectSaveSettingPushUserCase(MSTTeamsPresenter instance,
      SaveSettingPushUseCase saveSettingPushUserCase) {
    instance.saveSettingPushUserCase = saveSettingPushUserCase;
  }

  /**
   * Sets the tracker that getTeamsData fetches with and onPresenterDestroy disposes.
   */
  public static void injectFetcherV2(MSTTeamsPresenter instance, RequestTracker fetcherV2) {
    instance.fetcherV2 = fetcherV2;
  }

  public static void injectGetAvatarUseCase(MSTTeamsPresenter instance,
      GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }

  /**
   * Read by deleteTeam when a view is attached; without it that call throws a
   * NullPointerException.
   */
  public static void injectDeleteTeamUseCase(MSTTeamsPresenter instance,
      DeleteTeamUseCase deleteTeamUseCase) {
    instance.deleteTeamUseCase = deleteTeamUseCase;
  }

  /**
   * Read by leaveTeam, which passes the chat id as a string together with the user id.
   */
  public static void injectDeleteMemberUserCase(MSTTeamsPresenter instance,
      DeleteMemberOfTeamUseCase deleteMemberUserCase) {
    instance.deleteMemberUserCase = deleteMemberUserCase;
  }
}
