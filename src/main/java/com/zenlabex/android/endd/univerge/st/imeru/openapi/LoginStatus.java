/*
 * The login state with the active profile's id and name. writeTo and readFrom move the three
 * fields in one fixed order, which getLoginStatus and Event's parcel form both depend on.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;

public class LoginStatus {
    public int mLoginStatus;
    public int mActiveProfileId;
    public String mActiveProfileName;

    void writeTo(Parcel p) {
        p.writeInt(mLoginStatus);
        p.writeInt(mActiveProfileId);
        p.writeString(mActiveProfileName);
    }

    static LoginStatus readFrom(Parcel p) {
        LoginStatus r = new LoginStatus();
        r.mLoginStatus = p.readInt();
        r.mActiveProfileId = p.readInt();
        r.mActiveProfileName = p.readString();
        return r;
    }
}
