/*
 * Dagger members injector that fills the four injected fields of an existing member presenter.
 * injectMembers sets the inherited fetcher through the base-class injector, then the three
 * subclass fields from their providers. Each static inject method sets one field, and the factory
 * calls these methods when it builds a presenter.
 */
package jp.selrerex.msteam.presentation.ui.member;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MemberUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTMemberPresenterMembersInjector implements MembersInjector<MSTMemberPresenter> {
  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<MemberUseCase> memberUseCaseProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  private final Provider<RequestManager> fetcherProvider;

  public MSTMemberPresenterMembersInjector(Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MemberUseCase> memberUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.memberUseCaseProvider = memberUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  @Override
  public void injectMembers(MSTMemberPresenter instance) {
    // The superclass field is set first, in the same order the factory uses, and each provider's
    // get runs again on every injection.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    instance.getAvatarUseCase = getAvatarUseCaseProvider.get();
    instance.memberUseCase = memberUseCaseProvider.get();
    instance.fetcherV2 = fetcherV2Provider.get();
  }

  /**
   * A static setter lets the factory inject without holding an injector instance, and it writes
   * the package-visible field directly.
   */
  public static void injectGetAvatarUseCase(MSTMemberPresenter instance, GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }

  public static void injectMemberUseCase(MSTMemberPresenter instance, MemberUseCase memberUseCase) {
    instance.memberUseCase = memberUseCase;
  }

  public static void injectFetcherV2(MSTMemberPresenter instance, RequestTracker fetcherV2) {
    instance.fetcherV2 = fetcherV2;
  }

  /**
   * Builds an injector bound to the four providers, in the same parameter order as the factory.
   */
  public static MembersInjector<MSTMemberPresenter> create(Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MemberUseCase> memberUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    return new MSTMemberPresenterMembersInjector(fetcherProvider, getAvatarUseCaseProvider, memberUseCaseProvider, fetcherV2Provider);
  }
}
