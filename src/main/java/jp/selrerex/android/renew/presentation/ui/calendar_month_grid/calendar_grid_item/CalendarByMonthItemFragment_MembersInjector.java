/*
 * Injects the fragment's dependencies from three providers. injectMembers takes one instance from
 * each provider and assigns, in order, the child fragment injector, the DumpToIgnoreCompiledError
 * object and the month presenter. get() is called on every injection, so whether instances are
 * shared is decided by the providers, not here.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarByMonthItemPresenter;

public final class CalendarByMonthItemFragment_MembersInjector implements MembersInjector<CalendarByMonthItemFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<CalendarByMonthItemPresenter> monthItemPresenterProvider;

  public CalendarByMonthItemFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<CalendarByMonthItemPresenter> monthItemPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.monthItemPresenterProvider = monthItemPresenterProvider;
  }

  /**
   * Factory that does the same work as the constructor; it holds the providers and asks for no
   * instances yet.
   */
  public static MembersInjector<CalendarByMonthItemFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<CalendarByMonthItemPresenter> monthItemPresenterProvider) {
    return new CalendarByMonthItemFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, monthItemPresenterProvider);
  }

  @Override
  public void injectMembers(CalendarByMonthItemFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMonthItemPresenter(instance, monthItemPresenterProvider.get());
  }

  /**
   * Writes the field directly, which works only because monthItemPresenter is not private and this
   * class is in the fragment's package.
   */
  public static void injectMonthItemPresenter(CalendarByMonthItemFragment instance,
      CalendarByMonthItemPresenter monthItemPresenter) {
    instance.monthItemPresenter = monthItemPresenter;
  }
}
