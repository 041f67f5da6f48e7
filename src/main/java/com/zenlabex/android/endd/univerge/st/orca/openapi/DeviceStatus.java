/*
 * Pairs a device event type with an integer state for transfer between processes. The type is
 * written as a nested Parcelable and the state as an int, and both are read back in that order.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceStatus implements Parcelable {

	public transient DeviceEventType mType;
	public transient int mState;

	public DeviceStatus() {
		mType = DeviceEventType.None;
		// Defaults are type None and state -1, so a fresh instance parcels without a null type.
		mState = -1;
	}

	private DeviceStatus(Parcel src) {
		mType = src.readParcelable(DeviceEventType.class.getClassLoader());
		mState = src.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(mType, flags);
		dest.writeInt(mState);
	}

	public static final Parcelable.Creator<DeviceStatus> CREATOR =
		new Parcelable.Creator<DeviceStatus>() {
			public DeviceStatus createFromParcel(Parcel in) {
				return new DeviceStatus(in);
			}

			public DeviceStatus[] newArray(int size) {
				return new DeviceStatus[size];
			}
	};

}
