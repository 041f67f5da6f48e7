/*
 * Reports the outcome of a login as a success flag plus an integer code. The constants define the
 * codes, grouped by hundreds: 0 for success, -1 for a general error, and then blocks at -100,
 * -200, -300 and -400.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginResponse implements Parcelable {

    public static final int SUCCESS                     =     0;
    public static final int ERROR                       =    -1;

    public static final int ERROR_SESSION               =  -100;

    public static final int ERROR_UNSUPPORTED_API       =  -200;

    public static final int ERROR_INVALID_LOGIN_ID      =  -300;
    public static final int ERROR_INVALID_PASSWORD      =  -301;
    public static final int ERROR_INVALID_PROFILE_ID    =  -302;

    public static final int ERROR_INCORRECT_LOGIN_ID    =  -400;
    public static final int ERROR_INCORRECT_PASSWORD    =  -401;
    public static final int ERROR_INCORRECT_PROFILE_ID  =  -402;

    public transient boolean mResult;
    public transient int mErrorCode;

    public LoginResponse() {
        mResult = false;
        // An instance that is never filled in parcels as unsuccessful with code ERROR, -1.
        mErrorCode = ERROR;
    }

    private LoginResponse(Parcel src) {
        boolean[] tmp = new boolean[1];
        // The flag is read through a one-element boolean array before the code int, so the
        // writer's array length of 1 must match here.
        src.readBooleanArray(tmp);
        mResult = tmp[0];
        mErrorCode = src.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int i) {
        boolean[] tmp = new boolean[1];
        tmp[0] = mResult;
        dest.writeBooleanArray(tmp);
        dest.writeInt(mErrorCode);
    }

    public static final Parcelable.Creator<LoginResponse> CREATOR =
        new Parcelable.Creator<LoginResponse>() {
            public LoginResponse createFromParcel(Parcel in) {
                return new LoginResponse(in);
            }

            public LoginResponse[] newArray(int size) {
                return new LoginResponse[size];
            }
    };

}
