/*
 * Supplies an AttachFileRepository to Dagger through
 * MailRepositoryModule.uploadAttachFileRepository. Every get() calls the module again, as the
 * factory keeps only the module reference.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.AttachFileRepository;

public final class UploadAttachFileRepositoryFactory implements Factory<AttachFileRepository> {
  /**
   * The module whose provider method each get() calls.
   */
  private final MailRepositoryModule module;

  public UploadAttachFileRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  @Override
  public AttachFileRepository get() {
    return provideInstance(module);
  }

  public static AttachFileRepository provideInstance(MailRepositoryModule module) {
    return proxyUploadAttachFileRepository(module);
  }

  /**
   * Only wraps the constructor.
   */
  public static UploadAttachFileRepositoryFactory create(MailRepositoryModule module) {
    return new UploadAttachFileRepositoryFactory(module);
  }

  public static AttachFileRepository proxyUploadAttachFileRepository(MailRepositoryModule instance) {
    // A null from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(instance.uploadAttachFileRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
