/*
 * Exposes AppModule.getPresenceRepository as a Dagger Factory for UserPresenceRepository.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.remote.UserPresenceRepository;

public final class PresenceRepositoryFactory implements Factory<UserPresenceRepository> {
    private final AppModule module;

    public PresenceRepositoryFactory(AppModule module) {
        this.module = module;
    }

    public static PresenceRepositoryFactory create(AppModule module) {
        return new PresenceRepositoryFactory(module);
    }

    public static UserPresenceRepository provideInstance(AppModule module) {
        return proxyGetPresenceRepository(module);
    }

    /**
     * The module returns a new PresenceDataSource built on a freshly obtained MstApiService, so
     * each get() yields a separate repository. A null result throws a NullPointerException
     * carrying this message.
     */
    public static UserPresenceRepository proxyGetPresenceRepository(AppModule instance) {
        return Preconditions.checkNotNull(instance.getPresenceRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserPresenceRepository get() {
        return provideInstance(module);
    }
}
