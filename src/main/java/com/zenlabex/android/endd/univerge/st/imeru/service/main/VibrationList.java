/*
 * One vibration id and name carried through a Parcel or a clone; readFromParcel reads the int then
 * the string in the order writeToParcel writes them.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class VibrationList implements Parcelable, Cloneable {
    /**
     * transient affects only Java serialization; the Parcel form writes these fields explicitly.
     */
    transient public int id = 0;
    transient public String name = "";

    private void copy(VibrationList src) {
        id = src.id;
        name = src.name;
    }

    private VibrationList readFromParcel(Parcel in) {
        id = in.readInt();
        name = in.readString();

        return this;
    }

    /**
     * Object.clone does the field copy and copy repeats it from this; the declared
     * CloneNotSupportedException cannot arise because the class implements Cloneable.
     */
    @Override
    protected VibrationList clone() throws CloneNotSupportedException {
        VibrationList data = null;
        data = (VibrationList) super.clone();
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

    public static final Creator<VibrationList> CREATOR
            = new Creator<VibrationList>() {
        @Override
        public VibrationList createFromParcel(Parcel in) {
            return new VibrationList().readFromParcel(in);
        }

        @Override
        public VibrationList[] newArray(int size) {
            return new VibrationList[size];
        }
    };

}
