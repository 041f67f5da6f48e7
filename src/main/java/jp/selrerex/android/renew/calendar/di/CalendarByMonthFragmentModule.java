/*
 * Registers injection for CalendarByMonthFragment. A fragment scoped subcomponent installs the
 * month grid presenter module, and its builder is placed in the injector factory map keyed by the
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
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarPresenterModule;

@Module(subcomponents = CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.class)
public abstract class CalendarByMonthFragmentModule {

    private CalendarByMonthFragmentModule() {}

    /**
     * The entry is keyed by CalendarByMonthFragment.class, so a lookup for that fragment returns
     * this builder.
     */
    @Binds
    @IntoMap
    @ClassKey(CalendarByMonthFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder builder);

    /**
     * This CalendarPresenterModule is the one in calendar_month_grid.di, not the class of the same
     * name used by the agenda fragment or by the grid item fragment.
     */
    @FragmentScoped
    @Subcomponent(modules = CalendarPresenterModule.class)
    public interface CalendarByMonthFragmentSubcomponent extends AndroidInjector<CalendarByMonthFragment> {
        @Subcomponent.Builder
        abstract class CalendarByMonthFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<CalendarByMonthFragment> {}
    }
}
