/*
 * Registers how the address-tree activity gets injected: through an activity-scoped Dagger
 * subcomponent built from AddressTreeModule. The subcomponent's builder is bound into the
 * multibound injector-factory map under the activity's class. The builder extends
 * AndroidInjector.Builder, which is an AndroidInjector.Factory, so @Binds can expose it as one.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreeModule;

@Module(subcomponents = AddressTreeActivityModule.AddressTreeActivitySubcomponent.class)
public abstract class AddressTreeActivityModule {
  /**
   * Private, because the module holds only abstract bindings and is never instantiated.
   */
  private AddressTreeActivityModule() {
  }

  /**
   *  Binds the injector factory for {@link AddressTreeActivity}
   */
  @Binds @IntoMap @ClassKey(AddressTreeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddressTreeActivitySubcomponent.Builder builder);


  @Subcomponent(modules = AddressTreeModule.class)
  @ActivityScope
  public interface AddressTreeActivitySubcomponent extends AndroidInjector<AddressTreeActivity> {

    @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<AddressTreeActivity> {

    }
  }


}
