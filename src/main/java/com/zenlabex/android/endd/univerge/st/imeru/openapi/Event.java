/*
 * Carries one status change to a session's callback, with parts for initialization, call, login,
 * device, error, instant message and voicemail state. writeTo and readFrom turn it into and out of
 * a Parcel for ISTServiceCallback, as one flat, fixed order of fields that both methods must keep
 * in step.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.InstantMessageStatus;

/** One status change sent to a session's callbacks; mEventType says which of the parts is filled. */
public class Event {
    public EventType mEventType;
    public InitializeInfo mInitializeInfo = new InitializeInfo();
    public CallInfo mCallInfo = new CallInfo();
    public LoginStatus mLoginStatus = new LoginStatus();
    public DeviceStatus mDeviceStatus = new DeviceStatus();
    public ErrorStatus mErrorStatus = new ErrorStatus();
    public InstantMessageStatus mInstantMessageStatus = new InstantMessageStatus();
    public int mError;
    public int mVoiceMailStatus;

    /** The call's state and party cross the binder, not its action list or timestamps. */
    void writeTo(Parcel p) {
        // A null type is written as a null string, and readFrom turns that back into null; names
        // are read back with valueOf, so both sides need the same enum constants.
        p.writeString(mEventType == null ? null : mEventType.name());
        p.writeInt(mError);
        p.writeInt(mInitializeInfo.mState);
        p.writeInt(mCallInfo.mCallState);
        // A null party is sent as two null strings; the reader fills the party object it
        // constructs, so the receiver never sees a null party.
        p.writeString(mCallInfo.mCallPartyInfo == null ? null : mCallInfo.mCallPartyInfo.mName);
        p.writeString(mCallInfo.mCallPartyInfo == null ? null : mCallInfo.mCallPartyInfo.mNumber);
        p.writeInt(mCallInfo.mErrorCode);
        mLoginStatus.writeTo(p);
        p.writeString(mDeviceStatus.mType.name());
        p.writeInt(mDeviceStatus.mState);
        p.writeInt(mErrorStatus.mErrorCode);
        p.writeParcelable(mInstantMessageStatus, 0);
        p.writeInt(mVoiceMailStatus);
    }

    /**
     * Builds a fresh Event, so fields the writer skips, such as mRingerInfo, mDrop and
     * mStatusCode, arrive as zero or null, and the action list arrives empty.
     */
    static Event readFrom(Parcel p) {
        Event e = new Event();
        String type = p.readString();
        e.mEventType = type == null ? null : EventType.valueOf(type);
        e.mError = p.readInt();
        e.mInitializeInfo.mState = p.readInt();
        e.mCallInfo.mCallState = p.readInt();
        e.mCallInfo.mCallPartyInfo.mName = p.readString();
        e.mCallInfo.mCallPartyInfo.mNumber = p.readString();
        e.mCallInfo.mErrorCode = p.readInt();
        e.mLoginStatus = LoginStatus.readFrom(p);
        e.mDeviceStatus.mType = DeviceEventType.valueOf(p.readString());
        e.mDeviceStatus.mState = p.readInt();
        e.mErrorStatus.mErrorCode = p.readInt();
        e.mInstantMessageStatus = p.readParcelable(InstantMessageStatus.class.getClassLoader());
        e.mVoiceMailStatus = p.readInt();
        return e;
    }
}
