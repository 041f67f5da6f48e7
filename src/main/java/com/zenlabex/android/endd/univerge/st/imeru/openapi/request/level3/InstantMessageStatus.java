/*
 * Carries an instant message status across a Parcel: three int codes plus an optional nested
 * ImHistory record. The CREATOR rebuilds an object through the private Parcel constructor, which
 * must read the fields in exactly the order writeToParcel writes them.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImHistory;

public class InstantMessageStatus implements Parcelable {
    transient public int mAvailability = 0;
    transient public int mIsReceive = 0;
    transient public int mUpdateType = 0;
    /**
     * Null is allowed here: writeParcelable records a null entry, readParcelable returns null for
     * it, and so the field is still null after the round trip.
     */
    transient public ImHistory mImHistory = null;

    public InstantMessageStatus() {
    }

    private InstantMessageStatus(Parcel in) {
        mAvailability = in.readInt();
        mIsReceive = in.readInt();
        mUpdateType = in.readInt();
        // The ImHistory class loader lets the Parcel find the ImHistory CREATOR from the class
        // name that writeParcelable stored.
        mImHistory = in.readParcelable(ImHistory.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAvailability);
        dest.writeInt(mIsReceive);
        dest.writeInt(mUpdateType);
        dest.writeParcelable(mImHistory, flags);
    }

    public static final Parcelable.Creator<InstantMessageStatus> CREATOR
            = new Parcelable.Creator<InstantMessageStatus>() {
        @Override
        public InstantMessageStatus createFromParcel(Parcel in) {
            return new InstantMessageStatus(in);
        }

        @Override
        public InstantMessageStatus[] newArray(int size) {
            return new InstantMessageStatus[size];
        }
    };

}
