/*
 * Builds CalendarByMonthPresenter instances by constructing one and then setting its fields: the
 * fetcher through the base presenter's injector and the preferences through
 * CalendarPresenterMembersInjector. Each get call makes a new presenter and pulls a value from
 * both providers. create and provideInstance are static entry points for the same wiring.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class CalendarPresenterFactory implements Factory<CalendarByMonthPresenter> {

    private final Provider<RequestManager> fetcherProvider;
    private final Provider<AppSettings> preferencesProvider;

    public CalendarPresenterFactory(
            Provider<RequestManager> fetcherProvider, Provider<AppSettings> preferencesProvider) {
        this.fetcherProvider = fetcherProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CalendarByMonthPresenter get() {
        return provideInstance(fetcherProvider, preferencesProvider);
    }

    public static CalendarPresenterFactory create(
            Provider<RequestManager> fetcherProvider,
            Provider<AppSettings> preferencesProvider) {
        return new CalendarPresenterFactory(fetcherProvider, preferencesProvider);
    }

    /**
     * Returns a presenter with no fields injected, so its caller must inject members before
     * calling getFirstDayOfWeek.
     */
    public static CalendarByMonthPresenter newCalendarByMonthPresenter() {
        return new CalendarByMonthPresenter();
    }

    public static CalendarByMonthPresenter provideInstance(
            Provider<RequestManager> fetcherProvider,
            Provider<AppSettings> preferencesProvider) {
        CalendarByMonthPresenter instance = new CalendarByMonthPresenter();
        // Fields are set after construction because the constructor takes no arguments, and each
        // provider's get is called once per presenter.
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        CalendarPresenterMembersInjector.injectPreferences(instance, preferencesProvider.get());
        return instance;
    }
}
