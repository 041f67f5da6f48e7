/*
 * Fetches contact avatar images, saves them as PNG files and caches their paths in the shared
 * ObjectCache under a per-contact key. getAvatarInfo answers from the cache when an entry exists.
 * Otherwise it downloads through getImageAction, writes the stream to disk and records the path
 * both in ObjectCache and in this instance's own key map. getResultsUpload sends a new avatar and
 * drops that contact's cache entry, so the next getAvatarInfo downloads again. clearAllAvaCache
 * removes the shared entries this instance recorded.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.renew.addressbook.api.AvatarApi;
import jp.selrerex.android.renew.addressbook.api.ImageUploadApi;
import jp.selrerex.android.renew.addressbook.api2.AvatarDataSource;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.common.data.address2.AddressGetRequest;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.address2.FolderImageRequest;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.util.StringUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AvatarRepositoryImpl implements AvatarDataSource {
    /**
     * Joined with a contact id to form the cache key, so contact "42" gives
     * "key_cache_list_avatar_42"; getResultsUpload builds the same key to evict it.
     */
    public static final String PREFIX_KEY_CACHE_AVATAR = "key_cache_list_avatar_";

    private ImageUploadApi mUploadService;
    private AvatarApi mGetService;
    /**
     * Keys and file paths this instance has put into ObjectCache, kept in insertion order;
     * clearAllAvaCache walks it to know which shared entries to drop.
     */
    private Map<String, String> mListCacheAva;

    @Inject
    public AvatarRepositoryImpl(ImageUploadApi uploadService, AvatarApi getService) {
        mUploadService = uploadService;
        mGetService = getService;
        mListCacheAva = new LinkedHashMap<>();
    }

    /**
     * Construction d'un Action liste
     *
     * 連絡先ライブラリ側の Serviceクラスをインスタンス化
     *
     * @return AddressService instance
     **/
    private AddressService createListAddressAction() {
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(AddressService.class);
    }

    /**
     * Returns the service's avatar stream, or null after printing the trace when the service
     * throws McopBaseException.
     */
    private InputStream getImageAction(AddressGetRequest request) {
        AddressService addressService = createListAddressAction();
        try {
            return addressService.getAvatarImage(request);
        } catch (McopBaseException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void clearAllAvaCache() {
        ObjectCache cache = ObjectCache.getInstance();
        // Entries stay in mListCacheAva after clearing, so later calls check the same keys again;
        // hasCacheFor skips keys already gone from the shared cache.
        for (Map.Entry<String, String> entry : mListCacheAva.entrySet()) {
            if (cache.hasCacheFor(entry.getKey())) {
                ObjectCache.getInstance().clearCacheForKey(entry.getKey());
            }
        }
    }

    @Override
    public Observable<String> getAvatarInfo(final AddressGetRequest request, final String cachePath) {
        final String addressId = request.getContactId();
        final String keyCacheAvatar = PREFIX_KEY_CACHE_AVATAR + addressId;
        // The cache check runs when getAvatarInfo is called, not at subscription, so the branch is
        // fixed at that moment even if the entry changes before subscribing.
        if (ObjectCache.getInstance().hasCacheFor(keyCacheAvatar)) {
            return Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() {
                    // The cached value is read at subscription and cast back to the stored path
                    // string.
                    return (String) ObjectCache.getInstance().getCacheForKey(keyCacheAvatar);
                }
            });
        } else {
            return Observable.defer(new Callable<ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> call() throws IOException {
                    InputStream in = getImageAction(request);
                    // Returning null makes RxJava 2's defer signal a NullPointerException error to
                    // the subscriber instead of completing empty.
                    if (in == null) {
                        return null;
                    }

                    // Plain concatenation adds no separator, so cachePath must end with one:
                    // "/cache/" and id "42" give "/cache/42.png".
                    String pathImage = cachePath + addressId + ".png";
                    File file = new File(pathImage);
                    // The nested finally blocks close the file first and then the input stream,
                    // and the input is still closed if creating the FileOutputStream throws.
                    try {
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buf = new byte[1024];
                            for (;;) {
                                // Copies in 1024-byte chunks; read returns -1 only at end of
                                // stream, and each pass writes just the len bytes actually read,
                                // which may be fewer than the buffer holds.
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
                }
            }).doOnNext(new Consumer<String>() {
                @Override
                public void accept(final String cacheImg) throws Exception {
                    // Runs only for a path emitted after a fresh download; a cache hit is not
                    // stored again.
                    mListCacheAva.put(keyCacheAvatar, cacheImg);
                    ObjectCache.getInstance().put(keyCacheAvatar, cacheImg);
                }
            });
        }
    }

    @Override
    public Observable<AddressResult> getResultsUpload(final String sessionId, final int providerNo, final String folderId,
                                        final String contactId, final String filePath, final boolean isMySelf) {
        // Located once when getResultsUpload is called, while the upload itself waits for
        // subscription.
        final ServiceLocator serviceLocator = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
        return Observable.defer(new Callable<ObservableSource<? extends AddressResult>>() {
            @Override
            public ObservableSource<? extends AddressResult> call() throws McopException {
                // The McopException that uploadAvatar may throw is declared by call(), so defer
                // delivers it to the subscriber as an error.
                AddressResult result = serviceLocator.getInstance(AddressService.class).uploadAvatar(new FolderImageRequest(sessionId, providerNo, folderId, contactId, filePath, isMySelf));
                if (result != null) {
                    return Observable.just(result);
                }
                return null;
            }
        }).doOnNext(new Consumer<AddressResult>() {
            @Override
            public void accept(AddressResult result) throws Exception {
                if (result != null) {
                    // Same key that getAvatarInfo reads, so removing it forces the next avatar
                    // read for this contact to download again; mListCacheAva keeps its copy of the
                    // key.
                    String key = PREFIX_KEY_CACHE_AVATAR + contactId;
                    ObjectCache.getInstance().remove(key);
                }
            }
        });
    }

    /**
     * ファイルパートを作成する。
     *
     * @param partName パート名称
     * @param fileUri ファイル要URI
     * @return ファイルパート
     */
    private MultipartBody.Part prepareFilePart(String partName, String fileUri) {
        // The part's file name is the last segment of fileUri, and the body is the whole file sent
        // with the multipart/form-data media type.
        final File file = new File(fileUri);

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
}
