/*
 * Fills the two request fields of an already-built MSTCreateChatPresenter. It first uses the
 * base-class injector for the fetcher, then writes fetcherV2 directly. The static injectFetcherV2
 * is also used by CreateChatPresenterFactory, so both creation paths end up with the same fields
 * set.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import javax.inject.Provider;

public final class CreateChatPresenterMembersInjector implements dagger.MembersInjector<MSTCreateChatPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  public CreateChatPresenterMembersInjector(Provider<RequestManager> fetcherProvider, Provider<RequestTracker> fetcherV2Provider) {  
    this.fetcherProvider = fetcherProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  @Override
  public void injectMembers(MSTCreateChatPresenter instance) {  
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectFetcherV2(instance, fetcherV2Provider.get());
  }

  public static dagger.MembersInjector<MSTCreateChatPresenter> create(Provider<RequestManager> fetcherProvider, Provider<RequestTracker> fetcherV2Provider) {  
    return new CreateChatPresenterMembersInjector(fetcherProvider, fetcherV2Provider);
  }

  public static void injectFetcherV2(MSTCreateChatPresenter instance, RequestTracker fetcherV2) {
    // This is a plain field assignment, so fetcherV2 must be visible within this package. It
    // overwrites any value the instance already holds.
    instance.fetcherV2 = fetcherV2;
  }
}
