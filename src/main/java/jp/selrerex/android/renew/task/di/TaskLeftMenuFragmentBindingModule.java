/*
 * Registers the injector for TaskLeftMenuFragment. Its subcomponent, built with LeftMenuModule,
 * goes into the class-keyed AndroidInjector factory map under TaskLeftMenuFragment.class.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuModule;

@Module(subcomponents = TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent.class)
public abstract class TaskLeftMenuFragmentBindingModule {

    /**
     * Private constructor prevents instances of this annotation-only module.
     */
    private TaskLeftMenuFragmentBindingModule() {
    }

    /**
     * The list, detail, modify and setting fragment subcomponents use FragmentScoped, but this one
     * is annotated ActivityScope, so any scoped binding in LeftMenuModule has to carry
     * ActivityScope too.
     */
    @ActivityScope
    @Subcomponent(modules = LeftMenuModule.class)
    public interface TaskLeftMenuFragmentSubcomponent extends AndroidInjector<TaskLeftMenuFragment> {
        @Subcomponent.Builder
        abstract class TaskLeftMenuFragmentSubcomponentBuilder extends AndroidInjector.Builder<TaskLeftMenuFragment> {
        }
    }

    /**
     * Map key is TaskLeftMenuFragment.class; injecting any other class through this map does not
     * reach this builder.
     */
    @Binds
    @IntoMap
    @ClassKey(TaskLeftMenuFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TaskLeftMenuFragmentSubcomponent.TaskLeftMenuFragmentSubcomponentBuilder builder);

}
