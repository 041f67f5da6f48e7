/*
 * Static holder for the chat session. The host, credentials and group-creation flag live only in
 * memory. The call server host and the three call-disable flags are kept in memory and also
 * written to the retain preferences, so they can be read back after a process restart. The user's
 * profile and token go to the chat Preferences. logout clears those preferences and the
 * credentials, but leaves the host, call settings and retained values. The other methods cover
 * other accounts' incoming calls, gallery paths and request bodies.
 */
package jp.selrerex.businesschat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.models.User;

/**
 * The chat session: the account's servers and credentials, the logged-in user's profile (kept in the chat
 * preferences) and the call settings. For calls that arrive for another chat account, each account's user id and
 * call server are kept in the retain preferences.
 */
public final class SessionUtils {
    private static final String USER_ID = "user_id";
    /**
     * The in-memory fields are lost when the process dies, unlike the values also written to
     * retain preferences.
     */
    private static String host;
    private static String webRTCHost;
    private static String username;
    private static String password;
    private static boolean phoneCallDisable;
    private static boolean videoCallDisable;
    private static boolean callAnywhereDisable;
    private static boolean enableGroupCreation;

    private SessionUtils() {
    }

    /**
     * Fetched from the application on each use rather than cached here.
     */
    private static Preferences prefs() {
        return SpikaEnterpriseApp.getSharedPreferences();
    }

    public static void setHost(String value) {
        host = value;
    }

    public static String getHost() {
        return host;
    }

    public static void setWebRTCHost(String value) {
        webRTCHost = value;
        // Also stored encrypted, so getWebRTCHost can recover it after a restart.
        SpikaEnterpriseApp.getRetainSharedPreferences().setEncryptedString("webrtc_host", value);
    }

    public static String getWebRTCHost() {
        // A null or empty in-memory host falls back to the stored encrypted copy.
        return TextUtils.isEmpty(webRTCHost) ? SpikaEnterpriseApp.getRetainSharedPreferences().getEncryptedString("webrtc_host") : webRTCHost;
    }

    public static void setUsername(String value) {
        username = value;
    }

    public static String getUsername() {
        return username;
    }

    public static void setPassword(String value) {
        password = value;
    }

    public static String getPassword() {
        return password;
    }

    /**
     * Each value is written with its own apply(). The two ids are stored as decimal strings, so 42
     * becomes "42". A null string removes its key, which later reads back as "".
     */
    public static void setUserProperties(String userId, String image, String imageThumb, String firstname, String lastname,
                                         String token, long guestOwnerUserId, long organizationId, String email, String phone, String job) {
        Preferences p = prefs();
        p.setCustomString(USER_ID, userId);
        p.setCustomString("image", image);
        p.setCustomString("image_thumb", imageThumb);
        p.setCustomString("firstname", firstname);
        p.setCustomString("lastname", lastname);
        p.setCustomString("guest_owner_user_id", String.valueOf(guestOwnerUserId));
        p.setCustomString("organization_id", String.valueOf(organizationId));
        p.setCustomString("email", email);
        p.setCustomString("phone", phone);
        p.setCustomString("job", job);
        p.setToken(token);
    }

    public static String getUserId() {
        return prefs().getCustomString(USER_ID);
    }

    public static String getUserImage() {
        return prefs().getCustomString("image");
    }

    public static void setUserImage(String image, String imageThumb) {
        prefs().setCustomString("image", image);
        prefs().setCustomString("image_thumb", imageThumb);
    }

    /**
     * The value is stored from a long but parsed with safeInt, so an empty, absent or non-integer
     * value, including one beyond int range, reads as 0.
     */
    public static long getOrganizationId() {
        return DisplayUtils.safeInt(prefs().getCustomString("organization_id"), 0);
    }

    /** The logged-in user; id -1 when nobody is. */
    public static User getUser() {
        Preferences p = prefs();
        User u = new User();
        // A missing id reads as "", which safeInt turns into -1, the nobody-logged-in marker.
        u.id = DisplayUtils.safeInt(p.getCustomString(USER_ID), -1);
        u.firstname = p.getCustomString("firstname");
        u.lastname = p.getCustomString("lastname");
        u.image = p.getCustomString("image");
        u.image_thumb = p.getCustomString("image_thumb");
        return u;
    }

    public static void setColors(String colors) {
        SpikaEnterpriseApp.getColorPreferences().setDefaultColor(colors);
    }

    /**
     * Though named like a query, this sets the group-creation permission, in memory only.
     */
    public static void isEnableGroupCreation(boolean enable) {
        enableGroupCreation = enable;
    }

    public static boolean isEnableGroupCreation() {
        return enableGroupCreation;
    }

    public static void setIsPhoneCallDisable(boolean value) {
        phoneCallDisable = value;
        SpikaEnterpriseApp.getRetainSharedPreferences().setCustomBoolean("is_phone_call_disable", value);
    }

    public static boolean isPhoneCallDisable() {
        // True if either copy is true; the setter writes both copies, so after a restart the
        // stored copy alone decides.
        return phoneCallDisable || SpikaEnterpriseApp.getRetainSharedPreferences().getCustomBoolean("is_phone_call_disable");
    }

    public static void setIsVideoCallDisable(boolean value) {
        videoCallDisable = value;
        SpikaEnterpriseApp.getRetainSharedPreferences().setCustomBoolean("is_video_call_disable", value);
    }

    public static boolean isVideoCallDisable() {
        // Same rule as the phone flag: either the memory or the stored copy being true disables
        // video calls.
        return videoCallDisable || SpikaEnterpriseApp.getRetainSharedPreferences().getCustomBoolean("is_video_call_disable");
    }

    public static void setIsCallAnywhereDisable(boolean value) {
        callAnywhereDisable = value;
        SpikaEnterpriseApp.getRetainSharedPreferences().setCustomBoolean("is_call_anytime_disable", value);
    }

    public static boolean isCallAnywhereModeDisable() {
        // Reads the same stored key, "is_call_anytime_disable", that setIsCallAnywhereDisable
        // writes.
        return callAnywhereDisable || SpikaEnterpriseApp.getRetainSharedPreferences().getCustomBoolean("is_call_anytime_disable");
    }

    public static String getAppVersion() {
        Context c = SpikaEnterpriseApp.getAppContext();
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Forgets the session: the user, the token and the credentials. */
    public static void logout(Context context) {
        // Preferences.clear keeps the device id; the host, call server and call-disable flags are
        // not reset here.
        prefs().clear();
        username = null;
        password = null;
    }

    public static String errorDescriptions(Context context, int code) {
        return ErrorUtils.errorDescriptions(context, code);
    }

    /** Records, for incoming calls, which user id one chat account has and which call server it uses. */
    public static void setUserInfoForIncomingCall(Context context, SharedPreferences retain, String userId, String providerNo, String webRTCHost) {
        // Keys are suffixed with the account's user id, so user 12 stores provider_of_12 and
        // webrtc_host_of_12.
        retain.edit().putString("provider_of_" + userId, providerNo).putString("webrtc_host_of_" + userId, webRTCHost).apply();
    }

    public static String getWebRTCHostOfUser(Context context, SharedPreferences retain, String userId) {
        // If nothing was recorded for that user id, the current session's call host is used.
        return retain.getString("webrtc_host_of_" + userId, getWebRTCHost());
    }

    /** The user a call that arrived for another chat account is for. */
    public static User getUserInfoForIncomingCalll(SharedPreferences retain, String userId) {
        User u = new User();
        // Only the id is filled, and it is -1 when not an integer; the names are left blank.
        u.id = DisplayUtils.safeInt(userId, -1);
        u.firstname = "";
        u.lastname = "";
        return u;
    }

    /** The device's photos, newest first. */
    public static List<String> getAllShownImagesPath(Activity activity) {
        List<String> paths = new ArrayList<>();
        // Queries the file path column of external images, sorted by date added, newest first.
        Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list.
        if (c != null) {
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
            c.close();
        }
        return paths;
    }

    /** The logged-in user as a team chat member. */
    public static jp.selrerex.msteam.repository.ChatUser getMSTUser() {
        return new jp.selrerex.msteam.repository.ChatUser(getUser());
    }

    /** True when the service turns copying off (flag set, control 0) on a device that is not a Galaho. */
    public static boolean isDisableCopyAndPaste(boolean disableFlag, int control, boolean isGalaho) {
        // All three conditions must hold: a flag of true and control 0 on a non-Galaho device
        // gives true, while control 1 gives false.
        return disableFlag && control == 0 && !isGalaho;
    }

    /** Ids joined with commas: ["a","b"] gives "a,b". */
    public static String normalizationData(List<String> ids) {
        // A null list gives "", and so does an empty list.
        return ids == null ? "" : TextUtils.join(",", ids);
    }

    /** The /setting/save body for one chat's name and the notification state its switch asks for (callers flip the flag on success). */
    public static String normalizationDataRequest(jp.selrerex.msteam.repository.MSTChat chat, String chatName) {
        com.google.gson.JsonObject name = new com.google.gson.JsonObject();
        name.addProperty("key", "chatName");
        name.addProperty("value", chatName);
        com.google.gson.JsonObject notify = new com.google.gson.JsonObject();
        notify.addProperty("key", "chatNotification");
        // isMuteNotify() true sends "on" and false sends "off"; the chat's own flag isn't changed
        // here.
        notify.addProperty("value", chat.isMuteNotify() ? "on" : "off");
        com.google.gson.JsonArray values = new com.google.gson.JsonArray();
        values.add(name);
        values.add(notify);
        com.google.gson.JsonObject item = new com.google.gson.JsonObject();
        // The raw chat id is preferred; when it is null or empty, the numeric id is sent as a
        // string.
        item.addProperty("id", TextUtils.isEmpty(chat.getRawChatId()) ? String.valueOf(chat.getId()) : chat.getRawChatId());
        item.add("values", values);
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(item);
        // The result has the shape
        // {"key":"chats","values":[{"id":..,"values":[{"key":"chatName",..},{"key":"chatNotification",..}]}]}.
        com.google.gson.JsonObject root = new com.google.gson.JsonObject();
        root.addProperty("key", "chats");
        root.add("values", items);
        return root.toString();
    }
}
