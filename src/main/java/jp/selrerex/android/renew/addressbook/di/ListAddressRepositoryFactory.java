/*
 * Supplies an AddressListDataSource to Dagger from RepositoryModule.provideListAddressRepository.
 * ScheduleAndCardRepositoryModule has a method of the same name that returns CardListDataSource,
 * and AddressListRepositoryFactory calls that one, so the module type held here decides which
 * object gets built.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.AddressListDataSource;

public final class ListAddressRepositoryFactory implements Factory<AddressListDataSource> {
  private final RepositoryModule module;

  public ListAddressRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public AddressListDataSource get() {
    return provideInstance(module);
  }

  public static ListAddressRepositoryFactory create(RepositoryModule module) {
    return new ListAddressRepositoryFactory(module);
  }

  public static AddressListDataSource provideInstance(RepositoryModule module) {
    return proxyProvideListAddressRepository(module);
  }

  public static AddressListDataSource proxyProvideListAddressRepository(RepositoryModule instance) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideListAddressRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
