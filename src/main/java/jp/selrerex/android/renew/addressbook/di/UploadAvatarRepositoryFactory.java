/*
 * Supplies an AvatarDataSource to Dagger from NetworkModule.provideUploadAvatarRepository, through
 * get, provideInstance and the proxy method.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.AvatarDataSource;

public final class UploadAvatarRepositoryFactory implements Factory<AvatarDataSource> {
  private final NetworkModule module;

  public UploadAvatarRepositoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AvatarDataSource get() {
    return provideInstance(module);
  }

  public static UploadAvatarRepositoryFactory create(NetworkModule module) {
    return new UploadAvatarRepositoryFactory(module);
  }

  public static AvatarDataSource provideInstance(NetworkModule module) {
    return proxyProvideUploadAvatarRepository(module);
  }

  public static AvatarDataSource proxyProvideUploadAvatarRepository(NetworkModule instance) {
    // The module method builds a new AvatarRepositoryImpl on every call. Because it calls its own
    // service methods directly, it also builds new Retrofit services and HTTP clients each time. A
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideUploadAvatarRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
