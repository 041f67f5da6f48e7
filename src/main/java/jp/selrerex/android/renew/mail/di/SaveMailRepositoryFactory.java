/*
 * Supplies a MailSaveRepository to Dagger by calling MailRepositoryModule.saveMailRepository on
 * each get(). Nothing is cached here, so every call reaches the module.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.MailSaveRepository;

public final class SaveMailRepositoryFactory implements Factory<MailSaveRepository> {
  private final MailRepositoryModule module;

  public SaveMailRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  @Override
  public MailSaveRepository get() {
    return provideInstance(module);
  }

  /**
   * Static path shared by get() and by any caller that holds only the module.
   */
  public static MailSaveRepository provideInstance(MailRepositoryModule module) {
    return proxySaveMailRepository(module);
  }

  public static SaveMailRepositoryFactory create(MailRepositoryModule module) {
    return new SaveMailRepositoryFactory(module);
  }

  /**
   * A null from the module raises NullPointerException instead of reaching the injected class.
   */
  public static MailSaveRepository proxySaveMailRepository(MailRepositoryModule instance) {
    return Preconditions.checkNotNull(instance.saveMailRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
