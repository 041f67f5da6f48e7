/*
 * Routes event posting and subscriber registration through the default EventBus instance.
 */
package jp.selrerex.android.renew.mail.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static void post(Object object) {
        EventBus.getDefault().post(object);
    }

    public static void register(Object object) {
        EventBus eventBus = EventBus.getDefault();
        // EventBus throws when an object is registered twice, so this check makes repeated calls
        // harmless; unregister mirrors it.
        if (!eventBus.isRegistered(object)) {
            eventBus.register(object);
        }
    }

    public static void unregister(Object object) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(object)) {
            eventBus.unregister(object);
        }
    }
}
