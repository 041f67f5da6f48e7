/*
 * Builds LinkServicePresenter objects for injection from providers of its two use cases and of a
 * RequestManager. get delegates to provideInstance. That method takes a value from each provider,
 * calls the constructor with the two use cases, and then sets the RequestManager through
 * BaseApiPresenterMembersInjector.injectFetcher. Each get therefore constructs a new presenter.
 * newLinkServicePresenter calls only the constructor and leaves the fetcher unset.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

import dagger.internal.Factory;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class LinkServicePresenter_Factory implements Factory<LinkServicePresenter> {
    private final javax.inject.Provider<ScheduleUseCase>
            scheduleDataUseCaseProvider;

    private final javax.inject.Provider<GetAvailableFunctionUseCase>
            availableFunctionUseCaseProvider;

    /**
     * The RequestManager is not a constructor argument; it reaches the presenter only by the field
     * injection in provideInstance.
     */
    private final javax.inject.Provider<RequestManager> fetcherProvider;

    public LinkServicePresenter_Factory(
            javax.inject.Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
            javax.inject.Provider<GetAvailableFunctionUseCase>
                    availableFunctionUseCaseProvider,
            javax.inject.Provider<RequestManager> fetcherProvider) {
        this.scheduleDataUseCaseProvider = scheduleDataUseCaseProvider;
        this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    public static LinkServicePresenter_Factory create(
            javax.inject.Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
            javax.inject.Provider<GetAvailableFunctionUseCase>
                    availableFunctionUseCaseProvider,
            javax.inject.Provider<RequestManager> fetcherProvider) {
        return new LinkServicePresenter_Factory(
                scheduleDataUseCaseProvider,
                availableFunctionUseCaseProvider,
                fetcherProvider);
    }

    public static LinkServicePresenter newLinkServicePresenter(
            ScheduleUseCase scheduleUseCase, GetAvailableFunctionUseCase availableFunctionUseCase) {
        return new LinkServicePresenter(
                scheduleUseCase, availableFunctionUseCase);
    }

    public static
    LinkServicePresenter provideInstance(
            javax.inject.Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
            javax.inject.Provider<GetAvailableFunctionUseCase>
                    availableFunctionUseCaseProvider,
            javax.inject.Provider<RequestManager> fetcherProvider) {
        LinkServicePresenter instance =
                new LinkServicePresenter(
                scheduleDataUseCaseProvider.get(), availableFunctionUseCaseProvider.get());


        // Must come after construction because it writes into the finished instance; a presenter
        // built without this step has no fetcher set.
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    @Override
    public LinkServicePresenter get() {
        // Passes the stored providers on every call, so each get yields a fresh presenter built
        // from freshly requested provider values.
        return provideInstance(
                scheduleDataUseCaseProvider, availableFunctionUseCaseProvider,  fetcherProvider);
    }
}
