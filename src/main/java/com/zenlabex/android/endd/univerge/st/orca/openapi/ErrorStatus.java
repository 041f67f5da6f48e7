/*
 * Wraps a single error code integer so that it can be nested in an Event and parceled as one int.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorStatus implements Parcelable {

	public transient int mErrorCode;

	public ErrorStatus() {
		// Starts at 1, the same starting value that CallInfo gives its own mErrorCode, rather than
		// 0.
		mErrorCode = 1;
	}

	private ErrorStatus(Parcel src) {
		mErrorCode = src.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int i) {
		dest.writeInt(mErrorCode);
	}

	public static final Parcelable.Creator<ErrorStatus> CREATOR =
		new Parcelable.Creator<ErrorStatus>() {
			public ErrorStatus createFromParcel(Parcel in) {
				return new ErrorStatus(in);
			}

			public ErrorStatus[] newArray(int size) {
				return new ErrorStatus[size];
			}
	};

}
