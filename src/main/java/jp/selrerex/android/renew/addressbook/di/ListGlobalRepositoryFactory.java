/*
 * Supplies GlobalAddressDataSource through Dagger's Factory interface by delegating to
 * ListGlobalRepositoryModule. get() calls provideInstance, which calls the proxy, which invokes
 * the module method and rejects null. That module method builds a new GlobalAddressSearcher on
 * each call, so every get() returns a fresh instance.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.api2.GlobalAddressDataSource;

public final class ListGlobalRepositoryFactory implements Factory<GlobalAddressDataSource> {
    private final ListGlobalRepositoryModule module;

    public ListGlobalRepositoryFactory(ListGlobalRepositoryModule module) {
        this.module = module;
    }

    @Override
    public GlobalAddressDataSource get() {
        return provideInstance(module);
    }

    public static GlobalAddressDataSource provideInstance(ListGlobalRepositoryModule module) {
        return proxyProvideListGlobalRepository(module);
    }

    /**
     * checkNotNull throws a NullPointerException carrying this message when the module returns
     * null.
     */
    public static GlobalAddressDataSource proxyProvideListGlobalRepository(ListGlobalRepositoryModule instance){
        return Preconditions.checkNotNull(
                instance.provideListGlobalRepository(),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static ListGlobalRepositoryFactory create(ListGlobalRepositoryModule module){
        return new ListGlobalRepositoryFactory(module);
    }
}
