package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.ab;

import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.ContactImageRequest;
import jp.selrerex.common.data.address2.ImageCardDeleteRequest;
import jp.selrerex.common.data.address2.ImageCardGetRequest;
import jp.selrerex.common.data.address2.ImageUploadRequest;

/**
 * Delete, scan and upload each yield an AddressResult, while fetching an image card yields a
 * String.
 */
public interface ImageCardDataSource {
    ab<AddressResult> deleteImageCard(ImageCardDeleteRequest request);

    ab<String> getImageCard(ImageCardGetRequest request);

    ab<AddressResult> getInfoScanCard(ImageUploadRequest request);

    ab<AddressResult> uploadImageCard(ContactImageRequest request);
}
