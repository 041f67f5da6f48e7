/*
 * Holds one chat participant, a person, group or room, filled from JSON through Gson and Jackson
 * annotations or built from either of two User model types. Identity rests on getId(), which
 * prefers userId over id; equals() and hashCode() both use it for ChatUser objects. Integer flags
 * for admin, group and room are read back as booleans, and guest and owner checks scan the roles
 * list. The avatar is built lazily and cached in a transient field until initialAvatar() clears
 * it. Display helpers order names by locale and merge the detail entries flagged public into one
 * map.
 */
package jp.selrerex.msteam.repository;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.selrerex.android.renew.core.widget.avatar.IAvatar;
import jp.selrerex.businesschat.models.Organization;
import jp.selrerex.businesschat.models.User;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatUser implements Serializable {

    /**
     * Left at 0 when the payload has no user_id, in which case getId() falls back to id.
     */
    @SerializedName("user_id")
    public int userId = 0;
    @SerializedName("id")
    public int id;
    @SerializedName("firstname")
    public String firstName;
    @SerializedName("lastname")
    public String lastName;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("type")
    public int type;
    @SerializedName("image")
    public String image;
    @SerializedName("image_thumb")
    public String imageThumb;
    @SerializedName("is_member")
    public boolean isMember;
    @SerializedName("is_admin")
    public int isAdmin;
    @SerializedName("name")
    public String name;
    @SerializedName("groupname")
    public String groupName;
    @SerializedName("chat_id")
    public String chatId;
    @SerializedName("is_user")
    public int isUser;
    @SerializedName("is_group")
    public int isGroup;
    @SerializedName("is_room")
    public int isRoom;
    @SerializedName("details")
    public List<Map<String, String>> details;
    @SerializedName("organization")
    public Organization organization;
    @SerializedName("guest_owner_user_id")
    public long guestOwnerUserId;
    @SerializedName("isSelected")
    public boolean isSelected = false;
    @Expose
    public int presenceIcon = -1;
    @Expose
    public boolean isSelectedUser = false;
    @SerializedName("membership_id")
    private String membershipId;
    @SerializedName("roles")
    private List<String> roles;
    /**
     * Transient, so it is left out of Java serialization and skipped by Gson, and a deserialized
     * copy rebuilds it on the next getAvatar() call.
     */
    private transient IAvatar mChatAvatar;
    public String reactionType;
    @SerializedName("email")
    public String email;
    @SerializedName("phone")
    public String phone;
    @SerializedName("job")
    public String job;

    public ChatUser() {
    }

    /**
     * Integer.valueOf parses type, so a null or non-numeric string throws NumberFormatException.
     * userId is not set here and stays 0, so getId() returns id.
     */
    public ChatUser(int id, String firstName, String lastName, String type, String image, String imageThumb, boolean isMember, List<Map<String, String>> details, boolean isSelected, Organization organization, long guestOwnerUserId, String email, String phone, String job) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.type = Integer.valueOf(type);
        this.image = image;
        this.imageThumb = imageThumb;
        this.isMember = isMember;
        this.details = details;
        this.isSelected = isSelected;
        this.organization = organization;
        this.guestOwnerUserId = guestOwnerUserId;
        this.email = email;
        this.phone = phone;
        this.job = job;
    }

    public ChatUser(User user) {
        // Email, phone and job come in as empty strings because the User model passes none of
        // them.
        this(user.getId(), user.getFirstName(), user.getLastName(), String.valueOf(user.getType()), user.getImage(), user.getImageThumb(), user.isMember(), user.getDetails(), user.isSelected(), user.getOrganization(), user.guest_owner_user_id, "", "", "");
    }

    public ChatUser(jp.selrerex.businesschat.models.greendao.User user) {
        this.id = (int) user.getId();
        this.firstName = user.getFirstname();
        this.lastName = user.getLastname();
        this.type = user.getType();
        this.image = user.getImage();
        this.imageThumb = user.getImage_thumb();
        // A null flag or any value other than 1 leaves isMember false.
        this.isMember = user.getIs_member() != null && user.getIs_member() == 1;
        // Organization, email, phone and job are not copied and stay null.
        this.details = null;
        this.isSelected = false;
        this.guestOwnerUserId = user.getGuest_owner_user_id();
    }

    /**
     * Matches case-insensitively, so "Guest" or "GUEST" passes for "guest"; a null or empty roles
     * list gives false.
     */
    private boolean checkRoleType(String roleType) {
        if (CollectionUtils.isEmpty(roles)) return false;

        for (String role : roles) {
            if (role.equalsIgnoreCase(roleType)) return true;
        }

        return false;
    }

    /**
     * Created on first call from this object's state and reused after that, so later field changes
     * do not reach the cached avatar until initialAvatar() is called.
     */
    public IAvatar getAvatar() {
        if (mChatAvatar == null) {
            mChatAvatar = LabelAvatar.create(this);
        }

        return mChatAvatar;
    }

    public String getChatId() {
        return chatId;
    }

    public List<Map<String, String>> getDetails() {
        return details;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        // Null is returned as "" here and in getLastName() and getImage(); the other getters
        // return null as it is.
        return firstName == null ? "" : firstName;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        // A nonzero userId wins over id: userId 7 with id 42 gives 7, while userId 0 with id 42
        // gives 42.
        return userId == 0 ? id : userId;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public boolean getIsGroup() {
        // Any nonzero value counts as true, as in getIsRoom() and isAdmin().
        return isGroup != 0;
    }

    public boolean getIsRoom() {
        return isRoom != 0;
    }

    public int getIsUser() {
        return isUser;
    }

    public String getJob() {
        return job;
    }

    public String getLastName() {
        return lastName == null ? "" : lastName;
    }

    public String getMembershipId() {
        return membershipId;
    }

    public String getName() {
        return name;
    }

    /**
     * Locale.equals compares language and country, so only ja_JP and zh_CN put the last name
     * first. A plain "ja" locale takes the other branch.
     */
    public String getNameDisplay() {
        Locale locale = Locale.getDefault();
        if (locale.equals(Locale.JAPAN) || locale.equals(Locale.CHINA)) {
            // Empty parts are dropped, but the space stays after the first part. Last "B" with
            // first "A" gives "B A", and last "B" with an empty first gives "B ".
            return (TextUtils.isEmpty(lastName) ? "" : lastName + " ") + (TextUtils.isEmpty(firstName) ? "" : firstName);
        } else {
            return (TextUtils.isEmpty(firstName) ? "" : firstName + " ") + (TextUtils.isEmpty(lastName) ? "" : lastName);
        }
    }

    public Organization getOrganization() {
        return organization;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Each details entry whose "public" value is exactly "true" or "1" is merged into one map. The
     * flag key and empty values are left out, and a key found in several public entries keeps the
     * last one seen. For [{public:"1", dept:"Sales", floor:""}, {public:"false", x:"y"}] the
     * result is {dept:"Sales"}. The result is empty when details is null or no entry is public.
     */
    public Map<String, String> getPublicDetails() {
        Map<String, String> ret = new HashMap<>();
        if (getDetails() != null) {
            for (Map map : getDetails()) {
                // The "true" test is case-sensitive, so "TRUE" or "True" does not mark an entry
                // public.
                if (map.containsKey("public") && (((String) map.get("public")).equals("true") || "1".equals(map.get("public")))) {
                    // skip the "public" flag itself and empty values
                    for (Object key : map.keySet()) {
                        if ("public".equals(key)) {
                            continue;
                        }

                        if (((String) map.get(key)).equals("")) {
                            continue;
                        }

                        ret.put((String) key, (String) map.get(key));
                    }
                }
            }
        }
        return ret;
    }

    public String getReactionType() {
        return reactionType;
    }

    /**
     * Only the first role is shown, so its order in the list decides what appears. The result is
     * "" when roles is null or empty.
     */
    public String getRoleDisplay() {
        if (CollectionUtils.isEmpty(roles)) {
            return "";
        } else {
            return roles.get(0);
        }
    }

    public List<String> getRoles() {
        return roles;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        // Unlike getId(), this returns the raw field, so an unset userId comes back as "0" with no
        // fallback to id.
        return String.valueOf(userId);
    }

    @Override
    public int hashCode() {
        // getId() is the value equals() compares, so equal users share a hash.
        return getId();
    }

    /**
     * Drops the cached avatar so that the next getAvatar() builds a fresh one from the current
     * fields.
     */
    public void initialAvatar() {
        mChatAvatar = null;
    }

    public boolean isAdmin() {
        return isAdmin != 0;
    }

    public boolean isGuest() {
        return checkRoleType("guest");
    }

    public boolean isMember() {
        return isMember;
    }

    public boolean isOwner() {
        return checkRoleType("owner");
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setDetails(List<Map<String, String>> details) {
        this.details = details;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setIsAdmin(boolean admin) {
        // Stored as 1 or 0, matching the int flag that the JSON carries; setIsGroup() and
        // setIsRoom() work the same way.
        isAdmin = admin ? 1 : 0;
    }

    public void setIsGroup(boolean group) {
        isGroup = group ? 1 : 0;
    }

    public void setIsMember(boolean member) {
        isMember = member;
    }

    public void setIsRoom(boolean room) {
        isRoom = room ? 1 : 0;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReactionType(String reactionType) {
        this.reactionType = reactionType;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(String type) {
        // Parses the same way as the main constructor, so a null or non-numeric string throws
        // NumberFormatException.
        this.type = Integer.valueOf(type);
    }

    @Override
    public String toString() {
        // Leaves out membershipId, roles, email, phone, job, reactionType and the presence and
        // avatar fields.
        return "User{" +
                "id=" + id +
                ", user_id=" + userId +
                ", firstname='" + firstName + '\'' +
                ", lastname='" + lastName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", type=" + type +
                ", image='" + image + '\'' +
                ", image_thumb='" + imageThumb + '\'' +
                ", is_member=" + isMember +
                ", is_admin=" + isAdmin +
                ", name='" + name + '\'' +
                ", groupName='" + groupName + '\'' +
                ", chatId='" + chatId + '\'' +
                ", isUser=" + isUser +
                ", isGroup=" + isGroup +
                ", isRoom=" + isRoom +
                ", details=" + details +
                ", organization=" + organization +
                ", guestOwnerUserId=" + guestOwnerUserId +
                ", isSelected=" + isSelected +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Two ChatUsers are equal when getId() matches, whatever their other fields hold. A user
        // with userId 7 equals one with userId 0 and id 7.
        if (o instanceof ChatUser) {
            return ((ChatUser) o).getId() == ChatUser.this.getId();
        }

        if (o == null || getClass() != o.getClass()) return false;
        User user = (User) o;
        if (guestOwnerUserId != user.guest_owner_user_id) return false;
        if (id != user.id) return false;
        if (isSelected != user.isSelected) return false;
        if (isAdmin != user.is_admin) return false;
        if (isGroup != user.is_group) return false;
        if (isMember != (user.is_member == 1)) return false;
        if (isRoom != user.is_room) return false;
        if (isUser != user.is_user) return false;
        if (type != user.type) return false;
        if (userId != user.user_id) return false;
        if (chatId != null ? !chatId.equals(user.chat_id) : user.chat_id != null) return false;
        if (details != null ? !details.equals(user.details) : user.details != null) return false;
        if (firstName != null ? !firstName.equals(user.firstname) : user.firstname != null)
            return false;
        if (groupName != null ? !groupName.equals(user.groupname) : user.groupname != null)
            return false;
        if (image != null ? !image.equals(user.image) : user.image != null) return false;
        if (imageThumb != null ? !imageThumb.equals(user.image_thumb) : user.image_thumb != null)
            return false;
        if (lastName != null ? !lastName.equals(user.lastname) : user.lastname != null)
            return false;
        if (name != null ? !name.equals(user.name) : user.name != null) return false;
        if (organization != null ? !organization.equals(user.organization) : user.organization != null)
            return false;

        return true;
    }
}
