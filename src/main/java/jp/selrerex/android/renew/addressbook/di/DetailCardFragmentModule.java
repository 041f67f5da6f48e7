/*
 * Makes DetailCardFragment injectable. The @IntoMap entry keyed by the fragment class supplies the
 * Builder of a fragment-scoped subcomponent, and that subcomponent takes its presenter binding
 * from DetailCardPresenterModule.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module(subcomponents = DetailCardFragmentModule.DetailCardSubcomponent.class)
public abstract class DetailCardFragmentModule {

    private DetailCardFragmentModule(){
    }

    @Binds
    @IntoMap
    @ClassKey(DetailCardFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DetailCardFragmentModule.DetailCardSubcomponent.Builder presenter);

    /**
     * Each fragment injection builds a fresh subcomponent, so any fragment-scoped instance inside
     * it lives only as long as that injector.
     */
    @Subcomponent(modules = DetailCardPresenterModule.class)
    @FragmentScoped
    public interface DetailCardSubcomponent extends AndroidInjector<DetailCardFragment> {

        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<DetailCardFragment> {

        }
    }
}
