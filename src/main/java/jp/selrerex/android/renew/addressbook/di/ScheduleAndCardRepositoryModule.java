/*
 * Binds the schedule and card data-source interfaces to new ScheduleLoader, CardRepositoryImpl and
 * CardListRepository objects. No method is scoped, so every injection gets a new instance.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.addressbook.data.CardListRepository;
import jp.selrerex.android.renew.addressbook.data.CardRepositoryImpl;
import jp.selrerex.android.renew.addressbook.data.ScheduleLoader;
import jp.selrerex.android.renew.addressbook.api2.CardListDataSource;
import jp.selrerex.android.renew.addressbook.api2.DetailCardDataSource;
import jp.selrerex.android.renew.addressbook.api2.ScheduleDataSource;

@Module
public class ScheduleAndCardRepositoryModule {
    /**
     * Each factory calls these provider methods directly by name, providScheduleRepository
     * included, so renaming one means changing the factory's call too.
     */
    @Provides
    ScheduleDataSource providScheduleRepository() {
        return new ScheduleLoader();
    }

    @Provides
    DetailCardDataSource provideDetailCardRepository() {
        return new CardRepositoryImpl();
    }

    @Provides
    CardListDataSource provideListAddressRepository() {
        return new CardListRepository();
    }
}
