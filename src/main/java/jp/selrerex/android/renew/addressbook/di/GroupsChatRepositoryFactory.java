/*
 * Supplies a GroupsChatDataSource to Dagger. Each get call goes through provideInstance and the
 * proxy method to RepositoryModule.provideGroupsChatRepository, which builds a new
 * GroupsChatFetcher, so callers never share an instance through this factory.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.GroupsChatDataSource;

public final class GroupsChatRepositoryFactory implements Factory<GroupsChatDataSource> {
  private final RepositoryModule module;

  public GroupsChatRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public GroupsChatDataSource get() {
    return provideInstance(module);
  }

  public static GroupsChatRepositoryFactory create(RepositoryModule module) {
    return new GroupsChatRepositoryFactory(module);
  }

  public static GroupsChatDataSource provideInstance(RepositoryModule module) {
    return proxyProvideGroupsChatRepository(module);
  }

  public static GroupsChatDataSource proxyProvideGroupsChatRepository(RepositoryModule instance) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideGroupsChatRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
