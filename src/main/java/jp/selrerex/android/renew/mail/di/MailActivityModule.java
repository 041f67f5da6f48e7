/*
 * Registers injection for the mail activity: an activity-scoped subcomponent built from
 * MailPresenterModule. Its builder is bound into the multibound injector-factory map, keyed by the
 * activity's class.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenterModule;

@Module(subcomponents = MailActivityModule.MailActivitySubcomponent.class)
public abstract class MailActivityModule {
  /**
   * Private, because there are only abstract bindings, so no instance is ever made.
   */
  private MailActivityModule() {
  }

  /**
   *  Binds the injector factory for {@link MailActivity}
   */
  @Binds @IntoMap @ClassKey(MailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MailActivitySubcomponent.Builder builder);


  /**
   * Activity-scoped objects from MailPresenterModule live as long as one injected activity's
   * subcomponent.
   */
  @Subcomponent(modules = MailPresenterModule.class)
  @ActivityScope
  public interface MailActivitySubcomponent extends AndroidInjector<MailActivity> {

    @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<MailActivity> {

    }
  }


}
