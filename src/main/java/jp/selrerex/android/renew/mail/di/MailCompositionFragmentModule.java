/*
 * Registers MailCompositionFragment with dagger-android: the subcomponent builder is bound into
 * the injector-factory map under the fragment's class, and the subcomponent installs
 * MailCompositionModule under @FragmentScoped.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionModule;

/**
 * メール作成画面FragmentのBindingModule
 */
@dagger.Module(subcomponents = MailCompositionFragmentModule.MailCompositionFragmentSubcomponent.class)
public abstract class MailCompositionFragmentModule {

    /**
     * Private constructor because the module carries only abstract bindings and is never
     * instantiated.
     */
    private MailCompositionFragmentModule() { }

    @Binds
    @IntoMap
    @ClassKey(MailCompositionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder builder);

    @FragmentScoped
    @Subcomponent(modules = MailCompositionModule.class)
    public interface MailCompositionFragmentSubcomponent
            extends AndroidInjector<MailCompositionFragment> {
        /**
         * AndroidInjector.Builder seeds the fragment instance, so MailCompositionFragment itself
         * can be injected into bindings inside MailCompositionModule.
         */
        @Subcomponent.Builder
        abstract class MailCompositionFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<MailCompositionFragment> {
        }
    }

}
