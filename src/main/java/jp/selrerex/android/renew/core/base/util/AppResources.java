/*
 * Static shortcuts that read strings, string and int arrays, colors and typed arrays from the
 * resources of the SelrerexRenewApplicationCore singleton, so callers need no Context.
 */
package jp.selrerex.android.renew.core.base.util;

import android.content.res.TypedArray;

import androidx.core.content.res.ResourcesCompat;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

public class AppResources {

    public static String getString(int stringId) {
        return SelrerexRenewApplicationCore.getInstance().getResources().getString(stringId);
    }

    public static String[] getStringArray(int stringArrayId) {
        return SelrerexRenewApplicationCore.getInstance().getResources().getStringArray(
                stringArrayId);
    }

    public static int getColor(int colorId) {
        // Passing a null theme resolves the color from the resources alone, without theme
        // attributes.
        return ResourcesCompat.getColor(
        		SelrerexRenewApplicationCore.getInstance().getResources(), colorId, null);
    }

    public static int[] getIntArray(int intArrayId) {
        return SelrerexRenewApplicationCore.getInstance().getResources().getIntArray(intArrayId);
    }
    
    /**
     * The caller owns the returned TypedArray and should call recycle() on it after reading.
     */
    public static TypedArray getResourcesArray(int arrId) {
        return SelrerexRenewApplicationCore.getInstance().getResources().obtainTypedArray(arrId);
    }

}
