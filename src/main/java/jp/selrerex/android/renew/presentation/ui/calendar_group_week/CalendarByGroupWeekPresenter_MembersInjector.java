/*
 * Injects an already constructed CalendarByGroupWeekPresenter: the RequestManager through the base
 * presenter's static injector, then AppSettings into the presenter's own preferences field. The
 * static injectPreferences is shared with CalendarByGroupWeekPresenter_Factory, so both paths set
 * the field the same way.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class CalendarByGroupWeekPresenter_MembersInjector
    implements MembersInjector<CalendarByGroupWeekPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<AppSettings> preferencesProvider;

  public CalendarByGroupWeekPresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<AppSettings> preferencesProvider) {
    this.fetcherProvider = fetcherProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CalendarByGroupWeekPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<AppSettings> preferencesProvider) {
    return new CalendarByGroupWeekPresenter_MembersInjector(fetcherProvider, preferencesProvider);
  }

  /**
   * Each call pulls fresh values from both providers, so the instance policy of those providers
   * decides whether presenters share a RequestManager or AppSettings.
   */
  @Override
  public void injectMembers(CalendarByGroupWeekPresenter instance) {
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(
      CalendarByGroupWeekPresenter instance,
      AppSettings preferences) {
    instance.preferences = preferences;
  }
}
