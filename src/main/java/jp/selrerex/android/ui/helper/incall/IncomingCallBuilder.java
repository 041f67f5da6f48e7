/*
 * Turns the string extras of a push message Bundle into an IncomingCall2 by reading each field
 * under a fixed key. It also derives the display name and the contact-name flag from the alert
 * text. The Context is used only to load the localized text shown for anonymous callers.
 */
package jp.selrerex.android.ui.helper.incall;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.common.util.StringUtil;

public class IncomingCallBuilder {

    private static final String GCM_KEY_AUTH_KEY = "authenticationKey";

    private static final String GCM_KEY_ICON_ID = "iconid";

    private static final String GCM_KEY_CUCM_CUCM_CALLERID = "cucm_callerid";

    private static final String GCM_KEY_CUCM_ALERT = "alert";

    private static final String GCM_KEY_CUCM_CALLERID = "callerid";

    private static final String GCM_KEY_CUCM_ANONYMOUS = "anonymous";

    private static final String GCM_KEY_CUCM_TIME = "time";

    private static final String GCM_KEY_CUCM_SOUND = "sound";

    private static final String GCM_KEY_CUCM_DEFAULT = "default";

    private static final String GCM_KEY_IP_PHONE = "isIPPhone";

    private Context context;

    public IncomingCallBuilder(Context context) {
        this.context = context;
    }

    public IncomingCall2 build(Bundle data) {
        // Every value is read with getString, so a missing key leaves that field null, and the two
        // boolean extras pass false as their default to StringUtil.toBoolean.
        IncomingCall2 inc = new IncomingCall2();
        inc.setCallerid(data.getString(GCM_KEY_CUCM_CALLERID));
        inc.setPbxCallerid(data.getString(GCM_KEY_CUCM_CUCM_CALLERID));
        inc.setAnonymous(StringUtil.toBoolean(data.getString(GCM_KEY_CUCM_ANONYMOUS), false));
        inc.setTime(data.getString(GCM_KEY_CUCM_TIME));

        inc.setDisplayName(getDisplayName(data));

        // This flag records only whether alert text arrived, so it can be true even when
        // getDisplayName replaced that text with the anonymous message.
        inc.setHasContactName(!StringUtil.isEmpty(data.getString(GCM_KEY_CUCM_ALERT)));

        inc.setSound(data.getString(GCM_KEY_CUCM_SOUND));

        inc.setIPPhone(StringUtil.toBoolean(data.getString(GCM_KEY_IP_PHONE), false));
        inc.setAuthKey(data.getString(GCM_KEY_AUTH_KEY));
        inc.setIconId(data.getString(GCM_KEY_ICON_ID));

        Log.d("incallming", " build " + inc);

        return inc;
    }

    /**
     * The anonymous flag takes precedence: when it is set, the localized non-notification message
     * replaces any alert text. Otherwise an empty alert falls back to the caller id, so an empty
     * alert with callerid "1001" gives "1001".
     */
    public String getDisplayName(Bundle data) {
        String displayName = data.getString(GCM_KEY_CUCM_ALERT);
        if (StringUtil.toBoolean(data.getString(GCM_KEY_CUCM_ANONYMOUS), false)) {
            displayName = context.getString(AppResources.string.CallerID_Non_Notification_Message);
        } else if (StringUtil.isEmpty(displayName)) {
            displayName = data.getString(GCM_KEY_CUCM_CALLERID);
        }
        Log.d("incommingcall", "displayName=" + displayName);
        return displayName;
    }
}
