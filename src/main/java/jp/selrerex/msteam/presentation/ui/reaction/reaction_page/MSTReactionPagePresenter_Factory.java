/*
 * Builds MSTReactionPagePresenter instances with their fields already filled. get delegates to
 * provideInstance, which first constructs a bare presenter. It then writes the fetcher field
 * through the base-class injector and the avatar use case through
 * MSTReactionPagePresenter_MembersInjector, in that order.
 */
package jp.selrerex.msteam.presentation.ui.reaction.reaction_page;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTReactionPagePresenter_Factory implements Factory<MSTReactionPagePresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  public MSTReactionPagePresenter_Factory(Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  @Override
  public MSTReactionPagePresenter get() {
    // Each call creates a new presenter; no instance is cached here.
    return provideInstance(fetcherProvider, getAvatarUseCaseProvider);
  }

  public static MSTReactionPagePresenter_Factory create(
      Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTReactionPagePresenter_Factory(fetcherProvider, getAvatarUseCaseProvider);
  }

  public static MSTReactionPagePresenter provideInstance(
      Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    MSTReactionPagePresenter instance = newMSTReactionPagePresenter();
    // The base-class field is written first, the same order the members injector uses.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTReactionPagePresenter_MembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    return instance;
  }

  public static MSTReactionPagePresenter newMSTReactionPagePresenter() {
    return new MSTReactionPagePresenter();
  }
}
