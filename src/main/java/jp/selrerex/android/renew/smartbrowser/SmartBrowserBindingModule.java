/*
 * Registers SmartBrowserActivity with dagger.android. A map entry keyed by the activity class
 * points to the builder of an activity-scoped subcomponent, and that subcomponent installs
 * SmartBrowserPresentationModule, so the presenter binding is available when the activity is
 * injected.
 */
package jp.selrerex.android.renew.smartbrowser;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module(subcomponents = SmartBrowserBindingModule.SmartBrowserSubcomponent.class)
public abstract class SmartBrowserBindingModule {
    /**
     * Dagger reads the module only through its annotations and abstract methods, so it is never
     * instantiated.
     */
    private SmartBrowserBindingModule() {
    }

    /**
     * A dispatching injector looks up this entry by SmartBrowserActivity.class to find the factory
     * that injects the activity.
     */
    @Binds
    @IntoMap
    @ClassKey(SmartBrowserActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SmartBrowserSubcomponent.Builder builder);


    @ActivityScope
    @Subcomponent(modules = SmartBrowserPresentationModule.class)
    public interface SmartBrowserSubcomponent extends AndroidInjector<SmartBrowserActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SmartBrowserActivity> {
        }
    }
}
