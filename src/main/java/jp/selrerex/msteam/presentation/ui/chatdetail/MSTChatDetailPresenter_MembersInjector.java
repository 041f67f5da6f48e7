/*
 * Fills the two request fields of an already-built chat-detail presenter: the base-class fetcher
 * through MSTBaseApiPresenterMembersInjector, then fetcherV2 directly. The factory also calls
 * injectFetcherV2, so both paths set that field the same way.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTChatDetailPresenter_MembersInjector implements MembersInjector<MSTChatDetailPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  public MSTChatDetailPresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    this.fetcherProvider = fetcherProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  public static MembersInjector<MSTChatDetailPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    return new MSTChatDetailPresenter_MembersInjector(fetcherProvider, fetcherV2Provider);
  }

  @Override
  public void injectMembers(MSTChatDetailPresenter instance) {
    // The base-class field goes first, the same order the factory uses; each provider is queried
    // once per call.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectFetcherV2(instance, fetcherV2Provider.get());
  }

  public static void injectFetcherV2(MSTChatDetailPresenter instance, RequestTracker fetcherV2) {
    // A plain assignment: a second call replaces the tracker without cancelling the requests it
    // already tracks.
    instance.fetcherV2 = fetcherV2;
  }
}
