/*
 * Sets the injectable fields of an already constructed CalendarByMonthPresenter, in the same two
 * steps the factory runs after construction. injectMembers pulls values from the held providers.
 * The static injectPreferences is shared with CalendarPresenterFactory, so both paths set the
 * field the same way.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class CalendarPresenterMembersInjector implements MembersInjector<CalendarByMonthPresenter> {

    private final Provider<RequestManager> fetcherProvider;
    private final Provider<AppSettings> preferencesProvider;

    public CalendarPresenterMembersInjector(
            Provider<RequestManager> fetcherProvider, Provider<AppSettings> preferencesProvider) {
        this.fetcherProvider = fetcherProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<CalendarByMonthPresenter> create(
            Provider<RequestManager> fetcherProvider,
            Provider<AppSettings> preferencesProvider) {
        return new CalendarPresenterMembersInjector(fetcherProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(CalendarByMonthPresenter instance) {
        // Each call pulls from the providers, so whether presenters share one RequestManager or
        // AppSettings depends on how those providers are scoped.
        BaseApiPresenterMembersInjector.injectFetcher(instance, this.fetcherProvider.get());
        injectPreferences(instance, this.preferencesProvider.get());
    }

    /**
     * Writes the package-private field directly, so this class must stay in the presenter's
     * package. A null argument is stored as given and only fails later in getFirstDayOfWeek.
     */
    public static void injectPreferences(CalendarByMonthPresenter instance, AppSettings preferences) {
        instance.preferences = preferences;
    }
}
