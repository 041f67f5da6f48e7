/*
 * Declares the asynchronous delete and save operations on address entries, each returning an
 * RxJava Observable that emits an AddressResult.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressSaveRequest;
import jp.selrerex.common.data.address2.DeleteAddressRequest;

public interface AddressEditDataSource {
    Observable<AddressResult> deleteAddress(DeleteAddressRequest request);

    Observable<AddressResult> editAddress(AddressSaveRequest request);
}
