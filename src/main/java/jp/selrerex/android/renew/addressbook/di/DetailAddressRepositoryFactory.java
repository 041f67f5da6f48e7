/*
 * Supplies a DetailAddressDataSource to Dagger: get delegates through provideInstance to the proxy
 * method, which calls RepositoryModule.provideDetailAddressRepository. No instance is kept, so
 * each get call returns a new AddressRepositoryImpl from the module.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.DetailAddressDataSource;

public final class DetailAddressRepositoryFactory implements Factory<DetailAddressDataSource> {
  private final RepositoryModule module;

  public DetailAddressRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public DetailAddressDataSource get() {
    return provideInstance(module);
  }

  public static DetailAddressRepositoryFactory create(RepositoryModule module) {
    return new DetailAddressRepositoryFactory(module);
  }

  public static DetailAddressDataSource provideInstance(RepositoryModule module) {
    return proxyProvideDetailAddressRepository(module);
  }

  public static DetailAddressDataSource proxyProvideDetailAddressRepository(RepositoryModule instance) {
    // checkNotNull turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDetailAddressRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
