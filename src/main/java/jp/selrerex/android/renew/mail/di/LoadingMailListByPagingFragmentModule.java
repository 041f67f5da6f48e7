/*
 * Registers injection for the fragment that loads the mail list page by page: a fragment-scoped
 * subcomponent using MailListPresenterModule. Its builder is bound into the injector-factory map
 * under the fragment's class, so injecting that fragment finds this factory.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterModule;

@Module(subcomponents = LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.class)
public abstract class LoadingMailListByPagingFragmentModule {

  private LoadingMailListByPagingFragmentModule() {
  }

  /**
   *  Binds the injector factory for {@link LoadingMailListByPagingFragment}
   */
  @Binds @IntoMap @ClassKey(LoadingMailListByPagingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoadingMailListByPagingFragmentSubcomponent.Builder builder);


  /**
   * Uses the same presenter module as the message-id list fragment, but scoped objects stay
   * separate for each subcomponent instance.
   */
  @Subcomponent(modules = MailListPresenterModule.class)
  @FragmentScoped
  public interface LoadingMailListByPagingFragmentSubcomponent extends AndroidInjector<LoadingMailListByPagingFragment> {

    /**
     * Inherits the seed and build steps from AndroidInjector.Builder and adds none.
     */
    @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<LoadingMailListByPagingFragment> {

    }
  }


}
