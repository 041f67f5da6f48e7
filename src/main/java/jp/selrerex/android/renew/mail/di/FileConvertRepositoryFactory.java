/*
 * Supplies PdfRepository instances by forwarding each get() through provideInstance to
 * MailRepositoryModule.fileConvertRepository(), with a non-null check on the way out.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.PdfRepository;

public final class FileConvertRepositoryFactory
        implements Factory<PdfRepository> {
    private final MailRepositoryModule module;

    public FileConvertRepositoryFactory(MailRepositoryModule module) {
        this.module = module;
    }

    @Override
    public PdfRepository get() {
        return provideInstance(module);
    }

    /**
     * create and the constructor are interchangeable; the static provideInstance path lets a
     * caller that already holds the module skip building a factory.
     */
    public static FileConvertRepositoryFactory create(MailRepositoryModule module) {
        return new FileConvertRepositoryFactory(module);
    }

    public static PdfRepository provideInstance(MailRepositoryModule module) {
        return proxyFileConvertRepository(module);
    }

    public static PdfRepository proxyFileConvertRepository(MailRepositoryModule instance) {
        // checkNotNull passes the PdfRepository through unchanged or throws NullPointerException
        // with the message below.
        return Preconditions.checkNotNull(instance.fileConvertRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
