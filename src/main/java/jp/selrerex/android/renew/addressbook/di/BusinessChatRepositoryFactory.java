/*
 * Supplies a BusinessChatDataSource to Dagger by calling
 * RepositoryModule.provideBusinessChatRepository each time get is called, through provideInstance
 * and the proxy method. Nothing is cached, so each call yields a new BusinessChatRepositoryImpl.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.BusinessChatDataSource;

public final class BusinessChatRepositoryFactory implements Factory<BusinessChatDataSource> {
  private final RepositoryModule module;

  public BusinessChatRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public BusinessChatDataSource get() {
    return provideInstance(module);
  }

  public static BusinessChatRepositoryFactory create(RepositoryModule module) {
    return new BusinessChatRepositoryFactory(module);
  }

  public static BusinessChatDataSource provideInstance(RepositoryModule module) {
    return proxyProvideBusinessChatRepository(module);
  }

  public static BusinessChatDataSource proxyProvideBusinessChatRepository(RepositoryModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.provideBusinessChatRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
