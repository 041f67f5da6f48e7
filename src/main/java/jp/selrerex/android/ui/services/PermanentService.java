/*
 * Base for services that enter the foreground when created and leave it when destroyed or when
 * their task is removed. When ForegroundServiceManager reports that another service's leave
 * removed the shared notification, the service enters again.
 */
package jp.selrerex.android.ui.services;

import android.app.Service;
import android.content.Intent;

public abstract class PermanentService extends Service implements ForegroundServiceManager.ServiceNotificationListener {

    @Override
    public void onCreate() {
        // Registration and startForeground run before the superclass onCreate.
        ForegroundServiceManager.enterForegroundIfNeeded(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        ForegroundServiceManager.leaveForegroundIfNeeded(this);
        super.onDestroy();
    }

    @Override
    public void onNotificationDisappeared() {
        ForegroundServiceManager.reEnterForegroundIfNeeded(this);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        ForegroundServiceManager.leaveForegroundIfNeeded(this);
        super.onTaskRemoved(rootIntent);
    }
}
