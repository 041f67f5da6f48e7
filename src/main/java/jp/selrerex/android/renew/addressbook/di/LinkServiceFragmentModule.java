/*
 * Adds LinkServiceFragment to the dagger.android injector map by binding the Builder of a
 * fragment-scoped subcomponent under the fragment's class key. That subcomponent installs
 * LinkServicePresenterModule, whose fragment-scoped presenter binding matches the subcomponent's
 * scope.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module(subcomponents = LinkServiceFragmentModule.LinkServiceSubcomponent.class)
public abstract class LinkServiceFragmentModule {

    private LinkServiceFragmentModule(){
    }

    /**
     * Without this entry the subcomponent stays declared but cannot be found by class lookup.
     */
    @Binds
    @IntoMap
    @ClassKey(LinkServiceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            LinkServiceSubcomponent.Builder presenter);

    @Subcomponent(modules = LinkServicePresenterModule.class)
    @FragmentScoped
    public interface LinkServiceSubcomponent extends AndroidInjector<LinkServiceFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<LinkServiceFragment> {

        }
    }
}
