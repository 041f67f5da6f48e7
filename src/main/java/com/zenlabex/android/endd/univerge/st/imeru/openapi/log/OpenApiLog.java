/*
 * Keeps one shared logger that forwards messages to android.util.Log at debug, info or error
 * priority, and OpenApiRequest reports each refused or failed call through its error methods.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.log;

import android.util.Log;

/** The Open API's log, written to logcat under one tag. */
public final class OpenApiLog {
    private static final String TAG = "OpenApi";
    private static final OpenApiLog INSTANCE = new OpenApiLog();

    public static OpenApiLog getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.d(TAG, msg);
    }

    public void info(String msg) {
        Log.i(TAG, msg);
    }

    public void error(String msg) {
        Log.e(TAG, msg);
    }

    public void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public void notFoundSessionError(String sessionID) {
        // A null ID is still logged, as "ID[null]", because string concatenation renders null that
        // way.
        error("Not Found SessionID. -> ID[" + sessionID + "]");
    }
}
