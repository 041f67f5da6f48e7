/*
 * Pairs an integer id with a name, passes the pair between processes as an Android Parcelable, and
 * offers a clone that copies both fields.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class RingtoneList implements Parcelable, Cloneable {
	public transient int id = 0;
	public transient String name = "";

	public static final Creator<RingtoneList> CREATOR = new Creator<RingtoneList>() {
		public RingtoneList createFromParcel(Parcel in) {
			// The new instance fills itself from the parcel and returns itself, so the creator
			// yields it in one expression.
			return new RingtoneList().readFromParcel(in);
		}

		public RingtoneList[] newArray(int size) {
			return new RingtoneList[size];
		}
	};

	private void copy(RingtoneList src) {
		this.id = src.id;
		this.name = src.name;
	}
	
	private RingtoneList readFromParcel(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
		return this;
	}
	
	@Override
	public int describeContents() {
		// Returning zero marks the flattened data as holding no file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
	}
	
	@Override
	protected RingtoneList clone() throws CloneNotSupportedException {
		RingtoneList dest = (RingtoneList) super.clone();
		dest.copy(this);

		return dest;
	}

}
