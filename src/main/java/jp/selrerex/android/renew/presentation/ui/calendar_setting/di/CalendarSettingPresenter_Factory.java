/*
 * Creates CalendarSettingPresenter instances for injection. get builds a new presenter on every
 * call and fills its fetcher and preferences from the two providers. newCalendarSettingPresenter
 * only runs the constructor and injects nothing, so its fields stay null until something else
 * injects them.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting.di;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class CalendarSettingPresenter_Factory implements dagger.internal.Factory<CalendarSettingPresenter> {
    private final Provider<RequestManager> fetcherProvider;
    private final Provider<AppSettings> preferencesProvider;

    public CalendarSettingPresenter_Factory(
            Provider<RequestManager> fetcherProvider,
            Provider<AppSettings> preferencesProvider) {
        this.fetcherProvider = fetcherProvider;
        this.preferencesProvider = preferencesProvider;
    }
    public static CalendarSettingPresenter_Factory create(
                Provider<RequestManager> fetcherProvider,
                Provider<AppSettings> preferencesProvider) {
        return new CalendarSettingPresenter_Factory(fetcherProvider, preferencesProvider);
    }

    public static CalendarSettingPresenter newCalendarSettingPresenter() {
        return new CalendarSettingPresenter();
    }

    public static CalendarSettingPresenter provideInstance(Provider<RequestManager> fetcherProvider, Provider<AppSettings> preferencesProvider) {
        CalendarSettingPresenter instance = new CalendarSettingPresenter();
        // The base-class fetcher is set first, then the subclass's preferences. The constructor
        // has already built the choice lists by this point, so injection does not change them.
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        CalendarSettingPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
        return instance;
    }

    @Override
    public CalendarSettingPresenter get() {
        return provideInstance(fetcherProvider, preferencesProvider);
    }
}
