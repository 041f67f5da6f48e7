/*
 * Declares one Observable call that sends an ImportAddressRequest and emits an AddressResult.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.ImportAddressRequest;

public interface ImportAddressDataSource {
    Observable<AddressResult> getImportAddresses(ImportAddressRequest request);
}
