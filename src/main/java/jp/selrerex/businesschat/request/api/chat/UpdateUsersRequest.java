package jp.selrerex.businesschat.request.api.chat;

import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.request.SpikaRequest;

/**
 * Adds users, and the users of groups and rooms (all of them for the "all" lists), to a chat
 * (/user/chat/member/add); ids comma-joined. Without a chat a new group chat with that name is made.
 */
public class UpdateUsersRequest extends SpikaRequest<Chat> {
    private final String[] params;

    public UpdateUsersRequest(String userIds, String groupIds, String roomIds, String allGroupIds, String allRoomIds, String chatId, String chatName) {
        super(Chat.class, "POST", "/user/chat/member/add");
        params = new String[]{"chat_id", chatId, "user_ids", userIds, "group_ids", groupIds, "room_ids", roomIds,
                "group_all_ids", allGroupIds, "room_all_ids", allRoomIds, "name", chatName};
    }

    @Override
    protected String[] params() {
        return params;
    }
}
