/*
 * Supplies the FileStore bound as the write-file store by calling
 * LocalFileModule.providerWriteFileDataStore. get, provideInstance and the static proxy all end in
 * that call, and the component calls the proxy directly when building the repository.
 */
package jp.selrerex.android.localfile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.common.data.file.FileStore;

public final class WriteFileDataStoreFactory implements Factory<FileStore> {

    private final LocalFileModule module;

    public WriteFileDataStoreFactory(LocalFileModule module) {
        this.module = module;
    }

    public static WriteFileDataStoreFactory create(LocalFileModule module) {
        return new WriteFileDataStoreFactory(module);
    }

    public static FileStore provideInstance(LocalFileModule module) {
        return proxyProviderWriteFileDataStore(module);
    }

    public static FileStore proxyProviderWriteFileDataStore(LocalFileModule instance) {
        // A null return from the module method throws here with this message.
        return Preconditions.checkNotNull(instance.providerWriteFileDataStore(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FileStore get() {
        return provideInstance(module);
    }
}
