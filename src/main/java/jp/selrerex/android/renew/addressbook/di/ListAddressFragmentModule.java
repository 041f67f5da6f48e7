/*
 * Registers ListAddressFragment for dagger.android injection. Its class keys a map entry whose
 * value is the Builder of a fragment-scoped subcomponent built on ListAddressPresenterModule.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module(subcomponents = ListAddressFragmentModule.ListAddressSubcomponent.class)
public abstract class ListAddressFragmentModule {

    private ListAddressFragmentModule(){
    }

    @Binds
    @IntoMap
    @ClassKey(ListAddressFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ListAddressSubcomponent.Builder presenter);

    @Subcomponent(modules = ListAddressPresenterModule.class)
    @FragmentScoped
    public interface  ListAddressSubcomponent extends AndroidInjector<ListAddressFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ListAddressFragment> {

        }
    }
}
