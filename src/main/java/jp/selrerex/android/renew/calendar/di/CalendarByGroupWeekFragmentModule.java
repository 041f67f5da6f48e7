/*
 * Registers injection for CalendarByGroupWeekFragment. It declares a fragment scoped subcomponent
 * that installs CalendarByGroupWeekModule, and it binds that subcomponent's builder into the
 * injector factory map under the fragment's class key.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekModule;

@Module(subcomponents = CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.class)
public abstract class CalendarByGroupWeekFragmentModule {

    private CalendarByGroupWeekFragmentModule() {}

    /**
     * The entry is keyed by CalendarByGroupWeekFragment.class, so a lookup for that fragment
     * yields this builder.
     */
    @Binds
    @IntoMap
    @ClassKey(CalendarByGroupWeekFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder
                    builder);

    /**
     * CalendarByGroupWeekModule is imported from the fragment's own package rather than from a di
     * subpackage like the other calendar presenter modules.
     */
    @FragmentScoped
    @Subcomponent(modules = CalendarByGroupWeekModule.class)
    public interface CalendarByGroupWeekFragmentSubcomponent
            extends AndroidInjector<CalendarByGroupWeekFragment> {
        @Subcomponent.Builder
        abstract class CalendarByGroupWeekFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<CalendarByGroupWeekFragment> {}
    }
}
