/*
 * One ringtone id and name, sent through a Parcel or cloned. createFromParcel starts from a
 * default object and overwrites both fields with readFromParcel, reading the int then the string
 * in writeToParcel's order.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class RingtoneList implements Parcelable, Cloneable {
    transient public int id = 0;
    transient public String name = "";

    private void copy(RingtoneList src) {
        id = src.id;
        name = src.name;
    }

    private RingtoneList readFromParcel(Parcel in) {
        id = in.readInt();
        // A name written as null reads back as null, replacing the empty-string default.
        name = in.readString();

        return this;
    }

    /**
     * The clone holds the same id and the same name reference as this.
     */
    @Override
    protected RingtoneList clone() throws CloneNotSupportedException {
        RingtoneList data = null;
        data = (RingtoneList) super.clone();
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

    public static final Creator<RingtoneList> CREATOR
            = new Creator<RingtoneList>() {
        @Override
        public RingtoneList createFromParcel(Parcel in) {
            return new RingtoneList().readFromParcel(in);
        }

        @Override
        public RingtoneList[] newArray(int size) {
            return new RingtoneList[size];
        }
    };

}
