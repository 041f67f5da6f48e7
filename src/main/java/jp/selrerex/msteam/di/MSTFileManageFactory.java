/*
 * Adapts AppModule.provideMSTFileManage to a Dagger Factory for FileUploadManager.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.data.upload.FileUploadManager;

public final class MSTFileManageFactory implements Factory<FileUploadManager> {
    private final AppModule module;

    public MSTFileManageFactory(AppModule module) {
        this.module = module;
    }

    public static MSTFileManageFactory create(AppModule module) {
        return new MSTFileManageFactory(module);
    }

    public static FileUploadManager provideInstance(AppModule module) {
        return proxyProvideMSTFileManage(module);
    }

    /**
     * The module constructs a new FileUploadManager with its own use case and tracker on each
     * call, so get() never returns a shared object. A null result throws a NullPointerException
     * with this message.
     */
    public static FileUploadManager proxyProvideMSTFileManage(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideMSTFileManage(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FileUploadManager get() {
        return provideInstance(module);
    }
}
