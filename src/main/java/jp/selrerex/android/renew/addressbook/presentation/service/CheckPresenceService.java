package jp.selrerex.android.renew.addressbook.presentation.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while a company folder is listed, started with the session and auth key that the address
 * presence check needs, and stopped by the contact list screen.
 */
public class CheckPresenceService extends Service {
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String KEY_AUTH_KEY = "authKey";

    public static void startServiceSocket(Context context, String sessionId, String authKey) {
        context.startService(new Intent(context, CheckPresenceService.class)
                .putExtra(KEY_SESSION_ID, sessionId).putExtra(KEY_AUTH_KEY, authKey));
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, CheckPresenceService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
