/*
 * Builds MailPresenter instances. get() goes through provideInstance, which calls the no-argument
 * constructor and then sets the base class's fetcher and the two use-case fields from the stored
 * providers. Every get() asks each provider again and returns a new presenter; whether instances
 * are shared depends on the scope binding, not on this class.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.mail.usecase.FileListUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;

public final class MailPresenter_Factory implements Factory<MailPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<FolderListUseCase> menuTreeUseCaseProvider;

  private final Provider<FileListUseCase> fileListUseCaseProvider;

  public MailPresenter_Factory(
      Provider<RequestManager> fetcherProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<FileListUseCase> fileListUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
    this.fileListUseCaseProvider = fileListUseCaseProvider;
  }

  @Override
  public MailPresenter get() {
    return provideInstance(
        fetcherProvider, menuTreeUseCaseProvider, fileListUseCaseProvider);
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static MailPresenter_Factory create(
      Provider<RequestManager> fetcherProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<FileListUseCase> fileListUseCaseProvider) {
    return new MailPresenter_Factory(
        fetcherProvider, menuTreeUseCaseProvider, fileListUseCaseProvider);
  }

  /**
   * Returns a presenter with nothing injected; its fetcher and use cases stay unset until
   * something injects them.
   */
  public static MailPresenter newMailPresenter() {
    return new MailPresenter();
  }

  public static MailPresenter provideInstance(
      Provider<RequestManager> fetcherProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<FileListUseCase> fileListUseCaseProvider) {
    MailPresenter instance = new MailPresenter();
    // The base-class fetcher is set first, then the subclass fields. All of this happens after
    // construction, so the constructor cannot use any of them.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MailPresenter_MembersInjector.injectMenuTreeUseCase(
        instance, menuTreeUseCaseProvider.get());
    MailPresenter_MembersInjector.injectFileListUseCase(
        instance, fileListUseCaseProvider.get());
    return instance;
  }
}
