/*
 * Registers MailSettingFragment with dagger-android: the subcomponent builder is bound into the
 * injector-factory map under the fragment's class, and the subcomponent installs MailSettingModule
 * under @FragmentScoped.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingModule;

@dagger.Module(subcomponents = MailSettingFragmentModule.MailSettingFragmentSubcomponent.class)
public abstract class MailSettingFragmentModule {

    /**
     * The module has only abstract bindings, so it is never instantiated.
     */
    private MailSettingFragmentModule() {}

    /**
     * When MailSettingFragment is injected, this entry is looked up by its class and the builder
     * creates a new subcomponent for that injection.
     */
    @Binds
    @IntoMap
    @ClassKey(MailSettingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MailSettingFragmentSubcomponent.MailSettingFragmentSubcomponentBuilder builder);

    @FragmentScoped
    @Subcomponent(modules = MailSettingModule.class)
    public interface MailSettingFragmentSubcomponent
            extends AndroidInjector<MailSettingFragment>{

        /**
         * Seeds the fragment instance into the subcomponent before build.
         */
        @Subcomponent.Builder
        abstract class MailSettingFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<MailSettingFragment>{
        }
    }

}
