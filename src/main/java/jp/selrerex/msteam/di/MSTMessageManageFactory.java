/*
 * Exposes AppModule.provideMSTMessageManage as a Dagger Factory for MessageCacheManager.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.data.cache.MessageCacheManager;

public final class MSTMessageManageFactory implements Factory<MessageCacheManager> {
    private final AppModule module;

    public MSTMessageManageFactory(AppModule module) {
        this.module = module;
    }

    public static MSTMessageManageFactory create(AppModule module) {
        return new MSTMessageManageFactory(module);
    }

    public static MessageCacheManager provideInstance(AppModule module) {
        return proxyProvideMSTMessageManage(module);
    }

    /**
     * Each call reaches the module, which builds a new MessageCacheManager over its own
     * UploadUseCase and RequestTracker. Nothing is cached here. A null result throws a
     * NullPointerException with this message.
     */
    public static MessageCacheManager proxyProvideMSTMessageManage(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideMSTMessageManage(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MessageCacheManager get() {
        return provideInstance(module);
    }
}
