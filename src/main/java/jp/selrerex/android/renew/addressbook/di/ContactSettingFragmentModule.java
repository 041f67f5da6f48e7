/*
 * Registers an injector for ContactSettingFragment: a fragment-scoped subcomponent built from
 * ContactSettingModule is reachable through a class-keyed map entry. The host component must
 * install this module for that entry to exist.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingModule;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module(subcomponents = ContactSettingFragmentModule.ContactSettingSubcomponent.class)
public abstract class ContactSettingFragmentModule {

    /**
     * The private constructor blocks instantiation; Dagger uses only the abstract binding and the
     * nested subcomponent.
     */
    private ContactSettingFragmentModule(){
    }

    @Binds
    @IntoMap
    @ClassKey(ContactSettingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ContactSettingSubcomponent.Builder presenter);

    /**
     * Scoped bindings from ContactSettingModule are shared within one subcomponent instance, and
     * one is created for each fragment injection.
     */
    @Subcomponent(modules = ContactSettingModule.class)
    @FragmentScoped
    public interface ContactSettingSubcomponent extends AndroidInjector<ContactSettingFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ContactSettingFragment> {

        }
    }
}
