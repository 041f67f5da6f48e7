/*
 * Pairs an integer id with a name and passes the pair between processes as an Android Parcelable,
 * with a clone that copies both fields.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class VibrationList implements Parcelable, Cloneable {
	public transient int id = 0;
	public transient String name = "";

	public static final Creator<VibrationList> CREATOR = new Creator<VibrationList>() {
		public VibrationList createFromParcel(Parcel in) {
			return new VibrationList().readFromParcel(in);
		}

		public VibrationList[] newArray(int size) {
			// Parcel uses this to size typed arrays; every slot starts null.
			return new VibrationList[size];
		}
	};

	private void copy(VibrationList src) {
		this.id = src.id;
		this.name = src.name;
	}
	
	private VibrationList readFromParcel(Parcel in) {
		this.id = in.readInt();
		// readString returns null where a null name was written, so the empty-string default does
		// not survive a null round trip.
		this.name = in.readString();
		return this;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
	}
	
	@Override
	protected VibrationList clone() throws CloneNotSupportedException {
		VibrationList dest = (VibrationList) super.clone();
		dest.copy(this);

		return dest;
	}

}
