/*
 * Builds MailDetailRenewPresenter for Dagger in two phases. The first phase is constructor
 * injection of six use cases and the request executor, and the second is field injection of three
 * more dependencies. get() delegates to provideInstance, which resolves the providers on every
 * call, so this class caches nothing and each get() returns a new presenter. The field phase
 * matches MailDetailRenewPresenterMembersInjector.injectMembers: the fetcher is written through
 * the base presenter's injector, and the background worker and read receipt use case through this
 * package's injector.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.request.RequestExecutor;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.RespondMeetingMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase;

/**
 * The ten providers are split by where their values land. The first seven become constructor
 * arguments and the last three are written into fields.
 */
public final class MailDetailRenewPresenterFactory implements Factory<MailDetailRenewPresenter> {
    private final Provider<MailLoadUseCase> listMailUseCaseProvider;

    private final Provider<MailBodyUseCase> mailContentUseCaseProvider;

    private final Provider<SearchMailsUseCase> searchMailUseCaseProvider;

    private final Provider<FolderListUseCase> menuTreeUseCaseProvider;

    private final Provider<WebLinkUseCase> webLinkActionUseCaseProvider;

    private final Provider<RespondMeetingMailUseCase> respondMeetingUseCaseProvider;

    /**
     * This is the last constructor dependency. Everything after it is field-injected.
     */
    private final Provider<RequestExecutor> mailFetcherProvider;

    /**
     * The last three providers are not constructor parameters. provideInstance injects them after
     * the instance exists.
     */
    private final Provider<RequestManager> fetcherProvider;

    private final Provider<MailJobScheduler> backgroundMailWorkerProvider;

    private final Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider;

    /**
     * Only stores the providers. Nothing is resolved until get() is called.
     */
    public MailDetailRenewPresenterFactory(Provider<MailLoadUseCase> listMailUseCaseProvider, Provider<MailBodyUseCase> mailContentUseCaseProvider, Provider<SearchMailsUseCase> searchMailUseCaseProvider, Provider<FolderListUseCase> menuTreeUseCaseProvider, Provider<WebLinkUseCase> webLinkActionUseCaseProvider, Provider<RespondMeetingMailUseCase> respondMeetingUseCaseProvider, Provider<RequestExecutor> mailFetcherProvider, Provider<RequestManager> fetcherProvider, Provider<MailJobScheduler> backgroundMailWorkerProvider, Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider) {
        this.listMailUseCaseProvider = listMailUseCaseProvider;
        this.mailContentUseCaseProvider = mailContentUseCaseProvider;
        this.searchMailUseCaseProvider = searchMailUseCaseProvider;
        this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
        this.webLinkActionUseCaseProvider = webLinkActionUseCaseProvider;
        this.respondMeetingUseCaseProvider = respondMeetingUseCaseProvider;
        this.mailFetcherProvider = mailFetcherProvider;
        this.fetcherProvider = fetcherProvider;
        this.backgroundMailWorkerProvider = backgroundMailWorkerProvider;
        this.updateServiceSettingUseCaseProvider = updateServiceSettingUseCaseProvider;
    }

    /**
     * Static factory with the same arguments as the constructor.
     */
    public static MailDetailRenewPresenterFactory create(Provider<MailLoadUseCase> listMailUseCaseProvider, Provider<MailBodyUseCase> mailContentUseCaseProvider, Provider<SearchMailsUseCase> searchMailUseCaseProvider, Provider<FolderListUseCase> menuTreeUseCaseProvider, Provider<WebLinkUseCase> webLinkActionUseCaseProvider, Provider<RespondMeetingMailUseCase> respondMeetingUseCaseProvider, Provider<RequestExecutor> mailFetcherProvider, Provider<RequestManager> fetcherProvider, Provider<MailJobScheduler> backgroundMailWorkerProvider, Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider) {
        return new MailDetailRenewPresenterFactory(listMailUseCaseProvider, mailContentUseCaseProvider, searchMailUseCaseProvider, menuTreeUseCaseProvider, webLinkActionUseCaseProvider, respondMeetingUseCaseProvider, mailFetcherProvider, fetcherProvider, backgroundMailWorkerProvider, updateServiceSettingUseCaseProvider);
    }

    /**
     * Builds the presenter from its seven constructor dependencies only. The fetcher, background
     * worker and read receipt fields stay unset until a MembersInjector fills them.
     */
    public static MailDetailRenewPresenter newMailDetailRenewPresenter(MailLoadUseCase listMailUseCase, MailBodyUseCase mailContentUseCase, SearchMailsUseCase searchMailUseCase, FolderListUseCase menuTreeUseCase, WebLinkUseCase webLinkUseCase, RespondMeetingMailUseCase respondMeetingUseCase, RequestExecutor mailFetcher) {
        return new MailDetailRenewPresenter(listMailUseCase, mailContentUseCase, searchMailUseCase, menuTreeUseCase, webLinkUseCase, respondMeetingUseCase, mailFetcher);
    }

    /**
     * Calls get() on every provider once per invocation, so unscoped dependencies are created
     * fresh each time.
     */
    public static MailDetailRenewPresenter provideInstance(Provider<MailLoadUseCase> listMailUseCaseProvider, Provider<MailBodyUseCase> mailContentUseCaseProvider, Provider<SearchMailsUseCase> searchMailUseCaseProvider, Provider<FolderListUseCase> menuTreeUseCaseProvider, Provider<WebLinkUseCase> webLinkActionUseCaseProvider, Provider<RespondMeetingMailUseCase> respondMeetingUseCaseProvider, Provider<RequestExecutor> mailFetcherProvider, Provider<RequestManager> fetcherProvider, Provider<MailJobScheduler> backgroundMailWorkerProvider, Provider<ReadReceiptSettingUseCase> updateServiceSettingUseCaseProvider) {
        MailDetailRenewPresenter instance = new MailDetailRenewPresenter(listMailUseCaseProvider.get(), mailContentUseCaseProvider.get(), searchMailUseCaseProvider.get(), menuTreeUseCaseProvider.get(), webLinkActionUseCaseProvider.get(), respondMeetingUseCaseProvider.get(), mailFetcherProvider.get());
        // Field writes must come after construction because they target the new instance. Skipping
        // them would leave these three presenter fields unset.
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        MailDetailRenewPresenterMembersInjector.injectBackgroundMailWorker(instance, backgroundMailWorkerProvider.get());
        MailDetailRenewPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, updateServiceSettingUseCaseProvider.get());
        return instance;
    }

    /**
     * Each call builds a new, fully injected presenter.
     */
    @Override
    public MailDetailRenewPresenter get() {
        return provideInstance(listMailUseCaseProvider, mailContentUseCaseProvider, searchMailUseCaseProvider, menuTreeUseCaseProvider, webLinkActionUseCaseProvider, respondMeetingUseCaseProvider, mailFetcherProvider, fetcherProvider, backgroundMailWorkerProvider, updateServiceSettingUseCaseProvider);
    }
}
