/*
 * Wraps one private SharedPreferences file that holds the login token, a per-installation device
 * id and any named string or boolean values. Reading a missing key gives an empty string or false.
 * Each write is applied asynchronously through its own editor.
 */
package jp.selrerex.businesschat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The chat's own preferences: the login token, this device's id and named values. */
public class Preferences {
    private static final String TOKEN = "token";
    private static final String DEVICE_ID = "device_id";

    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("spika_sharedpreferences", Context.MODE_PRIVATE);
    }

    public String getToken() {
        return prefs.getString(TOKEN, "");
    }

    public void setToken(String token) {
        prefs.edit().putString(TOKEN, token).apply();
    }

    /** Made once per installation. */
    public synchronized String getDeviceId() {
        // The id is created lazily on the first read; because the method is synchronized, two
        // threads can't each store a different id.
        String id = prefs.getString(DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_ID, id).apply();
        }
        return id;
    }

    public String getCustomString(String key) {
        return prefs.getString(key, "");
    }

    public void setCustomString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getCustomBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setCustomBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Forgets the session's values; the device id stays. */
    public void clear() {
        // Read before clearing, which also creates and stores the id if none existed yet.
        String id = getDeviceId();
        // SharedPreferences applies clear() before the other edits of the same editor, whatever
        // their order, so the re-put device id survives.
        prefs.edit().clear().putString(DEVICE_ID, id).apply();
    }
}
