/*
 * Supplies FileListRepository instances by chaining get(), provideInstance and
 * proxyFileManagerRepository down to MailRepositoryModule.fileManagerRepository(), and
 * null-checking what comes back.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.FileListRepository;

public final class FileManagerRepositoryFactory
        implements Factory<FileListRepository> {
    private final MailRepositoryModule module;

    public FileManagerRepositoryFactory(MailRepositoryModule module) {
        this.module = module;
    }

    @Override
    public FileListRepository get() {
        return provideInstance(module);
    }

    public static FileManagerRepositoryFactory create(MailRepositoryModule module) {
        return new FileManagerRepositoryFactory(module);
    }

    public static FileListRepository provideInstance(MailRepositoryModule module) {
        return proxyFileManagerRepository(module);
    }

    public static FileListRepository proxyFileManagerRepository(MailRepositoryModule instance) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.fileManagerRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
