/*
 * Builds MSTTeamsPresenter instances from eight providers. Each build constructs a presenter with
 * the two use cases that the constructor takes. It then sets the inherited RequestManager field
 * and the presenter's seven @Inject fields through the static member-injection helpers. The
 * factory holds only providers and keeps no presenter, so every value is fetched anew on each
 * build.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.DeleteMemberOfTeamUseCase;
import jp.selrerex.msteam.usecase.DeleteTeamUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.usecase.SaveSettingPushUseCase;
import jp.selrerex.msteam.usecase.TeamsUseCase;

public final class MSTTeamsPresenter_Factory implements Factory<MSTTeamsPresenter> {
  private final Provider<TeamsUseCase> getTeamsUseCaseProvider;
  private final Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider;
  /**
   * RequestManager is not a field of MSTTeamsPresenter itself; it goes to the base class through
   * MSTBaseApiPresenterMembersInjector.
   */
  private final Provider<RequestManager> fetcherProvider;
  private final Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider;
  private final Provider<RequestTracker> fetcherV2Provider;
  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;
  private final Provider<DeleteTeamUseCase> deleteTeamUseCaseProvider;
  private final Provider<DeleteMemberOfTeamUseCase> deleteMemberUserCaseProvider;

  /**
   * The parameter order here differs from MSTTeamsPresenter_MembersInjector's constructor, which
   * lists the RequestManager provider first; match arguments by type and name, not by position,
   * when editing either class.
   */
  public MSTTeamsPresenter_Factory(
      Provider<TeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<DeleteTeamUseCase> deleteTeamUseCaseProvider,
      Provider<DeleteMemberOfTeamUseCase> deleteMemberUserCaseProvider) {
    this.getTeamsUseCaseProvider = getTeamsUseCaseProvider;
    this.getChannelOfTeamUseCaseProvider = getChannelOfTeamUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.saveSettingPushUserCaseProvider = saveSettingPushUserCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.deleteTeamUseCaseProvider = deleteTeamUseCaseProvider;
    this.deleteMemberUserCaseProvider = deleteMemberUserCaseProvider;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static MSTTeamsPresenter_Factory create(
      Provider<TeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<DeleteTeamUseCase> deleteTeamUseCaseProvider,
      Provider<DeleteMemberOfTeamUseCase> deleteMemberUserCaseProvider) {
    return new MSTTeamsPresenter_Factory(getTeamsUseCaseProvider, getChannelOfTeamUseCaseProvider, fetcherProvider, saveSettingPushUserCaseProvider, fetcherV2Provider, getAvatarUseCaseProvider, deleteTeamUseCaseProvider, deleteMemberUserCaseProvider);
  }

  /**
   * Nothing is cached: each call returns a separate, fully injected presenter.
   */
  @Override
  public MSTTeamsPresenter get() {
    return provideInstance(getTeamsUseCaseProvider, getChannelOfTeamUseCaseProvider, fetcherProvider, saveSettingPushUserCaseProvider, fetcherV2Provider, getAvatarUseCaseProvider, deleteTeamUseCaseProvider, deleteMemberUserCaseProvider);
  }

  /**
   * Callable without a factory instance. The order is constructor, then base-class field, then the
   * presenter's own fields, so field injection always overrides what the constructor assigned.
   */
  public static MSTTeamsPresenter provideInstance(
      Provider<TeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<SaveSettingPushUseCase> saveSettingPushUserCaseProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<DeleteTeamUseCase> deleteTeamUseCaseProvider,
      Provider<DeleteMemberOfTeamUseCase> deleteMemberUserCaseProvider) {
    // The two use-case providers are queried twice, once here and once again for field injection
    // below; with unscoped bindings the fields end up holding the second instances.
    MSTTeamsPresenter instance = newMSTTeamsPresenter(getTeamsUseCaseProvider.get(), getChannelOfTeamUseCaseProvider.get());
    // The base-class field is set before the subclass fields, the same order
    // MSTTeamsPresenter_MembersInjector.injectMembers uses.
    jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTTeamsPresenter_MembersInjector.injectGetTeamsUseCase(instance, getTeamsUseCaseProvider.get());
    MSTTeamsPresenter_MembersInjector.injectGetChannelOfTeamUseCase(instance, getChannelOfTeamUseCaseProvider.get());
    MSTTeamsPresenter_MembersInjector.injectSaveSettingPushUserCase(instance, saveSettingPushUserCaseProvider.get());
    MSTTeamsPresenter_MembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    MSTTeamsPresenter_MembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    MSTTeamsPresenter_MembersInjector.injectDeleteTeamUseCase(instance, deleteTeamUseCaseProvider.get());
    MSTTeamsPresenter_MembersInjector.injectDeleteMemberUserCase(instance, deleteMemberUserCaseProvider.get());
    return instance;
  }

  /**
   * Only constructs: the returned presenter has every injected field except the two use cases
   * still null.
   */
  public static MSTTeamsPresenter newMSTTeamsPresenter(TeamsUseCase getTeamsUseCase,
      GetChannelOfTeamUseCase getChannelOfTeamUseCase) {
    return new MSTTeamsPresenter(getTeamsUseCase, getChannelOfTeamUseCase);
  }
}
