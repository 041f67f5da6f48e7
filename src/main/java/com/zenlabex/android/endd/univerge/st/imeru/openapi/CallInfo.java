/*
 * A call's state, party, timestamps, offered actions and error fields; only the state, party and
 * error code cross the binder inside an Event.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

public class CallInfo {
    public int mCallState;
    public CallParty mCallPartyInfo = new CallParty();
    public long mCallConnectTimestamp;
    public long mCallStateTimestamp;
    public CallActionList mCallActionList = new CallActionList();
    public String mRingerInfo;
    public int mErrorCode;
    public int mDrop;
    public int mStatusCode;
}
