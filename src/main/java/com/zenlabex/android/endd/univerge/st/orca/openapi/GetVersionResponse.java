/*
 * Carries two strings, a version and an API level, between processes, written and read in that
 * order.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class GetVersionResponse implements Parcelable {

	public transient String mVersion;
	public transient String mAPILevel;

	public GetVersionResponse() {
		mVersion = null;
		// Both stay null until they are filled in; writeString and readString carry null through,
		// so a receiver should expect null values.
		mAPILevel = null;
	}

	private GetVersionResponse(Parcel src) {
		mVersion = src.readString();
		mAPILevel = src.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int i) {
		dest.writeString(mVersion);
		dest.writeString(mAPILevel);
	}

	public static final Parcelable.Creator<GetVersionResponse> CREATOR =
		new Parcelable.Creator<GetVersionResponse>() {
			public GetVersionResponse createFromParcel(Parcel in) {
				return new GetVersionResponse(in);
			}

			public GetVersionResponse[] newArray(int size) {
				return new GetVersionResponse[size];
			}
	};

}
