/*
 * One id-and-name entry that can be sent through a Parcel or cloned; readFromParcel must read the
 * int before the string, matching writeToParcel.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class HoldToneList implements Parcelable, Cloneable {
    transient public int		id				= 0;
    transient public String name			= "";

    private void copy(HoldToneList src) {
        id = src.id;
        // The String reference is shared with src; Strings are immutable, so the two objects still
        // change independently.
        name = src.name;
    }

    private HoldToneList readFromParcel(Parcel in) {
        id = in.readInt();
        // A null name written by writeString comes back as null here, not as the empty default.
        name = in.readString();

        return this;
    }

    @Override
    protected HoldToneList clone() throws CloneNotSupportedException {
        HoldToneList data = null;
        data = (HoldToneList) super.clone();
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
    }

    public static final Creator<HoldToneList> CREATOR
            = new Creator<HoldToneList>() {
        @Override
        public HoldToneList createFromParcel(Parcel in) {
            return new HoldToneList().readFromParcel(in);
        }

        @Override
        public HoldToneList[] newArray(int size) {
            return new HoldToneList[size];
        }
    };

}
