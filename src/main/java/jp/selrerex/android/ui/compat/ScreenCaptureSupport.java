/*
 * Decides whether the window flag FLAG_SECURE may be used on this device, and sets or clears it on
 * an Activity. A static table maps model names to regular expressions on the Android release
 * string. A listed model whose release matches counts as unsupported, and then both disable and
 * enable do nothing. The check against Build.MODEL and Build.VERSION.RELEASE runs once under a
 * lock, and the result is cached for the life of the process.
 */
package jp.selrerex.android.ui.compat;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Supported Model classes used in FLAG_SECURE.
 *
**/


public class ScreenCaptureSupport {
    private static final boolean useDisableScreenCaptureFunction = false;
    public static final boolean DEFAULT_SCREENMIRRORINGENABLED_SETTING = true;
    public static final boolean DEFAULT_ALLOWSCREENCAPTURE_SETTING = false;
    /**
     * Keys are exact Build.MODEL values and values are patterns searched in the release string.
     * Because put replaces, a repeated key keeps only its last pattern: "SC-02C" ends with
     * "^2\\.3\\.*", not "^2\\.3\\.3". "\\.*" allows zero or more dots, so that pattern matches any
     * release starting with "2.3".
     */
    private static Map<String, String> unsupportModel = new HashMap<String, String>();
    static {
        // "^.*" matches any release, so these models are always treated as unsupported.
        unsupportModel.put("ISW11K", "^.*");
        unsupportModel.put("ISW11M", "^.*");
        unsupportModel.put("SC-02C", "^2\\.3\\.3");
        unsupportModel.put("SC-03D", "^2\\.3\\.6");
        unsupportModel.put("SC-01E", "^.*");
        unsupportModel.put("PTL21", "^.*");
        unsupportModel.put("N-08D", "^.*");
        unsupportModel.put("F-12C", "^2\\.3\\.4");
        unsupportModel.put("F-05D", "^2\\.3\\.5");
        unsupportModel.put("F-01D", "^3\\.2");
        unsupportModel.put("F-03D", "^2\\.3\\.5");
        unsupportModel.put("F-07D", "^2\\.3\\.5");
        unsupportModel.put("F-08D", "^2\\.3\\.5");
        unsupportModel.put("F-12C", "^2\\.3\\.4");
        unsupportModel.put("L-01D", "^2\\.3\\.5");
        unsupportModel.put("L-02D", "^2\\.3\\.7");
        unsupportModel.put("L-07C", "^2\\.3\\.3");
        unsupportModel.put("P-01D", "^2\\.3\\.4");
        unsupportModel.put("P-02D", "^2\\.3\\.5");
        unsupportModel.put("P-04D", "^2\\.3\\.5");
        unsupportModel.put("P-05D", "^2\\.3\\.5");
        unsupportModel.put("P-07C", "^2\\.3\\.4");
        unsupportModel.put("SC-01C", "^2\\.3");
        unsupportModel.put("SC-02B", "^2\\.3\\.6");
        unsupportModel.put("SC-02C", "^2\\.3\\.*");
        unsupportModel.put("PC36100", "^2\\.3\\.4");
        /* Emulator */
        unsupportModel.put("sdk", "^2\\.3\\.*");
    }

    /**
     * Cached result, meaningful only once initialized is true.
     */
    private static boolean supportedFlagSecure = true;
    private static boolean initialized = false;
    private static Object syncobj = new Object();

    public static void disableScreenCapture(Activity activity) {
        // On unsupported devices the window is left unchanged.
        if (isSupportFlagSecure()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void enableScreenCapture(Activity activity) {
        if (isSupportFlagSecure()) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static boolean isMatch(String target, String pattern) {
        // With patterns anchored by ^, find() acts as a prefix test: release "2.3.4" matches
        // "^2\\.3\\.4", and so does "2.3.40". The pattern is compiled again on each call.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(target);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Initialize supportedFlagSecure.
     * @return support flag.
     */
    private static boolean isSupportFlagSecure() {
        // The computation and the initialized flag are both set inside the lock; the cached value
        // is read after it.
        synchronized (syncobj) {
            if (!initialized) {
                supportedFlagSecure = isSupporttedFlagSecure(Build.MODEL, Build.VERSION.RELEASE);
                initialized = true;
            }
        }
        return supportedFlagSecure;
    }

    /**
     * Check model and os version function is supported.
     * @param model device model name.
     * @param version Android version.
     * @return supportedFlagSecure flag.
     */
    public static boolean isSupporttedFlagSecure(String model, String version) {
        boolean result = true;
        String pattern = unsupportModel.get(model);
        // Models starting with "Android SDK" and absent from the table get the 2.3 pattern, e.g.
        // "Android SDK built for x86" with release "2.3.3" gives false.
        if (pattern == null && model != null && model.startsWith("Android SDK")) {
            pattern = "^2\\.3\\.*";
        }
        if (pattern == null) {
            /* The model is not in the unsupported list. */
            return true;
        } else {
            // A null version or a malformed pattern throws inside isMatch; the empty catch keeps
            // result true, so the device counts as supported.
            try {
                if (isMatch(version, pattern)) {
                    result = false;
                }
            } catch (Exception e) {}
        }
        return result;
    }
}
