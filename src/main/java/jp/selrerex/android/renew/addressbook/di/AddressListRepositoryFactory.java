/*
 * Supplies a CardListDataSource to Dagger from
 * ScheduleAndCardRepositoryModule.provideListAddressRepository, not from the method of the same
 * name in RepositoryModule. get, provideInstance and the proxy method form one chain, and nothing
 * is cached, so every get call makes the module build a new CardListRepository.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.CardListDataSource;

public final class AddressListRepositoryFactory implements Factory<CardListDataSource> {
  private final ScheduleAndCardRepositoryModule module;

  public AddressListRepositoryFactory(ScheduleAndCardRepositoryModule module) {
    this.module = module;
  }

  @Override
  public CardListDataSource get() {
    return provideInstance(module);
  }

  public static AddressListRepositoryFactory create(ScheduleAndCardRepositoryModule module) {
    return new AddressListRepositoryFactory(module);
  }

  public static CardListDataSource provideInstance(ScheduleAndCardRepositoryModule module) {
    return proxyProvideListAddressRepository(module);
  }

  public static CardListDataSource proxyProvideListAddressRepository(
      ScheduleAndCardRepositoryModule instance) {
    // A null result from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideListAddressRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
