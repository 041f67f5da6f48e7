/*
 * Process-wide singleton that shares one vertical scroll offset among the registered views. update
 * stores the offset in currentPosition and passes it to every other live registrant, dropping
 * those that have been garbage collected. Views are held through weak references, so registering
 * one does not keep it alive.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the group-week scroll views on the same vertical position and remembers that position.
 */
public class CalendarGroupWeekScrollState {

    public interface Synchronizable {
        void onUpdate(int scrollY);
    }

    private static final CalendarGroupWeekScrollState INSTANCE = new CalendarGroupWeekScrollState();

    public int currentPosition;

    private final List<WeakReference<Synchronizable>> synchronizables = new ArrayList<>();

    public static CalendarGroupWeekScrollState getInstance() {
        return INSTANCE;
    }

    public void registerSynchronizable(Synchronizable synchronizable) {
        synchronizables.add(new WeakReference<>(synchronizable));
    }

    public void update(Synchronizable source, int scrollY) {
        currentPosition = scrollY;
        // Loops over a copy, so dead references can be removed from the real list during the loop.
        // The source view is skipped so it is not told about its own scroll.
        for (WeakReference<Synchronizable> ref : new ArrayList<>(synchronizables)) {
            Synchronizable s = ref.get();
            if (s == null) {
                synchronizables.remove(ref);
            } else if (s != source) {
                s.onUpdate(scrollY);
            }
        }
    }
}
