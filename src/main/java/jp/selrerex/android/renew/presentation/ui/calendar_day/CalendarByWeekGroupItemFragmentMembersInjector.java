/*
 * Fills the injectable fields of a CalendarByWeekGroupItemFragment from three providers.
 * injectMembers reads each provider once per call and fills fields in a set order. It starts with
 * the child fragment injector that the DaggerFragment base class uses. Next comes the
 * DumpToIgnoreCompiledError field of the base fragment, and last the fragment's own presenter
 * field. The public static method lets other code set the presenter alone, and it writes the field
 * directly, so that field must be visible from this package.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupItemPresenter;

/**
 * Holds providers rather than values, so each injection asks every provider again.
 */
public final class CalendarByWeekGroupItemFragmentMembersInjector implements MembersInjector<CalendarByWeekGroupItemFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;
  private final Provider<CalendarByWeekGroupItemPresenter> calendarByWeekGroupItemPresenterProvider;

  public CalendarByWeekGroupItemFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarByWeekGroupItemPresenter> calendarByWeekGroupItemPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.calendarByWeekGroupItemPresenterProvider = calendarByWeekGroupItemPresenterProvider;
  }

  /**
   * Static factory taking the same three providers, in the same order, as the constructor.
   */
  public static MembersInjector<CalendarByWeekGroupItemFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarByWeekGroupItemPresenter> calendarByWeekGroupItemPresenterProvider) {
    return new CalendarByWeekGroupItemFragmentMembersInjector(
        childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, calendarByWeekGroupItemPresenterProvider);
  }

  /**
   * Inherited fields are filled first, so the presenter is set only after the base class members
   * already hold values.
   */
  @Override
  public void injectMembers(CalendarByWeekGroupItemFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectCalendarByWeekGroupItemPresenter(instance, calendarByWeekGroupItemPresenterProvider.get());
  }

  /**
   * Plain assignment with no null check; the fragment's initPresenter later returns whatever this
   * stored.
   */
  public static void injectCalendarByWeekGroupItemPresenter(
      CalendarByWeekGroupItemFragment instance,
      CalendarByWeekGroupItemPresenter calendarByWeekGroupItemPresenter) {
    instance.calendarByWeekGroupItemPresenter = calendarByWeekGroupItemPresenter;
  }
}
