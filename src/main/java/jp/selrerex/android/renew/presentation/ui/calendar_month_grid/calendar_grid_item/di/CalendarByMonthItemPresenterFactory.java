/*
 * Dagger factory that builds CalendarByMonthItemPresenter from providers for the use case, app
 * settings and request manager. Each get() call makes a new presenter through provideInstance,
 * which passes the first two values to the constructor and then sets the request manager with
 * BaseApiPresenterMembersInjector.injectFetcher. Any reuse of one instance comes from the
 * binding's scope, not from this class.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class CalendarByMonthItemPresenterFactory implements dagger.internal.Factory<CalendarByMonthItemPresenter> {

    private final Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider;

    private final Provider<AppSettings> preferencesProvider;

    private final Provider<RequestManager> fetcherProvider;

    public CalendarByMonthItemPresenterFactory(Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider, Provider<AppSettings> preferencesProvider, Provider<RequestManager> fetcherProvider) {
        this.schedulesOutlineUseCaseProvider = schedulesOutlineUseCaseProvider;
        this.preferencesProvider = preferencesProvider;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public CalendarByMonthItemPresenter get() {
        return provideInstance(schedulesOutlineUseCaseProvider, preferencesProvider, fetcherProvider);
    }

    public static CalendarByMonthItemPresenterFactory create(Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider, Provider<AppSettings> preferencesProvider, Provider<RequestManager> fetcherProvider) {
        return new CalendarByMonthItemPresenterFactory(schedulesOutlineUseCaseProvider, preferencesProvider, fetcherProvider);
    }

    /**
     * Builds a presenter from plain values; unlike provideInstance, it does not inject the
     * fetcher.
     */
    public static CalendarByMonthItemPresenter newCalendarByMonthItemPresenter(ScheduleOutlineUseCase schedulesOutlineUseCase, AppSettings prefs) {
        return new CalendarByMonthItemPresenter(schedulesOutlineUseCase, prefs);
    }

    public static CalendarByMonthItemPresenter provideInstance(Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider, Provider<AppSettings> preferencesProvider, Provider<RequestManager> fetcherProvider) {
        CalendarByMonthItemPresenter instance = new CalendarByMonthItemPresenter(schedulesOutlineUseCaseProvider.get(), preferencesProvider.get());
        // The fetcher is set as a member after construction because the constructor does not take
        // it.
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }
}
