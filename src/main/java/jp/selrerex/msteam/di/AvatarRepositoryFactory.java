/*
 * Adapts AppModule.getAvatarRepository to Dagger's Factory interface, so a component can ask for
 * an AvatarRepository on demand.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.remote.AvatarRepository;

public final class AvatarRepositoryFactory implements Factory<AvatarRepository> {
    private final AppModule module;

    public AvatarRepositoryFactory(AppModule module) {
        this.module = module;
    }

    public static AvatarRepositoryFactory create(AppModule module) {
        return new AvatarRepositoryFactory(module);
    }

    public static AvatarRepository provideInstance(AppModule module) {
        return proxyGetAvatarRepository(module);
    }

    /**
     * Runs the module method and throws a NullPointerException with the given message if it
     * returns null. Nothing is cached, so each get() yields a new AvatarDataSource.
     */
    public static AvatarRepository proxyGetAvatarRepository(AppModule instance) {
        return Preconditions.checkNotNull(instance.getAvatarRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AvatarRepository get() {
        return provideInstance(module);
    }
}
