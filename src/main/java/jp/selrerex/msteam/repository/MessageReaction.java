/*
 * Parsed by Jackson or Gson from reaction_type and users; users starts empty, so a reply without
 * that key leaves an empty list. Equality compares the type and the users in order, with each user
 * matched by id alone.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** One reaction type on a message with the users who chose it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageReaction implements Serializable {
    @JsonProperty("reaction_type") @SerializedName("reaction_type") public String reactionType;
    @JsonProperty("users") @SerializedName("users") public List<ReactionUser> users = new ArrayList<>();

    public String getReactionType() {
        return reactionType;
    }

    public List<ReactionUser> getUsers() {
        return users;
    }

    /** The number of users, as text for a label. */
    public String getCount() {
        // Counts entries as they are, so a user listed twice counts twice.
        return String.valueOf(users == null ? 0 : users.size());
    }

    /** The users as chat users carrying only their id, name and this reaction type. */
    public List<ChatUser> getMSTUserList() {
        List<ChatUser> list = new ArrayList<>();
        if (users == null) return list;
        for (ReactionUser user : users) {
            ChatUser chatUser = new ChatUser();
            // parseInt throws NumberFormatException when a user id is null or not a decimal
            // number, which fails the whole list rather than skipping that user.
            chatUser.setId(Integer.parseInt(user.getUserId()));
            chatUser.setFirstName(user.firstName);
            chatUser.setLastName(user.lastName);
            chatUser.setReactionType(reactionType);
            list.add(chatUser);
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MessageReaction)) return false;
        MessageReaction that = (MessageReaction) o;
        return Objects.equals(reactionType, that.reactionType) && Objects.equals(users, that.users);
    }

    @Override
    public int hashCode() {
        return Objects.hash(reactionType, users);
    }
}
