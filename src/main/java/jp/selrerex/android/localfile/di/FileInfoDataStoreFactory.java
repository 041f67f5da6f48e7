/*
 * Supplies the common-data LocalFileRepository bound as the file-info store by calling
 * LocalFileModule.providerFileInfoDataStore. get, provideInstance and
 * proxyProviderFileInfoDataStore all reach that one call, and each call returns whatever new
 * object the module method makes.
 */
package jp.selrerex.android.localfile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.common.data.file.LocalFileRepository;

public final class FileInfoDataStoreFactory implements Factory<LocalFileRepository> {

    private final LocalFileModule module;

    public FileInfoDataStoreFactory(LocalFileModule module) {
        this.module = module;
    }

    public static FileInfoDataStoreFactory create(LocalFileModule module) {
        return new FileInfoDataStoreFactory(module);
    }

    public static LocalFileRepository provideInstance(LocalFileModule module) {
        return proxyProviderFileInfoDataStore(module);
    }

    public static LocalFileRepository proxyProviderFileInfoDataStore(LocalFileModule instance) {
        // A null from the module method throws here with the given message.
        return Preconditions.checkNotNull(instance.providerFileInfoDataStore(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocalFileRepository get() {
        return provideInstance(module);
    }
}
