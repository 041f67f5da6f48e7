/*
 * Registers ListGlobalFragment with dagger.android. Its class keys an injector factory entry
 * holding the Builder of a fragment-scoped subcomponent, which installs ListGlobalPresenterModule
 * for the fragment's presenter.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module(subcomponents = ListGlobalFragmentModule.ListGlobalSubcomponent.class)
public abstract class ListGlobalFragmentModule {

    private ListGlobalFragmentModule(){
    }

    @Binds
    @IntoMap
    @ClassKey(ListGlobalFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ListGlobalSubcomponent.Builder presenter);

    /**
     * Scoped instances resolved here, such as the fragment-scoped presenter, are created once per
     * subcomponent, which means once per injected fragment.
     */
    @Subcomponent(modules = ListGlobalPresenterModule.class)
    @FragmentScoped
    public interface ListGlobalSubcomponent extends AndroidInjector<ListGlobalFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ListGlobalFragment> {

        }
    }

}
