/*
 * Registers ServiceChooserDialogFragment, a dialog fragment from the core package, with
 * dagger-android: its subcomponent builder is bound into the injector-factory map under the
 * dialog's class, and the subcomponent installs ServiceChooserPresenterModule under
 * @FragmentScoped.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.ServiceChooserDialogFragment;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract.ServiceChooserPresenterModule;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@dagger.Module(subcomponents = ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent.class)
public abstract class ServiceChooserDialogFragmentModule {

    private ServiceChooserDialogFragmentModule() {
    }

    /**
     * The dispatching injector finds this entry by the dialog's exact class and uses the builder
     * to create a new subcomponent for each injection.
     */
    @Binds
    @IntoMap
    @ClassKey(ServiceChooserDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ServiceChooserDialogFragmentSubcomponent.ServiceChooserDialogFragmentSubcomponentBuilder builder);

    @FragmentScoped
    @Subcomponent(modules = ServiceChooserPresenterModule.class)
    public interface ServiceChooserDialogFragmentSubcomponent
            extends AndroidInjector<ServiceChooserDialogFragment> {
        /**
         * AndroidInjector.Builder seeds the ServiceChooserDialogFragment instance so bindings in
         * ServiceChooserPresenterModule can depend on it.
         */
        @Subcomponent.Builder
        abstract class ServiceChooserDialogFragmentSubcomponentBuilder
                extends AndroidInjector.Builder<ServiceChooserDialogFragment> {
        }
    }
}
