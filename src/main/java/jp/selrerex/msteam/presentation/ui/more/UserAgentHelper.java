/*
 * Builds a desktop-style user-agent string from the installed browser version, using fixed default
 * versions when the lookup fails or returns a version below the minimum major version.
 * getVersionBrowser asks PackageManager for the version name, and isSmallDefault decides whether
 * to use the fallback.
 */
package jp.selrerex.msteam.presentation.ui.more;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

class UserAgentHelper {
    private static final String DEFAULT_CHROME_VERSION = "60.0.3112.78";
    private static final String DEFAULT_FIREFOX_VERSION = "5.0";
    private static final int minVersionChrome = 60;
    private static final int minVersionFirefox = 5;
    private static final String PACKAGE_FIREFOX = "com.android.chrome";
    final static private String PACKAGE_CHROME = "com.android.chrome";

    // Falls back to the default versions when the browser is missing or older than the minimum.
    static String getUserAgent(Context context) {
        String chromeVersion = getVersionBrowser(context, PACKAGE_CHROME);
        if (isSmallDefault(chromeVersion, minVersionChrome)) {
            chromeVersion = DEFAULT_CHROME_VERSION;
        }
        String mozillaVersion = getVersionBrowser(context, PACKAGE_CHROME);
        if (isSmallDefault(mozillaVersion, minVersionFirefox)) {
            mozillaVersion = DEFAULT_FIREFOX_VERSION;
        }
        // Only the two version parts change between calls. All the other text in the string is
        // fixed.
        return "Mozilla/" + mozillaVersion + " (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/" + chromeVersion + " Safari/537.36";
    }

    /**
     * Returns null when the package is not installed. Otherwise it returns versionName as is,
     * which may also be null.
     */
    private static String getVersionBrowser(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return packageInfo.versionName;
    }

    /**
     * Compares the digits before the first dot with minMajor. For example, "65.0.1" gives 65,
     * which is not below 60, so the version is kept, while "59.1" gives 59, so the fallback is
     * used. Null, empty input, a version with no dot (the substring call throws) and a part that
     * is not a number all return true.
     */
    private static boolean isSmallDefault(String version, int minMajor) {
        boolean isSmall;
        if (TextUtils.isEmpty(version)) {
            return true;
        }
        try {
            isSmall = Integer.parseInt(version.substring(0, version.indexOf("."))) < minMajor;
        } catch (Exception e) {
            isSmall = true;
        }
        return isSmall;
    }
}
