/*
 * Returns a success flag and a session string, parceled as a one-element boolean array followed by
 * the string.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class StartSessionResponse implements Parcelable {

	public transient boolean mResult;
	public transient String mSession;

	public StartSessionResponse() {
		mResult = false;
		// The session stays null until it is set, and writeString keeps the null, so a receiver
		// may get a null session back.
		mSession = null;
	}

	private StartSessionResponse(Parcel src) {
		boolean[] tmp = new boolean[1];
		// readBooleanArray requires the same length the writer used, here 1.
		src.readBooleanArray(tmp);
		mResult = tmp[0];
		mSession = src.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int i) {
		boolean[] tmp = new boolean[1];
		tmp[0] = mResult;
		dest.writeBooleanArray(tmp);
		dest.writeString(mSession);
	}

	public static final Parcelable.Creator<StartSessionResponse> CREATOR =
		new Parcelable.Creator<StartSessionResponse>() {
			public StartSessionResponse createFromParcel(Parcel in) {
				return new StartSessionResponse(in);
			}

			public StartSessionResponse[] newArray(int size) {
				return new StartSessionResponse[size];
			}
	};

}
