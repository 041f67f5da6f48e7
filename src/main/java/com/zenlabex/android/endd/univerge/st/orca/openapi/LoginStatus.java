/*
 * Holds the login state, the active profile id and the active profile name, parceled as two ints
 * and then a string, in that order.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginStatus implements Parcelable {

	public transient int mLoginStatus;
	public transient int mActiveProfileId;
	public transient String mActiveProfileName;

	public LoginStatus() {
		mLoginStatus = 0;
		// Defaults are state 0, profile id -1 and an empty name rather than null, so a fresh
		// instance never hands a null name to a reader.
		mActiveProfileId = -1;
		mActiveProfileName = "";
	}

	private LoginStatus (Parcel src) {
		mLoginStatus = src.readInt();
		mActiveProfileId = src.readInt();
		mActiveProfileName = src.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest,int i) {
		dest.writeInt(mLoginStatus);
		dest.writeInt(mActiveProfileId);
		dest.writeString(mActiveProfileName);
	}

	public static final Parcelable.Creator<LoginStatus> CREATOR =
		new Parcelable.Creator<LoginStatus>() {
			public LoginStatus createFromParcel(Parcel in) {
				return new LoginStatus(in);
			}

			public LoginStatus[] newArray(int size) {
				return new LoginStatus[size];
			}
	};

}
