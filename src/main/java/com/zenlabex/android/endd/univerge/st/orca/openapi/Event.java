/*
 * Bundles every kind of status the service reports into one Parcelable: an event type, plus
 * initialize, call, login, device and error sub-objects and two integers. All sub-objects are
 * written whatever the type, and mVoiceMailStatus is added only when the type is VoiceMailStatus.
 * The reader decides whether to read that extra int from the type it has just decoded, so writer
 * and reader must agree on the type.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaServiceConstants;

public class Event implements Parcelable {

	public transient EventType mEventType;
	public transient InitializeInfo mInitializeInfo;
	public transient CallInfo mCallInfo;
	public transient LoginStatus mLoginStatus;
	public transient DeviceStatus mDeviceStatus;
	public transient ErrorStatus mErrorStatus;
	public transient int mError;
    public transient int mVoiceMailStatus;

	public Event() {
		// The type starts null while each sub-object is created, so a fresh Event has no null
		// sub-object but an unset type; writeParcelable records the null and the reader gets null
		// back.
		mEventType = null;
		mInitializeInfo = new InitializeInfo();
		mCallInfo       = new CallInfo();
		mLoginStatus    = new LoginStatus();
		mDeviceStatus   = new DeviceStatus();
		mErrorStatus    = new ErrorStatus();
		mError = 0;
		mVoiceMailStatus = OrcaServiceConstants.MessageExistsFlags.MESSAGE_NOT_EXISTS;
	}

	private Event(Parcel src) {
		mEventType      = src.readParcelable(EventType.class.getClassLoader());
		mInitializeInfo = src.readParcelable(InitializeInfo.class.getClassLoader());
		mCallInfo       = src.readParcelable(CallInfo.class.getClassLoader());
		mLoginStatus    = src.readParcelable(LoginStatus.class.getClassLoader());
		mDeviceStatus   = src.readParcelable(DeviceStatus.class.getClassLoader());
		mErrorStatus    = src.readParcelable(ErrorStatus.class.getClassLoader());
		mError = src.readInt();

        // This test must match the one in writeToParcel, or the stream falls out of step. For any
        // other type the field keeps Java's default of 0.
        if(mEventType == EventType.VoiceMailStatus) {
            mVoiceMailStatus = src.readInt();
        }
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(mEventType,     flags);
		dest.writeParcelable(mInitializeInfo,flags);
		dest.writeParcelable(mCallInfo,      flags);
		dest.writeParcelable(mLoginStatus,   flags);
		dest.writeParcelable(mDeviceStatus,  flags);
		dest.writeParcelable(mErrorStatus,   flags);
		dest.writeInt(mError);

        if(mEventType == EventType.VoiceMailStatus) {
            dest.writeInt(mVoiceMailStatus);
        }
	}

	public static final Parcelable.Creator<Event> CREATOR =
		new Parcelable.Creator<Event>() {
			public Event createFromParcel(Parcel in) {
				return new Event(in);
			}

			public Event[] newArray(int size) {
				return new Event[size];
			}
	};
}
