/*
 * Registers MailItemDetailFragment with dagger-android: its subcomponent builder goes into the
 * injector-factory map under the fragment's class, and the subcomponent installs
 * MailItemDetailModule under @FragmentScoped.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailModule;

@dagger.Module(subcomponents = MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent.class)
public abstract class MailItemDetailFragmentModule {

    /**
     * Private so the module, which holds only abstract bindings, is never constructed.
     */
    private MailItemDetailFragmentModule() {
    }

    /**
     * The dispatching injector finds this entry by the fragment's exact class and uses the builder
     * to create a subcomponent for that injection.
     */
    @Binds
    @IntoMap
    @ClassKey(MailItemDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MailItemDetailFragmentSubcomponent.MailItemDetailFragmentSubcomponentBuilder builder);

    @FragmentScoped
    @Subcomponent(modules = MailItemDetailModule.class)
    public interface MailItemDetailFragmentSubcomponent
            extends AndroidInjector<MailItemDetailFragment> {

        /**
         * Seeds the MailItemDetailFragment instance so bindings in MailItemDetailModule can depend
         * on it.
         */
        @Subcomponent.Builder
        abstract class MailItemDetailFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<MailItemDetailFragment> {
        }
    }

}
