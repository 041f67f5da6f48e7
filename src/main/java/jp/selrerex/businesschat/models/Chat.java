/*
 * A chat room parsed from the chat server's JSON, where only public fields are bound and getters
 * are ignored. The same class also serves as a reply wrapper, so code, message, messages and
 * total_count sit beside the room fields and a nested chat. A room's identity is id, or chat_id
 * when id is 0. equals and hashCode both use that identity, so a room found in two replies matches
 * in sets and lists.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat room. type: 1 private (with user), 2 group, 3 room. As a reply it is also the chat server's BaseResponse
 * shape, carrying code, message, the found messages and their total count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Chat implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int TYPE_PRIVATE = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_ROOM = 3;

    public int code;
    public String message;
    public int id;
    public int chat_id;
    public String chat_name;
    public String image;
    public String image_thumb;
    public int type;
    public int is_member;
    public int is_pin_chat;
    public int unread;
    public long modified;
    public int total_count;
    public String admin_id;
    public User user;
    public Message last_message;
    /**
     * Starts empty, so a reply without messages still gives a list to iterate.
     */
    public List<Message> messages = new ArrayList<>();
    public List<User> members = new ArrayList<>();
    public Chat chat;
    public boolean isSelected;

    public int getId() {
        // Some replies fill id and others chat_id. For example, id 0 and chat_id 42 gives 42, and
        // a room with both at 0 has id 0.
        return id != 0 ? id : chat_id;
    }

    public int getCode() {
        return code;
    }

    public boolean isMember() {
        return is_member == 1;
    }

    /** Takes over the room's fields (not its messages). */
    public void copyChat(Chat other) {
        // Besides messages, members, last_message, the nested chat, code, message and isSelected
        // are also left as they were.
        id = other.id;
        chat_id = other.chat_id;
        chat_name = other.chat_name;
        image = other.image;
        image_thumb = other.image_thumb;
        type = other.type;
        is_member = other.is_member;
        is_pin_chat = other.is_pin_chat;
        unread = other.unread;
        modified = other.modified;
        total_count = other.total_count;
        admin_id = other.admin_id;
        user = other.user;
    }

    @Override
    public boolean equals(Object o) {
        // Equal by getId alone, so a room that only has chat_id 5 equals one with id 5, and other
        // fields such as unread don't matter.
        return o instanceof Chat && ((Chat) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        return getId();
    }
}
