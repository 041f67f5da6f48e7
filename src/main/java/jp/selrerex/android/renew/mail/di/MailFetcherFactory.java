/*
 * Supplies a RequestExecutor to Dagger by calling MailRepositoryModule.provideMailFetcher on each
 * get(). The factory keeps no instance of its own, so any reuse depends on the module or on a
 * scoped wrapper.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.request.RequestExecutor;

public final class MailFetcherFactory implements Factory<RequestExecutor> {
  private final MailRepositoryModule module;

  public MailFetcherFactory(MailRepositoryModule module) {
    this.module = module;
  }

  @Override
  public RequestExecutor get() {
    return provideInstance(module);
  }

  public static RequestExecutor provideInstance(MailRepositoryModule module) {
    return proxyProvideMailFetcher(module);
  }

  public static MailFetcherFactory create(MailRepositoryModule module) {
    return new MailFetcherFactory(module);
  }

  /**
   * A null from the module throws NullPointerException with the message below instead of being
   * passed on.
   */
  public static RequestExecutor proxyProvideMailFetcher(MailRepositoryModule instance) {
    return Preconditions.checkNotNull(instance.provideMailFetcher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
