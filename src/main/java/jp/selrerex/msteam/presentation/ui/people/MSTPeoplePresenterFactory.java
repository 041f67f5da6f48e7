/*
 * Builds people presenters and sets the base-class fetcher on each one. get() makes a new
 * presenter on every call.
 */
package jp.selrerex.msteam.presentation.ui.people;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTPeoplePresenterFactory implements Factory<MSTPeoplePresenter> {
  private final Provider<RequestManager> fetcherProvider;

  public MSTPeoplePresenterFactory(Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTPeoplePresenter get() {
    return provideInstance(fetcherProvider);
  }

  public static MSTPeoplePresenterFactory create(
      Provider<RequestManager> fetcherProvider) {
    return new MSTPeoplePresenterFactory(fetcherProvider);
  }

  /**
   * Runs the constructor only, so the fetcher stays unset.
   */
  public static MSTPeoplePresenter newMSTPeoplePresenter() {
    return new MSTPeoplePresenter();
  }

  /**
   * Sets the fetcher through the base presenter's injector, since the fetcher belongs to that
   * class.
   */
  public static MSTPeoplePresenter provideInstance(
      Provider<RequestManager> fetcherProvider) {
    MSTPeoplePresenter instance = new MSTPeoplePresenter();
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }
}
