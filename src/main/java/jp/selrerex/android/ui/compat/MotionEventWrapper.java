/*
 * Reads multi-touch pointer data from a MotionEvent through reflection, so this class loads even
 * where the pointer-index methods are absent. A static block looks up getX(int), getY(int) and
 * getPointerCount once, only when SDK_INT is above DONUT. Each accessor then invokes its cached
 * Method, or falls back to a fixed default when the lookup or the call failed.
 */
package jp.selrerex.android.ui.compat;

import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;

import java.lang.reflect.Method;

/**
 * Wrapper class of MotionEvent.
 *
**/
public class MotionEventWrapper {

    private static String TAG = "MotionEventWrapper";

    private static Method _getPointerCount;
    private static Method _getX;
    private static Method _getY;

    static {
        // On DONUT and below nothing is looked up and all three Methods stay null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
        try {
            _getX = MotionEvent.class.getMethod("getX", Integer.TYPE);
            _getY = MotionEvent.class.getMethod("getY", Integer.TYPE);
            _getPointerCount = MotionEvent.class.getMethod("getPointerCount");
        } catch (Throwable e) {
            Log.e(TAG, "Could not initialize method", e);
        }
        }
    }
    /**
     * get PointerCount.
     * @param event the MotionEvent objected.
     * @return PointerCount
     */
    public static int getPointerCount(MotionEvent event) {
        // The default of 1 reports a single pointer when reflection is unavailable or the call
        // throws.
        int result = 1;
        if (_getPointerCount != null) {
            try {
                result = (Integer) _getPointerCount.invoke(event);
            } catch (Throwable e) {
                Log.e(TAG, "Could not invoke getPointerCount", e);
            }
        }
        return result;
    }

    /**
     * get MotionEvent X value.
     * @param event the MotionEvent objected.
     * @return X value
     */
    public static float getX(MotionEvent event, int pointerIndex) {
        // Returns 0 when the method is missing or the invoke throws, for example on a bad
        // pointerIndex, since the exception is logged and swallowed.
        float result = 0;
        if (_getX != null) {
            try {
                result = (Float) _getX.invoke(event, new Integer(pointerIndex));
            } catch (Throwable e) {
                Log.e(TAG, "Could not invoke getX", e);
            }
        }
        return result;
    }

    /**
     * get MotionEvent Y value.
     * @param event the MotionEvent objected.
     * @return Y value
     */
    public static float getY(MotionEvent event, int pointerIndex) {
        // Same fallback as getX: 0 on a missing method or a failed call.
        float result = 0;
        if (_getY != null) {
            try {
                result = (Float) _getY.invoke(event, new Integer(pointerIndex));
            } catch (Throwable e) {
                Log.e(TAG, "Could not invoke getY", e);
            }
        }
        return result;
    }
}
