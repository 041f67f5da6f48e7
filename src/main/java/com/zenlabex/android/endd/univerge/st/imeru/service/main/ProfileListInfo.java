/*
 * Describes one profile entry, made of two ints and two strings, for transfer through a Parcel or
 * for cloning. readFromParcel must keep the int, string, int, string order that writeToParcel
 * uses, because the Parcel stores values by position with no field names.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileListInfo implements Parcelable, Cloneable {
    transient public int id = 0;
    transient public String name = "";
    transient public int transceiver = 0;
    /**
     * Written and read as an ordinary string; a null here goes out and comes back as null.
     */
    transient public String kp_profileId = "";

    private void copy(ProfileListInfo src) {
        id = src.id;
        name = src.name;
        transceiver = src.transceiver;
        kp_profileId = src.kp_profileId;
    }

    private ProfileListInfo readFromParcel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        transceiver = in.readInt();
        kp_profileId = in.readString();

        return this;
    }

    /**
     * Object.clone makes the field-for-field copy and copy re-applies the same values, so the
     * result equals this but is a distinct object.
     */
    @Override
    protected ProfileListInfo clone() throws CloneNotSupportedException {
        ProfileListInfo data = null;
        data = (ProfileListInfo) super.clone();
        data.copy(this);

        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(transceiver);
        dest.writeString(kp_profileId);
    }

    public static final Parcelable.Creator<ProfileListInfo> CREATOR
            = new Parcelable.Creator<ProfileListInfo>() {
        @Override
        public ProfileListInfo createFromParcel(Parcel in) {
            return new ProfileListInfo().readFromParcel(in);
        }

        @Override
        public ProfileListInfo[] newArray(int size) {
            return new ProfileListInfo[size];
        }
    };

}
