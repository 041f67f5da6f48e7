package jp.selrerex.android.localfile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.common.data.file.FileInfoDataStore;

/**
 * Unscoped, so each get() returns a new LocalFileDelegate from the module.
 */
public final class FileInfoDataStoreFactory implements Factory<FileInfoDataStore> {

    private final LocalFileModule module;

    public FileInfoDataStoreFactory(LocalFileModule module) {
        this.module = module;
    }

    public static FileInfoDataStoreFactory create(LocalFileModule module) {
        return new FileInfoDataStoreFactory(module);
    }

    public static FileInfoDataStore provideInstance(LocalFileModule module) {
        return proxyProviderFileInfoDataStore(module);
    }

    public static FileInfoDataStore proxyProviderFileInfoDataStore(LocalFileModule instance) {
        // A null from the module throws NullPointerException with this message instead of being
        // returned.
        return Preconditions.checkNotNull(instance.providerFileInfoDataStore(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FileInfoDataStore get() {
        return provideInstance(module);
    }
}
