/*
 * The version and API level strings that getVersion returns. writeTo and readFrom move them in the
 * same order, version first.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;

public class GetVersionResponse {
    public String mVersion;
    public String mAPILevel;

    void writeTo(Parcel p) {
        p.writeString(mVersion);
        p.writeString(mAPILevel);
    }

    static GetVersionResponse readFrom(Parcel p) {
        GetVersionResponse r = new GetVersionResponse();
        r.mVersion = p.readString();
        r.mAPILevel = p.readString();
        return r;
    }
}
