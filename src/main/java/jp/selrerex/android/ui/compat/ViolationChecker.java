/*
 * Sorts the device into one DeviceCheckType for the application: rooted, USB debugging on, or
 * screen mirroring while it is not allowed, and SAFETY otherwise.
 */
package jp.selrerex.android.ui.compat;

import android.content.ContentResolver;
import android.provider.Settings;

import java.io.File;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.DeviceCheckType;
import jp.selrerex.android.ui.util.MirroringUtil;

/**
 * Device violation checker.
 *
**/
public class ViolationChecker {

    /**
     * check violation.
     * @param app application
     * @param isDebug debugフラグ
     * @return DeviceCheckType 解析結果
     */
    public static DeviceCheckType checkViolation(final SelrerexApplication app, boolean isDebug) {
        // SAFETY is the result when no check fires.
        DeviceCheckType type = DeviceCheckType.SAFETY;

        // Called before any check, so it runs whatever the outcome.
        app.allowScreenCapture();

        // Checks run in priority order and only the first hit is reported, so a rooted device with
        // USB debugging returns ROOTED. isDebug skips the root and USB checks but not the
        // mirroring check.
        if (!isDebug && isRooted()) {
            type = DeviceCheckType.ROOTED;
        } else if (!isDebug && isUSBDebugEnabled(app.getContentResolver())) {
            type = DeviceCheckType.USB_DEBUG_MODE;
        } else if (!app.screenMirroringEnabled() && MirroringUtil.isMirroring(app)) {
            type = DeviceCheckType.SCREEN_MIRRORING_DISABLED;
        }
        return type;
    }

    /**
     * detect root.
     * @return result
     */
    public static boolean isRooted() {
        boolean result = false;
        try {
            File f1 = new File("/system/bin/su");
            File f2 = new File("/system/xbin/su");
            // Only these two fixed paths are checked, and both must be regular files; any
            // exception leaves the result false.
            if ((f1.exists() && f1.isFile()) || (f2.exists() && f2.isFile())) {
                result = true;
            }
        } catch (Exception e) {}
        return result;
    }

    /**
     * detect usb debug mode.
     * @param contentResolver the ContentResolver
     * @return result
     */
    public static boolean isUSBDebugEnabled(ContentResolver contentResolver) {

        // A missing setting defaults to 0, and only a value of exactly 1 counts as enabled.
        int result = Settings.Secure.getInt(contentResolver, "adb_enabled", 0);
        return (result == 1);
    }
}
