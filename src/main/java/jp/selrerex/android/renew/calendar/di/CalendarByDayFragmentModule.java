/*
 * Registers injection for CalendarByDayFragment. A fragment scoped subcomponent installs
 * CalendarByDayPresenterModule, and its builder goes into the injector factory map keyed by the
 * fragment class.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByDayPresenterModule;

@Module(subcomponents = CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.class)
public abstract class CalendarByDayFragmentModule {

    /**
     * The constructor is private, so this abstract module is neither subclassed nor instantiated
     * from outside.
     */
    private CalendarByDayFragmentModule() {}

    /**
     * The entry is keyed by CalendarByDayFragment.class, so a lookup for that fragment returns
     * this builder.
     */
    @Binds
    @IntoMap
    @ClassKey(CalendarByDayFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder builder);

    /**
     * CalendarByWeekGroupItemFragment sits in the same calendar_day package but has its own
     * subcomponent with a separate presenter module.
     */
    @FragmentScoped
    @Subcomponent(modules = CalendarByDayPresenterModule.class)
    public interface CalendarByDayFragmentSubcomponent extends AndroidInjector<CalendarByDayFragment> {
        @Subcomponent.Builder
        abstract class CalendarByDayFragmentSubcomponentBuilder extends AndroidInjector.Builder<CalendarByDayFragment> {}
    }
}
