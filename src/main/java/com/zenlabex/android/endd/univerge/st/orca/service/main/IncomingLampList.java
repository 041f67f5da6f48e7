/*
 * Pairs an integer id with a name and passes the pair between processes as an Android Parcelable;
 * clone returns a second object holding the same id and the same name reference.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomingLampList implements Parcelable, Cloneable {
	public transient int id = 0;
	public transient String name = "";

	public static final Creator<IncomingLampList> CREATOR = new Creator<IncomingLampList>() {
		public IncomingLampList createFromParcel(Parcel in) {
			return new IncomingLampList().readFromParcel(in);
		}

		public IncomingLampList[] newArray(int size) {
			return new IncomingLampList[size];
		}
	};

	private void copy(IncomingLampList src) {
		this.id = src.id;
		this.name = src.name;
	}
	
	private IncomingLampList readFromParcel(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
		return this;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order, id then name, must mirror readFromParcel, because a Parcel is read back
		// strictly in sequence.
		dest.writeInt(id);
		dest.writeString(name);
	}
	
	@Override
	protected IncomingLampList clone() throws CloneNotSupportedException {
		IncomingLampList dest = (IncomingLampList) super.clone();
		dest.copy(this);

		return dest;
	}

}
