/*
 * Fills the injectable fields of a CalendarByGroupWeekFragment from four providers. The
 * child-fragment injector and the DumpToIgnoreCompiledError value go through the injectors of its
 * parent classes, and the presenter and AppSettings are assigned directly to its own fields. The
 * static create method and the constructor only store the providers. Nothing is fetched until
 * injectMembers runs, which calls get on each provider once per injected fragment.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class CalendarByGroupWeekFragment_MembersInjector
    implements MembersInjector<CalendarByGroupWeekFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  /**
   * Supplies the CalendarByGroupWeekPresenter that injectCalendarByMonthPresenter writes into the
   * fragment field of the same name.
   */
  private final Provider<CalendarByGroupWeekPresenter> calendarByMonthPresenterProvider;

  private final Provider<AppSettings> preferencesProvider;

  public CalendarByGroupWeekFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarByGroupWeekPresenter> calendarByMonthPresenterProvider,
      Provider<AppSettings> preferencesProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.calendarByMonthPresenterProvider = calendarByMonthPresenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CalendarByGroupWeekFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarByGroupWeekPresenter> calendarByMonthPresenterProvider,
      Provider<AppSettings> preferencesProvider) {
    return new CalendarByGroupWeekFragment_MembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        calendarByMonthPresenterProvider,
        preferencesProvider);
  }

  /**
   * Parent-class members are filled first, DaggerFragment's and then the base fragment's, and this
   * class's own fields last, so inherited injection state is in place before the presenter and
   * preferences are set. If a provider throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(CalendarByGroupWeekFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    injectCalendarByMonthPresenter(instance, calendarByMonthPresenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Writes the field directly, so the fragment field must stay non-private and visible from this
   * package. Being static lets other code reuse it without holding providers.
   */
  public static void injectCalendarByMonthPresenter(
      CalendarByGroupWeekFragment instance,
      CalendarByGroupWeekPresenter calendarByMonthPresenter) {
    instance.calendarByMonthPresenter = calendarByMonthPresenter;
  }

  public static void injectPreferences(
      CalendarByGroupWeekFragment instance,
      AppSettings preferences) {
    instance.preferences = preferences;
  }
}
