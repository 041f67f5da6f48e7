/*
 * Wraps one integer state, starting at 0, so that it can be nested in an Event and parceled as a
 * single int.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class InitializeInfo implements Parcelable {

	public transient int mState;

	public InitializeInfo() {
		mState = 0;
	}

	private InitializeInfo(Parcel src) {
		mState = src.readInt();
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is unused because only a plain int is written.
	 */
	public void writeToParcel(Parcel dest, int i) {
		dest.writeInt(mState);
	}

	public static final Parcelable.Creator<InitializeInfo> CREATOR =
		new Parcelable.Creator<InitializeInfo>() {
			public InitializeInfo createFromParcel(Parcel in) {
				return new InitializeInfo(in);
			}

			public InitializeInfo[] newArray(int size) {
				return new InitializeInfo[size];
			}
	};

}
