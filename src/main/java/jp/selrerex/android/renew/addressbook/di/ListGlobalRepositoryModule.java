/*
 * Provides GlobalAddressDataSource by constructing a GlobalAddressSearcher; with no scope
 * annotation, each injection gets its own new searcher.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.addressbook.data.GlobalAddressSearcher;
import jp.selrerex.android.renew.addressbook.api2.GlobalAddressDataSource;

@Module
public class ListGlobalRepositoryModule {

    @Provides
    GlobalAddressDataSource provideListGlobalRepository() {
        return new GlobalAddressSearcher();
    }

}
