/*
 * Submits address deletions and saves to the address service and wraps each in a deferred
 * Observable, so nothing is sent until a subscriber arrives. Both paths get a service instance
 * from the application core's data access controller on each call. They catch the service's base
 * exception, print it and return null. After a successful save, the cached business-card images
 * for the contact are removed for each side whose image data was sent.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.addressbook.api2.AddressEditDataSource;
import jp.selrerex.android.renew.addressbook.model.ContactField;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressSaveRequest;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.address2.DeleteAddressRequest;
import jp.selrerex.common.exception.McopBaseException;

/** アドレスの更新などをする場合のデータロード処理 */
public class AddressEditor implements AddressEditDataSource {

    /** 名刺画像ファイルのプレフィックス名 */
    public static final String PREFIX_NAME_FILE_BUSINESSCARD = "businesscard_";

    /**
     * Key作成
     *
     * @param contactId 担当者ID
     * @param side 表・裏面
     * @return Key
     */
    private String buildKeyForCache(final String contactId, final String side) {
        // Parts are joined without separators, so contact "123" gives "businesscard_123" followed
        // by the side's string form; any reader of the cache must build the same key for a removal
        // here to hit its entry.
        return PREFIX_NAME_FILE_BUSINESSCARD + contactId + side;
    }

    /** アドレスサービスを生成 */
    private AddressService createEditAddressAction() {
        // サービスアクションの生成
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(AddressService.class);
    }

    /**
     * 結果取得：アドレスの削除
     *
     * @param request アドレスの削除リクエスト
     * @return 結果
     */
    private AddressResult getSubmitResultDelete(final DeleteAddressRequest request) {
        // A new service instance is obtained for every request; nothing is kept between calls.
        final AddressService addressService = createEditAddressAction();
        try {
            return addressService.deleteAddress(request);
        } catch (final McopBaseException e) {
            // The failure is printed and swallowed, so the caller sees only a null result and
            // never the exception itself.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 結果取得：アドレスの更新
     *
     * @param request アドレスの更新リクエスト
     * @return 結果
     */
    private AddressResult getSubmitResultEdit(final AddressSaveRequest request) {
        final AddressService addressService = createEditAddressAction();
        try {
            // The null check comes first, so the flag is parsed only when present; an absent or
            // false flag falls through to the plain save.
            if (request.getEnableImportBizCardImage() != null && Boolean.valueOf(request.getEnableImportBizCardImage())) {
                return addressService.saveBizCardAddress(request);
            }
            return addressService.saveAddress(request);
        } catch (final McopBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public Observable<AddressResult> deleteAddress(final DeleteAddressRequest request) {
        // 遅延生成
        return Observable.defer(new Callable<ObservableSource<? extends AddressResult>>() {
            @Override
            public ObservableSource<? extends AddressResult> call() {
                // アドレスの削除
                final AddressResult result = getSubmitResultDelete(request);

                // A null result, from a caught failure or an empty reply, is handed to defer as
                // the source; RxJava 2's defer then signals a NullPointerException to the
                // subscriber instead of emitting an item.
                if (result != null) {
                    return Observable.just(result);
                } else {
                    return null;
                }
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public Observable<AddressResult> editAddress(final AddressSaveRequest request) {
        // 遅延生成
        return Observable.defer(new Callable<ObservableSource<? extends AddressResult>>() {
            @Override
            public ObservableSource<? extends AddressResult> call() {
                // アドレスの更新
                final AddressResult result = getSubmitResultEdit(request);
                // Cache entries are removed only after the save produced a result, so a failed
                // save leaves cached images in place.
                if (result != null) {
                    // 名刺の前面画像のキャッシュ削除
                    if (request.getImageCardFrontSideData() != null) {
                        final String cachedAddressKey = buildKeyForCache(request.getContactId(), ContactField.cardFrontSide.toString());
                        ObjectCache.getInstance().remove(cachedAddressKey);
                    }
                    // 名刺の背面画像のキャッシュ削除
                    if (request.getImageCardBackSideData() != null) {
                        final String cachedAddressKey = buildKeyForCache(request.getContactId(), ContactField.cardBackSide.toString());
                        ObjectCache.getInstance().remove(cachedAddressKey);
                    }
                    // The result is emitted only after the cache removals, so a subscriber
                    // reacting to it cannot read the removed images from the cache.
                    return Observable.just(result);
                } else {
                    return null;
                }
            }
        });
    }
}
