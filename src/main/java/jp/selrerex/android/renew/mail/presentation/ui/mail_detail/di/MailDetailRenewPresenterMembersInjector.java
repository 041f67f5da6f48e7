/*
 * Fills the three field-injected dependencies of an existing MailDetailRenewPresenter, in the same
 * order provideInstance uses after construction. The static inject methods assign presenter fields
 * directly, so the factory can reuse them without creating a MembersInjector.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase;

/**
 * Holds only the providers for field injection. The constructor dependencies are the factory's
 * concern.
 */
public final class MailDetailRenewPresenterMembersInjector implements MembersInjector<MailDetailRenewPresenter>  {
    private final Provider<RequestManager> fetcherProvider;

    private final Provider<MailJobScheduler> backgroundMailWorkerProvider;

    private final Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider;

    public MailDetailRenewPresenterMembersInjector(Provider<RequestManager> fetcherProvider, Provider<MailJobScheduler> backgroundMailWorkerProvider, Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider) {
        this.fetcherProvider = fetcherProvider;
        this.backgroundMailWorkerProvider = backgroundMailWorkerProvider;
        this.updateServiceSettingUseCaseProvider = updateServiceSettingUseCaseProvider;
    }

    public static MembersInjector<MailDetailRenewPresenter> create(Provider<RequestManager> fetcherProvider, Provider<MailJobScheduler> backgroundMailWorkerProvider, Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider) {
        return new MailDetailRenewPresenterMembersInjector(fetcherProvider, backgroundMailWorkerProvider, updateServiceSettingUseCaseProvider);
    }

    /**
     * Assigns the field directly, so the presenter must expose it to this package. Each call
     * overwrites any earlier value.
     */
    public static void injectBackgroundMailWorker(MailDetailRenewPresenter instance, MailJobScheduler backgroundMailWorker) {
        instance.backgroundMailWorker = backgroundMailWorker;
    }

    /**
     * Direct field write, like injectBackgroundMailWorker.
     */
    public static void injectUpdateServiceSettingUseCase(MailDetailRenewPresenter instance, ReadReceiptSettingUseCase updateServiceSettingUseCase) {
        instance.updateServiceSettingUseCase = updateServiceSettingUseCase;
    }

    /**
     * Resolves each provider once per call: first the fetcher through the base presenter's
     * injector, then the worker, then the read receipt use case.
     */
    @Override
    public void injectMembers(MailDetailRenewPresenter instance) {
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        injectBackgroundMailWorker(instance, backgroundMailWorkerProvider.get());
        injectUpdateServiceSettingUseCase(instance, updateServiceSettingUseCaseProvider.get());
    }
}
