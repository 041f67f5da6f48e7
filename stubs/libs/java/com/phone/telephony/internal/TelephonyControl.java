// Stand-in for the vendor's hidden com.phone.telephony.internal.TelephonyControl (a device-only API, not served anywhere).
package com.phone.telephony.internal;

public interface TelephonyControl {
    boolean endCall();
}
