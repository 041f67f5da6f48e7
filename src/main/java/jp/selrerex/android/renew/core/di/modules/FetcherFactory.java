/*
 * Builds a RequestManager from CoreModule after getting a CompositeDisposable from the given
 * provider. get() resolves that dependency first and then hands it to provideFetcher. Each get()
 * repeats both steps, and the factory keeps no RequestManager of its own.
 */
package jp.selrerex.android.renew.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class FetcherFactory implements Factory<RequestManager> {
  private final CoreModule module;

  /**
   * Whatever this provider returns on each get() is the disposable the new RequestManager
   * receives.
   */
  private final Provider<CompositeDisposable> disposableProvider;

  public FetcherFactory(CoreModule module, Provider<CompositeDisposable> disposableProvider) {
    this.module = module;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public RequestManager get() {
    return provideInstance(module, disposableProvider);
  }

  public static RequestManager provideInstance(CoreModule module, Provider<CompositeDisposable> disposableProvider) {
    // The provider is asked before the module is, so if it fails, no RequestManager is built.
    return proxyProvideFetcher(module, disposableProvider.get());
  }

  public static RequestManager proxyProvideFetcher(CoreModule instance, CompositeDisposable disposable) {
    return Preconditions.checkNotNull(instance.provideFetcher(disposable), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FetcherFactory create(CoreModule module, Provider<CompositeDisposable> disposableProvider) {
    return new FetcherFactory(module, disposableProvider);
  }
}
