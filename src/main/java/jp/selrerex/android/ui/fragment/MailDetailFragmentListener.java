package jp.selrerex.android.ui.fragment;

/**
 * メール詳細画面用紐付処理
 */
public interface MailDetailFragmentListener {

    /**
     * メールリストの一つ前のメールへ移動
     */
    void onPrevious();

    /**
     * メールリストの次のメールへ移動
     * @param nextPosition 次の位置
     */
    void onNext(int nextPosition);
}
