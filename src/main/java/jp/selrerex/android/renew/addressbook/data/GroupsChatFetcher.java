/*
 * Fetches the group chats for the given provider user IDs from the address service as a deferred
 * Observable. Failures are caught, printed and become null. A found list then passes through a
 * doOnNext that does nothing and an identity map, so subscribers receive the service's object
 * unchanged.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;

import jp.selrerex.android.renew.addressbook.api2.GroupsChatDataSource;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.businesschat.BusinessChatList;
import jp.selrerex.common.data.businesschat.ProviderUserIds;
import jp.selrerex.common.exception.McopBaseException;

/** グループチャット一覧をロードする場合のデータロード処理 */
public class GroupsChatFetcher implements GroupsChatDataSource {

    /** アドレスサービスを生成 */
    private AddressService createListAddressAction() {
        // サービスアクションの生成
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(AddressService.class);
    }

    /**
     * 結果取得：ユーザと参加しているグループチャットの一覧を取得
     *
     * @param request ユーザと参加しているグループチャットの一覧取得リクエスト
     * @return {@link BusinessChatList}
     */
    private BusinessChatList getGroupsChatResponse(final ProviderUserIds request) {
        // A new service instance is obtained for each fetch.
        final AddressService addressService = createListAddressAction();
        try {
            return addressService.getGroupsChat(request);
        } catch (final McopBaseException e) {
            // The failure is printed and swallowed; the caller only sees null.
            e.printStackTrace();
            return null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public Observable<BusinessChatList> getGroupsChat(final ProviderUserIds request) {
        // 遅延生成
        return Observable.defer(() -> {
            // グループチャット一覧取得
            final BusinessChatList businessChatList = getGroupsChatResponse(request);
            // A null list is handed to defer as the source, which reports an error, so the later
            // steps do not run.
            if (businessChatList != null) {
                return Observable.just(businessChatList);
            } else {
                return null;
            }
        }).doOnNext(list -> {
            // 何もしない
        }).map(list -> apply(list));
    }

    /**
     * レスポンスをそのまま返す
     *
     * @param list {@link BusinessChatList}
     * @return {@link BusinessChatList}
     */
    private static BusinessChatList apply(final BusinessChatList list) {
        // Identity function, so the map step emits the same instance it receives.
        return list;
    }
}
