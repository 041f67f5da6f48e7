/*
 * Builds LeftMenuPresenter instances for Dagger. provideInstance constructs the presenter from the
 * use case and then sets the inherited fetcher field with a RequestManager, so every presenter
 * returned by get() has both. newLeftMenuPresenter only calls the constructor and leaves the
 * fetcher unset.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.task.usecase.GetTaskTreeUseCase;

public final class LeftMenuPresenterFactory implements Factory<LeftMenuPresenter> {
  private final Provider<GetTaskTreeUseCase> taskTreeUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  public LeftMenuPresenterFactory(
      Provider<GetTaskTreeUseCase> taskTreeUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.taskTreeUseCaseProvider = taskTreeUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  /**
   * Builds a new presenter on each call, since this class keeps no instance.
   */
  @Override
  public LeftMenuPresenter get() {
    return provideInstance(taskTreeUseCaseProvider, fetcherProvider);
  }

  public static LeftMenuPresenterFactory create(
      Provider<GetTaskTreeUseCase> taskTreeUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new LeftMenuPresenterFactory(taskTreeUseCaseProvider, fetcherProvider);
  }

  public static LeftMenuPresenter newLeftMenuPresenter(GetTaskTreeUseCase taskTreeUseCase) {
    return new LeftMenuPresenter(taskTreeUseCase);
  }

  public static LeftMenuPresenter provideInstance(
      Provider<GetTaskTreeUseCase> taskTreeUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    LeftMenuPresenter instance = new LeftMenuPresenter(taskTreeUseCaseProvider.get());
    // The fetcher is set after construction because it is a field of BaseApiPresenter and not a
    // constructor parameter.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }
}
