/*
 * Lists call operations as a Parcelable enum. Because the parcel holds the constant's name and not
 * its ordinal, the constants may be reordered freely, but both sides must agree on every name.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/** Crosses the binder by its name. */
public enum CallAction implements Parcelable {
    DialCall, AnswerCall, RejectCall, HangupCall, HoldCall, UnholdCall, ConsultationCall, SetupTransfer, CompleteTransfer, CancelTransfer, DialDigits, SendDigit;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Parcelable.Creator<CallAction> CREATOR = new Parcelable.Creator<CallAction>() {
        @Override
        public CallAction createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name this enum lacks and
            // NullPointerException for a null string.
            return valueOf(in.readString());
        }

        @Override
        public CallAction[] newArray(int size) {
            return new CallAction[size];
        }
    };
}
