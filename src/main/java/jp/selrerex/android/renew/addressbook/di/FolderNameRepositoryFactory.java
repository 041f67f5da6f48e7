/*
 * Supplies a FolderDataSource to Dagger from RepositoryModule.provideFolderNameRepository, which
 * returns a new GroupEditor on each call. get passes through provideInstance to the proxy method,
 * and the factory caches nothing.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.FolderDataSource;

public final class FolderNameRepositoryFactory implements Factory<FolderDataSource> {
  private final RepositoryModule module;

  public FolderNameRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public FolderDataSource get() {
    return provideInstance(module);
  }

  public static FolderNameRepositoryFactory create(RepositoryModule module) {
    return new FolderNameRepositoryFactory(module);
  }

  public static FolderDataSource provideInstance(RepositoryModule module) {
    return proxyProvideFolderNameRepository(module);
  }

  public static FolderDataSource proxyProvideFolderNameRepository(RepositoryModule instance) {
    // checkNotNull rejects a null module result with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideFolderNameRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
