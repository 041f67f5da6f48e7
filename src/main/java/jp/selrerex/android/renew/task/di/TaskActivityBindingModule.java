/*
 * Registers a Dagger Android injector for TaskActivity. The nested subcomponent, scoped with
 * ActivityScope and built from TaskPresenterModule, goes into the class-keyed map of
 * AndroidInjector factories under TaskActivity.class, so injecting the activity finds this builder
 * by its class.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskPresenterModule;

@Module(subcomponents = TaskActivityBindingModule.TaskActivitySubcomponent.class)
public abstract class TaskActivityBindingModule {

    /**
     * Private constructor prevents instances; Dagger uses only the module's annotations and
     * abstract binding.
     */
    private TaskActivityBindingModule() {
    }

    @ActivityScope
    @Subcomponent(modules = TaskPresenterModule.class)
    public interface TaskActivitySubcomponent extends AndroidInjector<TaskActivity> {
        @Subcomponent.Builder
        abstract class TaskActivitySubcomponentBuilder extends AndroidInjector.Builder<TaskActivity> {
        }
    }

    /**
     * The ClassKey must equal the injected activity's class, or the map lookup finds no factory
     * for it.
     */
    @Binds
    @IntoMap
    @ClassKey(TaskActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TaskActivitySubcomponent.TaskActivitySubcomponentBuilder builder);

}
