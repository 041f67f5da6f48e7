/*
 * Builds CalendarPresenter instances from four providers. Three supply constructor arguments, and
 * the fourth supplies a request manager that is set on the presenter after construction through
 * the base presenter's injector. get delegates to provideInstance, so each call asks every
 * provider again and returns a new presenter. newCalendarPresenter builds from explicit arguments
 * and sets no request manager.
 */
package jp.selrerex.android.renew.presentation.ui.main.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.calendar.GroupListUseCase;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;

public final class CalendarPresenter_Factory implements Factory<CalendarPresenter> {
  private final Provider<GroupListUseCase> groupListUseCaseProvider;
  
  private final Provider<AppSettings> preferencesProvider;
  
  private final Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider;
  
  /**
   * Not a constructor argument of CalendarPresenter; provideInstance uses it only for field
   * injection after construction.
   */
  private final Provider<jp.selrerex.android.renew.core.fetch.RequestManager> fetcherProvider;
  
  public CalendarPresenter_Factory(Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider, Provider<GroupListUseCase> groupListUseCaseProvider, Provider<AppSettings> preferencesProvider, Provider<jp.selrerex.android.renew.core.fetch.RequestManager> fetcherProvider) {
    this.schedulesOutlineUseCaseProvider = schedulesOutlineUseCaseProvider;
    this.groupListUseCaseProvider = groupListUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.fetcherProvider = fetcherProvider;
  }
  
  public static CalendarPresenter_Factory create(Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider, Provider<GroupListUseCase> groupListUseCaseProvider, Provider<AppSettings> preferencesProvider, Provider<jp.selrerex.android.renew.core.fetch.RequestManager> fetcherProvider) {
    return new CalendarPresenter_Factory(schedulesOutlineUseCaseProvider, groupListUseCaseProvider, preferencesProvider, fetcherProvider);
  }
  
  public static CalendarPresenter newCalendarPresenter(ScheduleOutlineUseCase schedulesOutlineUseCase, GroupListUseCase groupListUseCase, AppSettings preferences) {
    return new CalendarPresenter(schedulesOutlineUseCase, groupListUseCase, preferences);
  }
  
  public static CalendarPresenter provideInstance(Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider, Provider<GroupListUseCase> groupListUseCaseProvider, Provider<AppSettings> preferencesProvider, Provider<jp.selrerex.android.renew.core.fetch.RequestManager> fetcherProvider) {
    CalendarPresenter calendarPresenter = new CalendarPresenter(schedulesOutlineUseCaseProvider.get(), groupListUseCaseProvider.get(), preferencesProvider.get());
    // Set after the constructor returns, so CalendarPresenter's constructor cannot rely on the
    // request manager being present.
    BaseApiPresenterMembersInjector.injectFetcher(calendarPresenter, fetcherProvider.get());
    return calendarPresenter;
  }
  
  @Override
  public CalendarPresenter get() {
    // Nothing is cached here: two get calls give two separate presenters, each with fresh provider
    // values.
    return provideInstance(this.schedulesOutlineUseCaseProvider, this.groupListUseCaseProvider, this.preferencesProvider, this.fetcherProvider);
  }
}
