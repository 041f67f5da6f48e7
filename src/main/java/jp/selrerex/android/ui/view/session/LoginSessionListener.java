/*
 * Callback invoked when the login sequence ends, with a release-lock flag.
 */
package jp.selrerex.android.ui.view.session;

/**
 * ログインシーケンス処理の終了を通知するためのリスナ
 */
public interface LoginSessionListener {
    public void onLoginSessionEnd(boolean isReleaseLock);
}
