/*
 * Holds one chat channel as mapped by Gson from a server response. The name is a slash-separated
 * path whose last segment is the channel's own name. The read and push flags are stored as a
 * string and a nullable Integer, and their getters turn them into values with defaults. setReaded
 * clears the unread state that shouldResetBadges checks. equals and hashCode compare the same
 * fields plus those of BaseResponse.
 */
package jp.selrerex.msteam.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.common.util.StringUtil;

public class ChatChannel extends BaseResponse implements Serializable {

    @SerializedName("id")
    private String id;

    // channel name
    @SerializedName("chat_name")
    private String name;

    // channel image
    @SerializedName("image")
    private String image;

    @SerializedName("image_thumb")
    private String imageThumb;

    // channel status
    @SerializedName("is_active")
    private String is_activte;

    // 1 when push notifications are off, 0 when on
    @SerializedName("is_push_off")
    private Integer isPushOff;

    /**
     * "1" means read; a missing value counts as read in getIsRead.
     */
    @SerializedName("is_read")
    private String isRead;

    @SerializedName("chat_id")
    private int chatId;

    @SerializedName("badge_count")
    private int badgeCount;

    @SerializedName("raw_chat_id")
    private String rawChatId;

    /**
     * No SerializedName, so Gson maps it by field name; it holds a comma-separated list of
     * importance levels.
     */
    private String importance;

    private String description;

    @SerializedName("is_owner")
    public boolean isOwner;

    /**
     * Stays "public" when the JSON has no visibility key.
     */
    private String visibility = "public";

    public int getChatId() {
        return chatId;
    }

    /**
     * Returns the last segment, e.g. "team/General" gives "General"; a name with no slash gives
     * "". Trailing empty segments are dropped by split, so "team/" gives "team".
     */
    public String getChannelName() {
        if (StringUtil.isEmpty(name) || !name.contains("/")) {
            return "";
        }
        String[] parts = name.split("/");
        return parts[parts.length - 1];
    }

    /**
     * The case-insensitive match means "general" and "General" both count.
     */
    public boolean isGeneralChannel() {
        return "GENERAL".equalsIgnoreCase(getChannelName());
    }

    public boolean isPublic() {
        return "public".equalsIgnoreCase(visibility);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getIs_activte() {
        return is_activte;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setIs_activte(String is_activte) {
        this.is_activte = is_activte;
    }

    /**
     * Keeps only the first segment and replaces the rest, e.g. name "a/b/c" with "d" becomes
     * "a/d". Does nothing when chatName is empty or the name has no slash.
     */
    public void setChatName(String chatName) {
        if (StringUtil.isEmpty(chatName) || !name.contains("/")) {
            return;
        }
        String prefix = name.split("/")[0];
        name = prefix + "/" + chatName;
    }

    public void setIsPushOff(int isPushOff) {
        this.isPushOff = isPushOff;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    /**
     * Only "1" (any case) is read, so "0" or any other value counts as unread.
     */
    public boolean getIsRead() {
        if (isRead == null) return true;
        return isRead.equalsIgnoreCase("1");
    }

    public int getIsPushOff() {
        return isPushOff == null ? 0 : isPushOff;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public String getRawChatId() {
        return rawChatId;
    }

    public void setRawChatId(String rawChatId) {
        this.rawChatId = rawChatId;
    }

    /**
     * Matches the field's convention: notifications are on when the flag is missing or 0, and off
     * for any other value.
     */
    public boolean isEnableNotification() {
        return isPushOff == null || isPushOff == 0;
    }

    public void setEnableNotification(boolean enable) {
        isPushOff = enable? 0 : 1;
    }

    /**
     * After this call shouldResetBadges returns false, and getImportance returns ["normal"].
     */
    public void setReaded() {
        isRead = "1";
        importance = "";
        badgeCount = 0;
    }

    /**
     * True on any sign of unread state. Importance counts unless it is empty or exactly "normal",
     * so "normal,mention" still returns true.
     */
    public boolean shouldResetBadges() {
        return !getIsRead()
                || getBadgeCount() > 0
                || (!TextUtils.isEmpty(importance) && !TextUtils.equals(importance, "normal"));
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Splits on commas without trimming, e.g. "high,mention" gives ["high", "mention"]; an empty
     * or null value gives ["normal"].
     */
    public List<String> getImportance() {
        List<String> importances = new ArrayList<>();
        if (TextUtils.isEmpty(this.importance)) {
            importances.add("normal");
        } else {
            Collections.addAll(importances, this.importance.split(","));
        }
        return importances;
    }

    /**
     * Compares every field except isOwner, and also requires BaseResponse's equals to hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatChannel)) return false;
        if (!super.equals(o)) return false;
        ChatChannel that = (ChatChannel) o;
        if (chatId != that.chatId) return false;
        if (badgeCount != that.badgeCount) return false;
        if (!Objects.equals(id, that.id)) return false;
        if (!Objects.equals(name, that.name)) return false;
        if (!Objects.equals(image, that.image)) return false;
        if (!Objects.equals(imageThumb, that.imageThumb)) return false;
        if (!Objects.equals(is_activte, that.is_activte)) return false;
        if (!Objects.equals(isPushOff, that.isPushOff)) return false;
        if (!Objects.equals(rawChatId, that.rawChatId)) return false;
        if (!Objects.equals(isRead, that.isRead)) return false;
        if (!Objects.equals(importance, that.importance)) return false;
        if (!Objects.equals(description, that.description)) return false;
        if (!Objects.equals(visibility, that.visibility)) return false;
        return true;
    }

    /**
     * Uses the same fields as equals, isOwner excluded, so equal channels hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + chatId;
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (imageThumb != null ? imageThumb.hashCode() : 0);
        result = 31 * result + (is_activte != null ? is_activte.hashCode() : 0);
        result = 31 * result + (isPushOff != null ? isPushOff.hashCode() : 0);
        result = 31 * result + (rawChatId != null ? rawChatId.hashCode() : 0);
        result = 31 * result + (isRead != null ? isRead.hashCode() : 0);
        result = 31 * result + (importance != null ? importance.hashCode() : 0);
        result = 31 * result + badgeCount;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (visibility != null ? visibility.hashCode() : 0);
        return result;
    }
}
