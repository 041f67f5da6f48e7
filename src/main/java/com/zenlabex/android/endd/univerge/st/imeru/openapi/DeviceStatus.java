/*
 * A device change: its kind, which is None by default, and a state number.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

public class DeviceStatus {
    public DeviceEventType mType = DeviceEventType.None;
    public int mState;
}
