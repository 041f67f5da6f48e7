/*
 * Registers the injector for TaskDetailFragment. A FragmentScoped subcomponent built with
 * TaskDetailModule goes into the multibound map of AndroidInjector factories under
 * TaskDetailFragment.class, so injecting the fragment finds this builder by class.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailModule;

@Module(subcomponents = TaskDetailFragmentBindingModule.TaskDetailSubcomponent.class)
public abstract class TaskDetailFragmentBindingModule {

    /**
     * Private constructor prevents instances; the class exists only for its annotations and
     * binding.
     */
    private TaskDetailFragmentBindingModule() {
    }

    @FragmentScoped
    @Subcomponent(modules = TaskDetailModule.class)
    public interface TaskDetailSubcomponent extends AndroidInjector<TaskDetailFragment> {
        @Subcomponent.Builder
        abstract class TaskDetailSubcomponentBuilder extends AndroidInjector.Builder<TaskDetailFragment> {
        }
    }


    /**
     * Binds the subcomponent builder itself as the map's factory; the ClassKey must match the
     * fragment's runtime class for lookup to succeed.
     */
    @Binds
    @IntoMap
    @ClassKey(TaskDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TaskDetailSubcomponent.TaskDetailSubcomponentBuilder builder);

}
