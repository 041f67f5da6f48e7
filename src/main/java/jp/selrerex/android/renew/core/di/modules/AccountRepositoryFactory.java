/*
 * Supplies PasswordChangeService instances by calling AppModule's provideAccountRepository on
 * every get(), keeping no instance of its own.
 */
package jp.selrerex.android.renew.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.remote.password.PasswordChangeService;

public final class AccountRepositoryFactory implements Factory<PasswordChangeService> {
  private final AppModule module;

  public AccountRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PasswordChangeService get() {
    return provideInstance(module);
  }

  public static PasswordChangeService provideInstance(AppModule module) {
    return proxyProvideAccountRepository(module);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with this message when the module
   * returns null, so callers of get() never receive null.
   */
  public static PasswordChangeService proxyProvideAccountRepository(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideAccountRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as calling the constructor with that module.
   */
  public static AccountRepositoryFactory create(AppModule module) {
    return new AccountRepositoryFactory(module);
  }
}
