/*
 * Registers injection for CalendarByWeekGroupItemFragment. A fragment scoped subcomponent installs
 * CalendarByWeekGroupItemPresenterModule, and its builder is bound into the injector factory map
 * keyed by the fragment class.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupItemPresenterModule;

@Module(subcomponents = CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.class)
public abstract class CalendarByWeekGroupItemFragmentModule {

    private CalendarByWeekGroupItemFragmentModule() {}

    /**
     * The entry is keyed by CalendarByWeekGroupItemFragment.class, so a lookup for that fragment
     * returns this builder.
     */
    @Binds
    @IntoMap
    @ClassKey(CalendarByWeekGroupItemFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder
                    builder);

    /**
     * This fragment lives in the calendar_day package next to CalendarByDayFragment, but it has
     * its own subcomponent and its own presenter module.
     */
    @FragmentScoped
    @Subcomponent(modules = CalendarByWeekGroupItemPresenterModule.class)
    public interface CalendarByWeekGroupItemFragmentSubcomponent
            extends AndroidInjector<CalendarByWeekGroupItemFragment> {
        @Subcomponent.Builder
        abstract class CalendarByWeekGroupItemFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<CalendarByWeekGroupItemFragment> {}
    }
}
