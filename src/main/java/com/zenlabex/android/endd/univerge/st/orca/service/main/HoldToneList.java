/*
 * Pairs an integer id with a display name and passes the pair between processes as an Android
 * Parcelable, with a clone that copies both fields.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class HoldToneList implements Parcelable, Cloneable {
	public transient int id = 0;
	public transient String name = "";
	
	public static final Creator<HoldToneList> CREATOR = new Creator<HoldToneList>() {
		public HoldToneList createFromParcel(Parcel in) {
			// readFromParcel returns this, so the new instance is built and filled in one
			// expression.
			return new HoldToneList().readFromParcel(in);
		}

		public HoldToneList[] newArray(int size) {
			return new HoldToneList[size];
		}
	};

	private void copy(HoldToneList src) {
		this.id = src.id;
		this.name = src.name;
	}
	
	private HoldToneList readFromParcel(Parcel in) {
		this.id = in.readInt();
		// If writeToParcel wrote a null name, it comes back here as null, not as the empty-string
		// default.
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
	protected HoldToneList clone() throws CloneNotSupportedException {
		HoldToneList dest = (HoldToneList) super.clone();
		dest.copy(this);

		return dest;
	}

}
