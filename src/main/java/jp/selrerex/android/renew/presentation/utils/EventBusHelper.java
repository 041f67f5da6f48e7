/*
 * Static wrappers over the default EventBus. register and unregister check isRegistered first, so
 * repeating either call does nothing, and post sends events through that same default bus.
 */
package jp.selrerex.android.renew.presentation.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static void register(Object o) {
        EventBus eventBus = EventBus.getDefault();
        if(!eventBus.isRegistered(o)) {
            eventBus.register(o);
        }
    }
    public static void unregister(Object o) {
        EventBus eventBus = EventBus.getDefault();
        if(eventBus.isRegistered(o)) {
            eventBus.unregister(o);
        }
    }
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
