/*
 * Supplies ScheduleService from AppModule's provideScheduleRepository, which returns a new
 * ScheduleServiceImpl per call. get(), provideInstance and the proxy method pass straight through
 * to it.
 */
package jp.selrerex.android.renew.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.remote.schedule.ScheduleService;

public final class ScheduleRepositoryFactory implements Factory<ScheduleService> {
  private final AppModule module;

  public ScheduleRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ScheduleService get() {
    return provideInstance(module);
  }

  public static ScheduleService provideInstance(AppModule module) {
    return proxyProvideScheduleRepository(module);
  }

  /**
   * If the module returns null, checkNotNull throws a NullPointerException with this message
   * instead of passing null on.
   */
  public static ScheduleService proxyProvideScheduleRepository(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideScheduleRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScheduleRepositoryFactory create(AppModule module) {
    return new ScheduleRepositoryFactory(module);
  }
}
