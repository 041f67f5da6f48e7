/*
 * Supplies MemoRepository instances to Dagger by calling
 * MemoRepositoryModule.provideMemoRepository. get() and the static provideInstance both end in
 * proxyProvideMemoRepository, so every path shares one null check. The module builds a new
 * MemoDataSource on each call, so each get() yields a separate object.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.memo.repository.MemoRepository;

public final class MemoRepositoryFactory implements Factory<MemoRepository> {
    private final MemoRepositoryModule module;

    public MemoRepositoryFactory(MemoRepositoryModule module) {
        this.module = module;
    }

    @Override
    public MemoRepository get() {
        return provideInstance(module);
    }

    public static MemoRepository provideInstance(MemoRepositoryModule module) {
        return proxyProvideMemoRepository(module);
    }

    public static MemoRepositoryFactory create(MemoRepositoryModule module) {
        return new MemoRepositoryFactory(module);
    }

    /**
     * A null from the module method makes checkNotNull throw NullPointerException with the message
     * shown.
     */
    public static MemoRepository proxyProvideMemoRepository(MemoRepositoryModule instance) {
        return Preconditions.checkNotNull(instance.provideMemoRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
