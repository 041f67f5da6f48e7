/*
 * Declares avatar operations: a synchronous cache clear, plus two Observable calls that each take
 * an explicit request URL.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import jp.selrerex.common.data.address2.AddressGetRequest;
import jp.selrerex.common.data.address2.AddressResult;

public interface AvatarDataSource {
    void clearAllAvaCache();

    Observable<String> getAvatarInfo(AddressGetRequest request, String requestUrl);

    /**
     * Emits the outcome as an AddressResult, while getAvatarInfo emits a String.
     */
    Observable<AddressResult> getResultsUpload(String requestUrl, int avatar_type, String sid,
                                                     String name, String password, boolean isUpdate);
}
