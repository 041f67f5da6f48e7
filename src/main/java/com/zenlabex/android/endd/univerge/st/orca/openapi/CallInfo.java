/*
 * Carries the state of one call between processes: a state code, the other party, two timestamps,
 * the available actions, ringer text and three status integers. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so adding or moving a field means
 * changing both together.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class CallInfo implements Parcelable {

	public transient int mCallState;
	public transient CallParty mCallPartyInfo;
	public transient long mCallConnectTimestamp;
	public transient long mCallStateTimestamp;
	public transient CallActionList mCallActionList;
	public transient String mRingerInfo;
	public transient int mErrorCode;
	public transient int mDrop;
	public transient int mStatusCode;

	public CallInfo() {
		mCallState = 0;
		mCallPartyInfo = null;
		mCallConnectTimestamp = 0L;
		mCallStateTimestamp = 0L;
		mCallActionList = null;
		mRingerInfo = null;
		// mDrop and mStatusCode are not set here, so they keep Java's default of 0, while
		// mErrorCode starts at 1.
		mErrorCode = 1;
	}

	private CallInfo(Parcel src) {
		mCallState = src.readInt();
		// Nested objects go through readParcelable, which returns null when the writer passed
		// null, so the null party and action list of a default instance survive the trip.
		mCallPartyInfo = src.readParcelable(CallParty.class.getClassLoader());
		mCallConnectTimestamp = src.readLong();
		mCallStateTimestamp = src.readLong();
		mCallActionList = src.readParcelable(CallActionList.class.getClassLoader());
		mRingerInfo = src.readString();
		mErrorCode = src.readInt();
		mDrop = src.readInt();
		mStatusCode = src.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mCallState);
		dest.writeParcelable(mCallPartyInfo, flags);
		dest.writeLong(mCallConnectTimestamp);
		dest.writeLong(mCallStateTimestamp);
		dest.writeParcelable(mCallActionList, flags);
		dest.writeString(mRingerInfo);
		dest.writeInt(mErrorCode);
		dest.writeInt(mDrop);
		dest.writeInt(mStatusCode);
	}

	public static final Parcelable.Creator<CallInfo> CREATOR =
		new Parcelable.Creator<CallInfo>() {
			public CallInfo createFromParcel(Parcel in) {
				return new CallInfo(in);
			}

			public CallInfo[] newArray(int size) {
				return new CallInfo[size];
			}
	};

}
