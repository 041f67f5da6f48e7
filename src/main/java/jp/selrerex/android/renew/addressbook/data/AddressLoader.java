/*
 * Loads the user's own address, serving it from the shared object cache when an entry exists and
 * fetching it from the address service otherwise. The cache key depends on the request's folder
 * ID, and a fetched result is stored under it only when its code equals HTTP 200. Both paths end
 * in the same map step, which pairs the full result with its first address entry.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.net.HttpURLConnection;
import java.util.concurrent.Callable;

import jp.selrerex.android.renew.addressbook.api2.MyAddressDataSource;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressGetRequest;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.exception.McopBaseException;

/** 名刺詳細情報の読み込み処理 */
public class AddressLoader implements MyAddressDataSource {

    /**
     * 名刺詳細をモデル側データに変換
     *
     * @param addressResponse アドレスのレスポンス
     * @return {@link AddressEntry}
     */
    private AddressEntry convertResponseToAddress(final AddressResult addressResponse) {
        // Returns null unless every nesting level exists and the list has at least one entry; for
        // entries [A, B] only A is returned, and B stays reachable only through the full result.
        if (addressResponse != null && addressResponse.getAddresses() != null && addressResponse.getAddresses().getAddress() != null && !addressResponse.getAddresses().getAddress().isEmpty()) {
            return addressResponse.getAddresses().getAddress().get(0);
        } else {
            return null;
        }
    }

    /** アドレスサービスを生成 */
    private AddressService createListAddressAction() {
        // サービスアクションの生成
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(AddressService.class);
    }

    /**
     * 結果取得：マイアドレスの取得
     *
     * @param request マイアドレスの取得リクエスト
     * @return 結果
     */
    private AddressResult getAddress(final AddressGetRequest request) {
        final AddressService addressService = createListAddressAction();
        try {
            // A fresh service instance is obtained per fetch; nothing is kept between calls.
            return addressService.getAddress(request);
        } catch (final McopBaseException e) {
            // The failure is printed and swallowed, so the caller only sees null.
            e.printStackTrace();
            return null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public Observable<ConvertedPair<AddressResult, AddressEntry>> getMyAddress(final AddressGetRequest request) {
        final Observable<AddressResult> observable;
        // キャッシュ情報を取得
        final String key;
        // A null or empty folder ID uses the fixed key "my_address"; otherwise the ID's hash code
        // is appended, e.g. folder "A" (hash 65) gives "my_address_default65".
        if (request.getFolderID() != null && !request.getFolderID().isEmpty()) {
            key = "my_address_default" + (request.getFolderID().hashCode());
        } else {
            key = "my_address";
        }

        // キャッシュのチェック
        if (ObjectCache.getInstance().hasCacheFor(key)) {
            // キャッシュデータの取得
            observable = Observable.fromCallable(new Callable<AddressResult>() {
                // The cache is checked when getMyAddress is called, but the entry is read only at
                // subscription; the value is cast, so anything other than an AddressResult under
                // this key fails the stream with ClassCastException.
                @Override
                public AddressResult call() {
                    return (AddressResult) ObjectCache.getInstance().getCacheForKey(key);
                }
            });
        } else {
            // 遅延生成(データの取得)
            observable = Observable.defer(new Callable<ObservableSource<? extends AddressResult>>() {
                @Override
                public ObservableSource<? extends AddressResult> call() {
                    // マイアドレスの取得
                    final AddressResult result = getAddress(request);
                    // On null the deferred source is null, which defer reports as an error, so the
                    // caching step below never runs.
                    if (result != null) {
                        return Observable.just(result);
                    } else {
                        return null;
                    }
                }
            }).doOnNext(new io.reactivex.functions.Consumer<AddressResult>() {
                // Responses with any other code still reach the subscriber but are not cached, so
                // the next call fetches again.
                @Override
                public void accept(final AddressResult response) {
                    // レスポンスステータスのチェック
                    if (response.getCode() == HttpURLConnection.HTTP_OK) {
                        // キャッシュを設定
                        ObjectCache.getInstance().put(key, response);
                    }
                }
            });
        }
        // Runs for cached and fetched results alike; the paired detail is null when the result
        // holds no address entries.
        return observable.map(new io.reactivex.functions.Function<AddressResult, ConvertedPair<AddressResult, AddressEntry>>() {
                    @Override
                    public ConvertedPair<AddressResult, AddressEntry> apply(final AddressResult response) {
                        final AddressEntry detail = convertResponseToAddress(response);
                        return new ConvertedPair<>(response, detail);
                    }
                });
    }
}
