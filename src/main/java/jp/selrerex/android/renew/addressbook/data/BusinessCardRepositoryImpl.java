/*
 * Downloads business card images per contact and image type, stores them as PNG files in the app
 * cache directory and caches their paths in ObjectCache. getImageCard and uploadImageCard share
 * buildKeyForCache, so an upload evicts exactly the entry that a later getImageCard would read.
 * The delete and scan calls pass straight to the address service inside defer.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.renew.addressbook.api2.ImageCardDataSource;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.address2.ContactImageRequest;
import jp.selrerex.common.data.address2.ImageCardDeleteRequest;
import jp.selrerex.common.data.address2.ImageCardGetRequest;
import jp.selrerex.common.data.address2.ImageUploadRequest;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.StringUtil;

public class BusinessCardRepositoryImpl implements ImageCardDataSource {
    public static final String PREFIX_NAME_FILE_BUSINESSCARD = "businesscard_";
    public static final String EXTENSION_FILE_BUSINESSCARD = ".png";
    /**
     * Key-to-path pairs that getImageCard has added to ObjectCache after a download.
     */
    private Map<String, String> mListCacheAva = new HashMap<>();

    /**
     * Construction d'un Action liste
     *
     * 連絡先ライブラリ側の Serviceクラスをインスタンス化
     *
     * @return AddressService instance
     **/
    private AddressService createAddressAction() {
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(AddressService.class);
    }

    /**
     * Returns the card image stream, or null after printing the trace when the service throws
     * McopBaseException.
     */
    private InputStream getImageAction(ImageCardGetRequest request) {
        AddressService addressService = createAddressAction();
        try {
            return addressService.getImageCard(request);
        } catch (McopBaseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * No separator is inserted: contact "42" with type "front" gives "businesscard_42front", and
     * getImageCard appends ".png" to this key for the file name.
     */
    private String buildKeyForCache(String contactId, String imageType) {
        return PREFIX_NAME_FILE_BUSINESSCARD + contactId + imageType;
    }

    @Override
    public Observable<AddressResult> deleteImageCard(final ImageCardDeleteRequest request) {
        // Any exception from the service arrives as onError because it is thrown inside defer's
        // callable; a null result makes just() throw, which also becomes an error.
        return Observable.defer(() -> Observable.just(createAddressAction().deleteImageCard(request)));
    }

    @Override
    public Observable<String> getImageCard(ImageCardGetRequest request) {
        final String contactId = request.getContactId();
        final String imageType = request.getImageType();
        final String keyCache = buildKeyForCache(contactId, imageType);

        // The choice between cache and download is made when getImageCard is called, not when the
        // result is subscribed.
        if (ObjectCache.getInstance().hasCacheFor(keyCache)) {
            return Observable.fromCallable(() -> {
                return (String) ObjectCache.getInstance().getCacheForKey(keyCache);
            });
        } else {
            return Observable.defer(() -> {
                InputStream in = getImageAction(request);
                // Returning null makes defer emit a NullPointerException error instead of
                // completing empty.
                if (in == null) {
                    return null;
                }

                String fileName = buildKeyForCache(contactId, imageType) + EXTENSION_FILE_BUSINESSCARD;
                // The file takes the cache key plus ".png" as its name, so a new download for the
                // same contact and type overwrites the earlier file.
                File file = new File(SelrerexRenewApplicationCore.getInstance().getCacheDir(), fileName);
                // The outer finally closes the input stream even when the file cannot be opened
                // for writing.
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[1024];
                        for (; ; ) {
                            int len = in.read(buf);
                            if (len == -1) {
                                break;
                            }
                            out.write(buf, 0, len);
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                if (StringUtil.isEmpty(file.getPath())) {
                    return null;
                } else {
                    return Observable.just(file.getPath());
                }
            }).doOnNext(cacheImg -> {
                // Stores the path only after a fresh download; the cache-hit branch emits without
                // storing.
                mListCacheAva.put(keyCache, cacheImg);
                ObjectCache.getInstance().put(keyCache, cacheImg);
            });
        }
    }

    @Override
    public Observable<AddressResult> getInfoScanCard(ImageUploadRequest request) {
        // The same deferred pass-through as deleteImageCard, with the scan result emitted
        // unchanged.
        return Observable.defer(() -> Observable.just(createAddressAction().scanCard(request)));
    }

    @Override
    public Observable<AddressResult> uploadImageCard(final ContactImageRequest request) {
        return Observable.defer(() -> Observable.just(createAddressAction().uploadImageCard(request)))
                .doOnNext(result -> {
            // A successful upload removes the cached path for this contact and image type, so the
            // next getImageCard downloads the new image.
            if (result != null) {
                String cacheKey = buildKeyForCache(request.getContactId(),
                        request.getImageType());
                ObjectCache.getInstance().remove(cacheKey);
            }
        });
    }
}
