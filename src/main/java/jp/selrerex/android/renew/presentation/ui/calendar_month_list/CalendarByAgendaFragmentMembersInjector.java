/*
 * Fills a CalendarByAgendaFragment's injected fields from providers: first the child fragment
 * injector through DaggerFragment's member injector, then the agenda presenter and the app
 * settings. Each injectMembers call takes a value from every provider.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarByAgendaPresenter;

public final class CalendarByAgendaFragmentMembersInjector implements MembersInjector<CalendarByAgendaFragment> {
  /**
   * Held by the constructor and read only in injectMembers.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  private final Provider<CalendarByAgendaPresenter> calendarByAgendaPresenterProvider;
  private final Provider<AppSettings> preferencesProvider;

  public CalendarByAgendaFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CalendarByAgendaPresenter> calendarByAgendaPresenterProvider,
      Provider<AppSettings> preferencesProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.calendarByAgendaPresenterProvider = calendarByAgendaPresenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<CalendarByAgendaFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CalendarByAgendaPresenter> calendarByAgendaPresenterProvider,
      Provider<AppSettings> preferencesProvider) {
    return new CalendarByAgendaFragmentMembersInjector(childFragmentInjectorProvider, calendarByAgendaPresenterProvider, preferencesProvider);
  }

  /**
   * Writes the fragment field directly, so the field cannot be private.
   */
  public static void injectCalendarByAgendaPresenter(CalendarByAgendaFragment instance,
      CalendarByAgendaPresenter calendarByAgendaPresenter) {
    instance.calendarByAgendaPresenter = calendarByAgendaPresenter;
  }

  public static void injectPreferences(CalendarByAgendaFragment instance,
      AppSettings preferences) {
    instance.preferences = preferences;
  }

  @Override
  public void injectMembers(CalendarByAgendaFragment instance) {
    // Child injector first, then presenter, then preferences.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectCalendarByAgendaPresenter(instance, calendarByAgendaPresenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }
}
