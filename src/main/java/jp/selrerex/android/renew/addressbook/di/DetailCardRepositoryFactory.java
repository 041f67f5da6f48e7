/*
 * Supplies a DetailCardDataSource to Dagger from
 * ScheduleAndCardRepositoryModule.provideDetailCardRepository, reached through get,
 * provideInstance and the proxy method. Every get call builds a new CardRepositoryImpl.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.DetailCardDataSource;

public final class DetailCardRepositoryFactory implements Factory<DetailCardDataSource> {
  /**
   * The module whose provider method is called on each request; the factory keeps no other state.
   */
  private final ScheduleAndCardRepositoryModule module;

  public DetailCardRepositoryFactory(ScheduleAndCardRepositoryModule module) {
    this.module = module;
  }

  @Override
  public DetailCardDataSource get() {
    return provideInstance(module);
  }

  public static DetailCardRepositoryFactory create(ScheduleAndCardRepositoryModule module) {
    return new DetailCardRepositoryFactory(module);
  }

  public static DetailCardDataSource provideInstance(ScheduleAndCardRepositoryModule module) {
    return proxyProvideDetailCardRepository(module);
  }

  public static DetailCardDataSource proxyProvideDetailCardRepository(
      ScheduleAndCardRepositoryModule instance) {
    return Preconditions.checkNotNull(instance.provideDetailCardRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
