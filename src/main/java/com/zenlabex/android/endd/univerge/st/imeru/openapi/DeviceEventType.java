/*
 * The kinds of device change a DeviceStatus reports; None is its default.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

public enum DeviceEventType {
    None, UpdateMicMute, UpdateDeviceChange, UpdateBluetoothConnect, UpdateTestRingtone, UpdateTestVibrate, UpdateTestLamp, UpdateTestHoldTone
}
