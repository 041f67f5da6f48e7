/*
 * Sets the two injected fetcher fields on an existing MSTChatAllMemberPresenter: the base-class
 * RequestManager through MSTBaseApiPresenterMembersInjector and the RequestTracker through
 * injectFetcherV2. It does not touch the use case, which only the constructor receives. The
 * factory also calls injectFetcherV2, so a presenter built either way ends up with fetcherV2
 * assigned.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail.member;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTChatAllMemberPresenter_MembersInjector implements MembersInjector<MSTChatAllMemberPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  public MSTChatAllMemberPresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    this.fetcherProvider = fetcherProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  public static MembersInjector<MSTChatAllMemberPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    return new MSTChatAllMemberPresenter_MembersInjector(fetcherProvider, fetcherV2Provider);
  }

  @Override
  public void injectMembers(MSTChatAllMemberPresenter instance) {
    // Sets the base-class field first and this class's field second, the same order the factory
    // uses.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectFetcherV2(instance, fetcherV2Provider.get());
  }

  /**
   * Assigns the package-visible field directly; a later call replaces the tracker whose requests
   * onPresenterDestroy cancels.
   */
  public static void injectFetcherV2(MSTChatAllMemberPresenter instance, RequestTracker fetcherV2) {
    instance.fetcherV2 = fetcherV2;
  }
}
