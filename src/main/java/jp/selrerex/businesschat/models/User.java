/*
 * Holds one chat user as decoded by Jackson. Only public fields are bound, getter-style methods
 * are not treated as properties, and JSON keys without a matching field are skipped. The int flags
 * count as true only when they equal 1. getNameDisplay builds a display name from the name fields.
 * Identity rests solely on id, so equals and hashCode treat two copies with the same id as one
 * user.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.renew.core.widget.avatar.IAvatar;
import jp.selrerex.msteam.repository.LabelAvatar;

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
    /**
     * A public field like the server's, so with PUBLIC_ONLY field visibility Jackson reads and
     * writes it too.
     */
    public boolean isSelected;
    public int is_admin;
    public int is_room;
    public int is_user;
    public int type;
    public String chat_id;
    public String groupname;
    public String name;
    public List<Map<String, String>> details;
    public Organization organization;
    public long guest_owner_user_id;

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

    /**
     * Only the value 1 counts: 0, 2 or -1 all give false. isMember follows the same rule.
     */
    public boolean getIsGroup() {
        return is_group == 1;
    }

    public boolean isMember() {
        return is_member == 1;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public int getType() {
        return type;
    }

    public List<Map<String, String>> getDetails() {
        return details;
    }

    public Organization getOrganization() {
        return organization;
    }

    public long getGuest_owner_user_id() {
        return guest_owner_user_id;
    }

    /** The display name, else first and last name. */
    public String getNameDisplay() {
        if (displayName != null && !displayName.isEmpty()) return displayName;
        // Missing parts become empty before trimming: firstname "Ann" with lastname null gives
        // "Ann " and then "Ann". Both null give an empty string, never null.
        return ((firstname == null ? "" : firstname) + " " + (lastname == null ? "" : lastname)).trim();
    }

    public IAvatar getAvatar() {
        return LabelAvatar.create(this);
    }

    @Override
    public boolean equals(Object o) {
        // Compares id alone and is false for null or non-User objects. hashCode returns the same
        // id, so sets and maps keep one entry per id.
        return o instanceof User && ((User) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
