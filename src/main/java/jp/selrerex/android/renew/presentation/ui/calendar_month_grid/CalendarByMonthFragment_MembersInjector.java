/*
 * Performs field injection for CalendarByMonthFragment using Dagger. It keeps four providers, and
 * each injectMembers call takes a fresh value from every provider and writes it into the fragment.
 * The base-class fields, the child fragment injector and the DumpToIgnoreCompiledError field, are
 * filled before the fragment's own presenter and preferences fields. The static inject methods
 * assign the package-private fields directly, which is why this class must stay in the fragment's
 * package.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenter;

public final class CalendarByMonthFragment_MembersInjector implements MembersInjector<CalendarByMonthFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

    private final Provider<CalendarByMonthPresenter> calendarByMonthPresenterProvider;

    private final Provider<AppSettings> preferencesProvider;

    public CalendarByMonthFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<CalendarByMonthPresenter> calendarByMonthPresenterProvider, Provider<AppSettings> preferencesProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.calendarByMonthPresenterProvider = calendarByMonthPresenterProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Static factory that only wraps the constructor; it takes the same four providers in the same
     * order.
     */
    public static MembersInjector<CalendarByMonthFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<CalendarByMonthPresenter> calendarByMonthPresenterProvider, Provider<AppSettings> preferencesProvider) {
        return new CalendarByMonthFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, calendarByMonthPresenterProvider, preferencesProvider);
    }

    /**
     * Assigns the field directly, so a renamed or private field in the fragment breaks this class.
     */
    public static void injectCalendarByMonthPresenter(CalendarByMonthFragment instance, CalendarByMonthPresenter calendarByMonthPresenter) {
        instance.calendarByMonthPresenter = calendarByMonthPresenter;
    }

    public static void injectPreferences(CalendarByMonthFragment instance, AppSettings preferences) {
        instance.preferences = preferences;
    }

    @Override
    public void injectMembers(CalendarByMonthFragment instance) {
        // Injection order is the superclass fields first, then the fragment's own fields, so the
        // presenter and preferences are set before any fragment code reads them.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectCalendarByMonthPresenter(instance, calendarByMonthPresenterProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }
}
