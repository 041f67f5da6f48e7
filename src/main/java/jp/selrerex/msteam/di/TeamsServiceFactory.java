/*
 * Exposes AppModule.getTeamsService as a Dagger Factory for MstApiService.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.api.MstApiService;

public final class TeamsServiceFactory implements Factory<MstApiService> {
    private final AppModule module;

    public TeamsServiceFactory(AppModule module) {
        this.module = module;
    }

    public static TeamsServiceFactory create(AppModule module) {
        return new TeamsServiceFactory(module);
    }

    public static MstApiService provideInstance(AppModule module) {
        return proxyGetTeamsService(module);
    }

    /**
     * Each call runs getRetrofit and then Retrofit.create, so a new Retrofit and a new service
     * proxy are built every time. A null result would throw a NullPointerException with this
     * message.
     */
    public static MstApiService proxyGetTeamsService(AppModule instance) {
        return Preconditions.checkNotNull(instance.getTeamsService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MstApiService get() {
        return provideInstance(module);
    }
}
