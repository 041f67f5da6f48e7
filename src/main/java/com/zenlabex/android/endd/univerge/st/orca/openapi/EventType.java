/*
 * Lists event categories, from None through ErrorStatus, as a Parcelable enum whose parcelled form
 * is the constant's name alone. Only the names, not their order, must agree between the two sides.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/** Crosses the binder by its name. */
public enum EventType implements Parcelable {
    None, InitializeStatus, LoginStatus, CallStatus, DeviceStatus, InstantMessageStatus, VoiceMailStatus, ErrorStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Parcelable.Creator<EventType> CREATOR = new Parcelable.Creator<EventType>() {
        @Override
        public EventType createFromParcel(Parcel in) {
            // valueOf rejects an unknown name with IllegalArgumentException.
            return valueOf(in.readString());
        }

        @Override
        public EventType[] newArray(int size) {
            return new EventType[size];
        }
    };
}
