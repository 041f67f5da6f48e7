/*
 * Builds ContactSettingPresenter instances from a RequestManager provider and an AppSettings
 * provider. provideInstance calls the no-argument constructor, then sets the fetcher through
 * BaseApiPresenterMembersInjector and the preferences through
 * ContactSettingPresenterMembersInjector, the same two steps its injectMembers performs.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting.di;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class ContactSettingPresenterFactory implements Factory<ContactSettingPresenter> {
    private final Provider<RequestManager> fetcherProvider;

    private final Provider<AppSettings>
            preferencesProvider;

    public ContactSettingPresenterFactory (
            Provider<RequestManager> fetcherProvider,
            Provider<AppSettings> preferencesProvider) {
        this.fetcherProvider = fetcherProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public ContactSettingPresenter get() {
        // Pulls a fresh value from each provider and builds a new presenter on every call.
        return provideInstance(fetcherProvider, preferencesProvider);
    }

    public static ContactSettingPresenter provideInstance(
            Provider<RequestManager> fetcherProvider,
            Provider<AppSettings> preferencesProvider) {
        // Fields are set only after construction, so the constructor cannot use them.
        ContactSettingPresenter instance = new ContactSettingPresenter();
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        ContactSettingPresenterMembersInjector.injectPreferences(instance,
                preferencesProvider.get());
        return instance;
    }

    public static ContactSettingPresenterFactory create(
            Provider<RequestManager> fetcherProvider,
            Provider<AppSettings> preferencesProvider) {
        return new ContactSettingPresenterFactory(fetcherProvider, preferencesProvider);
    }

    /**
     * Returns a presenter with neither the fetcher nor the preferences set.
     */
    public static ContactSettingPresenter newContactSettingPresenter() {
        return new ContactSettingPresenter();
    }
}
