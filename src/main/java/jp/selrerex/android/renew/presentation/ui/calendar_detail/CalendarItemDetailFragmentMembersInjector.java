/*
 * Fills a CalendarItemDetailFragment's injected fields from three providers: the child-fragment
 * injector used by dagger.android, the DumpToIgnoreCompiledError value, and the
 * CalendarItemDetailPresenter. The providers are held from construction. Each injectMembers call
 * asks every provider for a value once, so whether fragments share one presenter depends on the
 * provider passed in.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailPresenter;

public final class CalendarItemDetailFragmentMembersInjector implements MembersInjector<CalendarItemDetailFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<CalendarItemDetailPresenter> calendarItemDetailPresenterProvider;

  public CalendarItemDetailFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarItemDetailPresenter> calendarItemDetailPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.calendarItemDetailPresenterProvider = calendarItemDetailPresenterProvider;
  }

  public static MembersInjector<CalendarItemDetailFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarItemDetailPresenter> calendarItemDetailPresenterProvider) {
    // Same as calling the constructor, but lets callers hold the result as a plain
    // MembersInjector.
    return new CalendarItemDetailFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, calendarItemDetailPresenterProvider);
  }

  public static void injectCalendarItemDetailPresenter(CalendarItemDetailFragment instance,
      CalendarItemDetailPresenter calendarItemDetailPresenter) {
    // Writes the field directly, so the presenter field must be visible to this package; no null
    // check is made on either argument.
    instance.calendarItemDetailPresenter = calendarItemDetailPresenter;
  }

  @Override
  public void injectMembers(CalendarItemDetailFragment instance) {
    // Fields are set in a fixed order: first the DaggerFragment child injector, then the field
    // handled by BaseFragmentMembersInjector, then this class's own presenter. Each get() may hand
    // back a new object or a shared one, depending on how the provider is scoped.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectCalendarItemDetailPresenter(instance, calendarItemDetailPresenterProvider.get());
  }
}
