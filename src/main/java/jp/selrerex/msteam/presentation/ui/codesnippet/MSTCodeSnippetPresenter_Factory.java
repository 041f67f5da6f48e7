/*
 * Builds MSTCodeSnippetPresenter instances for dependency injection. Each get call creates a new
 * presenter and sets its base-class fetcher from the provider, while newMSTCodeSnippetPresenter
 * only constructs one and leaves the fetcher unset.
 */
package jp.selrerex.msteam.presentation.ui.codesnippet;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTCodeSnippetPresenter_Factory implements Factory<MSTCodeSnippetPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  public MSTCodeSnippetPresenter_Factory(Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTCodeSnippetPresenter get() {
    return provideInstance(fetcherProvider);
  }

  public static MSTCodeSnippetPresenter_Factory create(
      Provider<RequestManager> fetcherProvider) {
    return new MSTCodeSnippetPresenter_Factory(fetcherProvider);
  }

  public static MSTCodeSnippetPresenter provideInstance(
      Provider<RequestManager> fetcherProvider) {
    // Construction comes before field injection, so the fetcher is not yet set inside the
    // constructor.
    MSTCodeSnippetPresenter instance = new MSTCodeSnippetPresenter();
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static MSTCodeSnippetPresenter newMSTCodeSnippetPresenter() {
    return new MSTCodeSnippetPresenter();
  }
}
