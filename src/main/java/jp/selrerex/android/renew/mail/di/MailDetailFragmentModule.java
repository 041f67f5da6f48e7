/*
 * Registers MailDetailRenewFragment with dagger-android by binding its subcomponent builder into
 * the injector-factory map, keyed by the fragment's class, with MailDetailPresenterModule
 * installed in a @FragmentScoped subcomponent.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailPresenterModule;

/**
 * メール詳細画面FragmentのBindingModule
 */
@dagger.Module(subcomponents = MailDetailFragmentModule.MailDetailFragmentSubcomponent.class)
public abstract class MailDetailFragmentModule {

    private MailDetailFragmentModule() { }

    /**
     * The class key must be MailDetailRenewFragment itself, since the dispatching injector looks
     * up factories by the exact class of the fragment being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(MailDetailRenewFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder builder);

    @FragmentScoped
    @Subcomponent(modules = MailDetailPresenterModule.class)
    public interface MailDetailFragmentSubcomponent
            extends AndroidInjector<MailDetailRenewFragment> {

        /**
         * Seeds the MailDetailRenewFragment instance into the subcomponent before build.
         */
        @Subcomponent.Builder
        abstract class MailDetailFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<MailDetailRenewFragment> {
        }
    }

}
