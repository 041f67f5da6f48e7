/*
 * Supplies LocationService from AppModule's provideGoogleMapDataRepository. Every get() builds a
 * new LocationRepository around the GeoCodeApi that method obtains, and this class caches nothing.
 */
package jp.selrerex.android.renew.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.remote.LocationService;

public final class GoogleMapRepositoryFactory implements Factory<LocationService> {
  private final AppModule module;

  public GoogleMapRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationService get() {
    return provideInstance(module);
  }

  public static LocationService provideInstance(AppModule module) {
    return proxyProvideGoogleMapDataRepository(module);
  }

  /**
   * A null from the module makes checkNotNull throw a NullPointerException with this message
   * instead of returning it.
   */
  public static LocationService proxyProvideGoogleMapDataRepository(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideGoogleMapDataRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GoogleMapRepositoryFactory create(AppModule module) {
    return new GoogleMapRepositoryFactory(module);
  }
}
