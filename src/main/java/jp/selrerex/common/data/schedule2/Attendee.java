/*
 * Holds one schedule participant: an ID, a display name, editable and owner flags, and a kind such
 * as person, resource or room. It is cloneable so that group filtering can hand out copies instead
 * of the stored objects.
 */
package jp.selrerex.common.data.schedule2;

import java.io.Serializable;

public class Attendee implements Serializable, Cloneable {
    private static final long serialVersionUID = 1;
    private boolean mEditable;
    private boolean mOwner;
    private String mUserID;
    private String mUserName;
    /**
     * New attendees count as people until setAttendeeType is called.
     */
    private AttendeeType mType = AttendeeType.PERSON;

    @Override
    protected Object clone() {
        // Builds a new instance field by field instead of calling super.clone(), so no
        // CloneNotSupportedException can arise; strings and the type reference are shared with the
        // original.
        Attendee user = new Attendee();
        user.mOwner = this.mOwner;
        user.mUserID = this.mUserID;
        user.mUserName = this.mUserName;
        user.mEditable = this.mEditable;
        user.mType = this.mType;
        return user;
    }

    public String getUserID() {
        return this.mUserID;
    }

    public String getUserName() {
        return this.mUserName;
    }

    public boolean isEditable() {
        return this.mEditable;
    }

    public boolean isPerson() {
        return this.mType == AttendeeType.PERSON;
    }

    public boolean isResource() {
        return this.mType == AttendeeType.RESOURCE;
    }

    public boolean isRoom() {
        return this.mType == AttendeeType.ROOM;
    }

    public boolean ismOwner() {
        return this.mOwner;
    }

    public void setAttendeeType(String attendeeType) {
        // Whatever AttendeeType.getAttendeeType returns replaces the PERSON default.
        this.mType = AttendeeType.getAttendeeType(attendeeType);
    }

    public void setEditable(boolean editable) {
        this.mEditable = editable;
    }

    public void setOwner(boolean owner) {
        this.mOwner = owner;
    }

    public void setUserID(String userID) {
        this.mUserID = userID;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }
}
