/*
 * Fills the injected fields of a MailPresenter that already exists. injectMembers takes a fresh
 * value from each stored provider and assigns the base-class fetcher and the two use-case fields.
 * The static inject methods each set one field, and MailPresenter_Factory calls them after
 * constructing a presenter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.di;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.mail.usecase.FileListUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;

public final class MailPresenter_MembersInjector implements MembersInjector<MailPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<FolderListUseCase> menuTreeUseCaseProvider;

  private final Provider<FileListUseCase> fileListUseCaseProvider;

  public MailPresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<FileListUseCase> fileListUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
    this.fileListUseCaseProvider = fileListUseCaseProvider;
  }

  @Override
  public void injectMembers(MailPresenter instance) {
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    // Direct field writes work because the presenter's fields are package-private and this class
    // is in the same package. Making those fields private would break this.
    instance.menuTreeUseCase = menuTreeUseCaseProvider.get();
    instance.fileListUseCase = fileListUseCaseProvider.get();
  }

  public static MembersInjector<MailPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<FileListUseCase> fileListUseCaseProvider) {
    return new MailPresenter_MembersInjector(
        fetcherProvider, menuTreeUseCaseProvider, fileListUseCaseProvider);
  }

  /**
   * Overwrites any earlier value and makes no null check; the same holds for
   * injectMenuTreePresenter-style setters below.
   */
  public static void injectFileListUseCase(MailPresenter instance, FileListUseCase fileListUseCase) {
    instance.fileListUseCase = fileListUseCase;
  }

  public static void injectMenuTreeUseCase(MailPresenter instance, FolderListUseCase menuTreeUseCase) {
    instance.menuTreeUseCase = menuTreeUseCase;
  }
}
