/*
 * Supplies the RequestExecutor binding from an MSTRepositoryModule. get() goes through
 * provideInstance, then the proxy method, and that method calls the module's provider.
 */
package jp.selrerex.msteam.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import jp.selrerex.businesschat.api.RequestExecutor;

public final class BusinessChatSpiceManagerFactory implements Factory<RequestExecutor> {
  private final MSTRepositoryModule module;

  public BusinessChatSpiceManagerFactory(MSTRepositoryModule module) {
    this.module = module;
  }

  public static BusinessChatSpiceManagerFactory create(MSTRepositoryModule module) {
    return new BusinessChatSpiceManagerFactory(module);
  }

  public static RequestExecutor provideInstance(MSTRepositoryModule module) {
    return proxyProvideBusinessChatSpiceManager(module);
  }

  public static RequestExecutor proxyProvideBusinessChatSpiceManager(MSTRepositoryModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // get() never hands out a null executor.
    return checkNotNull(instance.provideBusinessChatSpiceManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RequestExecutor get() {
    return provideInstance(module);
  }
}
