/*
 * Holds one ChatMessage in a lazily created shared instance; release clears it and drops the
 * instance.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import jp.selrerex.msteam.repository.ChatMessage;

public class MsgReplyHolder {
    private static MsgReplyHolder instance;
    private ChatMessage msgReply;

    private MsgReplyHolder() {

    }

    /**
     * Creates the holder on first use, or again after release has set it back to null.
     */
    public static MsgReplyHolder getInstance() {
        if(instance == null){
            instance = new MsgReplyHolder();
        }
        return instance;
    }

    public ChatMessage getMsgReply() {
        return msgReply;
    }

    public void release(){
        this.msgReply = null;
        // Dropping the instance makes the next getInstance return a fresh holder whose message
        // starts out null.
        instance = null;
    }

    public void setMsgReply(ChatMessage msgReply) {
        this.msgReply = msgReply;
    }
}
