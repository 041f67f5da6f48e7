/*
 * Supplies an ImportAddressDataSource to Dagger by calling
 * RepositoryModule.provideImportAddressRepository through get, provideInstance and the proxy
 * method. No instance is held between calls, so every get returns a new AddressImporter.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.ImportAddressDataSource;

public final class ImportAddressRepositoryFactory implements Factory<ImportAddressDataSource> {
  /**
   * The only state is the module, whose provider method is called on each get.
   */
  private final RepositoryModule module;

  public ImportAddressRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ImportAddressDataSource get() {
    return provideInstance(module);
  }

  public static ImportAddressRepositoryFactory create(RepositoryModule module) {
    return new ImportAddressRepositoryFactory(module);
  }

  public static ImportAddressDataSource provideInstance(RepositoryModule module) {
    return proxyProvideImportAddressRepository(module);
  }

  public static ImportAddressDataSource proxyProvideImportAddressRepository(RepositoryModule instance) {
    // A null module result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideImportAddressRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
