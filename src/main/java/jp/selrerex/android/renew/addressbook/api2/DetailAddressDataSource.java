/*
 * Declares a single Observable fetch for one address entry, emitting the raw AddressResult paired
 * with an AddressEntry in a ConvertedPair.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressGetRequest;
import jp.selrerex.common.data.address2.AddressResult;

public interface DetailAddressDataSource {
    Observable<ConvertedPair<AddressResult, AddressEntry>> getDetailAddress(AddressGetRequest request);
}
