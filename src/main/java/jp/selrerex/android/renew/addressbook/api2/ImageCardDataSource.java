/*
 * Declares Observable operations on card images: delete, fetch, upload and scan-info requests,
 * each with its own request type.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.ContactImageRequest;
import jp.selrerex.common.data.address2.ImageCardDeleteRequest;
import jp.selrerex.common.data.address2.ImageCardGetRequest;
import jp.selrerex.common.data.address2.ImageUploadRequest;

public interface ImageCardDataSource {
    Observable<AddressResult> deleteImageCard(ImageCardDeleteRequest request);

    /**
     * The only call here that emits a String rather than an AddressResult.
     */
    Observable<String> getImageCard(ImageCardGetRequest request);

    Observable<AddressResult> getInfoScanCard(ImageUploadRequest request);

    Observable<AddressResult> uploadImageCard(ContactImageRequest request);
}
