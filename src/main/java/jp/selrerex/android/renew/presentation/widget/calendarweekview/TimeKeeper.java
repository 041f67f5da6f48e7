/*
 * Keeps one shared Time per Context, set to its creation moment and changed only through setTime.
 * getInstance looks it up under the map's lock, creating a new one when none exists or the old one
 * was collected; key and value are both weak.
 */
package jp.selrerex.android.renew.presentation.widget.calendarweekview;

import android.content.Context;
import android.text.format.Time;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class TimeKeeper {
    private static WeakHashMap<Context, WeakReference<TimeKeeper>> instances = new WeakHashMap<>();
    private final Time mTime;

    private TimeKeeper() {
        mTime = new Time();
        mTime.setToNow();
    }

    public static TimeKeeper getInstance(final Context context) {
        synchronized (instances) {
            TimeKeeper tk = null;
            WeakReference<TimeKeeper> wrTK = instances.get(context);
            if (wrTK != null) {
                tk = wrTK.get();
            }
            if (tk == null) {
                tk = new TimeKeeper();
                instances.put(context, new WeakReference<>(tk));
            }
            return tk;
        }
    }

    public Time getCurrentTime() {
        // Returns the shared instance itself, so changes through it reach every holder.
        return mTime;
    }

    public long getTime() {
        return mTime.toMillis(false);
    }

    public void setTime(long time) {
        mTime.set(time);
    }
}
