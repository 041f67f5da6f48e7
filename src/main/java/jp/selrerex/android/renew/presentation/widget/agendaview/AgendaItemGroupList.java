/*
 * Holds the agenda months and maps flat adapter positions onto them. Each month takes one position
 * for itself, followed by one position per item. The flat count is cached in flatSize and reset by
 * each overridden mutator. Changes made another way, such as set, removeAll or edits inside a
 * month, leave the cache stale until invalidate() is called.
 */
package jp.selrerex.android.renew.presentation.widget.agendaview;

import java.util.ArrayList;

import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemModel;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemMonth;

/**
 * The months of the agenda list; each month is followed by its weeks in the flat adapter positions.
 */
public class AgendaItemGroupList extends ArrayList<AgendaItemMonth> {

    /**
     * -1 means the flat count has not been computed yet.
     */
    private int flatSize = -1;

    public AgendaItemGroupList(int initialCapacity) {
        super(initialCapacity);
    }

    public int groupAndChildrenSize() {
        if (flatSize < 0) {
            flatSize = 0;
            for (AgendaItemMonth month : this) {
                // Each month adds its items plus one for itself; months with 4 and 5 items give
                // (4+1) + (5+1) = 11.
                flatSize += month.itemCount() + 1;
            }
        }
        return flatSize;
    }

    /**
     * With months of 4 and 5 items, position 0 is the first month and 1 to 4 are its items.
     * Position 5 is the second month and 6 is its first item; position 11 or more returns null.
     */
    public AgendaItemModel getGroupOrItem(int position) {
        for (AgendaItemMonth month : this) {
            if (position == 0) {
                return month;
            }
            position--;
            if (position < month.itemCount()) {
                return month.getItem(position);
            }
            position -= month.itemCount();
        }
        return null;
    }

    public void invalidate() {
        flatSize = -1;
    }

    @Override
    public boolean add(AgendaItemMonth month) {
        invalidate();
        return super.add(month);
    }

    @Override
    public void add(int index, AgendaItemMonth month) {
        invalidate();
        super.add(index, month);
    }

    @Override
    public AgendaItemMonth remove(int index) {
        invalidate();
        return super.remove(index);
    }

    @Override
    public void clear() {
        invalidate();
        super.clear();
    }

    @Override
    public boolean addAll(java.util.Collection<? extends AgendaItemMonth> c) {
        invalidate();
        return super.addAll(c);
    }
}
