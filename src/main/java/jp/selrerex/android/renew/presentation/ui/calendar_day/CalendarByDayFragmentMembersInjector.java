/*
 * Fills the injectable fields of a CalendarByDayFragment from four providers. injectMembers reads
 * each provider once per call and assigns the values in a set order. The child fragment injector
 * and the DumpToIgnoreCompiledError field, both declared higher in the class hierarchy, are filled
 * by the injectors of those base classes. The presenter and the settings are then written straight
 * into the fragment's own fields. The public static inject methods let other code set one of those
 * two fields on its own, so both fields must be visible from this package rather than private.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByDayPresenter;

/**
 * Holds providers rather than values, so each injectMembers call asks every provider again and
 * gets whatever that provider's binding hands out.
 */
public final class CalendarByDayFragmentMembersInjector implements MembersInjector<CalendarByDayFragment> {
  /**
   * Feeds the child-fragment injector that the DaggerFragment base class uses for fragments nested
   * inside this one.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;
  private final Provider<CalendarByDayPresenter> calendarByDayPresenterProvider;
  private final Provider<AppSettings> preferencesProvider;

  public CalendarByDayFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarByDayPresenter> calendarByDayPresenterProvider,
      Provider<AppSettings> preferencesProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.calendarByDayPresenterProvider = calendarByDayPresenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it returns the interface type
   * so callers depend only on MembersInjector.
   */
  public static MembersInjector<CalendarByDayFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarByDayPresenter> calendarByDayPresenterProvider,
      Provider<AppSettings> preferencesProvider) {
    return new CalendarByDayFragmentMembersInjector(
        childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, calendarByDayPresenterProvider, preferencesProvider);
  }

  /**
   * Fields of the superclasses are filled before the fragment's own fields, so when the presenter
   * and settings are set, the inherited members already hold values.
   */
  @Override
  public void injectMembers(CalendarByDayFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectCalendarByDayPresenter(instance, calendarByDayPresenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Assigns the field directly with no null check; a null presenter is stored as is.
   */
  public static void injectCalendarByDayPresenter(CalendarByDayFragment instance,
      CalendarByDayPresenter calendarByDayPresenter) {
    instance.calendarByDayPresenter = calendarByDayPresenter;
  }

  /**
   * The AppSettings value lands in the fragment field named preferences, not in a field named
   * after the type.
   */
  public static void injectPreferences(CalendarByDayFragment instance, AppSettings preferences) {
    instance.preferences = preferences;
  }
}
