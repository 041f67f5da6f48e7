/*
 * Registers injection for CalendarGroupListFragment. It declares a fragment scoped subcomponent
 * that installs CalendarGroupListModule, and it binds the subcomponent's builder into the injector
 * factory map under the fragment's class key.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.di.CalendarGroupListModule;

@Module(subcomponents = CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.class)
public abstract class CalendarGroupListFragmentModule {

    /**
     * The constructor is private, so this abstract module is never instantiated or subclassed from
     * outside.
     */
    private CalendarGroupListFragmentModule() {}

    /**
     * The entry is keyed by CalendarGroupListFragment.class, so a lookup for that fragment returns
     * this builder.
     */
    @Binds
    @IntoMap
    @ClassKey(CalendarGroupListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder
                    builder);

    @FragmentScoped
    @Subcomponent(modules = CalendarGroupListModule.class)
    public interface CalendarGroupListFragmentSubcomponent
            extends AndroidInjector<CalendarGroupListFragment> {
        @Subcomponent.Builder
        abstract class CalendarGroupListFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<CalendarGroupListFragment> {}
    }
}
