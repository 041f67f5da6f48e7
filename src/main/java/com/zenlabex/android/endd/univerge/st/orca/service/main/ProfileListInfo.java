/*
 * Describes one profile entry (id, name, an integer transceiver value and kp_profileId) and
 * flattens it into an Android Parcel in the order id, name, transceiver, kp_profileId.
 * readFromParcel reads the same order back.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileListInfo implements Parcelable, Cloneable {
	public transient int id = 0;
	public transient String name = "";
	public transient int transceiver = 0;
	public transient String kp_profileId = "";

	public static final Creator<ProfileListInfo> CREATOR = new Creator<ProfileListInfo>() {
		public ProfileListInfo createFromParcel(Parcel in) {
			return new ProfileListInfo().readFromParcel(in);
		}

		public ProfileListInfo[] newArray(int size) {
			return new ProfileListInfo[size];
		}
	};

	private void copy(ProfileListInfo src) {
		this.id = src.id;
		this.name = src.name;
		this.transceiver = src.transceiver;
		this.kp_profileId = src.kp_profileId;
	}
	
	private ProfileListInfo readFromParcel(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
		this.transceiver = in.readInt();
		// Strings written as null come back as null, so name or kp_profileId can lose the
		// empty-string default after a round trip.
		this.kp_profileId = in.readString();
		return this;
	}
	
	@Override
	public int describeContents() {
		// Zero declares that the flattened data holds no file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeInt(transceiver);
		dest.writeString(kp_profileId);
	}
	
	@Override
	protected ProfileListInfo clone() throws CloneNotSupportedException {
		ProfileListInfo dest = (ProfileListInfo) super.clone();
		dest.copy(this);

		return dest;
	}

}
