/*
 * Wraps the process-wide default greenrobot EventBus so callers can post, register and unregister
 * without holding a bus reference. The registration calls are guarded, so repeating them does
 * nothing.
 */
package jp.selrerex.android.renew.task.date;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

}
