/*
 * Supplies an ImageCardDataSource to Dagger from RepositoryModule.getImageCardRepository, which
 * returns a BusinessCardRepositoryImpl. get, provideInstance and the proxy method form one chain
 * that caches nothing.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.ImageCardDataSource;

public final class ImageCardRepositoryFactory implements Factory<ImageCardDataSource> {
  private final RepositoryModule module;

  public ImageCardRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ImageCardDataSource get() {
    return provideInstance(module);
  }

  public static ImageCardRepositoryFactory create(RepositoryModule module) {
    return new ImageCardRepositoryFactory(module);
  }

  public static ImageCardDataSource provideInstance(RepositoryModule module) {
    return proxyGetImageCardRepository(module);
  }

  public static ImageCardDataSource proxyGetImageCardRepository(RepositoryModule instance) {
    // If the module returns null, a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(instance.getImageCardRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
