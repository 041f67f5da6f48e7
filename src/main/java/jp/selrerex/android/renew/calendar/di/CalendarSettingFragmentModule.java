/*
 * Registers a Dagger Android subcomponent, scoped to the fragment, that injects
 * CalendarSettingFragment using CalendarSettingModule. The generated builder is placed into the
 * injector factory map keyed by the fragment class. The fragment can be injected only once this
 * module is part of a parent component.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingModule;

/**
 * Bind dependencies for {@link CalendarSettingFragment}
 */
@Module(subcomponents = CalendarSettingFragmentModule.CalendarSettingSubcomponent.class)
public abstract class CalendarSettingFragmentModule {

    /**
     * Inject modules for {@link CalendarSettingFragment}
     */
    @FragmentScoped
    @Subcomponent(modules = CalendarSettingModule.class)
    public interface CalendarSettingSubcomponent extends AndroidInjector<CalendarSettingFragment> {
        /**
         * Dagger supplies the implementation; extending AndroidInjector.Builder makes it an
         * AndroidInjector.Factory, matching the type the binding below returns.
         */
        @Subcomponent.Builder
        abstract class CalendarSettingSubcomponentBuilder extends AndroidInjector.Builder<CalendarSettingFragment> {
        }
    }
    /**
     * Le constructor is private does not instantiable
     */
    private CalendarSettingFragmentModule() {
    }

    /**
     * The key has to be the fragment's exact class, since lookup uses the runtime class of the
     * fragment being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(CalendarSettingFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder builder);
}
