/*
 * Supplies the MSTRepository binding. get(), provideInstance and the proxy form a chain that ends
 * in the module's provideMSTRepository call, and the result is checked for null on the way out.
 */
package jp.selrerex.msteam.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import jp.selrerex.msteam.remote.MSTRepository;

public final class MSTRepositoryFactory implements Factory<MSTRepository> {
  private final MSTRepositoryModule module;

  public MSTRepositoryFactory(MSTRepositoryModule module) {
    this.module = module;
  }

  public static MSTRepositoryFactory create(MSTRepositoryModule module) {
    return new MSTRepositoryFactory(module);
  }

  public static MSTRepository provideInstance(MSTRepositoryModule module) {
    return proxyProvideMSTRepository(module);
  }

  public static MSTRepository proxyProvideMSTRepository(MSTRepositoryModule instance) {
    // A null from the module fails here with a NullPointerException carrying this message.
    return checkNotNull(instance.provideMSTRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MSTRepository get() {
    return provideInstance(module);
  }
}
