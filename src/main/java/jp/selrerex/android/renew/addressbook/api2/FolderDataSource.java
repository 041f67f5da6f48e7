/*
 * Declares one Observable call that submits a SaveGroupRequest and emits the resulting
 * AddressResult.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.SaveGroupRequest;

public interface FolderDataSource {
    Observable<AddressResult> changeFolderName(SaveGroupRequest request);
}
