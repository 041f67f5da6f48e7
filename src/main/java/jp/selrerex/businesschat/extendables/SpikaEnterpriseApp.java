/*
 * Holds process-wide static state for the chat: preference stores created by initialize, a
 * database session opened on first use, login and suspension flags, and the call-signalling socket
 * service. The getters of the preference stores return null until initialize runs. getDaoSession
 * and the socket methods also read the context that initialize sets. restartSocket and stopSocket
 * set socketStopped and start or stop SocketService, and the flag changes even when the service
 * can't be started.
 */
package jp.selrerex.businesschat.extendables;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import jp.selrerex.businesschat.models.greendao.DaoMaster;
import jp.selrerex.businesschat.models.greendao.DaoSession;
import jp.selrerex.businesschat.utils.ColorPreferences;
import jp.selrerex.businesschat.utils.Preferences;
import jp.selrerex.businesschat.utils.RetainPreferenceStore;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.businesschat.webrtc.socket.SocketService;

/**
 * Process-wide state of the chat: its preferences and local database, whether the chat is logged in or suspended by a
 * session timeout, and the call-signalling socket service (started while logged in, stopped in the background).
 */
public final class SpikaEnterpriseApp {
    private static Context appContext;
    private static Preferences preferences;
    private static RetainPreferenceStore retainPreferences;
    private static ColorPreferences colorPreferences;
    private static DaoSession daoSession;
    private static Intent socketIntent;
    /**
     * Starts true, so wasSocketStopped reports stopped until restartSocket is first called.
     */
    private static boolean socketStopped = true;
    private static boolean loggedIn;
    private static boolean suspended;
    private static boolean callInBackground;
    private static String samsungImagePath;

    private SpikaEnterpriseApp() {
    }

    public static void initialize(Application application) {
        appContext = application.getApplicationContext();
        preferences = new Preferences(appContext);
        retainPreferences = new RetainPreferenceStore(appContext);
        colorPreferences = new ColorPreferences(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Preferences getSharedPreferences() {
        return preferences;
    }

    public static RetainPreferenceStore getRetainSharedPreferences() {
        return retainPreferences;
    }

    public static ColorPreferences getColorPreferences() {
        return colorPreferences;
    }

    /** The session of the chat's local database (SpikaEnterprise.db), opened on first use. */
    public static synchronized DaoSession getDaoSession() {
        // Created once and reused on every later call. Because the method is synchronized, two
        // first callers can't each open a helper. appContext must already be set by initialize.
        if (daoSession == null) {
            SQLiteDatabase db = new DaoMaster.DevOpenHelper(appContext, "SpikaEnterprise.db", null).getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }

    /** Starts the call-signalling socket service when calls are enabled; it connects on start. */
    public static void restartSocket() {
        // The flag is set before the checks, so a call with no context or with calls disabled
        // still counts as not stopped, even though no service starts.
        socketStopped = false;
        if (appContext == null || !CallManager.INSTANCE.isEnableWebRTC(appContext)) {
            return;
        }
        // socketIntent keeps the last started intent until stopSocket or releaseSocketIntent
        // clears it.
        socketIntent = new Intent(appContext, SocketService.class);
        appContext.startService(socketIntent);
    }

    public static void stopSocket() {
        socketStopped = true;
        if (appContext != null) {
            // A fresh intent for SocketService is enough to stop it, so stopping works even after
            // releaseSocketIntent cleared the stored one.
            appContext.stopService(new Intent(appContext, SocketService.class));
        }
        socketIntent = null;
    }

    public static boolean wasSocketStopped() {
        return socketStopped;
    }

    public static void releaseSocketIntent() {
        socketIntent = null;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLogin(boolean login) {
        loggedIn = login;
    }

    public static boolean isSuspended() {
        return suspended;
    }

    public static void setSuspended(boolean value) {
        suspended = value;
    }

    public static boolean isCallInBackground() {
        return callInBackground;
    }

    public static void setCallInBackground(boolean value) {
        callInBackground = value;
    }

    public static String samsungImagePath() {
        return samsungImagePath;
    }

    public static void setSamsungImagePath(String path) {
        samsungImagePath = path;
    }
}
