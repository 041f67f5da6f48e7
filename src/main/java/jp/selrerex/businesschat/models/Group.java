/*
 * A user group parsed from JSON, with only public fields bound and getters ignored. selected is a
 * local flag, though because it is public, JSON can set it too. Equality and hash use only id, so
 * the same group from two replies matches in sets whatever its selection or name.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A user group of the organization. */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Group implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public String groupname;
    public String image;
    public String image_thumb;
    public int is_member;
    public boolean selected;

    public int getId() {
        return id;
    }

    public String getGroupName() {
        return groupname;
    }

    public boolean isMember() {
        // 1 means the user is a member; any other value means not.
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
        return o instanceof Group && ((Group) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
