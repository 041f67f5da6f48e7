/*
 * Dagger singleton component built from the app and root modules; its builder binds the
 * Application instance for those modules, and inject fills a BusinessChatApplication.
 */
package jp.selrerex.android.ui.businesschat;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

import jp.selrerex.android.android.app.combine.AppModule;
import jp.selrerex.msteam.di.RootModule;

@Singleton
@Component(modules = {AppModule.class, RootModule.class})
public interface BusinessChatComponent extends AndroidInjector<BusinessChatApplication> {
  @Override
  void inject(BusinessChatApplication instance);

  @Component.Builder
  interface Builder {
    @BindsInstance
    Builder application(Application application);

    BusinessChatComponent build();
  }
}
