/*
 * Static helpers for Android runtime permissions that query and report grant state and hold no
 * state of their own. Grant checks go through ContextCompat.checkSelfPermission in
 * currentGrantedPermissions, and hasPermission and hasPermissions build on it.
 * grantedPermissionsFromResult and deniedPermissionsByNeverAskedAgain read the parallel arrays
 * returned by a permission request. The notice builders look up permission and group labels
 * through PackageManager and format them into string resources, using empty names when a lookup
 * throws. gotoAppSetting opens the app's system settings page, and manifestContainsPermission
 * checks the permissions the package declares.
 */
package jp.selrerex.android.ui.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.selrerex.android.resources.AppResources;

/**
 * Permission 操作Utility
 */
public class PermissionHelper {


    /**
     * Log tag for the warnings written when a permission or group lookup throws
     * NameNotFoundException.
     */
    private static final String TAG = "a";

    /**
     * Private, so the class is used only through its static methods.
     */
    private PermissionHelper() {
    }

    /**
     * 対象のパーミッションから現在許可されているものを抽出
     * @param permissions パーミッション
     * @return 許可されているもの
     */
    public static Set<String> currentGrantedPermissions(@NonNull final Context context,
                                                            @NonNull final Collection<String> permissions) {

        // Returns the granted subset; an empty input gives an empty set, and duplicate entries
        // collapse into one.
        Set<String> result = new HashSet<>(permissions.size());
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }
        return result;
    }

    public static List<String> deniedPermissionsByNeverAskedAgain(@NonNull final Activity activity,
                                                                  @NonNull final String[] permissions,
                                                                  @NonNull final int[] grantResults) {
        List<String> result = new ArrayList<>(permissions.length);
        for (int i = 0; i < permissions.length; i++) {
            // Expects grantResults to be at least as long as permissions, since both arrays are
            // indexed by the same position.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                String permission = permissions[i];
                // A denied permission whose rationale should not be shown is collected; for
                // example, CAMERA denied with rationale false and LOCATION granted yield just
                // CAMERA.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    result.add(permission);
                }
            }
        }
        return result;
    }

    private static String getPermissionElementName(@NonNull Context context, String permission) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        PermissionInfo p = null;
        // An unknown permission is logged and leaves p null, which makes the method return an
        // empty string.
        try {
            p = pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
        String name = "";
        if (p != null) {
            CharSequence label = p.loadLabel(pm);
            // Falls back to nonLocalizedLabel when loadLabel yields null.
            if (label == null) {
                label = p.nonLocalizedLabel;
            }
            name = label.toString();
        }
        return name;
    }

    private static String getPermissionGroupName(@NonNull final Context context, String permission) {

        // Two lookups in a row: the permission's info supplies its group name, and that group's
        // info supplies the label; a failure at either step ends in an empty string.
        PackageManager pm = context.getApplicationContext().getPackageManager();
        // Permission要素を取得
        PermissionInfo permissionInfo = null;
        try {
            permissionInfo = pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
        // Permission群を取得
        PermissionGroupInfo permissionGroupInfo = null;
        if (permissionInfo != null) {
            try {
                permissionGroupInfo = pm.getPermissionGroupInfo(permissionInfo.group, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, e);
            }
            if (permissionGroupInfo != null) {
                CharSequence label = permissionGroupInfo.loadLabel(pm);
                if (label == null) {
                    label = permissionGroupInfo.nonLocalizedLabel;
                }
                return label.toString();
            }
        }
        return "";
    }


    public static String getPermissionGroupRequiredNotice(@NonNull final Context context,
                                                              String permission) {
        // The group label is the only format argument, and it is empty when the group cannot be
        // resolved.
        return context.getString(AppResources.StringRes.permission_group_is_required_message,
                getPermissionGroupName(context, permission));
    }

    public static String getPermissionRequiredNotice(@NonNull final Context context,
                                                     @NonNull final String permission) {
        // Formats the element label first and the group label second, so the string resource has
        // to take its arguments in that order.
        return context.getString(AppResources.StringRes.permission_is_required_message,
                getPermissionElementName(context, permission),
                getPermissionGroupName(context, permission));
    }

    /**
     * アプリのパーミッション設定画面へ遷移する
     */
    public static void gotoAppSetting(@NonNull final Context context) {
        Intent intent =  new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the system's app details screen at this app's own package.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static Set<String> grantedPermissionsFromResult(@NonNull final String[] permissions,
                                                           @NonNull final int[] grantResults) {
        // Grant results beyond the length of permissions are ignored, but fewer results than
        // permissions are rejected.
        if (grantResults.length < permissions.length) {
            throw new IllegalArgumentException("states length must equal or greater than permissions length");
        }
        Set<String> grantedPermissions = new HashSet<>(permissions.length);
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permissions[i]);
            }
        }
        return grantedPermissions;
    }

    /**
     * 対象のパーミッションが許可されているかどうかを返す
     * @param context
     * @param permission パーミッション
     * @return 許可状態
     */
    public static boolean hasPermission(@NonNull final Context context,
                                            @NonNull final String permission) {
        // Wraps the single permission in a set, so the result is true only when that permission
        // comes back as granted.
        Set<String> permissions = Collections.singleton(permission);
        Set<String> granted = currentGrantedPermissions(context, permissions);
        return granted.containsAll(permissions);
    }

    /**
     * 対象のパーミッション群が許可されているかどうかを返す
     * @param context
     * @param permissions パーミッション群
     * @return 許可状態
     */
    public static boolean hasPermissions(@NonNull final Context context,
                                         @NonNull final Collection<String> permissions) {
        Set<String> granted = currentGrantedPermissions(context, permissions);
        // An empty collection gives true, since containsAll of an empty collection always
        // succeeds.
        return granted.containsAll(permissions);
    }

    public static boolean hasValidFeatureWithGrantedPermissions(@NonNull final Collection<String> grantedPermissions,
                                                                @NonNull final Collection<String> requiredPermissionGroup) {
        // Compares the two given collections without querying the system; an empty required group
        // is always satisfied.
        return grantedPermissions.containsAll(requiredPermissionGroup);
    }


    public static boolean manifestContainsPermission(String permission,
                                                     Context context) {
        try {
            // Reads the permissions this package requests in its manifest and looks for an exact
            // string match.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_PERMISSIONS);
            // A package that requests no permissions has a null array, which falls through to
            // false.
            if (packageInfo.requestedPermissions != null) {
                for (String el : packageInfo.requestedPermissions) {
                    if (el.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is printed and reported as not contained.
            e.printStackTrace();
        }
        return false;
    }
}
