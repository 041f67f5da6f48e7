/*
 * Supplies CreateTeamsPresenter instances from five providers. Four use cases go through the
 * constructor. The RequestManager is then set on the presenter's inherited fetcher field, so a
 * presenter built by provideInstance or get has its fetcher ready before anyone else can use it.
 * Each call to get builds a new presenter.
 */
package jp.selrerex.msteam.presentation.ui.teams.createteam;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.usecase.CreateChannelUseCase;
import jp.selrerex.msteam.usecase.CreateTeamUseCase;
import jp.selrerex.msteam.usecase.UpdateChannelUseCase;
import jp.selrerex.msteam.usecase.UpdateTeamUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class CreateTeamsPresenterFactory implements Factory<CreateTeamsPresenter> {
  private final Provider<CreateTeamUseCase> createTeamUseCaseProvider;

  private final Provider<UpdateTeamUseCase> updateTeamUseCaseProvider;

  private final Provider<CreateChannelUseCase> createChannelUseCaseProvider;

  private final Provider<UpdateChannelUseCase> updateChannelUseCaseProvider;

  /**
   * Not a constructor argument: its value is injected into the base presenter after construction.
   */
  private final Provider<RequestManager> fetcherProvider;

  public CreateTeamsPresenterFactory(
      Provider<CreateTeamUseCase> createTeamUseCaseProvider,
      Provider<UpdateTeamUseCase> updateTeamUseCaseProvider,
      Provider<CreateChannelUseCase> createChannelUseCaseProvider,
      Provider<UpdateChannelUseCase> updateChannelUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.createTeamUseCaseProvider = createTeamUseCaseProvider;
    this.updateTeamUseCaseProvider = updateTeamUseCaseProvider;
    this.createChannelUseCaseProvider = createChannelUseCaseProvider;
    this.updateChannelUseCaseProvider = updateChannelUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  /**
   * Static entry point that only wraps the constructor; it stores the providers and calls none of
   * them.
   */
  public static CreateTeamsPresenterFactory create(
      Provider<CreateTeamUseCase> createTeamUseCaseProvider,
      Provider<UpdateTeamUseCase> updateTeamUseCaseProvider,
      Provider<CreateChannelUseCase> createChannelUseCaseProvider,
      Provider<UpdateChannelUseCase> updateChannelUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new CreateTeamsPresenterFactory(
        createTeamUseCaseProvider,
        updateTeamUseCaseProvider,
        createChannelUseCaseProvider,
        updateChannelUseCaseProvider,
        fetcherProvider);
  }

  /**
   * Builds a presenter from ready instances through the constructor alone. The fetcher field is
   * not set here, unlike in provideInstance.
   */
  public static CreateTeamsPresenter newCreateTeamsPresenter(CreateTeamUseCase createTeamUseCase,
      UpdateTeamUseCase updateTeamUseCase, CreateChannelUseCase createChannelUseCase,
      UpdateChannelUseCase updateChannelUseCase) {
    return new CreateTeamsPresenter(createTeamUseCase, updateTeamUseCase, createChannelUseCase, updateChannelUseCase);
  }

  public static CreateTeamsPresenter provideInstance(
      Provider<CreateTeamUseCase> createTeamUseCaseProvider,
      Provider<UpdateTeamUseCase> updateTeamUseCaseProvider,
      Provider<CreateChannelUseCase> createChannelUseCaseProvider,
      Provider<UpdateChannelUseCase> updateChannelUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    // Constructor arguments are read from their providers first. The fetcher is set on the
    // inherited field next, so the presenter has no fetcher until this method reaches its return.
    CreateTeamsPresenter instance = new CreateTeamsPresenter(
        createTeamUseCaseProvider.get(), updateTeamUseCaseProvider.get(), createChannelUseCaseProvider.get(), updateChannelUseCaseProvider.get());
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  @Override
  public CreateTeamsPresenter get() {
    // Every get call goes through provideInstance, so each caller gets a new presenter built with
    // fresh provider values; any sharing of use cases comes from how their providers are scoped.
    return provideInstance(createTeamUseCaseProvider, updateTeamUseCaseProvider, createChannelUseCaseProvider, updateChannelUseCaseProvider, fetcherProvider);
  }
}
