/*
 * Wires DetailAddressFragment into dagger.android. A class-keyed map entry exposes the Builder of
 * a fragment-scoped subcomponent, and that subcomponent's only module,
 * DetailAddressPresenterModule, supplies the fragment's DetailAddressContract.Presenter.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module(subcomponents = DetailAddressFragmentModule.DetailAddressSubcomponent.class)
public abstract class DetailAddressFragmentModule {

    private DetailAddressFragmentModule(){

    }

    /**
     * The key is the fragment class handed to the injector. The value is this subcomponent's
     * Builder, bound as the factory type the map expects.
     */
    @Binds
    @IntoMap
    @ClassKey(DetailAddressFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DetailAddressFragmentModule.DetailAddressSubcomponent.Builder presenter);

    @Subcomponent(modules = DetailAddressPresenterModule.class)
    @FragmentScoped
    public interface DetailAddressSubcomponent extends AndroidInjector<DetailAddressFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<DetailAddressFragment> {

        }
    }
}
