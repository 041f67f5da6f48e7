/*
 * Registers the injector for TaskSettingFragment. A FragmentScoped subcomponent using
 * TaskSettingModule is bound into the class-keyed AndroidInjector factory map under
 * TaskSettingFragment.class.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingModule;

@Module(subcomponents = TaskSettingFragmentBindingModule.TaskSettingSubcomponent.class)
public abstract class TaskSettingFragmentBindingModule {

    /**
     * Private constructor prevents instances; the module is used only for its annotations and
     * binding.
     */
    private TaskSettingFragmentBindingModule() {
    }

    @FragmentScoped
    @Subcomponent(modules = TaskSettingModule.class)
    public interface TaskSettingSubcomponent extends AndroidInjector<TaskSettingFragment> {
        @Subcomponent.Builder
        abstract class TaskSettingSubcomponentBuilder extends AndroidInjector.Builder<TaskSettingFragment> {
        }
    }

    /**
     * The builder serves as the factory for this key; a ClassKey other than the fragment's class
     * would leave it unreachable during injection.
     */
    @Binds
    @IntoMap
    @ClassKey(TaskSettingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TaskSettingSubcomponent.TaskSettingSubcomponentBuilder builder);

}
