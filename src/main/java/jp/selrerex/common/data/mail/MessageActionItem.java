/*
 * Mail request for an action on one message, adding a message ID, an action string and a direction
 * to MailRequest. It goes through the main MailRequest constructor with page -1, and the new
 * fields stay null until set. BASEMESSAGEID and DIRECTION are key strings.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;

public class MessageActionItem extends MailRequest
{
    public static final String BASEMESSAGEID = "baseMessageId";
    public static final String DIRECTION = "direction";
    /**
     * Single ID kept apart from the inherited list; addMessageId does not change it.
     */
    private String mMessageId;
    private String mAction;
    private String mDirection;

    public MessageActionItem(String url, int providerNo, FolderType menuId, String folderId)
    {
        super(url, providerNo, menuId, folderId, -1);
    }

    public String getAction() {
        return this.mAction;
    }

    public String getDirection() {
        return this.mDirection;
    }

    public String getMessageId() {
        return this.mMessageId;
    }

    public void setAction(String action)
    {
        this.mAction = action;
    }

    public void setDirection(String direction) {
        this.mDirection = direction;
    }

    public void setMessageId(String messageId) {
        this.mMessageId = messageId;
    }
    
}
