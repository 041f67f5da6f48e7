/*
 * Builds SearchMailListPresenter instances the same way the mail list presenter is built. get
 * forwards the ten providers to provideInstance, which draws each once and runs the seven-argument
 * constructor. It then injects the fetcher, background worker and read-receipt use case onto the
 * new object. The subclass has no injection of its own, so MailListPresenterMembersInjector's
 * setters serve it through the inherited fields. newSearchMailListPresenter runs only the
 * constructor and leaves those three dependencies for the caller to set.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.request.RequestExecutor;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;

public final class SearchMailListPresenterFactory implements Factory<SearchMailListPresenter> {
  /**
   * Names follow the superclass constructor parameters rather than the provided types, so
   * listMailUseCaseProvider supplies a MailLoadUseCase and menuTreeUseCaseProvider a
   * FolderListUseCase; keep argument order aligned when changing either constructor.
   */
  private final Provider<MailLoadUseCase> listMailUseCaseProvider;

  private final Provider<MailListUseCase> getMailByQuoteUseCaseProvider;

  private final Provider<FolderListUseCase> menuTreeUseCaseProvider;

  private final Provider<SearchMailsUseCase> searchMailUseCaseProvider;

  private final Provider<MailBodyUseCase> mailContentUseCaseProvider;

  private final Provider<RequestExecutor> mailFetcherProvider;

  private final Provider<ServiceActionUseCase> serviceActionUseCaseProvider;

  /**
   * The remaining three providers serve field injection only and never reach the constructor.
   */
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<MailJobScheduler> backgroundMailWorkerProvider;

  private final Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider;

  public SearchMailListPresenterFactory(Provider<MailLoadUseCase> listMailUseCaseProvider,
      Provider<MailListUseCase> getMailByQuoteUseCaseProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<SearchMailsUseCase> searchMailUseCaseProvider,
      Provider<MailBodyUseCase> mailContentUseCaseProvider,
      Provider<RequestExecutor> mailFetcherProvider,
      Provider<ServiceActionUseCase> serviceActionUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<MailJobScheduler> backgroundMailWorkerProvider,
      Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider) {
    this.listMailUseCaseProvider = listMailUseCaseProvider;
    this.getMailByQuoteUseCaseProvider = getMailByQuoteUseCaseProvider;
    this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
    this.searchMailUseCaseProvider = searchMailUseCaseProvider;
    this.mailContentUseCaseProvider = mailContentUseCaseProvider;
    this.mailFetcherProvider = mailFetcherProvider;
    this.serviceActionUseCaseProvider = serviceActionUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.backgroundMailWorkerProvider = backgroundMailWorkerProvider;
    this.updateServiceSettingUseCaseProvider = updateServiceSettingUseCaseProvider;
  }

  @Override
  public SearchMailListPresenter get() {
    return provideInstance(listMailUseCaseProvider, getMailByQuoteUseCaseProvider, menuTreeUseCaseProvider, searchMailUseCaseProvider, mailContentUseCaseProvider, mailFetcherProvider, serviceActionUseCaseProvider, fetcherProvider, backgroundMailWorkerProvider, updateServiceSettingUseCaseProvider);
  }

  /**
   * Stores the providers without calling any of them; all work is deferred until get.
   */
  public static SearchMailListPresenterFactory create(
      Provider<MailLoadUseCase> listMailUseCaseProvider,
      Provider<MailListUseCase> getMailByQuoteUseCaseProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<SearchMailsUseCase> searchMailUseCaseProvider,
      Provider<MailBodyUseCase> mailContentUseCaseProvider,
      Provider<RequestExecutor> mailFetcherProvider,
      Provider<ServiceActionUseCase> serviceActionUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<MailJobScheduler> backgroundMailWorkerProvider,
      Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider) {
    return new SearchMailListPresenterFactory(listMailUseCaseProvider, getMailByQuoteUseCaseProvider, menuTreeUseCaseProvider, searchMailUseCaseProvider, mailContentUseCaseProvider, mailFetcherProvider, serviceActionUseCaseProvider, fetcherProvider, backgroundMailWorkerProvider, updateServiceSettingUseCaseProvider);
  }

  /**
   * Constructs only; the three injected fields stay unset.
   */
  public static SearchMailListPresenter newSearchMailListPresenter(MailLoadUseCase listMailUseCase,
      MailListUseCase getMailByQuoteUseCase, FolderListUseCase menuTreeUseCase,
      SearchMailsUseCase searchMailUseCase, MailBodyUseCase mailContentUseCase,
      RequestExecutor mailFetcher, ServiceActionUseCase serviceActionUseCase) {
    return new SearchMailListPresenter(listMailUseCase, getMailByQuoteUseCase, menuTreeUseCase, searchMailUseCase, mailContentUseCase, mailFetcher, serviceActionUseCase);
  }

  public static SearchMailListPresenter provideInstance(
      Provider<MailLoadUseCase> listMailUseCaseProvider,
      Provider<MailListUseCase> getMailByQuoteUseCaseProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<SearchMailsUseCase> searchMailUseCaseProvider,
      Provider<MailBodyUseCase> mailContentUseCaseProvider,
      Provider<RequestExecutor> mailFetcherProvider,
      Provider<ServiceActionUseCase> serviceActionUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<MailJobScheduler> backgroundMailWorkerProvider,
      Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider) {
    // Each provider is called once here, and the constructor arguments are passed straight to
    // MailListPresenter through super, so their order must match both constructors.
    SearchMailListPresenter instance = new SearchMailListPresenter(listMailUseCaseProvider.get(), getMailByQuoteUseCaseProvider.get(), menuTreeUseCaseProvider.get(), searchMailUseCaseProvider.get(), mailContentUseCaseProvider.get(), mailFetcherProvider.get(), serviceActionUseCaseProvider.get());
    // Injection happens after construction, so neither constructor can rely on the fetcher, worker
    // or read-receipt use case.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    // The static setters accept a MailListPresenter, and a SearchMailListPresenter qualifies as
    // one.
    MailListPresenterMembersInjector.injectBackgroundMailWorker(instance, backgroundMailWorkerProvider.get());
    MailListPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, updateServiceSettingUseCaseProvider.get());
    return instance;
  }
}
