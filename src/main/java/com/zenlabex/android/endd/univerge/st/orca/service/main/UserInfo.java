/*
 * Holds five strings, named id, passwd, credentialUserID, macAddress and customUserAgent, plus two
 * integers, auto and usePhoneMode. It moves them between processes as an Android Parcel, and clone
 * yields a second object with the same values.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable, Cloneable {
	public transient String id = "";
	public transient String passwd = "";
	public transient String credentialUserID = "";
	public transient String macAddress = "";
	public transient String customUserAgent = "";
	public transient int auto = 0;
	/**
	 * usePhoneMode starts at 3 and auto at 0 only for objects built directly; an object read from
	 * a parcel takes both values from the stream.
	 */
	public transient int usePhoneMode = 3;
	
	public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
		public UserInfo createFromParcel(Parcel in) {
			return new UserInfo().readFromParcel(in);
		}

		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};

	private void copy(UserInfo src) {
		this.id = src.id;
		this.passwd = src.passwd;
		this.credentialUserID = src.credentialUserID;
		this.macAddress = src.macAddress;
		this.customUserAgent = src.customUserAgent;
		this.auto = src.auto;
		this.usePhoneMode = src.usePhoneMode;
	}
	
	private UserInfo readFromParcel(Parcel in) {
		this.id = in.readString();
		this.passwd = in.readString();
		this.credentialUserID = in.readString();
		this.macAddress = in.readString();
		this.customUserAgent = in.readString();
		this.auto = in.readInt();
		this.usePhoneMode = in.readInt();
		return this;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// All five strings go first, then the two ints, in the same order readFromParcel consumes
		// them. A string left null is written as null and read back as null.
		dest.writeString(id);
		dest.writeString(passwd);
		dest.writeString(credentialUserID);
		dest.writeString(macAddress);
		dest.writeString(customUserAgent);
		dest.writeInt(auto);
		dest.writeInt(usePhoneMode);
	}
	
	@Override
	protected UserInfo clone() throws CloneNotSupportedException {
		UserInfo dest = (UserInfo) super.clone();
		dest.copy(this);

		return dest;
	}

}
