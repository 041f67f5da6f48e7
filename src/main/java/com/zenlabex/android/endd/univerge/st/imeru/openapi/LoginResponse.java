/*
 * The outcome of a login request: a success flag and an error code.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

public class LoginResponse {
    public boolean mResult;
    public int mErrorCode;
}
