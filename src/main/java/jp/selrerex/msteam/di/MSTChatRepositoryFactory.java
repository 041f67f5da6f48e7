/*
 * Supplies the MSTChatRepository binding by calling provideMSTChatRepository on the module it was
 * built with. Every get() call runs the module method again through provideInstance and the proxy.
 */
package jp.selrerex.msteam.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import jp.selrerex.msteam.remote.MSTChatRepository;

public final class MSTChatRepositoryFactory implements Factory<MSTChatRepository> {
  private final MSTRepositoryModule module;

  public MSTChatRepositoryFactory(MSTRepositoryModule module) {
    this.module = module;
  }

  public static MSTChatRepositoryFactory create(MSTRepositoryModule module) {
    return new MSTChatRepositoryFactory(module);
  }

  public static MSTChatRepository provideInstance(MSTRepositoryModule module) {
    return proxyProvideMSTChatRepository(module);
  }

  public static MSTChatRepository proxyProvideMSTChatRepository(MSTRepositoryModule instance) {
    // A null from the module becomes a NullPointerException carrying this message rather than a
    // null repository.
    return checkNotNull(instance.provideMSTChatRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MSTChatRepository get() {
    return provideInstance(module);
  }
}
