/*
 * Creates the agenda presenter for dependency injection. The constructor keeps three providers,
 * and each get() resolves them again through provideInstance, so every call yields a new
 * presenter. provideInstance passes the two use cases to the presenter's constructor and then sets
 * the RequestManager through the base presenter's members injector. newCalendarByAgendaPresenter
 * builds the presenter from plain instances without that injection.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.calendar.RemoveEventUseCase;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;

public final class CalendarByAgendaPresenter_Factory implements Factory<CalendarByAgendaPresenter> {
    private final Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider;

    private final Provider<RemoveEventUseCase> removeScheduleUseCaseProvider;

    /**
     * Used only after construction, because the presenter's constructor does not take a
     * RequestManager.
     */
    private final Provider<RequestManager> fetcherProvider;

    public CalendarByAgendaPresenter_Factory(
            Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider,
            Provider<RemoveEventUseCase> removeScheduleUseCaseProvider,
            Provider<RequestManager> fetcherProvider) {
        this.schedulesOutlineUseCaseProvider = schedulesOutlineUseCaseProvider;
        this.removeScheduleUseCaseProvider = removeScheduleUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public CalendarByAgendaPresenter get() {
        return provideInstance(
                schedulesOutlineUseCaseProvider, removeScheduleUseCaseProvider, fetcherProvider);
    }

    public static CalendarByAgendaPresenter_Factory create(
            Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider,
            Provider<RemoveEventUseCase> removeScheduleUseCaseProvider,
            Provider<RequestManager> fetcherProvider) {
        return new CalendarByAgendaPresenter_Factory(
                schedulesOutlineUseCaseProvider, removeScheduleUseCaseProvider, fetcherProvider);
    }

    /**
     * Builds from plain instances and skips the fetcher injection that provideInstance performs.
     */
    public static CalendarByAgendaPresenter newCalendarByAgendaPresenter(
            ScheduleOutlineUseCase schedulesOutlineUseCase,
            RemoveEventUseCase removeScheduleUseCase) {
        return new CalendarByAgendaPresenter(schedulesOutlineUseCase, removeScheduleUseCase);
    }

    public static CalendarByAgendaPresenter provideInstance(
            Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider,
            Provider<RemoveEventUseCase> removeScheduleUseCaseProvider,
            Provider<RequestManager> fetcherProvider) {
        // Both use-case providers are resolved here on every call.
        CalendarByAgendaPresenter instance =
                new CalendarByAgendaPresenter(
                        schedulesOutlineUseCaseProvider.get(),
                        removeScheduleUseCaseProvider.get());
        // The fetcher is set only after the constructor has returned; fetch calls made before this
        // line would run without it.
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }
}
