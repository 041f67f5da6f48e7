/*
 * The initialization state carried in an Event; it crosses the binder as one int.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

public class InitializeInfo {
    public int mState;
}
