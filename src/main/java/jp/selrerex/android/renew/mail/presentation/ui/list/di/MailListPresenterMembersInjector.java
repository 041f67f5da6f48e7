/*
 * Sets the three field-injected dependencies of an already constructed MailListPresenter.
 * injectMembers pulls one value from each provider and writes the fetcher through the base
 * presenter's injector. It writes the other two through this class's static setters, which the
 * presenter factories also call directly.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import javax.inject.Provider;

import dagger.MembersInjector;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase;

public final class MailListPresenterMembersInjector implements MembersInjector<MailListPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<MailJobScheduler> backgroundMailWorkerProvider;

  private final Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider;

  public MailListPresenterMembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<MailJobScheduler> backgroundMailWorkerProvider,
      Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.backgroundMailWorkerProvider = backgroundMailWorkerProvider;
    this.updateServiceSettingUseCaseProvider = updateServiceSettingUseCaseProvider;
  }

  public static MembersInjector<MailListPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<MailJobScheduler> backgroundMailWorkerProvider,
      Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider) {
    return new MailListPresenterMembersInjector(fetcherProvider, backgroundMailWorkerProvider, updateServiceSettingUseCaseProvider);
  }

  /**
   * Calls each provider on every injection, so injecting the same presenter twice replaces all
   * three fields with whatever the providers return then.
   */
  @Override
  public void injectMembers(MailListPresenter instance) {
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectBackgroundMailWorker(instance, backgroundMailWorkerProvider.get());
    injectUpdateServiceSettingUseCase(instance, updateServiceSettingUseCaseProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so the field must stay visible to this package;
   * SearchMailListPresenter instances pass through here too, since the field is inherited.
   */
  public static void injectBackgroundMailWorker(MailListPresenter instance,
      MailJobScheduler backgroundMailWorker) {
    instance.backgroundMailWorker = backgroundMailWorker;
  }

  public static void injectUpdateServiceSettingUseCase(MailListPresenter instance,
      ReadReceiptSettingUseCase updateServiceSettingUseCase) {
    instance.updateServiceSettingUseCase = updateServiceSettingUseCase;
  }
}
