package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A chat user (or, with is_group 1, a group shown like one). */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class User implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public int user_id;
    public String firstname;
    public String lastname;
    public String firstnameKana;
    public String lastnameKana;
    public String displayName;
    public String image;
    public String image_thumb;
    public String department_code;
    public String department_name;
    public String email;
    public String phone;
    public String job;
    public int is_member;
    public int is_group;
    public boolean selected;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstname;
    }

    public String getLastName() {
        return lastname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageThumb() {
        return image_thumb;
    }

    public boolean getIsGroup() {
        return is_group == 1;
    }

    public boolean isMember() {
        return is_member == 1;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof User && ((User) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
