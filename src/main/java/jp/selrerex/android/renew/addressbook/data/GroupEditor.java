/*
 * Saves a group through the address service and exposes it as a deferred Observable that is used
 * to rename a folder. Service failures are caught, printed and turned into null, and that null is
 * handed to defer as the source, which reaches the subscriber as an error.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.addressbook.api2.FolderDataSource;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.address2.SaveGroupRequest;
import jp.selrerex.common.exception.McopBaseException;

/** グループの更新などをする場合のデータロード処理 */
public class GroupEditor implements FolderDataSource {

    /** アドレスサービスを生成 */
    private AddressService createListAddressAction() {
        // サービスアクションの生成
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(AddressService.class);
    }

    /**
     * 結果取得：グループの作成・更新
     *
     * @param request グループの作成・更新リクエスト
     * @return 結果
     */
    private AddressResult saveGroup(final SaveGroupRequest request) {
        // A new service instance is obtained for every save.
        final AddressService addressService = createListAddressAction();
        try {
            return addressService.saveGroup(request);
        } catch (final McopBaseException e) {
            // The exception is swallowed here; only the null return tells the caller the save
            // failed.
            e.printStackTrace();
            return null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public Observable<AddressResult> changeFolderName(final SaveGroupRequest request) {
        // 遅延生成
        return Observable.defer(new Callable<ObservableSource<? extends AddressResult>>() {
            @Override
            public ObservableSource<? extends AddressResult> call() {
                // グループの作成・更新
                final AddressResult result = saveGroup(request);
                // Only a non-null result is emitted; null leads defer to signal an error instead.
                if (result != null) {
                    return Observable.just(result);
                } else {
                    return null;
                }
            }
        });
    }
}
