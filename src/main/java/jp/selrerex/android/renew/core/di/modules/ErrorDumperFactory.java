/*
 * Supplies DumpToIgnoreCompiledError objects by passing every get() on to CoreModule's
 * provideDumpToIgnoreCompiledError, which returns a new instance on each call. The factory holds
 * only the module.
 */
package jp.selrerex.android.renew.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class ErrorDumperFactory implements Factory<DumpToIgnoreCompiledError> {
  private final CoreModule module;

  public ErrorDumperFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public DumpToIgnoreCompiledError get() {
    return provideInstance(module);
  }

  public static DumpToIgnoreCompiledError provideInstance(CoreModule module) {
    return proxyProvideDumpToIgnoreCompiledError(module);
  }

  /**
   * Rejects a null from the module with a NullPointerException carrying this message, so consumers
   * can rely on a non-null result.
   */
  public static DumpToIgnoreCompiledError proxyProvideDumpToIgnoreCompiledError(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideDumpToIgnoreCompiledError(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ErrorDumperFactory create(CoreModule module) {
    return new ErrorDumperFactory(module);
  }
}
