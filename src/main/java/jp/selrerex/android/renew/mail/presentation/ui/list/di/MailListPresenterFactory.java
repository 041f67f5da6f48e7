/*
 * Builds a MailListPresenter from ten providers. get hands them to provideInstance, which draws
 * one object from each and passes seven of them to the constructor. It then sets the three
 * remaining dependencies on the new instance through the members-injector setters. create is the
 * static entry point that builds the factory itself. newMailListPresenter only runs the
 * constructor, so a presenter made that way has its fetcher, background worker and read-receipt
 * use case unset until a caller injects them.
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

public final class MailListPresenterFactory implements Factory<MailListPresenter> {
  /**
   * Field names differ from their types (getMailByQuoteUseCaseProvider holds a MailListUseCase
   * provider, for example), so the constructor argument order, not the name, decides which
   * provider feeds which presenter parameter.
   */
  private final Provider<MailLoadUseCase> listMailUseCaseProvider;

  private final Provider<MailListUseCase> getMailByQuoteUseCaseProvider;

  private final Provider<FolderListUseCase> menuTreeUseCaseProvider;

  private final Provider<SearchMailsUseCase> searchMailUseCaseProvider;

  private final Provider<MailBodyUseCase> mailContentUseCaseProvider;

  private final Provider<RequestExecutor> mailFetcherProvider;

  private final Provider<ServiceActionUseCase> serviceActionUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  /**
   * These last three providers are not constructor arguments; they feed field injection after
   * construction.
   */
  private final Provider<MailJobScheduler> backgroundMailWorkerProvider;

  private final Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider;

  public MailListPresenterFactory(Provider<MailLoadUseCase> listMailUseCaseProvider,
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
  public MailListPresenter get() {
    return provideInstance(listMailUseCaseProvider, getMailByQuoteUseCaseProvider, menuTreeUseCaseProvider, searchMailUseCaseProvider, mailContentUseCaseProvider, mailFetcherProvider, serviceActionUseCaseProvider, fetcherProvider, backgroundMailWorkerProvider, updateServiceSettingUseCaseProvider);
  }

  /**
   * Only stores the providers; no provider is called until get runs.
   */
  public static MailListPresenterFactory create(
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
    return new MailListPresenterFactory(listMailUseCaseProvider, getMailByQuoteUseCaseProvider, menuTreeUseCaseProvider, searchMailUseCaseProvider, mailContentUseCaseProvider, mailFetcherProvider, serviceActionUseCaseProvider, fetcherProvider, backgroundMailWorkerProvider, updateServiceSettingUseCaseProvider);
  }

  public static MailListPresenter newMailListPresenter(MailLoadUseCase listMailUseCase,
      MailListUseCase getMailByQuoteUseCase, FolderListUseCase menuTreeUseCase,
      SearchMailsUseCase searchMailUseCase, MailBodyUseCase mailContentUseCase,
      RequestExecutor mailFetcher, ServiceActionUseCase serviceActionUseCase) {
    return new MailListPresenter(listMailUseCase, getMailByQuoteUseCase, menuTreeUseCase, searchMailUseCase, mailContentUseCase, mailFetcher, serviceActionUseCase);
  }

  public static MailListPresenter provideInstance(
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
    // Each provider is asked exactly once per presenter, in argument order, so a provider that
    // builds new objects yields fresh use cases for every presenter.
    MailListPresenter instance = new MailListPresenter(listMailUseCaseProvider.get(), getMailByQuoteUseCaseProvider.get(), menuTreeUseCaseProvider.get(), searchMailUseCaseProvider.get(), mailContentUseCaseProvider.get(), mailFetcherProvider.get(), serviceActionUseCaseProvider.get());
    // Field injection must follow construction because it writes onto the finished instance; the
    // fetcher field belongs to the base API presenter, hence the base injector.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    // The worker and read-receipt use case are set through MailListPresenterMembersInjector's
    // static setters, which assign the package-visible fields directly.
    MailListPresenterMembersInjector.injectBackgroundMailWorker(instance, backgroundMailWorkerProvider.get());
    MailListPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, updateServiceSettingUseCaseProvider.get());
    return instance;
  }
}
