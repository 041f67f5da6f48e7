/*
 * Registers how the advanced-search fragment gets injected: through a fragment-scoped Dagger
 * subcomponent using AdvanceSearchModule. Its builder is bound into the injector-factory map,
 * keyed by the fragment's class. Because AndroidInjector.Builder is an AndroidInjector.Factory,
 * @Binds can hand the builder over as the factory.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchModule;

@Module(subcomponents = AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.class)
public abstract class AdvanceSearchFragmentModule {
  private AdvanceSearchFragmentModule() {
  }

  /**
   *  Binds the injector factory for {@link AdvanceSearchFragment}
   */
  @Binds @IntoMap @ClassKey(AdvanceSearchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdvanceSearchFragmentSubcomponent.Builder builder);


  /**
   * Objects scoped here live as long as one injected fragment's subcomponent.
   */
  @Subcomponent(modules = AdvanceSearchModule.class)
  @FragmentScoped
  public interface AdvanceSearchFragmentSubcomponent extends AndroidInjector<AdvanceSearchFragment> {

    @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<AdvanceSearchFragment> {

    }
  }


}
