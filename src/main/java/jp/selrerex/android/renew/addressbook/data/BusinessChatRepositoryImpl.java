/*
 * Retrieves business chat list data from the address service for a user filter. It returns the
 * data as an Observable that makes the call only on subscription. A McopBaseException is printed
 * and turned into null, which ends the stream with an error instead of emitting an item.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;

import jp.selrerex.android.renew.addressbook.api2.BusinessChatDataSource;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.businesschat.BusinessChatListData;
import jp.selrerex.common.data.businesschat.BusinessChatUserFilter;
import jp.selrerex.common.exception.McopBaseException;

public class BusinessChatRepositoryImpl implements BusinessChatDataSource {

    /**
     * Construction d'un Action liste
     *
     * 連絡先ライブラリ側の Serviceクラスをインスタンス化
     *
     * @return AddressService instance
     **/
    private AddressService createListAddressAction() {
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(AddressService.class);
    }

    /**
     * Returns null after printing the trace when the service throws McopBaseException.
     */
    private BusinessChatListData getDefaultListAction(BusinessChatUserFilter request) {
        AddressService addressService = createListAddressAction();
        try {
            return addressService.getBusinessChatInfo(request);
        } catch (McopBaseException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public Observable<BusinessChatListData> getBusinessChatData(final BusinessChatUserFilter request) {
        return Observable.defer(() -> {
            BusinessChatListData object = getDefaultListAction(request);
            if (object != null) {
                return Observable.just(object);
            }
            // RxJava 2's defer reports this null source to the subscriber as a
            // NullPointerException.
            return null;
        }).doOnNext(result -> {

        }).map(BusinessChatRepositoryImpl::apply);
    }

    /**
     * Returns its argument unchanged, so the map step passes each list object through as is.
     */
    private static BusinessChatListData apply(BusinessChatListData result) {
        return result;
    }
}
