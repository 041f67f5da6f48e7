package jp.selrerex.businesschat.api.requests.members;

import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.request.SpikaRequest;

/** Removes users, and the users of groups and rooms, from a chat (/user/chat/member/delete); ids comma-joined. */
public class UpdateUserRequest extends SpikaRequest<Chat> {
    private final String[] params;

    public UpdateUserRequest(String chatId, String userIds, String groupIds, String roomIds) {
        super(Chat.class, "POST", "/user/chat/member/delete");
        params = new String[]{"chat_id", chatId, "user_ids", userIds, "group_ids", groupIds, "room_ids", roomIds};
    }

    @Override
    protected String[] params() {
        return params;
    }
}
