/*
 * Keeps services in the foreground under one shared notification on API 23 and later; on older
 * versions all three public methods return at once. Services are tracked in a static map keyed by
 * class name, so each class enters only once. enterForegroundIfNeeded registers the service and
 * calls startForeground with the notification that getNotification builds, creating the channel on
 * API 26 and later. leaveForegroundIfNeeded unregisters the service and stops its foreground
 * state, removing the notification. Any remaining registered services that implement
 * ServiceNotificationListener are then told to post the notification again.
 */
package jp.selrerex.android.ui.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.resources.AppResources;

public class ForegroundServiceManager {

    public interface ServiceNotificationListener {
        void onNotificationDisappeared();
    }

    private final static String CHANNEL_ID = "channel_foreground_notification";
    /**
     * All services use this one id, so one service's stopForeground(true) removes the notification
     * the others rely on.
     */
    private final static int FOREGROUND_NOTIFICATION_ID = AppResources.StringRes.foreground_notification_id;

    /**
     * Keyed by class name, so a second instance of an already registered class is not added.
     */
    private static Map<String, Service> foregroundServices = new HashMap<>();

    private static synchronized void addToForegroundServiceList(Service service) {

        if (foregroundServices.containsKey(service.getClass().getName())) {
            return;
        }

        foregroundServices.put(service.getClass().getName(), service);
    }

    public static void enterForegroundIfNeeded(Service service) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // This check runs outside the lock; the add method checks again while holding it.
        if (foregroundServices.containsKey(service.getClass().getName())) {
            return;
        }

        addToForegroundServiceList(service);
        Notification notification = getNotification(service);
        service.startForeground(FOREGROUND_NOTIFICATION_ID, notification);
    }

    private static Notification getNotification(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, "foreground_notification", NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String applicationName = (String) context.getPackageManager().getApplicationLabel(applicationInfo);
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(AppResources.DrawableRes.icon_notification)
                .setContentText(context.getString(AppResources.StringRes.foreground_service_is_running, applicationName))
                .setAutoCancel(false);

        // Below API 26 the title and minimum priority are set on the builder; from API 26
        // importance comes from the channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationCompat.setContentTitle(applicationName).setPriority(NotificationCompat.PRIORITY_MIN);
        }

        return notificationCompat.build();
    }

    private static synchronized boolean isForegroundServiceListEmpty() {
        return foregroundServices.size() == 0;
    }

    public static void leaveForegroundIfNeeded(Service service) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        removeFromForegroundServiceList(service.getClass().getName());
        // true removes the shared notification along with this service's foreground state.
        service.stopForeground(true);

        // The remaining services are asked to post the notification again, because the call above
        // removed it for all of them.
        if (!isForegroundServiceListEmpty()) {
            notifyForegroundNotificationDisappeared();
        }
    }

    private static void notifyForegroundNotificationDisappeared() {

        for (Map.Entry<String, Service> entry : foregroundServices.entrySet()) {

            if (entry.getValue() == null) {
                continue;
            }

            if (!(entry.getValue() instanceof ServiceNotificationListener)) {
                continue;
            }

            ((ServiceNotificationListener) entry.getValue()).onNotificationDisappeared();
        }
    }

    /**
     * Posts the notification again without touching the registry, so the service stays registered.
     */
    public static void reEnterForegroundIfNeeded(Service service) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Notification notification = getNotification(service);
        service.startForeground(FOREGROUND_NOTIFICATION_ID, notification);
    }

    private static synchronized void removeFromForegroundServiceList(String serviceName) {
        foregroundServices.remove(serviceName);
    }
}
