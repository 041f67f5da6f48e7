/*
 * Callback that receives whether a check button should now be enabled.
 */
package jp.selrerex.businesschat.listeners;

public interface CheckBtnStatusListener {
    void changeStatusForCheckBtn(boolean enabled);
}
