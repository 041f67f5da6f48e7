/*
 * Row of the STICKERS table, written and read by StickersDao through EntityDao's reflection on
 * these private fields, in the order of the seven-argument constructor.
 */
package jp.selrerex.businesschat.models.greendao;

public class StickerEntity {
    private long id;
    private String filename;
    /**
     * A primitive int, so a NULL IS_DELETED column leaves it at its current value, which is 0 for
     * a freshly read entity.
     */
    private int is_deleted;
    /**
     * A primitive long, so a sticker never carries a null creation time and bindValues always
     * writes a number for it.
     */
    private long created;
    private String url;
    private String organization_id;
    /**
     * Also primitive, with the same NULL rule as is_deleted.
     */
    private int usedTimes;

    public StickerEntity() {
    }

    /**
     * Assigns all seven fields in the same order as StickersDao's property ordinals.
     */
    public StickerEntity(long id, String filename, int is_deleted, long created, String url, String organization_id, int usedTimes) {
        this.id = id;
        this.filename = filename;
        this.is_deleted = is_deleted;
        this.created = created;
        this.url = url;
        this.organization_id = organization_id;
        this.usedTimes = usedTimes;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(String organization_id) {
        this.organization_id = organization_id;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public void setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
    }
}
