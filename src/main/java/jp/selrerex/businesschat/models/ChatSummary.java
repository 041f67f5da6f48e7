/*
 * Response model for a chat list: it holds a nested list of the same type, and each entry carries
 * its own chat fields.
 */
package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;

public class ChatSummary extends BaseResponse {
    public List<ChatSummary> chats;
    public String firstname;
    public String organization_id;
    public String password;
    public String user_id;
    public String chat_id;
    public int type;
    public int unread;
}
