package jp.selrerex.android.renew.core.listener;

/**
 * {@link android.widget.TextView}内のリンクがタップされた時のリスナ
 */
public interface OnClickAbleLinkListener {

    /**
     * @param url タップでリアクションするリンク先URL
     */
    void onClickAbleLink(String url);
}
