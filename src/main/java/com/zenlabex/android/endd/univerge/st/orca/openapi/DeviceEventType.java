/*
 * Lists device update events, with None first, as a Parcelable enum. The parcel carries only the
 * constant's name, so the order of constants does not matter, but the names must match on both
 * sides.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/** Crosses the binder by its name. */
public enum DeviceEventType implements Parcelable {
    None, UpdateMicMute, UpdateDeviceChange, UpdateBluetoothConnect, UpdateTestRingtone, UpdateTestVibrate, UpdateTestLamp, UpdateTestHoldTone;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Parcelable.Creator<DeviceEventType> CREATOR = new Parcelable.Creator<DeviceEventType>() {
        @Override
        public DeviceEventType createFromParcel(Parcel in) {
            // An unknown name makes valueOf throw IllegalArgumentException, and a null string
            // makes it throw NullPointerException.
            return valueOf(in.readString());
        }

        @Override
        public DeviceEventType[] newArray(int size) {
            return new DeviceEventType[size];
        }
    };
}
