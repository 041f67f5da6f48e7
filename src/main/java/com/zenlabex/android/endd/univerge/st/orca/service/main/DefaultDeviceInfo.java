/*
 * Carries two integer device selections, audio and video, between processes as an Android
 * Parcelable, and offers a field-by-field clone. The transient modifier does not stop the fields
 * from travelling, because writeToParcel writes each one by hand.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultDeviceInfo implements Parcelable, Cloneable {
	public transient int audioDevice = 0;
	public transient int videoDevice = 0;
	
	public static final Creator<DefaultDeviceInfo> CREATOR = new Creator<DefaultDeviceInfo>() {
		public DefaultDeviceInfo createFromParcel(Parcel in) {
			return new DefaultDeviceInfo().readFromParcel(in);
		}

		public DefaultDeviceInfo[] newArray(int size) {
			return new DefaultDeviceInfo[size];
		}
	};

	private void copy(DefaultDeviceInfo src) {
		this.audioDevice = src.audioDevice;
		this.videoDevice = src.videoDevice;
	}
	
	private DefaultDeviceInfo readFromParcel(Parcel in) {
		this.audioDevice = in.readInt();
		this.videoDevice = in.readInt();
		
		return this;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel data has no field names, so this order, audio then video, must match
		// readFromParcel exactly.
		dest.writeInt(audioDevice);
		dest.writeInt(videoDevice);
	}
	
	@Override
	protected DefaultDeviceInfo clone() throws CloneNotSupportedException {
		DefaultDeviceInfo dest = (DefaultDeviceInfo) super.clone();
		dest.copy(this);

		return dest;
	}

}
