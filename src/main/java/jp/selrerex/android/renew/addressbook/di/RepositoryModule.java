/*
 * Binds each address-book data-source interface to a concrete class and builds it with no
 * arguments. No provider method is scoped, so each injection point gets a new object and nothing
 * is shared between screens through this module. Several class names differ from their interface
 * names: FolderDataSource is met by GroupEditor and MyAddressDataSource by AddressLoader. This
 * mapping is the place to check which class serves which interface.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.addressbook.data.AddressEditor;
import jp.selrerex.android.renew.addressbook.data.AddressImporter;
import jp.selrerex.android.renew.addressbook.data.AddressListRepository;
import jp.selrerex.android.renew.addressbook.data.AddressLoader;
import jp.selrerex.android.renew.addressbook.data.AddressRepositoryImpl;
import jp.selrerex.android.renew.addressbook.data.BusinessCardRepositoryImpl;
import jp.selrerex.android.renew.addressbook.data.BusinessChatRepositoryImpl;
import jp.selrerex.android.renew.addressbook.data.GroupEditor;
import jp.selrerex.android.renew.addressbook.data.GroupsChatFetcher;
import jp.selrerex.android.renew.addressbook.api2.AddressEditDataSource;
import jp.selrerex.android.renew.addressbook.api2.AddressListDataSource;
import jp.selrerex.android.renew.addressbook.api2.BusinessChatDataSource;
import jp.selrerex.android.renew.addressbook.api2.DetailAddressDataSource;
import jp.selrerex.android.renew.addressbook.api2.FolderDataSource;
import jp.selrerex.android.renew.addressbook.api2.GroupsChatDataSource;
import jp.selrerex.android.renew.addressbook.api2.ImageCardDataSource;
import jp.selrerex.android.renew.addressbook.api2.ImportAddressDataSource;
import jp.selrerex.android.renew.addressbook.api2.MyAddressDataSource;

@Module
public class RepositoryModule {
    @Provides
    BusinessChatDataSource provideBusinessChatRepository() {
        return new BusinessChatRepositoryImpl();
    }

    /**
     * Unlike the other methods, this one is named get rather than provide.
     * ImageCardRepositoryFactory calls it by this name, so a rename must change both.
     */
    @Provides
    ImageCardDataSource getImageCardRepository() {
        return new BusinessCardRepositoryImpl();
    }

    @Provides
    GroupsChatDataSource provideGroupsChatRepository() {
        return new GroupsChatFetcher();
    }

    @Provides
    MyAddressDataSource provideMyAddressRepository() {
        return new AddressLoader();
    }

    @Provides
    ImportAddressDataSource provideImportAddressRepository() {
        return new AddressImporter();
    }

    /**
     * Shares its name with a method in ScheduleAndCardRepositoryModule that returns
     * CardListDataSource; only the module and the return type tell the two apart.
     */
    @Provides
    AddressListDataSource provideListAddressRepository() {
        return new AddressListRepository();
    }

    @Provides
    DetailAddressDataSource provideDetailAddressRepository() {
        return new AddressRepositoryImpl();
    }

    @Provides
    FolderDataSource provideFolderNameRepository() {
        return new GroupEditor();
    }

    @Provides
    AddressEditDataSource provideEditAddressRepository() {
        return new AddressEditor();
    }
}
