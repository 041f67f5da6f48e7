/*
 * Callback pair told just before a calling popup is shown and before it is dismissed.
 */
package jp.selrerex.businesschat.listeners;

public interface CallingPopupListener {
    void onWillShowCallingPopup();

    void onWillDismissCallingPopup();
}
