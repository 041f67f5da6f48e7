/*
 * Keeps six integer levels, a speaker and a microphone value for each of normal, handsfree and
 * bluetooth, and moves them between processes as an Android Parcel. clone returns a second object
 * with the same six values.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class VolumeInfo implements Parcelable, Cloneable {
	/**
	 * transient affects only Java serialization; these fields still reach the Parcel because
	 * writeToParcel writes each one explicitly.
	 */
	public transient int normalSpk = 0;
	public transient int normalMic = 0;
	public transient int handsfreeSpk = 0;
	public transient int handsfreeMic = 0;
	public transient int bluetoothSpk = 0;
	public transient int bluetoothMic = 0;
	
	public static final Creator<VolumeInfo> CREATOR = new Creator<VolumeInfo>() {
		public VolumeInfo createFromParcel(Parcel in) {
			return new VolumeInfo().readFromParcel(in);
		}

		public VolumeInfo[] newArray(int size) {
			return new VolumeInfo[size];
		}
	};

	private void copy(VolumeInfo src) {
		this.normalSpk = src.normalSpk;
		this.normalMic = src.normalMic;
		this.handsfreeSpk = src.handsfreeSpk;
		this.handsfreeMic = src.handsfreeMic;
		this.bluetoothSpk = src.bluetoothSpk;
		this.bluetoothMic = src.bluetoothMic;
	}
	
	private VolumeInfo readFromParcel(Parcel in) {
		this.normalSpk = in.readInt();
		this.normalMic = in.readInt();
		this.handsfreeSpk = in.readInt();
		this.handsfreeMic = in.readInt();
		this.bluetoothSpk = in.readInt();
		this.bluetoothMic = in.readInt();
		return this;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The six ints go out in pairs, speaker then microphone, for normal, handsfree and
		// bluetooth, and readFromParcel reads them back in the same sequence. Swapping two lines
		// here would silently swap two levels on the receiving side.
		dest.writeInt(normalSpk);
		dest.writeInt(normalMic);
		dest.writeInt(handsfreeSpk);
		dest.writeInt(handsfreeMic);
		dest.writeInt(bluetoothSpk);
		dest.writeInt(bluetoothMic);
	}
	
	@Override
	protected VolumeInfo clone() throws CloneNotSupportedException {
		VolumeInfo dest = (VolumeInfo) super.clone();
		dest.copy(this);

		return dest;
	}

}
