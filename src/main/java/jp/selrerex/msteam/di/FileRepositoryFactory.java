/*
 * Exposes AppModule.getFileRepository as a Dagger Factory that hands out UploadRepository
 * instances.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.remote.UploadRepository;

public final class FileRepositoryFactory implements Factory<UploadRepository> {
    private final AppModule module;

    public FileRepositoryFactory(AppModule module) {
        this.module = module;
    }

    public static FileRepositoryFactory create(AppModule module) {
        return new FileRepositoryFactory(module);
    }

    public static UploadRepository provideInstance(AppModule module) {
        return proxyGetFileRepository(module);
    }

    /**
     * The module builds a new FileUploadRepositoryImpl on every call, so each get() returns a
     * separate object. A null result turns into a NullPointerException carrying this message.
     */
    public static UploadRepository proxyGetFileRepository(AppModule instance) {
        return Preconditions.checkNotNull(instance.getFileRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UploadRepository get() {
        return provideInstance(module);
    }
}
