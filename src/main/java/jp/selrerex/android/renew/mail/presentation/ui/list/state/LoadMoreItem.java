/*
 * A MailItem subclass standing for the row that loads more mails into the list, carrying only
 * whether loading starts automatically; the no-argument constructor leaves that flag false.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.state;

import jp.selrerex.common.data.mail.MailItem;

/**
 * メール一覧を更にロードする表示を表す.
 */
public class LoadMoreItem extends MailItem {

    private boolean isAutoLoadMore; // 自動ロードモア

    public LoadMoreItem() {}

    public LoadMoreItem(boolean isAutoLoadMore) {
        this.isAutoLoadMore = isAutoLoadMore;
    }

    /**
     * LoadMoreItemのインスタンスを生成.
     *
     * @param isAutoLoadMore （自動ロードモア）
     * @return LoadMoreItemのインスタンス
     */
    public static LoadMoreItem makeLoadMoreItem(boolean isAutoLoadMore) {
        return new LoadMoreItem(isAutoLoadMore);
    }

    /**
     * Returns the fixed value 2 whatever the flag, so every load-more row shares one view type.
     */
    @Override
    public int getViewType() {
        return 2;
    }

    /**
     * （自動ロードモア）の値を取得する.
     *
     * @return （自動ロードモア）
     */
    public boolean isAutoLoadMore() {
        return isAutoLoadMore;
    }

    /**
     * （自動ロードモア）の値の値を設定する.
     *
     * @param autoLoadMore （自動ロードモア）
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        isAutoLoadMore = autoLoadMore;
    }

}
