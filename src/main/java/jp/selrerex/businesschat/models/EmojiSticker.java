/*
 * A sticker that comes either from the server's JSON, where unknown keys are ignored, or from a
 * StickerEntity row of the local database. The entity constructor copies every field across,
 * including the use count. The getters return the fields unchanged.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import jp.selrerex.businesschat.models.greendao.StickerEntity;

/** A sticker of the organization. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmojiSticker implements Serializable {
    public long id;
    public String filename;
    public int is_deleted;
    public long created;
    public String url;
    public String organization_id;
    public int used_times;

    /**
     * No-argument constructor needed for JSON parsing.
     */
    public EmojiSticker() {
    }

    public EmojiSticker(StickerEntity e) {
        id = e.getId();
        filename = e.getFilename();
        is_deleted = e.getIs_deleted();
        created = e.getCreated();
        url = e.getUrl();
        organization_id = e.getOrganization_id();
        used_times = e.getUsedTimes();
    }

    public long getId() {
        return id;
    }

    public String getFileName() {
        return filename;
    }

    public int getIsDeleted() {
        return is_deleted;
    }

    public long getCreated() {
        return created;
    }

    public String getUrl() {
        return url;
    }

    public String getOrganizationId() {
        return organization_id;
    }

    public int getUsedTimes() {
        return used_times;
    }
}
