/*
 * Holds the one error code sent inside an Event's error part.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

public class ErrorStatus {
    public int mErrorCode;
}
