/*
 * Builds MailCompositionPresenter instances for Dagger from seven providers. Six supply the
 * constructor arguments in a fixed order. The seventh, a RequestManager, is set after construction
 * through BaseApiPresenterMembersInjector.injectFetcher. The factory holds only providers and
 * caches nothing: every get() goes through provideInstance, which calls each provider once and
 * returns a new presenter, so any reuse comes from scoping outside this class.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase;
import jp.selrerex.android.renew.mail.request.RequestExecutor;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.SaveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SendMailUseCase;

public final class MailCompositionPresenter_Factory
        implements Factory<MailCompositionPresenter> {
    /**
     * Supplies the first constructor argument, a SendMailUseCase.
     */
    private final Provider<SendMailUseCase> mailCompositionUserCaseProvider;

    private final Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider;

    private final Provider<SaveMailUseCase> saveMailUseCaseProvider;

    private final Provider<MailSettingUseCase> configSettingUseCaseProvider;

    private final Provider<FolderListUseCase> menuTreeUseCaseProvider;

    private final Provider<RequestExecutor> mailFetcherProvider;

    /**
     * Unlike the other six, this provider never reaches the constructor; its value is only passed
     * to injectFetcher.
     */
    private final Provider<RequestManager> fetcherProvider;

    /**
     * Keeps each provider unresolved, and values are fetched lazily in provideInstance.
     */
    public MailCompositionPresenter_Factory(
            Provider<SendMailUseCase> mailCompositionUserCaseProvider,
            Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider,
            Provider<SaveMailUseCase> saveMailUseCaseProvider,
            Provider<MailSettingUseCase> configSettingUseCaseProvider,
            Provider<FolderListUseCase> menuTreeUseCaseProvider,
            Provider<RequestExecutor> mailFetcherProvider,
            Provider<RequestManager> fetcherProvider) {
        this.mailCompositionUserCaseProvider = mailCompositionUserCaseProvider;
        this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
        this.saveMailUseCaseProvider = saveMailUseCaseProvider;
        this.configSettingUseCaseProvider = configSettingUseCaseProvider;
        this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
        this.mailFetcherProvider = mailFetcherProvider;
        this.fetcherProvider = fetcherProvider;
    }

    /**
     * Only stores the providers; no provider is called until get().
     */
    public static MailCompositionPresenter_Factory create(
            Provider<SendMailUseCase> mailCompositionUserCaseProvider,
            Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider,
            Provider<SaveMailUseCase> saveMailUseCaseProvider,
            Provider<MailSettingUseCase> configSettingUseCaseProvider,
            Provider<FolderListUseCase> menuTreeUseCaseProvider,
            Provider<RequestExecutor> mailFetcherProvider,
            Provider<RequestManager> fetcherProvider) {
        return new MailCompositionPresenter_Factory(mailCompositionUserCaseProvider, availableFunctionUseCaseProvider, saveMailUseCaseProvider, configSettingUseCaseProvider, menuTreeUseCaseProvider, mailFetcherProvider, fetcherProvider);
    }

    /**
     * Builds from ready instances and takes no RequestManager, so unlike provideInstance it does
     * not call injectFetcher on the result.
     */
    public static MailCompositionPresenter newMailCompositionPresenter(
            SendMailUseCase sendMailUseCase,
            ServiceFunctionUseCase availableFunctionUseCase, SaveMailUseCase saveMailUseCase,
            MailSettingUseCase configSettingUseCase, FolderListUseCase menuTreeUseCase,
            RequestExecutor mailFetcher) {
        return new MailCompositionPresenter(sendMailUseCase, availableFunctionUseCase, saveMailUseCase, configSettingUseCase, menuTreeUseCase, mailFetcher);
    }

    public static MailCompositionPresenter provideInstance(
            Provider<SendMailUseCase> mailCompositionUserCaseProvider,
            Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider,
            Provider<SaveMailUseCase> saveMailUseCaseProvider,
            Provider<MailSettingUseCase> configSettingUseCaseProvider,
            Provider<FolderListUseCase> menuTreeUseCaseProvider,
            Provider<RequestExecutor> mailFetcherProvider,
            Provider<RequestManager> fetcherProvider) {
        // Arguments must stay in the constructor's order: the send, function, save, setting and
        // folder use cases, then the RequestExecutor.
        MailCompositionPresenter instance = new MailCompositionPresenter(
                mailCompositionUserCaseProvider.get(), availableFunctionUseCaseProvider.get(),
                saveMailUseCaseProvider.get(), configSettingUseCaseProvider.get(),
                menuTreeUseCaseProvider.get(), mailFetcherProvider.get());
        // Runs after the constructor returns, so the fetcher is not yet set while the constructor
        // body executes.
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    /**
     * Delegates with the stored providers, so repeated calls each yield a separate presenter.
     */
    @Override
    public MailCompositionPresenter get() {
        return provideInstance(mailCompositionUserCaseProvider, availableFunctionUseCaseProvider, saveMailUseCaseProvider, configSettingUseCaseProvider, menuTreeUseCaseProvider, mailFetcherProvider, fetcherProvider);
    }
}
