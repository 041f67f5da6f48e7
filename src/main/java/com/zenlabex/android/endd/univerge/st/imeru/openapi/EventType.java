/*
 * The kinds of Event that a session can ask for and receive.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

public enum EventType {
    None, InitializeStatus, LoginStatus, CallStatus, DeviceStatus, InstantMessageStatus, VoiceMailStatus, ErrorStatus
}
