/*
 * Supplies a ScheduleDataSource to Dagger from
 * ScheduleAndCardRepositoryModule.providScheduleRepository, reached through get, provideInstance
 * and the proxy method. The factory stores only the module, so each get call yields a new
 * ScheduleLoader.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.ScheduleDataSource;

public final class ScheduleRepositoryFactory implements Factory<ScheduleDataSource> {
  private final ScheduleAndCardRepositoryModule module;

  public ScheduleRepositoryFactory(ScheduleAndCardRepositoryModule module) {
    this.module = module;
  }

  @Override
  public ScheduleDataSource get() {
    return provideInstance(module);
  }

  public static ScheduleRepositoryFactory create(ScheduleAndCardRepositoryModule module) {
    return new ScheduleRepositoryFactory(module);
  }

  public static ScheduleDataSource provideInstance(ScheduleAndCardRepositoryModule module) {
    return proxyProvidScheduleRepository(module);
  }

  public static ScheduleDataSource proxyProvidScheduleRepository(
      ScheduleAndCardRepositoryModule instance) {
    // A null return from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providScheduleRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
