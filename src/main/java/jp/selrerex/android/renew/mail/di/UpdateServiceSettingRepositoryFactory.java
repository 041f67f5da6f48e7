/*
 * Supplies a PreferenceRepository to Dagger through
 * MailRepositoryModule.updateServiceSettingRepository. It calls the module afresh on every get(),
 * because this factory stores no result.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.PreferenceRepository;

public final class UpdateServiceSettingRepositoryFactory implements Factory<PreferenceRepository> {
  private final MailRepositoryModule module;

  public UpdateServiceSettingRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  @Override
  public PreferenceRepository get() {
    return provideInstance(module);
  }

  /**
   * get() and this static path both end in the null-checking proxy below.
   */
  public static PreferenceRepository provideInstance(MailRepositoryModule module) {
    return proxyUpdateServiceSettingRepository(module);
  }

  public static UpdateServiceSettingRepositoryFactory create(MailRepositoryModule module) {
    return new UpdateServiceSettingRepositoryFactory(module);
  }

  public static PreferenceRepository proxyUpdateServiceSettingRepository(
      MailRepositoryModule instance) {
    // The module must not return null; if it does, a NullPointerException with this message is
    // thrown.
    return Preconditions.checkNotNull(instance.updateServiceSettingRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
