/*
 * Registers injection for CalendarByMonthItemFragment, the per-item fragment of the month grid. It
 * declares a fragment scoped subcomponent that installs that item's own presenter module, and it
 * binds the subcomponent builder into the injector factory map under the fragment's class key.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarPresenterModule;

@Module(subcomponents = CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.class)
public abstract class CalendarByMonthItemFragmentModule {

    private CalendarByMonthItemFragmentModule() {}

    /**
     * The entry is keyed by CalendarByMonthItemFragment.class, so a lookup for that fragment
     * returns this builder.
     */
    @Binds
    @IntoMap
    @ClassKey(CalendarByMonthItemFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder
                    builder);

    /**
     * This CalendarPresenterModule comes from calendar_grid_item.di, which keeps it apart from the
     * month grid module of the same simple name.
     */
    @FragmentScoped
    @Subcomponent(modules = CalendarPresenterModule.class)
    public interface CalendarByMonthItemFragmentSubcomponent
            extends AndroidInjector<CalendarByMonthItemFragment> {
        @Subcomponent.Builder
        abstract class CalendarByMonthItemFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<CalendarByMonthItemFragment> {}
    }
}
