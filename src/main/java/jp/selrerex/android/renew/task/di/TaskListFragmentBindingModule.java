/*
 * Registers the injector for TaskListFragment. A FragmentScoped subcomponent using
 * TaskListPresenterModule is bound into the multibound AndroidInjector factory map, keyed by
 * TaskListFragment.class.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenterModule;

@Module(subcomponents = TaskListFragmentBindingModule.TaskListSubcomponent.class)
public abstract class TaskListFragmentBindingModule {

    /**
     * Private constructor prevents instances; only the annotations and abstract binding are used.
     */
    private TaskListFragmentBindingModule() {
    }

    @FragmentScoped
    @Subcomponent(modules = TaskListPresenterModule.class)
    public interface TaskListSubcomponent extends AndroidInjector<TaskListFragment> {
        @Subcomponent.Builder
        abstract class TaskListSubcomponentBuilder extends AndroidInjector.Builder<TaskListFragment> {
        }
    }

    /**
     * Binds the builder as the factory for that key; the ClassKey must equal the fragment's class
     * or no factory is found.
     */
    @Binds
    @IntoMap
    @ClassKey(TaskListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TaskListSubcomponent.TaskListSubcomponentBuilder builder);

}
