package jp.selrerex.android.renew.mail.presentation.ui.menutree.di;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.mail.request.RequestExecutor;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;

import javax.inject.Provider;

/**
 * Dagger factory for MenuTreePresenter. It passes the use case and executor to the constructor,
 * then injects the fetcher into the base class.
 */
public final class MenuTreePresenter_Factory implements Factory<MenuTreePresenter> {
  private final Provider<FolderListUseCase> menuTreeUseCaseProvider;

  private final Provider<RequestExecutor> mailFetcherProvider;

  /**
   * Supplies the fetcher field of BaseApiPresenter, which the MenuTreePresenter constructor does
   * not take.
   */
  private final Provider<RequestManager> fetcherProvider;

  public MenuTreePresenter_Factory(
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<RequestExecutor> mailFetcherProvider,
      Provider<RequestManager> fetcherProvider) {
    this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
    this.mailFetcherProvider = mailFetcherProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MenuTreePresenter get() {
    return provideInstance(menuTreeUseCaseProvider, mailFetcherProvider, fetcherProvider);
  }

  public static MenuTreePresenter_Factory create(
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<RequestExecutor> mailFetcherProvider,
      Provider<RequestManager> fetcherProvider) {
    return new MenuTreePresenter_Factory(
        menuTreeUseCaseProvider, mailFetcherProvider, fetcherProvider);
  }

  public static MenuTreePresenter newMenuTreePresenter(
      FolderListUseCase menuTreeUseCase, RequestExecutor mailFetcher) {
    // Calls only the constructor; injectFetcher is not run on this path.
    return new MenuTreePresenter(menuTreeUseCase, mailFetcher);
  }

  public static MenuTreePresenter provideInstance(
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<RequestExecutor> mailFetcherProvider,
      Provider<RequestManager> fetcherProvider) {
    MenuTreePresenter instance =
        new MenuTreePresenter(menuTreeUseCaseProvider.get(), mailFetcherProvider.get());
    // Member injection runs after construction, so the fetcher is not yet set while the
    // constructor runs.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }
}
