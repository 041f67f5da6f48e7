/*
 * Supplies the CompositeDisposable from CoreModule by passing get() on to
 * provideCompositeDisposable. This class caches nothing, so each direct get() yields a new
 * CompositeDisposable.
 */
package jp.selrerex.android.renew.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class CompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final CoreModule module;

  public CompositeDisposableFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideInstance(module);
  }

  public static CompositeDisposable provideInstance(CoreModule module) {
    return proxyProvideCompositeDisposable(module);
  }

  /**
   * checkNotNull turns a null from the module into a NullPointerException with this message.
   */
  public static CompositeDisposable proxyProvideCompositeDisposable(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CompositeDisposableFactory create(CoreModule module) {
    return new CompositeDisposableFactory(module);
  }
}
