/*
 * Maps each device-check result to a string resource and builds the alert message, inserting the
 * offending app names for the list-based checks.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.resources.AppResources.StringRes;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.util.StringUtil;

public class SecurityChecker {
    private static final String TAG = "ad";
    /**
     * SAFETY maps to 0, but getAlertMessage skips the lookup for it and returns an empty string.
     */
    static HashMap<DeviceCheckType, Integer> mSecurityViolations = new HashMap<>();

    static {
        mSecurityViolations.put(DeviceCheckType.SAFETY, 0);
        mSecurityViolations.put(DeviceCheckType.USB_DEBUG_MODE, StringRes.Login_AlertUsbDebug);
        mSecurityViolations.put(DeviceCheckType.ROOTED, StringRes.Login_AlertRooted);
        mSecurityViolations.put(DeviceCheckType.NOTRUNNIG_WHITE_LIST, StringRes.Login_AlertRunningWhiteList);
        mSecurityViolations.put(DeviceCheckType.NOEXIST_WHITE_LIST, StringRes.Login_AlertWhiteList);
        mSecurityViolations.put(DeviceCheckType.EXIST_BLACK_LIST, StringRes.Login_AlertBlackList);
        mSecurityViolations.put(DeviceCheckType.SCREEN_MIRRORING_DISABLED, StringRes.screen_mirror_unavailable);
    }

    public static String getAlertMessage(DeviceCheckType deviceType, Context context, SelrerexApplication application) {
        String message = "";
        try {
            if (deviceType != DeviceCheckType.SAFETY) {
                // For a type missing from the map, get returns null and intValue throws; the catch
                // below then returns the empty message.
                int resId = mSecurityViolations.get(deviceType).intValue();
                message = context.getString(resId);
                if (deviceType == DeviceCheckType.EXIST_BLACK_LIST || deviceType == DeviceCheckType.NOTRUNNIG_WHITE_LIST || deviceType == DeviceCheckType.NOEXIST_WHITE_LIST) {
                    List<String> list = application.getErrAppList();
                    if (list != null && !list.isEmpty()) {
                        // For list checks the resource is a format string filled with app names
                        // joined by newlines, so ["a","b"] becomes "a", a newline, then "b"; a
                        // null or empty list leaves the message unformatted.
                        message = String.format(message, StringUtil.join(list.toArray(new String[list.size()]), "\n"));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the message built so far is returned, which is "" if the
            // lookup failed.
            Log.e(TAG, e.getLocalizedMessage());
        }
        return message;
    }
}
