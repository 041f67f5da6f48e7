/*
 * One id-and-name entry moved through a Parcel or a clone; CREATOR fills a new instance with
 * readFromParcel, which reads the int then the string exactly as writeToParcel writes them.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomingLampList implements Parcelable, Cloneable {
    transient public int id = 0;
    transient public String name = "";

    private void copy(IncomingLampList src) {
        id = src.id;
        name = src.name;
    }

    private IncomingLampList readFromParcel(Parcel in) {
        id = in.readInt();
        // A name written as null comes back as null rather than as the empty default.
        name = in.readString();

        return this;
    }

    /**
     * super.clone copies both fields, then copy sets them again from this, giving an equal,
     * separate object; CloneNotSupportedException cannot occur because the class implements
     * Cloneable.
     */
    @Override
    protected IncomingLampList clone() throws CloneNotSupportedException {
        IncomingLampList data = null;
        data = (IncomingLampList) super.clone();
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

    public static final Creator<IncomingLampList> CREATOR
            = new Creator<IncomingLampList>() {
        @Override
        public IncomingLampList createFromParcel(Parcel in) {
            return new IncomingLampList().readFromParcel(in);
        }

        @Override
        public IncomingLampList[] newArray(int size) {
            return new IncomingLampList[size];
        }
    };

}
