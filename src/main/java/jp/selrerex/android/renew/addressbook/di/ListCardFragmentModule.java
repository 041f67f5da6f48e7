/*
 * Makes ListCardFragment injectable through a class-keyed entry in the injector factory map. The
 * entry's value is the Builder of a fragment-scoped subcomponent that takes its presenter from
 * ListCardPresenterModule.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module(subcomponents = ListCardFragmentModule.ListCardSubcomponent.class)
public abstract class ListCardFragmentModule {

    private ListCardFragmentModule(){
    }

    @Binds
    @IntoMap
    @ClassKey(ListCardFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ListCardSubcomponent.Builder presenter);

    @Subcomponent(modules = ListCardPresenterModule.class)
    @FragmentScoped
    public interface  ListCardSubcomponent extends AndroidInjector<ListCardFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ListCardFragment> {

        }
    }
}
