/*
 * Supplies an AddressEditDataSource to Dagger by calling
 * RepositoryModule.provideEditAddressRepository through the get, provideInstance and proxy chain.
 * No result is cached, so each get call creates a new AddressEditor.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.AddressEditDataSource;

public final class EditAddressRepositoryFactory implements Factory<AddressEditDataSource> {
  private final RepositoryModule module;

  public EditAddressRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public AddressEditDataSource get() {
    return provideInstance(module);
  }

  public static EditAddressRepositoryFactory create(RepositoryModule module) {
    return new EditAddressRepositoryFactory(module);
  }

  public static AddressEditDataSource provideInstance(RepositoryModule module) {
    return proxyProvideEditAddressRepository(module);
  }

  public static AddressEditDataSource proxyProvideEditAddressRepository(RepositoryModule instance) {
    // A null from the module fails here with NullPointerException and this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(instance.provideEditAddressRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
