/*
 * Supplies AppSettings by passing each get() on to CoreModule's preferences method, which creates
 * a new AppSettings every time it runs. This class stores nothing but the module.
 */
package jp.selrerex.android.renew.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class PreferencesFactory implements Factory<AppSettings> {
  private final CoreModule module;

  public PreferencesFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AppSettings get() {
    return provideInstance(module);
  }

  public static AppSettings provideInstance(CoreModule module) {
    return proxyPreferences(module);
  }

  /**
   * A null from preferences() makes checkNotNull throw a NullPointerException with this message.
   */
  public static AppSettings proxyPreferences(CoreModule instance) {
    return Preconditions.checkNotNull(instance.preferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PreferencesFactory create(CoreModule module) {
    return new PreferencesFactory(module);
  }
}
