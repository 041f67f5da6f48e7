package jp.selrerex.msteam.presentation.ui.utils;

import android.content.Context;

/** Reads resources for views that have only a context at hand. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
