/*
 * Registers MenuTreeFragment with dagger-android by binding its subcomponent builder into the
 * injector-factory map, keyed by the fragment's class, with MenuTreeModule installed in a
 * @FragmentScoped subcomponent.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreeModule;

@dagger.Module(subcomponents = MenuTreeFragmentModule.MenuTreeFragmentSubcomponent.class)
public abstract class MenuTreeFragmentModule {

    /**
     * Blocks construction; the module is used only for its abstract binding.
     */
    private MenuTreeFragmentModule() {}

    /**
     * The injector picks this builder by the exact fragment class and creates a fresh subcomponent
     * for each injection.
     */
    @Binds
    @IntoMap
    @ClassKey(MenuTreeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder builder);

    @FragmentScoped
    @Subcomponent(modules = MenuTreeModule.class)
    public interface MenuTreeFragmentSubcomponent
            extends AndroidInjector<MenuTreeFragment> {

        /**
         * Seeds the MenuTreeFragment instance into the subcomponent.
         */
        @Subcomponent.Builder
        abstract class MenuTreeFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<MenuTreeFragment> {
        }
    }

}
