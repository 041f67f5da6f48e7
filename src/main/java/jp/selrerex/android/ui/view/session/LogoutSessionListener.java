/*
 * Callback invoked when the logout sequence ends, with a release-lock flag.
 */
package jp.selrerex.android.ui.view.session;

/**
 * ログアウトシーケンス処理の終了を通知するためのリスナ
 */
public interface LogoutSessionListener {
    public void onLogoutSessionEnd(boolean isReleaseLock);
}
