/*
 * Supplies MemoTreeRepository instances to Dagger by delegating to
 * MemoRepositoryModule.provideMemoTreeRepository. Both get() and the static provideInstance route
 * through proxyProvideMemoTreeRepository, so the same null check covers every path. The module
 * creates a new MemoMenuDataSource per call, so repeated get() calls return distinct objects.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.memo.repository.MemoTreeRepository;

public final class MemoTreeRepositoryFactory implements Factory<MemoTreeRepository> {
    private final MemoRepositoryModule module;

    public MemoTreeRepositoryFactory(MemoRepositoryModule module) {
        this.module = module;
    }

    @Override
    public MemoTreeRepository get() {
        return provideInstance(module);
    }

    public static MemoTreeRepository provideInstance(MemoRepositoryModule module) {
        return proxyProvideMemoTreeRepository(module);
    }

    public static MemoTreeRepositoryFactory create(MemoRepositoryModule module) {
        return new MemoTreeRepositoryFactory(module);
    }

    /**
     * If the module method returns null, checkNotNull throws NullPointerException with the given
     * message.
     */
    public static MemoTreeRepository proxyProvideMemoTreeRepository(MemoRepositoryModule instance) {
        return Preconditions.checkNotNull(instance.provideMemoTreeRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
