/*
 * Registers how EditContactActivity is injected with dagger.android. It declares an ActivityScope
 * subcomponent built from EditContactPresenterModule and binds that subcomponent's Builder into
 * the injector-factory map under the activity's class, which is the key the activity's injector is
 * looked up by.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module(subcomponents = EditContactActivityModule.EditContactActivitySubcomponent.class)
public abstract class EditContactActivityModule {
    /**
     * The class only carries annotations and an abstract binding, so it is never instantiated.
     */
    private EditContactActivityModule() {
    }

    @ActivityScope
    @Subcomponent(modules = {EditContactPresenterModule.class})
    public interface EditContactActivitySubcomponent extends AndroidInjector<EditContactActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditContactActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(EditContactActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditContactActivitySubcomponent.Builder builder);
}
