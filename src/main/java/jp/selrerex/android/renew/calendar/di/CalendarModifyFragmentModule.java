/*
 * Registers a fragment-scoped Dagger Android subcomponent that injects CalendarModifyFragment with
 * the bindings of CalendarModifyModule. The subcomponent's builder goes into the injector factory
 * map keyed by the fragment class. That entry exists only once this module is installed in a
 * parent component.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyModule;

/**
 * Bind dependencies {@link CalendarModifyFragment}
 */
@Module(subcomponents = CalendarModifyFragmentModule.CalendarModifySubcomponent.class)
public abstract class CalendarModifyFragmentModule {

    /**
     * Inject modules for {@link CalendarModifyFragment}
     */
    @FragmentScoped
    @Subcomponent(modules = CalendarModifyModule.class)
    public interface CalendarModifySubcomponent extends AndroidInjector<CalendarModifyFragment> {

        /**
         * Dagger generates this builder; as a subclass of AndroidInjector.Builder it is also an
         * AndroidInjector.Factory, so it can be bound below.
         */
        @Subcomponent.Builder
        abstract class CalendarModifySubcomponentBuilder extends AndroidInjector.Builder<CalendarModifyFragment> {
        }
    }

    /**
     * Le constructor is private does not instantiable
     */
    private CalendarModifyFragmentModule() {
    }

    /**
     * The fragment's exact class is the map key, because injection looks the factory up by the
     * runtime class of the fragment instance.
     */
    @Binds
    @IntoMap
    @ClassKey(CalendarModifyFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(CalendarModifySubcomponent.CalendarModifySubcomponentBuilder builder);
}
