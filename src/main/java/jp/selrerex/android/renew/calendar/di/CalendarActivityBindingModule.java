/*
 * Registers how CalendarActivity gets injected. The module declares an activity scoped
 * subcomponent that installs CalendarModule. It also binds that subcomponent's builder into the
 * injector factory map under the CalendarActivity class key.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarModule;

@Module(subcomponents = CalendarActivityBindingModule.CalendarActivitySubcomponent.class)
public abstract class CalendarActivityBindingModule {

    /**
     * The constructor is private, so the abstract module cannot be subclassed or instantiated from
     * outside.
     */
    private CalendarActivityBindingModule() {}

    /**
     * The map entry is keyed by CalendarActivity.class, so a lookup for that activity yields this
     * builder.
     */
    @Binds
    @IntoMap
    @ClassKey(CalendarActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder builder);

    @ActivityScope
    @Subcomponent(modules = CalendarModule.class)
    public interface CalendarActivitySubcomponent extends AndroidInjector<CalendarActivity> {
        @Subcomponent.Builder
        abstract class CalendarActivitySubcomponentBuilder extends AndroidInjector.Builder<CalendarActivity> {}
    }
}
