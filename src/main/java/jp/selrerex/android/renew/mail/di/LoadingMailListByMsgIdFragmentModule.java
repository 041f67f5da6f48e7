/*
 * Registers injection for the fragment that loads the mail list by message id: a fragment-scoped
 * subcomponent built from MailListPresenterModule. Its builder goes into the multibound
 * injector-factory map, keyed by the fragment's class.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterModule;

@Module(subcomponents = LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.class)
public abstract class LoadingMailListByMsgIdFragmentModule {
  /**
   * Never instantiated, because all bindings here are abstract.
   */
  private LoadingMailListByMsgIdFragmentModule() {
  }

  /**
   *  Binds the injector factory for {@link LoadingMailListByMsgIdFragment}
   */
  @Binds @IntoMap @ClassKey(LoadingMailListByMsgIdFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoadingMailListByMsgIdFragmentSubcomponent.Builder builder);


  /**
   * MailListPresenterModule is shared with the paging list fragment's subcomponent, yet each
   * subcomponent gets its own fragment-scoped instances.
   */
  @Subcomponent(modules = MailListPresenterModule.class)
  @FragmentScoped
  public interface LoadingMailListByMsgIdFragmentSubcomponent extends AndroidInjector<LoadingMailListByMsgIdFragment> {

    @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<LoadingMailListByMsgIdFragment> {

    }
  }


}
