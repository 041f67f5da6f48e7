/*
 * Holds a name and a number for one call party and parcels them as two strings, name first; the
 * reading constructor must keep that order.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class CallParty implements Parcelable {

	public transient String mName;
	public transient String mNumber;

	public CallParty() {
		mName = null;
		mNumber = null;
	}

	/**
	 * Either string may come back null, because the default constructor leaves both null and
	 * writeString carries null through.
	 */
	private CallParty(Parcel src) {
		mName = src.readString();
		mNumber = src.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int i) {
		dest.writeString(mName);
		dest.writeString(mNumber);
	}

	public static final Parcelable.Creator<CallParty> CREATOR =
		new Parcelable.Creator<CallParty>() {
			public CallParty createFromParcel(Parcel in) {
				return new CallParty(in);
			}

			public CallParty[] newArray(int size) {
				return new CallParty[size];
			}
	};

}
