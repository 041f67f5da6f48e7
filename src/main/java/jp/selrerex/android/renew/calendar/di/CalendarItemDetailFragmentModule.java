/*
 * Registers a Dagger Android subcomponent that injects CalendarItemDetailFragment, in fragment
 * scope, with the bindings of CalendarDetailModule. The subcomponent's builder is bound into the
 * injector factory map under the fragment's class. Android injection can use that entry once this
 * module is installed in a parent component.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarDetailModule;

/**
 * Bind dependencies for {@link CalendarItemDetailFragment}
 */
@Module(subcomponents = CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.class)
public abstract class CalendarItemDetailFragmentModule {

    /**
     * Inject modules for {@link CalendarItemDetailFragment}
     */
    @Subcomponent(modules = CalendarDetailModule.class)
    @FragmentScoped
    public interface CalendarItemDetailSubcomponent extends AndroidInjector<CalendarItemDetailFragment> {
        /**
         * Dagger generates the implementation; extending AndroidInjector.Builder makes it an
         * AndroidInjector.Factory, which the binding below requires.
         */
        @Subcomponent.Builder
        abstract class CalendarItemDetailSubcomponentBuilder extends AndroidInjector.Builder<CalendarItemDetailFragment> {
        }
    }
    /**
     * Le constructor est private does not instantiable
     */
    private CalendarItemDetailFragmentModule() {
    }

    /**
     * The key must be the fragment's exact class, since the factory is looked up by the runtime
     * class of the fragment being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(CalendarItemDetailFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder builder);
}
