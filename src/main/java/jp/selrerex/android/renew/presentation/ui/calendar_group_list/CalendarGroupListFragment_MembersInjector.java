/*
 * Sets the injected fields on CalendarGroupListFragment for Dagger. injectMembers resolves three
 * providers in turn and assigns the child fragment injector, the DumpToIgnoreCompiledError value
 * held by the base fragment, then the group list presenter. create() wraps the providers, and
 * injectGroupListPresenter writes the presenter field directly.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.di.CalendarGroupListPresenter;

public final class CalendarGroupListFragment_MembersInjector implements MembersInjector<CalendarGroupListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;
  private final Provider<CalendarGroupListPresenter> groupListPresenterProvider;

  public CalendarGroupListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarGroupListPresenter> groupListPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.groupListPresenterProvider = groupListPresenterProvider;
  }

  /**
   * Base class fields are filled before the fragment's own presenter, and every provider is
   * queried anew on each call.
   */
  @Override
  public void injectMembers(CalendarGroupListFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    injectGroupListPresenter(instance, groupListPresenterProvider.get());
  }

  public static MembersInjector<CalendarGroupListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarGroupListPresenter> groupListPresenterProvider) {
    return new CalendarGroupListFragment_MembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        groupListPresenterProvider);
  }

  /**
   * Works as a plain field write because groupListPresenter is package-private and this class
   * shares the fragment's package; making that field private would break this assignment.
   */
  public static void injectGroupListPresenter(
      CalendarGroupListFragment instance, CalendarGroupListPresenter groupListPresenter) {
    instance.groupListPresenter = groupListPresenter;
  }
}
