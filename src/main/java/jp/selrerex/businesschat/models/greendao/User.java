/*
 * Row of the USER table as mapped by UserDao. Seven fields have columns and are filled by
 * EntityDao's reflection. type and guest_owner_user_id have no column and are only readable
 * through their getters.
 */
package jp.selrerex.businesschat.models.greendao;

public class User {
    private long id;
    private String firstname;
    private String lastname;
    private String image;
    private String image_thumb;
    private Integer is_member;
    private String department_name;
    /**
     * No constructor or setter here assigns it, and UserDao has no column for it, so entities read
     * through UserDao leave it at 0.
     */
    private int type;
    /**
     * Same as type: it is absent from UserDao's properties, so a row read from USER gives 0 here.
     */
    private long guest_owner_user_id;

    public User() {
    }

    /**
     * Sets the seven mapped fields in UserDao's column order. type and guest_owner_user_id stay 0.
     */
    public User(long id, String firstname, String lastname, String image, String image_thumb, Integer is_member, String department_name) {
        this.id = id;
        this.firstname = firstname;
        this.lastname = lastname;
        this.image = image;
        this.image_thumb = image_thumb;
        this.is_member = is_member;
        this.department_name = department_name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_thumb() {
        return image_thumb;
    }

    public void setImage_thumb(String image_thumb) {
        this.image_thumb = image_thumb;
    }

    public Integer getIs_member() {
        return is_member;
    }

    public void setIs_member(Integer is_member) {
        this.is_member = is_member;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public int getType() {
        return type;
    }

    public long getGuest_owner_user_id() {
        return guest_owner_user_id;
    }
}
