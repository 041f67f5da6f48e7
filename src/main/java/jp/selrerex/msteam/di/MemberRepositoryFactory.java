/*
 * Supplies the MemberRepository binding by delegating to the module's provideMemberRepository.
 * get() passes through provideInstance and the proxy, and the proxy rejects a null result.
 */
package jp.selrerex.msteam.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import jp.selrerex.msteam.remote.MemberRepository;

public final class MemberRepositoryFactory implements Factory<MemberRepository> {
  private final MSTRepositoryModule module;

  public MemberRepositoryFactory(MSTRepositoryModule module) {
    this.module = module;
  }

  public static MemberRepositoryFactory create(MSTRepositoryModule module) {
    return new MemberRepositoryFactory(module);
  }

  public static MemberRepository provideInstance(MSTRepositoryModule module) {
    return proxyProvideMemberRepository(module);
  }

  public static MemberRepository proxyProvideMemberRepository(MSTRepositoryModule instance) {
    // If the module returns null, this throws a NullPointerException with the given message
    // instead of returning it.
    return checkNotNull(instance.provideMemberRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MemberRepository get() {
    return provideInstance(module);
  }
}
