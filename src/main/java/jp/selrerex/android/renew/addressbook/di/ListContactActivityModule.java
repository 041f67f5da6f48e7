/*
 * Declares dagger.android injection for ListContactActivity. It defines an ActivityScope
 * subcomponent that installs ListContactPresenterModule, and a @Binds @IntoMap entry that maps the
 * activity class to that subcomponent's Builder.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module(subcomponents = ListContactActivityModule.ListContactActivitySubcomponent.class)
public abstract class ListContactActivityModule {
    private ListContactActivityModule() {
    }

    @ActivityScope
    @Subcomponent(modules = ListContactPresenterModule.class)
    public interface ListContactActivitySubcomponent extends AndroidInjector<ListContactActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ListContactActivity> {
        }
    }

    /**
     * The Builder serves as the activity's injector factory, and this map entry is what the
     * injector lookup finds by the activity class.
     */
    @Binds
    @IntoMap
    @ClassKey(ListContactActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ListContactActivitySubcomponent.Builder builder);
}
