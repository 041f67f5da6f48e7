/*
 * Registers injection for the external-domain-check fragment: a fragment-scoped subcomponent built
 * from ExternalDomainCheckModule. Its builder goes into the multibound injector-factory map under
 * the fragment's class, so a lookup by that class finds it.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckModule;

@Module(subcomponents = ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.class)
public abstract class ExternalDomainCheckFragmentModule {

  /**
   * No instance is needed, because every binding here is abstract.
   */
  private ExternalDomainCheckFragmentModule() {
  }

  /**
   *  Binds the injector factory for {@link ExternalDomainCheckFragment}
   */
  @Binds @IntoMap @ClassKey(ExternalDomainCheckFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ExternalDomainCheckFragmentSubcomponent.Builder builder);


  @Subcomponent(modules = ExternalDomainCheckModule.class)
  @FragmentScoped
  public interface ExternalDomainCheckFragmentSubcomponent
      extends AndroidInjector<ExternalDomainCheckFragment> {

    /**
     * Needs no members of its own, since AndroidInjector.Builder already supplies the seed and
     * build steps.
     */
    @Subcomponent.Builder abstract class Builder
        extends AndroidInjector.Builder<ExternalDomainCheckFragment> {

    }
  }
}
