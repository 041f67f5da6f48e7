/*
 * Loads one contact's address data from the address service and pairs the raw result with its
 * first address entry. getDetailAddress defers the blocking service call until subscription.
 * getAddress performs that call and turns a McopBaseException into null. convertToAddress then
 * picks the entry that becomes the pair's second half.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.android.renew.addressbook.api2.DetailAddressDataSource;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressGetRequest;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.exception.McopBaseException;

public class AddressRepositoryImpl implements DetailAddressDataSource {

    /**
     * Construction d'un Action liste
     *
     * 連絡先ライブラリ側の Serviceクラスをインスタンス化
     *
     * @return AddressService instance
     **/
    private AddressService createListAddressAction() {
        // Each call looks the service up again through the application's data access controller;
        // the repository keeps no service reference of its own.
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(AddressService.class);
    }

    /**
     * Yields the element at index 0, so a list of three entries gives its first entry. It yields
     * null when the result has no address container or the list is empty, and the container must
     * supply a non-null list.
     */
    private AddressEntry convertToAddress(AddressResult result) {
        AddressEntry address = null;
        if (result.getAddresses() != null) {
            if (!result.getAddresses().getAddress().isEmpty()) {
                address = result.getAddresses().getAddress().get(0);
            }
        }

        return address;
    }

    private AddressResult getAddress(AddressGetRequest request) {
        AddressService addressService = createListAddressAction();
        try {
            return addressService.getAddress(request);
        } catch (McopBaseException e) {
            // The failure is only printed; the null returned below is how callers learn that the
            // call failed.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public Observable<ConvertedPair<AddressResult, AddressEntry>> getDetailAddress(final AddressGetRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends AddressResult>>() {
            @Override
            public ObservableSource<? extends AddressResult> call() {
                // Runs at subscription rather than when getDetailAddress is called, because it
                // sits inside defer.
                AddressResult result = getAddress(request);
                if (result != null) {
                    return Observable.just(result);
                }
                // A null source makes RxJava 2's defer end the stream with a NullPointerException
                // error, so a failed lookup reaches subscribers as onError instead of an empty
                // completion.
                return null;
            }
        }).map(result -> {
            // The pair's second value is null when the result carries no address.
            AddressEntry address = convertToAddress(result);
            return new ConvertedPair<>(result, address);
        });
    }
}
