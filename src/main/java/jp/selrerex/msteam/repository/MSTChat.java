/*
 * Holds a chat as parsed by Jackson or Gson and derives display values from it: titles, avatars,
 * read and mute state, and member permissions. The name, title and avatar helpers walk members,
 * skipping the entry whose id equals the caller's myUserId, and branch on type 5. Read state lives
 * in isRead and badgeCount, which setReaded clears together. For Parcel transfer the whole object
 * graph, the private loadded flag included, goes through Java serialization.
 */
package jp.selrerex.msteam.repository;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.renew.core.widget.avatar.IAvatar;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.data.constant.ChatGroupSettingType;
import jp.selrerex.msteam.repository.settings.MemberPermissions;
import jp.selrerex.msteam.repository.settings.MemberSettingEntry;

/**
 * A team, private chat or group chat (type 3, 5 or 6), also the reply of the calls that return
 * one: a created chat in chat, a page of messages in messages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MSTChat extends BaseResponse implements Serializable, Parcelable {
    @JsonProperty("chat") @SerializedName("chat") public MSTChat chat;
    @JsonProperty("id") @SerializedName("id") public int id;
    @JsonProperty("chat_id") @SerializedName("chat_id") public int chatId;
    @JsonProperty("chat_name") @SerializedName("chat_name") public String chatName;
    @JsonProperty("type") @SerializedName("type") public int type;
    @JsonProperty("description") @SerializedName("description") public String description;
    @JsonProperty("image") @SerializedName("image") public String image;
    @JsonProperty("image_thumb") @SerializedName("image_thumb") public String imageThumb;
    /**
     * An absent key keeps "public"; an explicit null makes isPublicChat false, and the check
     * ignores case.
     */
    @JsonProperty("visibility") @SerializedName("visibility") public String visibility = "public";
    @JsonProperty("is_owner") @SerializedName("is_owner") public boolean isOwner;
    /**
     * Kept as text: getIsRead treats only exactly "0" as unread, so null and "1" both count as
     * read.
     */
    @JsonProperty("is_read") @SerializedName("is_read") public String isRead;
    @JsonProperty("is_push_off") @SerializedName("is_push_off") public int isPushOff;
    @JsonProperty("badge_count") @SerializedName("badge_count") public int badgeCount;
    @JsonProperty("raw_chat_id") @SerializedName("raw_chat_id") public String rawChatId;
    @JsonProperty("importance") @SerializedName("importance") public String importance;
    @JsonProperty("modified") @SerializedName("modified") public String modified;
    /**
     * members starts null and feeds the name, title and avatar helpers; userList starts empty, and
     * none of those helpers read it.
     */
    @JsonProperty("members") @SerializedName("members") public List<ChatUser> members;
    @JsonProperty("users") @SerializedName("users") public List<ChatUser> userList = new ArrayList<>();
    @JsonProperty("channels") @SerializedName("channels") public List<ChatChannel> channelList;
    @JsonProperty("general_channel") @SerializedName("general_channel") public ChatChannel generalChannel;
    @JsonProperty("chat_group_settings") @SerializedName("chat_group_settings") public List<MemberSettingEntry> chatGroupSettings;
    @JsonProperty("last_message") @SerializedName("last_message") public MSTThreadMessage lastMessage;
    @JsonProperty("messages") @SerializedName("messages") public List<MSTThreadMessage> messages;
    /**
     * Has no key annotation; it is not transient, so it survives the serialized Parcel round trip.
     */
    private boolean loadded;

    /** Parcelled as a whole through its Serializable form. */
    public static final Creator<MSTChat> CREATOR = new Creator<MSTChat>() {
        @Override
        public MSTChat createFromParcel(Parcel in) {
            return (MSTChat) in.readSerializable();
        }

        @Override
        public MSTChat[] newArray(int size) {
            return new MSTChat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writing fails at runtime if any non-null object reachable from here, such as a member,
     * channel or message, is not Serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public int getId() {
        return id;
    }

    public int getChatId() {
        return chatId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChatName() {
        return chatName;
    }

    public String getName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    /** A private chat is named after the other member; other chats after their name. */
    public String getChatName(int myUserId, boolean isPrivateChat) {
        // Falls back to chatName when isPrivateChat is false or getOtherUser finds no member
        // besides the caller, as with a null members list.
        ChatUser other = isPrivateChat ? getOtherUser(myUserId) : null;
        return other != null ? other.getNameDisplay() : chatName;
    }

    /** The name, or for a private chat or a nameless chat the other members' names. */
    public String getChatTitle(ApiUrls.ChatMode chatMode, int myUserId) {
        // Type 6, chatName "", members with ids 1 (me), 2 "Bo" and 3 "Cy", myUserId 1: the names
        // give "Bo, Cy". With no other members the names are empty and chatName is returned, which
        // may itself be empty or null.
        if (type != 5 && !TextUtils.isEmpty(chatName)) return chatName;
        String names = getAllDisplayNameMemberButSelf(chatMode, myUserId, false);
        return names.isEmpty() ? chatName : names;
    }

    /** Names of every member but me, comma separated. */
    public String getAllDisplayNameMemberButSelf(ApiUrls.ChatMode chatMode, int myUserId, boolean firstNameOnly) {
        StringBuilder sb = new StringBuilder();
        if (members != null) {
            for (ChatUser user : members) {
                if (user.getId() == myUserId) continue;
                if (sb.length() > 0) sb.append(", ");
                // With firstNameOnly, a member whose first name is empty still shows the display
                // name; a null members list gives "".
                sb.append(firstNameOnly && !TextUtils.isEmpty(user.getFirstName()) ? user.getFirstName() : user.getNameDisplay());
            }
        }
        return sb.toString();
    }

    /** The other member for a private chat, up to four members but me for a group. */
    public List<IAvatar> getChatAvatar(ApiUrls.ChatMode chatMode, int myUserId) {
        List<IAvatar> avatars = new ArrayList<>();
        if (members == null) return avatars;
        for (ChatUser user : members) {
            // The caller is skipped only when someone else is present, so a chat whose sole member
            // is the caller shows the caller's own avatar.
            if (user.getId() == myUserId && members.size() > 1) continue;
            avatars.add(LabelAvatar.create(user));
            // Type 5 stops after the first avatar added, other types at four: type 6 with me, A,
            // B, C, D, E gives A, B, C, D; type 5 with A, me gives A.
            if (type == 5 || avatars.size() == 4) break;
        }
        return avatars;
    }

    public ChatUser getOtherUser(int myUserId) {
        if (members == null) return null;
        for (ChatUser user : members) {
            // Returns the first member in list order whose id differs from myUserId; null when
            // members is null or holds only the caller.
            if (user.getId() != myUserId) return user;
        }
        return null;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public boolean isPublicChat() {
        return "public".equalsIgnoreCase(visibility);
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean getIsRead() {
        return !"0".equals(isRead);
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public boolean shouldResetBadges() {
        // True while any badge remains or the chat is unread; after setReaded both conditions
        // clear and this gives false.
        return badgeCount > 0 || !getIsRead();
    }

    public void setReaded() {
        isRead = "1";
        badgeCount = 0;
    }

    public boolean isMuteNotify() {
        // Only exactly 1 means muted; setMuteNotify writes just 1 or 0.
        return isPushOff == 1;
    }

    public void setMuteNotify(boolean mute) {
        isPushOff = mute ? 1 : 0;
    }

    public String getRawChatId() {
        return rawChatId;
    }

    /** Importance levels of unread messages; empty when there are none. */
    public List<String> getImportance() {
        // A new mutable list on each call: "high,urgent" gives ["high", "urgent"], and null or
        // empty gives an empty list.
        return TextUtils.isEmpty(importance) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(importance.split(",")));
    }

    public List<ChatUser> getMembers() {
        return members;
    }

    public void setMembers(List<ChatUser> members) {
        this.members = members;
    }

    public List<ChatUser> getUserList() {
        return userList;
    }

    public void setUserList(List<ChatUser> userList) {
        this.userList = userList;
    }

    public List<ChatChannel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChatChannel> channelList) {
        this.channelList = channelList;
    }

    public ChatChannel getGeneralChannel() {
        return generalChannel;
    }

    public List<MSTThreadMessage> getMessages() {
        // Unlike the other list getters, creates and stores an empty list on the first call, so
        // items a caller adds to the returned list are kept.
        if (messages == null) messages = new ArrayList<>();
        return messages;
    }

    public boolean isLoadded() {
        return loadded;
    }

    public void setLoadded(boolean loadded) {
        this.loadded = loadded;
    }

    private MemberPermissions memberPermissions() {
        // Scans on every call: the first entry named MEMBER_SETTINGS with a non-null value wins,
        // later ones are ignored, and without one the defaults apply.
        if (chatGroupSettings != null) {
            for (MemberSettingEntry entry : chatGroupSettings) {
                if (ChatGroupSettingType.MEMBER_SETTINGS.equals(entry.settingName) && entry.settingValue != null) return entry.settingValue;
            }
        }
        return MemberPermissions.createDefault();
    }

    public boolean isAllowCreateUpdateChannels() {
        return memberPermissions().allowCreateUpdateChannels;
    }

    public boolean isAllowCreatePrivateChannels() {
        return memberPermissions().allowCreatePrivateChannels;
    }

    public boolean isAllowDeleteChannels() {
        return memberPermissions().allowDeleteChannels;
    }
}
