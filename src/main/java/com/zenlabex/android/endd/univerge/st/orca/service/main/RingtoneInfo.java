/*
 * Carries nine settings between processes as an Android Parcel: six integers and three names
 * labelled ringtone, vibration and lamp, plus a clone holding the same values. The fields are
 * written and read in one fixed order with ints and strings interleaved, so adding, removing or
 * reordering a field in one method without the other shifts every later read.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class RingtoneInfo implements Parcelable, Cloneable {
	/**
	 * The defaults, such as 1 for kind and for the ids, hold only for objects built directly. An
	 * object from the creator takes every value from the parcel.
	 */
	public transient int kind = 1;
	public transient String ringtoneName = "";
	public transient int useRingtone = 1;
	public transient int ringtoneTime = 0;
	public transient int vibrationId = 1;
	public transient String vibrationName = "";
	public transient int normalModeVibration = 1;
	public transient int lampId = 1;
	public transient String lampName = "";

	public static final Creator<RingtoneInfo> CREATOR = new Creator<RingtoneInfo>() {
		public RingtoneInfo createFromParcel(Parcel in) {
			return new RingtoneInfo().readFromParcel(in);
		}

		public RingtoneInfo[] newArray(int size) {
			return new RingtoneInfo[size];
		}
	};

	private void copy(RingtoneInfo src) {
		this.kind = src.kind;
		this.ringtoneName = src.ringtoneName;
		this.useRingtone = src.useRingtone;
		this.ringtoneTime = src.ringtoneTime;
		this.vibrationId = src.vibrationId;
		this.vibrationName = src.vibrationName;
		this.normalModeVibration = src.normalModeVibration;
		this.lampId = src.lampId;
		this.lampName = src.lampName;
	}
	
	private RingtoneInfo readFromParcel(Parcel in) {
		// Reading begins with kind because writeToParcel writes kind first; the two methods are a
		// matched pair.
		this.kind = in.readInt();
		this.ringtoneName = in.readString();
		this.useRingtone = in.readInt();
		this.ringtoneTime = in.readInt();
		this.vibrationId = in.readInt();
		this.vibrationName = in.readString();
		this.normalModeVibration = in.readInt();
		this.lampId = in.readInt();
		this.lampName = in.readString();
		return this;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(kind);
		dest.writeString(ringtoneName);
		dest.writeInt(useRingtone);
		dest.writeInt(ringtoneTime);
		dest.writeInt(vibrationId);
		dest.writeString(vibrationName);
		dest.writeInt(normalModeVibration);
		dest.writeInt(lampId);
		dest.writeString(lampName);
	}
	
	@Override
	protected RingtoneInfo clone() throws CloneNotSupportedException {
		RingtoneInfo dest = (RingtoneInfo) super.clone();
		dest.copy(this);

		return dest;
	}

}
