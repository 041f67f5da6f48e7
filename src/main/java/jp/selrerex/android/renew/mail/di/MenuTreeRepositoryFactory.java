/*
 * Supplies a FolderRepository to Dagger through MailRepositoryModule.provideMenuTreeRepository.
 * get() calls the module again every time, since no result is stored here.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.FolderRepository;

public final class MenuTreeRepositoryFactory implements Factory<FolderRepository> {
  private final MailRepositoryModule module;

  public MenuTreeRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  @Override
  public FolderRepository get() {
    return provideInstance(module);
  }

  public static FolderRepository provideInstance(MailRepositoryModule module) {
    return proxyProvideMenuTreeRepository(module);
  }

  /**
   * Only wraps the constructor.
   */
  public static MenuTreeRepositoryFactory create(MailRepositoryModule module) {
    return new MenuTreeRepositoryFactory(module);
  }

  /**
   * Rejects a null result from the module by throwing NullPointerException with the given message.
   */
  public static FolderRepository proxyProvideMenuTreeRepository(MailRepositoryModule instance) {
    return Preconditions.checkNotNull(instance.provideMenuTreeRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
