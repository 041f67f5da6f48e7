/*
 * Sets a ContactSettingPresenter's injected fields on an existing instance: injectMembers takes
 * one RequestManager and one AppSettings from its providers per call and stores them, the fetcher
 * first through BaseApiPresenterMembersInjector, then the preferences through the static
 * injectPreferences.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting.di;

import javax.inject.Provider;

import dagger.MembersInjector;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class ContactSettingPresenterMembersInjector
        implements MembersInjector<ContactSettingPresenter> {

    private final Provider<RequestManager> fetcherProvider;

    private final Provider<AppSettings>
            preferencesProvider;

    public ContactSettingPresenterMembersInjector(
            Provider<RequestManager> fetcherProvider,
            Provider<AppSettings>
                    preferencesProvider) {
        this.fetcherProvider = fetcherProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<ContactSettingPresenter> create(
            Provider<RequestManager> fetcherProvider,
            Provider<AppSettings>
                    preferencesProvider) {
        return new ContactSettingPresenterMembersInjector(fetcherProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(ContactSettingPresenter instance) {
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    /**
     * Writes the package-private preferences field directly, so this class has to share the
     * presenter's package; ContactSettingPresenterFactory calls it too.
     */
    public static void injectPreferences(
            ContactSettingPresenter instance,
            AppSettings preferences) {
        instance.preferences = preferences;
    }
}
