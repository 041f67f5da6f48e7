/*
 * Builds CalendarByGroupWeekPresenter instances for the dependency graph. The no-argument
 * constructor runs first, then the RequestManager is set through the base presenter's injector and
 * AppSettings through this package's presenter injector. get and provideInstance create a fresh
 * presenter on every call, so any reuse has to come from a scope applied outside this class.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class CalendarByGroupWeekPresenter_Factory
    implements Factory<CalendarByGroupWeekPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<AppSettings> preferencesProvider;

  public CalendarByGroupWeekPresenter_Factory(
      Provider<RequestManager> fetcherProvider,
      Provider<AppSettings> preferencesProvider) {
    this.fetcherProvider = fetcherProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CalendarByGroupWeekPresenter get() {
    return provideInstance(fetcherProvider, preferencesProvider);
  }

  /**
   * Field injection happens here rather than through a MembersInjector object, in the same
   * base-class-first order that injectMembers uses.
   */
  public static CalendarByGroupWeekPresenter provideInstance(
      Provider<RequestManager> fetcherProvider,
      Provider<AppSettings> preferencesProvider) {
    CalendarByGroupWeekPresenter instance = new CalendarByGroupWeekPresenter();
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    CalendarByGroupWeekPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static CalendarByGroupWeekPresenter_Factory create(
      Provider<RequestManager> fetcherProvider,
      Provider<AppSettings> preferencesProvider) {
    return new CalendarByGroupWeekPresenter_Factory(fetcherProvider, preferencesProvider);
  }

  /**
   * Returns a presenter with nothing injected; its fetcher and preferences stay unset until
   * something injects them.
   */
  public static CalendarByGroupWeekPresenter newCalendarByGroupWeekPresenter() {
    return new CalendarByGroupWeekPresenter();
  }
}
