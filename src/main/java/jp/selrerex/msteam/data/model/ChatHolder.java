/*
 * Wraps a single MSTChat reference that callers can read and replace.
 */
package jp.selrerex.msteam.data.model;

import jp.selrerex.msteam.repository.MSTChat;

public class ChatHolder {
    private MSTChat mstChat;

    public ChatHolder(MSTChat mstChat) {
        this.mstChat = mstChat;
    }

    public MSTChat getMstChat() {
        return mstChat;
    }

    public void setMstChat(MSTChat mstChat) {
        this.mstChat = mstChat;
    }
}
