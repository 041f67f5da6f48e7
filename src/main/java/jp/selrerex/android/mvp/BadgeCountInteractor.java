package jp.selrerex.android.mvp;

import jp.selrerex.common.data.badge.BadgeCountResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.McopException;

/**
 *
 * [メールフォルダ更新] フォルダ一覧コンテンツ件数取得処理の業務処理インターフェース
 *
 */
public interface BadgeCountInteractor {

    /**
     * バッジカウント
     *
     * @param service サービス識別子（サービス契約番号）
     * @param serviceItem サービスホストデータ
     * @param targetFolder 対象フォルダ
     * @return
     * @throws McopException
     */
    BadgeCountResponse getBadgeCount(String service, ServiceItem serviceItem, FolderItem targetFolder)
            throws McopException;

    /**
     * 現在通信中の通信をキャンセルします。
     */
    void cancel();
}
