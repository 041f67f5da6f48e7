/*
 * Forwards the call-anywhere-disabled check to SessionUtils, which combines the in-memory and
 * stored flags.
 */
package jp.selrerex.businesschat.utils;

public final class CallSettingsUtils {
    private CallSettingsUtils() {
    }

    public static boolean isCallAnywhereModeDisable() {
        return SessionUtils.isCallAnywhereModeDisable();
    }
}
