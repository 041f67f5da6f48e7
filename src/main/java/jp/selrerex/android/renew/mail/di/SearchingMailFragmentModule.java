/*
 * Registers SearchingMailFragment with dagger-android: its subcomponent builder is bound into the
 * injector-factory map under the fragment's class, and the subcomponent installs
 * SearchMailListPresenterModule under @FragmentScoped.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenterModule;

@dagger.Module(subcomponents = SearchingMailFragmentModule.SearchingMailFragmentSubcomponent.class)
public abstract class SearchingMailFragmentModule {
    /**
     * Private because the module holds only abstract bindings and is never instantiated.
     */
    private SearchingMailFragmentModule() {
    }

    /**
     * Looked up by the fragment's exact class at injection time; the builder then creates a new
     * subcomponent for that injection.
     */
    @Binds
    @IntoMap
    @ClassKey(SearchingMailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder builder);

    @FragmentScoped
    @Subcomponent(modules = SearchMailListPresenterModule.class)
    public interface SearchingMailFragmentSubcomponent
            extends AndroidInjector<SearchingMailFragment> {

        /**
         * Seeds the SearchingMailFragment instance before build.
         */
        @Subcomponent.Builder
        abstract class SearchingMailFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<SearchingMailFragment> {
        }
    }
}
