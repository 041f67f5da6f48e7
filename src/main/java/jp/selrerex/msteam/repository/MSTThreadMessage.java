/*
 * Chat message that can act as a thread parent: it adds the latest child message and an
 * isExpandedParent flag to ChatMessage. Both Jackson and Gson read the child from
 * "child_message_latest". The copy constructor, equals and hashCode all cover both added fields on
 * top of the inherited state. So two parents that differ only in the flag or the latest child
 * compare as different. toString prints the inherited message fields plus the latest child.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MSTThreadMessage extends ChatMessage {
    @JsonProperty("child_message_latest")
    @SerializedName("child_message_latest")
    private ChatMessage childMessageLatest;
    /**
     * Changed through setExpandedParent. It is part of equality, so flipping it changes both
     * equals and hashCode.
     */
    boolean isExpandedParent;

    public MSTThreadMessage() {
    }

    public MSTThreadMessage(MSTThreadMessage msg) {
        // Copies the inherited fields through ChatMessage's copy constructor, then the two added
        // fields. childMessageLatest is assigned by reference, so both messages share the same
        // child object.
        super(msg);
        this.childMessageLatest = msg.childMessageLatest;
        isExpandedParent = msg.isExpandedParent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check lets a subclass instance compare equal. super.equals runs before
        // the added fields are compared.
        if (!(o instanceof MSTThreadMessage)) return false;
        if (!super.equals(o)) return false;
        MSTThreadMessage that = (MSTThreadMessage) o;
        if (isExpandedParent != that.isExpandedParent) return false;
        return Objects.equals(childMessageLatest, that.childMessageLatest);
    }

    public ChatMessage getChildMessageLatest() {
        return this.childMessageLatest;
    }

    @Override
    public int hashCode() {
        // Folds the two added fields into the parent hash with the usual 31 multiplier, which
        // keeps it consistent with equals. A null child contributes 0, and an expanded flag adds 1
        // in the last step.
        int result = super.hashCode();
        result = 31 * result + (childMessageLatest != null ? childMessageLatest.hashCode() : 0);
        result = 31 * result + (isExpandedParent ? 1 : 0);
        return result;
    }

    public boolean isExpandedParent() {
        return this.isExpandedParent;
    }

    public void setChildMessageLatest(ChatMessage chatMessageLatest) {
        this.childMessageLatest = chatMessageLatest;
    }

    public void setExpandedParent(boolean expandedViewMessage) {
        isExpandedParent = expandedViewMessage;
    }

    @Override
    public String toString() {
        return "Message [isMe=" + this.isMe +
                ", isFailed=" + this.isFailed +
                ", id=" + this.id +
                ", chat_id=" + this.chatId +
                ", user_id=" + this.userId +
                ", firstname=" + this.firstName +
                ", lastname=" + this.lastName +
                ", image=" + this.image +
                ", text=" + this.getText() +
                ", file_id=" + this.fileId +
                ", thumb_id=" + this.thumbId +
                ", longitude=" + this.longitude +
                ", latitude=" + this.latitude +
                ", type=" + this.type +
                ", created=" + this.created +
                ", modified=" + this.modified +
                ", root_id=" + this.rootId +
                ", parent_id=" + this.parentId +
                ", child_list=" + this.getChildListReply() +
                ", is_deleted=" + this.isDeleted +
                ", image_thumb=" + this.imageThumb +
                ", attributes=" + this.attributes +
                ", textWidth=" + this.textWidth +
                ", timeWidth=" + this.timeWidth +
                ", read_count=" + this.readCount +
                ", user=" + this.user +
                ", call_incomming_userid=" + this.callInComingUserId +
                ", call_calling_userid=" + this.callCallingUserId +
                ", call_status=" + this.callStatus +
                ", call_time_text=" + this.callTimeText +
                ", containsLinkClickAble=" + this.containsLinkClickAble +
                ", isViewOpen=" + this.isViewOpen +
                ", childMessageLatest=" + this.childMessageLatest +
                ", reactionRes=" + this.reactionRes.toString() +
                ", importance=" + this.importance +
                ", subject=" + this.subject +
                "]";
    }
}
