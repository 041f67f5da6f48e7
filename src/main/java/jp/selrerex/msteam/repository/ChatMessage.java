/*
 * Holds one message as parsed from the server's JSON by Jackson or Gson, whose annotations give
 * each key, next to client-side display fields that carry no key annotation. Helpers derive the
 * shown name, the displayed text, the edited state, importance flags and reply counts from the
 * parsed fields, and fall back on null or empty input. Reply ids arrive as one comma-separated
 * string in childList and parsed replies in childMessageList, and the two are read independently.
 * equals and hashCode compare only server content, so changing display state alone leaves two
 * messages equal.
 */
package jp.selrerex.msteam.repository;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.selrerex.businesschat.models.User;

/**
 * One chat message as the chat server sends it. childList holds the ids of its replies, comma
 * separated, oldest first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatMessage implements Serializable {
    /**
     * isMe, isFailed, textSpanned, textWidth, timeWidth, containsLinkClickAble, isViewOpen,
     * isExpanded and presenceRes carry no key annotation and take no part in equals or hashCode,
     * so two messages that differ only in them are equal.
     */
    public boolean isMe;
    public boolean isFailed;
    @JsonProperty("id") @SerializedName("id") public String id;
    @JsonProperty("chat_id") @SerializedName("chat_id") public String chatId;
    @JsonProperty("user_id") @SerializedName("user_id") public String userId;
    @JsonProperty("firstname") @SerializedName("firstname") public String firstName;
    @JsonProperty("lastname") @SerializedName("lastname") public String lastName;
    @JsonProperty("image") @SerializedName("image") public String image;
    @JsonProperty("text") @SerializedName("text") public String text;
    public String textSpanned;
    @JsonProperty("file_id") @SerializedName("file_id") public String fileId;
    @JsonProperty("thumb_id") @SerializedName("thumb_id") public String thumbId;
    @JsonProperty("longitude") @SerializedName("longitude") public String longitude;
    @JsonProperty("latitude") @SerializedName("latitude") public String latitude;
    /**
     * Primitive int fields such as type, isDeleted and readCount stay 0 when the reply lacks their
     * key.
     */
    @JsonProperty("type") @SerializedName("type") public int type;
    @JsonProperty("created") @SerializedName("created") public String created;
    @JsonProperty("modified") @SerializedName("modified") public String modified;
    @JsonProperty("root_id") @SerializedName("root_id") public String rootId;
    @JsonProperty("parent_id") @SerializedName("parent_id") public String parentId;
    /**
     * Only childList feeds getFirstOfChild and getNumberOfChild; childMessageList below holds
     * parsed replies, and nothing here keeps the two in step.
     */
    @JsonProperty("child_list") @SerializedName("child_list") public String childList;
    @JsonProperty("child_messages") @SerializedName("child_messages") public List<MSTThreadMessage> childMessageList;
    @JsonProperty("is_deleted") @SerializedName("is_deleted") public int isDeleted;
    @JsonProperty("image_thumb") @SerializedName("image_thumb") public String imageThumb;
    @JsonProperty("attributes") @SerializedName("attributes") public String attributes;
    public int textWidth;
    public int timeWidth;
    @JsonProperty("read_count") @SerializedName("read_count") public int readCount;
    @JsonProperty("user") @SerializedName("user") public User user;
    @JsonProperty("call_incomming_userid") @SerializedName("call_incomming_userid") public String callInComingUserId;
    @JsonProperty("call_calling_userid") @SerializedName("call_calling_userid") public String callCallingUserId;
    @JsonProperty("call_status") @SerializedName("call_status") public String callStatus;
    @JsonProperty("call_time_text") @SerializedName("call_time_text") public String callTimeText;
    public boolean containsLinkClickAble;
    public boolean isViewOpen;
    public boolean isExpanded;
    public int presenceRes = -1;
    /**
     * Starts as an empty list, which stays when the reply has no reactions key because the no-arg
     * constructor runs first; an explicit null in the JSON still sets it to null.
     */
    @JsonProperty("reactions") @SerializedName("reactions") public List<MessageReaction> reactionRes = new ArrayList<>();
    @JsonProperty("mentions") @SerializedName("mentions") public List<MentionInfo> mentionRes;
    @JsonProperty("attachments") @SerializedName("attachments") public List<MSTAttachmentRes> attachmentRes;
    @JsonProperty("attachment_ids") @SerializedName("attachment_ids") public String attachmentIds;
    @JsonProperty("importance") @SerializedName("importance") public String importance;
    @JsonProperty("subject") @SerializedName("subject") public String subject;

    public ChatMessage() {
    }

    /** Shallow copy: lists and the user are shared with msg. */
    public ChatMessage(ChatMessage msg) {
        // Because the lists are shared, a reaction added to one message's reactionRes also shows
        // on the other, and equals between the two stays true.
        isMe = msg.isMe; isFailed = msg.isFailed; id = msg.id; chatId = msg.chatId; userId = msg.userId;
        firstName = msg.firstName; lastName = msg.lastName; image = msg.image; text = msg.text;
        textSpanned = msg.textSpanned; fileId = msg.fileId; thumbId = msg.thumbId; longitude = msg.longitude;
        latitude = msg.latitude; type = msg.type; created = msg.created; modified = msg.modified;
        rootId = msg.rootId; parentId = msg.parentId; childList = msg.childList;
        childMessageList = msg.childMessageList; isDeleted = msg.isDeleted; imageThumb = msg.imageThumb;
        attributes = msg.attributes; textWidth = msg.textWidth; timeWidth = msg.timeWidth;
        readCount = msg.readCount; user = msg.user; callInComingUserId = msg.callInComingUserId;
        callCallingUserId = msg.callCallingUserId; callStatus = msg.callStatus; callTimeText = msg.callTimeText;
        containsLinkClickAble = msg.containsLinkClickAble; isViewOpen = msg.isViewOpen; isExpanded = msg.isExpanded;
        presenceRes = msg.presenceRes; reactionRes = msg.reactionRes; mentionRes = msg.mentionRes;
        attachmentRes = msg.attachmentRes; attachmentIds = msg.attachmentIds; importance = msg.importance;
        subject = msg.subject;
    }

    public String getId() {
        return id;
    }

    public String getChatId() {
        return chatId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /** The sender's name: first and last name, or the user's display name when they are empty. */
    public String getName() {
        // Each missing part becomes "" before joining, and trim drops the leftover space: first
        // "Ann" with last null gives "Ann ", then "Ann"; both null gives "".
        String name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        // The user fallback is taken only when the joined name is empty and user is set; otherwise
        // the joined name is returned, "" included.
        return name.isEmpty() && user != null ? user.getNameDisplay() : name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The text prepared for display, or the raw text until one is set. */
    public String getTextSpanned() {
        // Only null falls back; an empty textSpanned is returned as "", not as text.
        return textSpanned != null ? textSpanned : text;
    }

    public void setTextSpanned(String textSpanned) {
        this.textSpanned = textSpanned;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreated() {
        return created;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /** Edited when the server's modified time differs from the created time. */
    public boolean isEditedMessage() {
        // The two stamps are compared as text, not as times, so the same moment written two ways
        // counts as edited; null or empty on either side gives false.
        return !TextUtils.isEmpty(modified) && !TextUtils.isEmpty(created) && !modified.equals(created);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isViewOpen() {
        return isViewOpen;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    /**
     * Exact, case-sensitive match: "High" or null gives false; isUrgent below works the same way
     * with "urgent".
     */
    public boolean isImportance() {
        return "high".equals(importance);
    }

    public boolean isUrgent() {
        return "urgent".equals(importance);
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAttachmentIds() {
        return attachmentIds;
    }

    public void setAttachmentIds(String attachmentIds) {
        this.attachmentIds = attachmentIds;
    }

    public List<MentionInfo> getMentionRes() {
        return mentionRes;
    }

    public List<MSTAttachmentRes> getAttachmentRes() {
        return attachmentRes;
    }

    public List<MessageReaction> getReactionRes() {
        return reactionRes;
    }

    public List<MSTThreadMessage> getChildMessageList() {
        return childMessageList;
    }

    public void setChildMessageList(List<MSTThreadMessage> childMessageList) {
        this.childMessageList = childMessageList;
    }

    public void setChildList(String childList) {
        this.childList = childList;
    }

    public String getChildListText() {
        // Returns "" for null, while getChildListReply below returns the field as is, null
        // included.
        return childList == null ? "" : childList;
    }

    public String getChildListReply() {
        return childList;
    }

    /** Id of the oldest reply, or "" when there is none. */
    public String getFirstOfChild() {
        // String.split keeps leading empty parts: "12,15,20" gives "12", and ",12" gives "".
        return TextUtils.isEmpty(childList) ? "" : childList.split(",")[0];
    }

    public int getNumberOfChild() {
        // "12,15,20" counts 3 and "12,15," counts 2, since split drops trailing empty parts; null
        // or empty gives 0 without splitting.
        return TextUtils.isEmpty(childList) ? 0 : childList.split(",").length;
    }

    /**
     * reactionRes is compared through MessageReaction.equals, which matches reacting users by id
     * alone, so a reacting user's name change leaves two messages equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatMessage)) return false;
        ChatMessage that = (ChatMessage) o;
        return type == that.type && isDeleted == that.isDeleted && Objects.equals(id, that.id)
                && Objects.equals(text, that.text) && Objects.equals(modified, that.modified)
                && Objects.equals(childList, that.childList) && Objects.equals(reactionRes, that.reactionRes);
    }

    /**
     * Hashes every compared field but reactionRes, so messages differing only in reactions are
     * unequal yet share a hash, which the hashCode contract allows.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, text, type, modified, isDeleted, childList);
    }
}
