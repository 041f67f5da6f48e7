/*
 * Fills the injectable fields of an already constructed MSTMemberAddPresenter from four providers.
 * injectMembers sets the base presenter's fetcher first, then the avatar use case, the member use
 * case and fetcherV2. This is the same order the factory uses. The static inject helpers assign
 * the fields directly, so those @Inject fields must stay non-private and visible from this
 * package. The factory calls these same helpers, so a change to one setter affects both paths.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MemberUseCase;

public final class MSTMemberAddPresenter_MembersInjector implements MembersInjector<MSTMemberAddPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<MemberUseCase> memberUseCaseProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  public MSTMemberAddPresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<MemberUseCase> memberUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.memberUseCaseProvider = memberUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  @Override
  public void injectMembers(MSTMemberAddPresenter instance) {
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    injectMemberUseCase(instance, memberUseCaseProvider.get());
    injectFetcherV2(instance, fetcherV2Provider.get());
  }

  public static MembersInjector<MSTMemberAddPresenter> create(
      Provider<RequestManager> fetcherProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<MemberUseCase> memberUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
    return new MSTMemberAddPresenter_MembersInjector(fetcherProvider, getAvatarUseCaseProvider, memberUseCaseProvider, fetcherV2Provider);
  }

  /**
   * Each static setter writes exactly one field and leaves the other three as they are.
   */
  public static void injectGetAvatarUseCase(MSTMemberAddPresenter instance, GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }

  public static void injectMemberUseCase(MSTMemberAddPresenter instance, MemberUseCase memberUseCase) {
    instance.memberUseCase = memberUseCase;
  }

  public static void injectFetcherV2(MSTMemberAddPresenter instance, RequestTracker fetcherV2) {
    instance.fetcherV2 = fetcherV2;
  }
}
