/*
 * Plain data holder for one group row: a primitive long id plus name, type, image and thumbnail
 * strings and an is_member flag, accessed only through constructors, getters and setters.
 */
package jp.selrerex.businesschat.models.greendao;

public class Group {

    /**
     * Primitive, so a Group built with the no-argument constructor has id 0 rather than null.
     */
    private long id;
    private String type;
    private String groupname;
    private String image;
    private String image_thumb;
    /**
     * Boxed Integer, so it stays null when never set.
     */
    private Integer is_member;

    public Group() {
    }

    public Group(long id) {
        this.id = id;
    }

    public Group(long id, String type, String groupname, String image, String image_thumb, Integer is_member) {
        this.id = id;
        this.type = type;
        this.groupname = groupname;
        this.image = image;
        this.image_thumb = image_thumb;
        this.is_member = is_member;
    }

    public String getGroupname() {
        return groupname;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_thumb() {
        return image_thumb;
    }

    public Integer getIs_member() {
        return is_member;
    }

    public String getType() {
        return type;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_thumb(String image_thumb) {
        this.image_thumb = image_thumb;
    }

    public void setIs_member(Integer is_member) {
        this.is_member = is_member;
    }

    public void setType(String type) {
        this.type = type;
    }

}
