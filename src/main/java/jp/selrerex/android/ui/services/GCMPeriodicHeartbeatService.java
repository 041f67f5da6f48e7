/*
 * Sends two heartbeat broadcasts in each execute call, timed by PerfTimer, and calls stop on
 * itself when its task is removed.
 */
package jp.selrerex.android.ui.services;

import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.util.PerfTimer;

public class GCMPeriodicHeartbeatService extends PeriodicService {

    public GCMPeriodicHeartbeatService() {
        // 60000L is handed to PeriodicService unchanged.
        super(60000L);
    }

    @Override
    protected void execute() {
        long st = PerfTimer.start();
        Context context = getApplication().getApplicationContext();
        context.sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        context.sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
        PerfTimer.end(st);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stop(this);
    }
}
