/*
 * Registers injection for CalendarByAgendaFragment. A fragment scoped subcomponent installs the
 * agenda presenter module, and its builder is bound into the injector factory map under the
 * fragment's class key.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarPresenterModule;

@Module(subcomponents = CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.class)
public abstract class CalendarByAgendaFragmentModule {

    private CalendarByAgendaFragmentModule() {}

    /**
     * The map entry is keyed by CalendarByAgendaFragment.class, so a lookup for that fragment
     * returns this builder.
     */
    @Binds
    @IntoMap
    @ClassKey(CalendarByAgendaFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder builder);

    /**
     * This CalendarPresenterModule comes from the calendar_month_list package. The month grid and
     * grid item modules import different classes with the same simple name, so the import line
     * decides which bindings apply.
     */
    @FragmentScoped
    @Subcomponent(modules = CalendarPresenterModule.class)
    public interface CalendarByAgendaFragmentSubcomponent extends AndroidInjector<CalendarByAgendaFragment> {
        @Subcomponent.Builder
        abstract class CalendarByAgendaFragmentSubcomponentBuilder extends AndroidInjector.Builder<CalendarByAgendaFragment> {}
    }
}
