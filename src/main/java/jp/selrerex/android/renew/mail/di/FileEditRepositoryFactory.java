/*
 * Supplies FileEditRepository instances: get() calls provideInstance, which calls
 * proxyFileEditRespository, which calls MailRepositoryModule.fileEditRespository() and rejects a
 * null result.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.FileEditRepository;

public final class FileEditRepositoryFactory
        implements Factory<FileEditRepository> {
    /**
     * Held for every call; the factory keeps no repository, so each get() asks this module again.
     */
    private final MailRepositoryModule module;

    public FileEditRepositoryFactory(MailRepositoryModule module) {
        this.module = module;
    }

    @Override
    public FileEditRepository get() {
        return provideInstance(module);
    }

    public static FileEditRepositoryFactory create(MailRepositoryModule module) {
        return new FileEditRepositoryFactory(module);
    }

    public static FileEditRepository provideInstance(MailRepositoryModule module) {
        return proxyFileEditRespository(module);
    }

    public static FileEditRepository proxyFileEditRespository(MailRepositoryModule instance) {
        // The module method is named fileEditRespository and this call must match that spelling,
        // or it no longer compiles.
        return Preconditions.checkNotNull(instance.fileEditRespository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
