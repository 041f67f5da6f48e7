package jp.selrerex.businesschat.api.request.chat;

import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.request.SpikaRequest;

/** The messages of one chat that contain a text (/search/room), a page at a time after the last message seen. */
public class SearchChatRequest extends SpikaRequest<Chat> {
    private final String[] params;

    public SearchChatRequest(String chatId, String search) {
        this(chatId, search, null);
    }

    public SearchChatRequest(String chatId, String search, String lastMessageId) {
        super(Chat.class, "GET", "/search/room");
        params = new String[]{"chat_id", chatId, "search", search, "last_message_id", lastMessageId};
    }

    @Override
    protected String[] params() {
        return params;
    }
}
