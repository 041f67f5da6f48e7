/*
 * Registers the injector for TaskModifyFragment. A FragmentScoped subcomponent using
 * TaskModifyModule is placed into the class-keyed AndroidInjector factory map under
 * TaskModifyFragment.class.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyModule;

@Module(subcomponents = TaskModifyFragmentBindingModule.TaskModifySubcomponent.class)
public abstract class TaskModifyFragmentBindingModule {

    /**
     * Private constructor prevents instances; the module contributes only its annotations and
     * binding.
     */
    private TaskModifyFragmentBindingModule() {
    }

    @FragmentScoped
    @Subcomponent(modules = TaskModifyModule.class)
    public interface TaskModifySubcomponent extends AndroidInjector<TaskModifyFragment> {
        @Subcomponent.Builder
        abstract class TaskModifySubcomponentBuilder extends AndroidInjector.Builder<TaskModifyFragment> {
        }
    }

    /**
     * The subcomponent builder itself becomes the map's factory value; the key has to match the
     * fragment class being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(TaskModifyFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TaskModifySubcomponent.TaskModifySubcomponentBuilder builder);

}
