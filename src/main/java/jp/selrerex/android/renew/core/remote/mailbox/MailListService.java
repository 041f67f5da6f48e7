/*
 * Declares the reactive mailbox calls: fetching the menu tree, selecting a folder from it, loading
 * a folder's mail list or reloading the current one after an action, emptying the trash and
 * fetching the list of available services. Most calls take the session id plus the ServiceItem
 * being browsed, and the mail list calls also take isAppend and changePass flags.
 */
package jp.selrerex.android.renew.core.remote.mailbox;

import io.reactivex.Observable;

import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailOperationResult;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;

public interface MailListService {

    /**
     * メニューツリーを取得する
     */
    Observable<MenuTree> getMenuTree(String sessionId, ServiceItem serviceItem, boolean changePass);

    /**
     * メニューからフォルダ選択時のリクエスト
     */
    Observable<MenuTree> getFolderSelected(String sessionId, ServiceItem serviceItem);

    /**
     * フォルダに進む、もしくはメール一覧ページを取得するときの実際のリクエスト
     */
    Observable<MailListResult> getMailList(String sessionId, ServiceItem serviceItem, FolderItem folder,
                                   boolean isAppend, boolean changePass);

    /**
     * アクションポップから同じ画面へのリクエスト(というかやり直し)
     */
    Observable<MailListResult> getMailListForActionPop(String sessionId, ServiceItem serviceItem, boolean isAppend, boolean changePass);

    /**
     * ごみ箱を空にする
     */
    Observable<MailOperationResult> clearTrash(String sessionId, String searchType, int startIndex);


    /**
     * サービス一覧取得API
     * @param request リクエスト
     * @return レスポンス
     */
    Observable<ServiceResponse> getAvailableFunction(ServiceRequest request);
}
