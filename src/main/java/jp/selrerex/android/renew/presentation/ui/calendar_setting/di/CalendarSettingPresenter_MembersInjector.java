/*
 * Injects the fetcher and AppSettings into a CalendarSettingPresenter that already exists. Each
 * injectMembers call takes one value from each stored provider and sets the base class's fetcher
 * before the presenter's own preferences field.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting.di;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class CalendarSettingPresenter_MembersInjector implements MembersInjector<CalendarSettingPresenter> {
    private final Provider<RequestManager> fetcherProvider;
    private final Provider<AppSettings> preferencesProvider;

    public CalendarSettingPresenter_MembersInjector(
            Provider<RequestManager> fetcherProvider,
            Provider<AppSettings> preferencesProvider) {
        this.fetcherProvider = fetcherProvider;
        this.preferencesProvider = preferencesProvider;
    }
    public static MembersInjector<CalendarSettingPresenter> create(
                Provider<RequestManager> fetcherProvider,
                Provider<AppSettings> preferencesProvider) {
        return new CalendarSettingPresenter_MembersInjector(fetcherProvider, preferencesProvider);
    }

    /**
     * Assigns the preferences field directly, so that field cannot be private; the factory in this
     * package also calls this method to set preferences.
     */
    public static void injectPreferences(CalendarSettingPresenter instance, AppSettings preferences) {
        instance.preferences = preferences;
    }

    @Override
    public void injectMembers(CalendarSettingPresenter instance) {
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }
}
