/*
 * Supplies a RequestManager to Dagger by calling NetworkModule.getFetcherAvatar through get,
 * provideInstance and the proxy method.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.request.RequestManager;

public final class FetcherAvatarFactory implements Factory<RequestManager> {
  private final NetworkModule module;

  public FetcherAvatarFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public RequestManager get() {
    return provideInstance(module);
  }

  public static FetcherAvatarFactory create(NetworkModule module) {
    return new FetcherAvatarFactory(module);
  }

  public static RequestManager provideInstance(NetworkModule module) {
    return proxyGetFetcherAvatar(module);
  }

  public static RequestManager proxyGetFetcherAvatar(NetworkModule instance) {
    // The module method is @Singleton, but the factory itself does not apply that scope, so each
    // call here builds a new RequestManager with its own CompositeDisposable. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(instance.getFetcherAvatar(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
