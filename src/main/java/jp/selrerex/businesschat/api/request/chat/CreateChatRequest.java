package jp.selrerex.businesschat.api.request.chat;

import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.request.SpikaRequest;

/** Opens the private chat with a user, or the chat of a group (/user/chat/create); the existing one when there is one. */
public class CreateChatRequest extends SpikaRequest<Chat> {
    private final String[] params;

    public CreateChatRequest(boolean isGroup, String id, String firstname, String lastname) {
        super(Chat.class, "POST", "/user/chat/create");
        params = new String[]{isGroup ? "group_id" : "user_id", id, "type", String.valueOf(isGroup ? Chat.TYPE_GROUP : Chat.TYPE_PRIVATE)};
    }

    @Override
    protected String[] params() {
        return params;
    }
}
