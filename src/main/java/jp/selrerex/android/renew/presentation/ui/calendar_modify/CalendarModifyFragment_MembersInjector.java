/*
 * Fills a CalendarModifyFragment's injectable fields from three providers, in parent-to-child
 * order. The child-fragment injector goes through DaggerFragment's injector and
 * DumpToIgnoreCompiledError through the base fragment's injector. The CalendarModifyPresenter from
 * the di subpackage goes last, into the fragment's own field. create and the constructor only keep
 * the providers, and values are fetched once per injectMembers call. Unlike the group-week
 * fragment, no AppSettings is injected here.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenter;

public final class CalendarModifyFragment_MembersInjector
    implements MembersInjector<CalendarModifyFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<CalendarModifyPresenter> calendarModifyPresenterProvider;

  public CalendarModifyFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarModifyPresenter> calendarModifyPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.calendarModifyPresenterProvider = calendarModifyPresenterProvider;
  }

  public static MembersInjector<CalendarModifyFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarModifyPresenter> calendarModifyPresenterProvider) {
    return new CalendarModifyFragment_MembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        calendarModifyPresenterProvider);
  }

  /**
   * Inherited fields go first so the fragment's own presenter is assigned last. If any provider
   * throws, the fields after it remain unset.
   */
  @Override
  public void injectMembers(CalendarModifyFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    injectCalendarModifyPresenter(instance, calendarModifyPresenterProvider.get());
  }

  /**
   * Direct assignment requires calendarModifyPresenter to stay non-private and this class to stay
   * in the fragment's package.
   */
  public static void injectCalendarModifyPresenter(
      CalendarModifyFragment instance,
      CalendarModifyPresenter calendarModifyPresenter) {
    instance.calendarModifyPresenter = calendarModifyPresenter;
  }
}
