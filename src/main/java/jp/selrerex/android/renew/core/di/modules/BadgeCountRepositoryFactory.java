/*
 * Supplies BadgeService instances from AppModule's provideBadgeCountDataRepository, which builds a
 * new BadgeCountRepository each time. get(), provideInstance and the proxy method all end in that
 * one call.
 */
package jp.selrerex.android.renew.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.remote.mailbox.BadgeService;

public final class BadgeCountRepositoryFactory implements Factory<BadgeService> {
  private final AppModule module;

  public BadgeCountRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BadgeService get() {
    return provideInstance(module);
  }

  public static BadgeService provideInstance(AppModule module) {
    return proxyProvideBadgeCountDataRepository(module);
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null, so get()
   * never returns null.
   */
  public static BadgeService proxyProvideBadgeCountDataRepository(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideBadgeCountDataRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BadgeCountRepositoryFactory create(AppModule module) {
    return new BadgeCountRepositoryFactory(module);
  }
}
