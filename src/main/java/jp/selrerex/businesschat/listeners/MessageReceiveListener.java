/*
 * Callback given each received chat user info, then told once all have arrived.
 */
package jp.selrerex.businesschat.listeners;

import jp.selrerex.businesschat.models.BusinessChatUserInfo;

public interface MessageReceiveListener {
    void onReceived(BusinessChatUserInfo info);

    void onReceivedAll();
}
