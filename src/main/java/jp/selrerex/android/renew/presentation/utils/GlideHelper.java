/*
 * Static pass-throughs to Glide's singleton setup, cache directory and teardown calls, plus with()
 * overloads for each host type Glide accepts. Each with() returns Glide's request manager for that
 * context, fragment, activity or view, cast to ImageRequestManager so callers get that type
 * without a cast of their own.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {

    private GlideHelper() { }

    public static Glide get(Context c) {
        return Glide.get(c);
    }


    @Deprecated
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    public static void init(Context c, GlideBuilder glideBuilder) {
        Glide.init(c, glideBuilder);
    }

    public static File getPhotoCacheDir(Context c) {
        return Glide.getPhotoCacheDir(c);
    }

    public static File getPhotoCacheDir(Context c, String cacheName) {
        return Glide.getPhotoCacheDir(c, cacheName);
    }

    /**
     * Releases the Glide singleton, so a later get() or with() builds a new one.
     */
    public static void tearDown() {
        Glide.tearDown();
    }

    /**
     * The cast throws ClassCastException unless Glide is set up to produce ImageRequestManager
     * instances, and every with() overload below relies on that same setup.
     */
    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

    @Deprecated
    public static ImageRequestManager with(Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    public static ImageRequestManager with(Activity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

    public static ImageRequestManager with(FragmentActivity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

    public static ImageRequestManager with(androidx.fragment.app.Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    public static ImageRequestManager with(View view) {
        return (ImageRequestManager) Glide.with(view);
    }
}
