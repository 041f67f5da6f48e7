/*
 * Fills the injectable fields of a CalendarSettingFragment from three providers it keeps from
 * construction. Each injectMembers call takes one value from each provider and hands it to the
 * matching static setter: the child fragment injector goes through DaggerFragment's injector,
 * DumpToIgnoreCompiledError through BaseFragmentMembersInjector, and the presenter through this
 * class's own static method. The static setters can also be called directly, with no provider
 * involved.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter;

public final class CalendarSettingFragment_MembersInjector implements MembersInjector<CalendarSettingFragment> {
    /**
     * Providers are kept instead of values, so every injectMembers call asks them again; whether
     * that yields a new object or a shared one depends on how each provider is scoped.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;
    private final Provider<CalendarSettingPresenter> calendarSettingPresenterProvider;

    public CalendarSettingFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<CalendarSettingPresenter> calendarSettingPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.calendarSettingPresenterProvider = calendarSettingPresenterProvider;
    }

    public static MembersInjector<CalendarSettingFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<CalendarSettingPresenter> calendarSettingPresenterProvider)  {
        return new CalendarSettingFragment_MembersInjector(
                childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, calendarSettingPresenterProvider);
    }

    /**
     * Writes the fragment's presenter field directly, so that field must stay non-private and
     * visible from this package.
     */
    public static void injectCalendarSettingPresenter(CalendarSettingFragment instance, CalendarSettingPresenter calendarSettingPresenter) {
        instance.calendarSettingPresenter = calendarSettingPresenter;
    }

    @Override
    public void injectMembers(CalendarSettingFragment instance) {
        // Fields are set from the base type down to the subclass: the DaggerFragment field first,
        // then the base fragment's field, then this fragment's own presenter.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectCalendarSettingPresenter(instance, calendarSettingPresenterProvider.get());
    }
}
