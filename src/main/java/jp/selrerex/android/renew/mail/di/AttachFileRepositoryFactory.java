/*
 * Supplies AttachmentRepository instances by passing each get() through provideInstance and
 * proxyAttachFileRepository to MailRepositoryModule.attachFileRepository(), and rejects a null
 * result on the way out.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.AttachmentRepository;

public final class AttachFileRepositoryFactory
        implements Factory<AttachmentRepository> {
    /**
     * The only state this factory holds; no repository is cached, so every get() asks this module
     * again.
     */
    private final MailRepositoryModule module;

    public AttachFileRepositoryFactory(MailRepositoryModule module) {
        this.module = module;
    }

    @Override
    public AttachmentRepository get() {
        return provideInstance(module);
    }

    public static AttachFileRepositoryFactory create(MailRepositoryModule module) {
        return new AttachFileRepositoryFactory(module);
    }

    public static AttachmentRepository provideInstance(MailRepositoryModule module) {
        return proxyAttachFileRepository(module);
    }

    public static AttachmentRepository proxyAttachFileRepository(MailRepositoryModule instance) {
        // checkNotNull returns the repository unchanged, or throws NullPointerException with the
        // message below if the module returned null.
        return Preconditions.checkNotNull(instance.attachFileRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
