/*
 * Binds ListAddressPresenter to the AddressListContract.AddressListView interface under
 * @FragmentScoped, so a request for that interface inside the address-list subcomponent yields one
 * shared ListAddressPresenter.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.AddressListContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenter;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class ListAddressPresenterModule {

    @FragmentScoped
    @Binds
    abstract AddressListContract.AddressListView listAddressPresenter(ListAddressPresenter listAddressPresenter);

}
