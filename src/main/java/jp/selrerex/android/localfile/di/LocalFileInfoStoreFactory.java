/*
 * Supplies the LocalFilePreferences bound as the local-file-info store, reaching
 * LocalFileModule.providerLocalFileInfoStore through get, provideInstance and the static proxy.
 * Nothing is cached, so every call yields a new object from the module.
 */
package jp.selrerex.android.localfile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.common.data.file.LocalFilePreferences;

public final class LocalFileInfoStoreFactory implements Factory<LocalFilePreferences> {

    private final LocalFileModule module;

    public LocalFileInfoStoreFactory(LocalFileModule module) {
        this.module = module;
    }

    public static LocalFileInfoStoreFactory create(LocalFileModule module) {
        return new LocalFileInfoStoreFactory(module);
    }

    public static LocalFilePreferences provideInstance(LocalFileModule module) {
        return proxyProviderLocalFileInfoStore(module);
    }

    public static LocalFilePreferences proxyProviderLocalFileInfoStore(LocalFileModule instance) {
        // The null check makes a null module result fail at once instead of reaching the
        // repository.
        return Preconditions.checkNotNull(instance.providerLocalFileInfoStore(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocalFilePreferences get() {
        return provideInstance(module);
    }
}
