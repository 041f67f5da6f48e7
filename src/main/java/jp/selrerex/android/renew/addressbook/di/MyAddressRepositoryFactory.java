/*
 * Supplies a MyAddressDataSource to Dagger through get, provideInstance and the proxy method,
 * which calls RepositoryModule.provideMyAddressRepository. That method returns a new AddressLoader
 * each time, and this factory keeps no instance.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.MyAddressDataSource;

public final class MyAddressRepositoryFactory implements Factory<MyAddressDataSource> {
  private final RepositoryModule module;

  public MyAddressRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public MyAddressDataSource get() {
    return provideInstance(module);
  }

  public static MyAddressRepositoryFactory create(RepositoryModule module) {
    return new MyAddressRepositoryFactory(module);
  }

  public static MyAddressDataSource provideInstance(RepositoryModule module) {
    return proxyProvideMyAddressRepository(module);
  }

  public static MyAddressDataSource proxyProvideMyAddressRepository(RepositoryModule instance) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideMyAddressRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
