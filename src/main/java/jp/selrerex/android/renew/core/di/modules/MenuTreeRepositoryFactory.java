/*
 * Supplies MailListService from AppModule's provideMenuTreeDataRepository, which builds a new
 * MailServiceProvider on each call. get() reaches it through provideInstance and the proxy method.
 */
package jp.selrerex.android.renew.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.remote.mailbox.MailListService;

public final class MenuTreeRepositoryFactory implements Factory<MailListService> {
  private final AppModule module;

  public MenuTreeRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MailListService get() {
    return provideInstance(module);
  }

  public static MailListService provideInstance(AppModule module) {
    return proxyProvideMenuTreeDataRepository(module);
  }

  /**
   * checkNotNull throws a NullPointerException with the message shown if the module returns null,
   * so get() never yields null.
   */
  public static MailListService proxyProvideMenuTreeDataRepository(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideMenuTreeDataRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MenuTreeRepositoryFactory create(AppModule module) {
    return new MenuTreeRepositoryFactory(module);
  }
}
