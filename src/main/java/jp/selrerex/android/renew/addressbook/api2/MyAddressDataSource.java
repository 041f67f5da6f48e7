/*
 * Declares one Observable fetch driven by an AddressGetRequest, emitting the raw AddressResult
 * paired with an AddressEntry, the same shape as the detail address source.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressGetRequest;
import jp.selrerex.common.data.address2.AddressResult;

public interface MyAddressDataSource {
    Observable<ConvertedPair<AddressResult, AddressEntry>> getMyAddress(AddressGetRequest request);
}
