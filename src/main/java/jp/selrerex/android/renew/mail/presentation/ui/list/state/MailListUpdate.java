package jp.selrerex.android.renew.mail.presentation.ui.list.state;

import java.util.List;

import jp.selrerex.common.data.mail.MailItem;

/**
 * メール一覧画面の状態.
 */
public class MailListUpdate {

    /**
     * The type decides how mailItems is applied; isMarkRead is the read state to show for those
     * items.
     */
    public enum UpdateType {
        REMOVE,
        UNREAD_READ_STATUS
    }

    private List<MailItem> mailItems; // UI更新したいメールリスト
    private UpdateType updateType; // UI更新するモード
    /**
     * Defaults to false. The two-argument constructor never sets it, so an update built that way
     * reports isMarkRead as false.
     */
    private boolean isMarkRead; // UI更新の既読状態

    public MailListUpdate(List<MailItem> mailItems, UpdateType updateType) {
        // The list is kept by reference, not copied, so later changes to the caller's list show
        // through getMailItems.
        this.mailItems = mailItems;
        this.updateType = updateType;
    }

    public MailListUpdate(List<MailItem> mailItems, UpdateType updateType, boolean isMarkRead) {
        this.mailItems = mailItems;
        this.updateType = updateType;
        this.isMarkRead = isMarkRead;
    }

    /**
     * MailListUpdateののインスタンスを生成.
     *
     * @param mailItems  UI更新メールリスト
     * @param updateType UI更新種類
     * @return MailListUpdateののインスタンス
     */
    public static MailListUpdate getInstance(List<MailItem> mailItems, UpdateType updateType) {
        // isMarkRead stays false on this instance; use the three-argument form when the read state
        // matters.
        return new MailListUpdate(mailItems, updateType);
    }

    /**
     * MailListUpdateののインスタンスを生成.
     *
     * @param mailItems  UI更新メールリスト
     * @param updateType UI更新種類
     * @param isMarkRead UI更新の既読状態
     * @return MailListUpdateののインスタンス
     */
    public static MailListUpdate getInstance(List<MailItem> mailItems, UpdateType updateType, boolean isMarkRead) {
        // Carries the read state explicitly, for read and unread updates.
        return new MailListUpdate(mailItems, updateType, isMarkRead);
    }

    /**
     * UI更新したいメールリストを取得する.
     *
     * @return UI更新したいメールリスト
     */
    public List<MailItem> getMailItems() {
        return mailItems;
    }

    /**
     * UI更新種類を取得する.
     *
     * @return UI更新種類
     */
    public UpdateType getUpdateType() {
        return updateType;
    }

    /**
     * UI更新の既読状態を取得する.
     *
     * @return UI更新の既読状態
     */
    public boolean isMarkRead() {
        return isMarkRead;
    }

    /**
     * 更新したメールリストを設定する.
     *
     * @param mailItems 更新したメールリスト
     */
    public void setMailItems(List<MailItem> mailItems) {
        this.mailItems = mailItems;
    }

    /**
     * (UI更新の既読状態)を設定する.
     *
     * @param markRead (UI更新の既読状態)
     */
    public void setMarkRead(boolean markRead) {
        isMarkRead = markRead;
    }

    /**
     * UI更新種類を設定する.
     *
     * @param updateType UI更新種類
     */
    public void setUpdateType(UpdateType updateType) {
        this.updateType = updateType;
    }

}
