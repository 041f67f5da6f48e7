/*
 * The session id and success flag from startSession. The flag crosses the binder as an int: 1 for
 * true, and any nonzero value reads back as true.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;

public class StartSessionResponse {
    public String mSession;
    public boolean mResult;

    void writeTo(Parcel p) {
        p.writeString(mSession);
        p.writeInt(mResult ? 1 : 0);
    }

    static StartSessionResponse readFrom(Parcel p) {
        StartSessionResponse r = new StartSessionResponse();
        r.mSession = p.readString();
        r.mResult = p.readInt() != 0;
        return r;
    }
}
