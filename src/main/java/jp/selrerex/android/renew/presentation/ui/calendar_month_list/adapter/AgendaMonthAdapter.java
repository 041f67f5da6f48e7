/*
 * Presents a scrolling agenda as one flat RecyclerView list in which each month contributes a
 * header row followed by its week rows, all held in an AgendaItemGroupList that maps flat
 * positions to months and weeks. Months are added twelve at a time at either end through append
 * and prepend, and the opposite end is then trimmed back to thirty-six months; insert and remove
 * notifications are sized from each month's itemCount plus one header row. Binding a header whose
 * month has no week list calls the overridable loadEvents(long), and bindEvents later delivers the
 * data and notifies that month's rows. While lockBinding is in effect, loading and event binding
 * are both skipped until unlockBinding refreshes every row.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.core.base.holder.ClickableViewHolder;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder.AgendaMonthViewHolder;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder.AgendaWeekViewHolder;
import jp.selrerex.android.renew.presentation.widget.agendaview.AgendaItemGroupList;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaEventItem;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemModel;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemMonth;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemWeek;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.schedule2.ScheduleItem;

import org.joda.time.DateTime;

public class AgendaMonthAdapter extends RecyclerView.Adapter<ClickableViewHolder> {

    private static final int VIEW_TYPE_MONTH = 0;
    private static final int VIEW_TYPE_WEEK = 1;

    private static final String STATE_EVENT_GROUPS = "state:eventGroups";

    /**
     * Number of months added by each append or prepend, also passed to the group list's
     * constructor.
     */
    private static final int BLOCK_SIZE = 12;
    private static final int MONTH_OF_YEAR = 12;
    /**
     * Upper bound on the months kept; prune drops any months beyond it.
     */
    private static final int MAX_SIZE = BLOCK_SIZE * 3;

    /**
     * While true, header binds request no loads and bindEvents discards incoming data.
     */
    private boolean lock;

    private AgendaEventAdapter.AgendaEventItemClickListener onRecyclerViewItemClick;

    private AgendaItemGroupList agendaItemGroupList = new AgendaItemGroupList(BLOCK_SIZE);

    private final LayoutInflater inflater;
    private final FragmentActivity fragmentActivity;

    /**
     * Stored as the first day of its month; it anchors the initial 24-month window built by the
     * first append.
     */
    private DateTime initTime;

    private AgendaWeekViewHolder.OnRemoveEventListener onItemHandleListener;

    @Nullable
    private TextScaler.FontSize mScaleLevel;

    public AgendaMonthAdapter(@NonNull FragmentActivity fragmentActivity,
                              @Nullable DateTime initTime,
                              @Nullable AgendaWeekViewHolder.OnRemoveEventListener onItemHandleListener,
                              TextScaler.FontSize scaleLevel) {
        this.inflater = LayoutInflater.from(fragmentActivity);
        this.fragmentActivity = fragmentActivity;
        // A null start time falls back to the current moment.
        this.initTime = (initTime == null ? new DateTime().withDayOfMonth(1) : initTime.withDayOfMonth(1));
        this.onItemHandleListener = onItemHandleListener;
        mScaleLevel = scaleLevel;
    }


    /**
     * The casts rely on getItemViewType having created a holder type that matches the model type
     * at this position.
     */
    private void bindData(AgendaItemModel agendaItemMonth, ClickableViewHolder clickableViewHolder) {
        if (agendaItemMonth instanceof AgendaItemMonth) {
            ((AgendaMonthViewHolder) clickableViewHolder).fillData(agendaItemMonth.dateTime);
        } else if (agendaItemMonth instanceof AgendaItemWeek) {
            AgendaWeekViewHolder agendaWeekViewHolder = (AgendaWeekViewHolder) clickableViewHolder;
            agendaWeekViewHolder.setOnItemClick(onRecyclerViewItemClick);
            agendaWeekViewHolder.fillData((AgendaItemWeek) agendaItemMonth);
        }
    }

    /**
     * Walks the months in order, adding each month's header plus its itemCount rows, to get the
     * flat position of the matching month's header. For example, if the first month has 5 rows,
     * the second header sits at 0 + 5 + 1 = 6. Returns null when isTheSameMonth matches no held
     * month.
     */
    @Nullable
    private Pair<AgendaItemMonth, Integer> findGroup(@NonNull DateTime dateTime) {
        int position = 0;
        AgendaItemMonth month;
        for (int i = 0; i < agendaItemGroupList.size(); i++) {
            month = agendaItemGroupList.get(i);

            if (CalendarUtil.getInstance().isTheSameMonth(month.dateTime, dateTime)) {
                return Pair.create(month, position);
            }

            position += month.itemCount() + 1;
        }

        return null;
    }

    private void loadEvents(int position) {
        if (lock) {
            return;
        }

        // This is only called for header positions, so the cast holds. A null week list is taken
        // to mean the month has not been bound yet, so every bind of that header asks again until
        // bindEvents fills it.
        AgendaItemMonth month = (AgendaItemMonth) getAdapterItem(position);

        if (month.listWeekOfMonth == null) {

            loadEvents(month.dateTime.getMillis());
        }
    }

    /**
     * Subclass hook that fetches one month's events, given the month's start in millis; the base
     * adapter loads nothing by itself.
     */
    protected void loadEvents(long monthOfTimeMills) {
        //NOP
    }

    private void notifyEventsChanged(AgendaItemMonth month, int position) {

        int eventCount = month.lastEventCount;

        int newEventCount = month.listWeekOfMonth.size();

        int min = Math.min(newEventCount, eventCount);

        int eventDiff = newEventCount - eventCount;

        // When either side is empty, the first row after the header is still refreshed, and the
        // extra count is reduced by one and clamped at zero. For example, old 0 and new 5 gives a
        // change at position+1 for 1 row and then at position+2 for 4 rows, while old 3 and new 0
        // gives only the single-row change.
        if (min == 0) {
            min = 1;
            eventDiff--;
            eventDiff = Math.max(eventDiff, 0);
        }

        notifyItemRangeChanged(position + 1, min);

        // Old 5 and new 3 gives min 3 and diff -2, so rows position+1 to position+3 are changed
        // and then 2 more rows starting at position+4.
        if (eventDiff > 0) {
            notifyItemRangeChanged(position + 1 + min, eventDiff);
        } else if (eventDiff < 0) {
            notifyItemRangeChanged(position + 1 + min, -eventDiff);
        }


        // Recorded so that the next bind for this month is compared against what was just
        // notified.
        month.lastEventCount = newEventCount;
    }

    private void prune(boolean fromStart) {
        if (agendaItemGroupList.size() <= MAX_SIZE) {
            return;
        }

        int pruneItemCount = 0;
        // fromStart removes the oldest months by taking index 0 repeatedly; otherwise months are
        // removed from index MAX_SIZE, which is the first month past the limit.
        int pruneAtIndex = fromStart ? 0 : MAX_SIZE;

        while (agendaItemGroupList.size() > MAX_SIZE) {
            pruneItemCount += agendaItemGroupList.get(pruneAtIndex).itemCount() + 1;
            agendaItemGroupList.remove(pruneAtIndex);
        }

        // After removal, getItemCount() no longer includes the pruned rows, so for a tail prune it
        // equals the flat position where the removed range began.
        notifyItemRangeRemoved((fromStart ? 0 : getItemCount()), pruneItemCount);
    }

    public void append() {
        if (agendaItemGroupList.isEmpty()) {
            // An empty list is seeded with 24 months, from 12 before initTime to 11 after it, with
            // no insert notification.
            for (int i = -(MONTH_OF_YEAR); i < MONTH_OF_YEAR; i++) {
                agendaItemGroupList.add(new AgendaItemMonth(CalendarUtil.getInstance().getTimeOfNextMonth(initTime, i)));
            }
        } else {
            int itemCountAdded = 0;
            for (int i = 0; i < BLOCK_SIZE; i++) {
                // The last month is read again on each pass, so each new month follows the one
                // just added.
                AgendaItemMonth baseGroup = agendaItemGroupList.get(agendaItemGroupList.size() - 1);
                AgendaItemMonth groupToAppend = new AgendaItemMonth(CalendarUtil.getInstance().getTimeOfNextMonth(baseGroup.dateTime, 1));
                itemCountAdded += groupToAppend.itemCount() + 1;
                agendaItemGroupList.add(groupToAppend);
            }

            // Computed after the additions, so the inserted range is the final itemCountAdded
            // rows; prune then trims the oldest months.
            notifyItemRangeInserted(getItemCount() - itemCountAdded, itemCountAdded);
            prune(true);
        }
    }

    /**
     * Data is dropped while locked, or when the month of dateTime is not currently held, for
     * example after it was pruned.
     */
    public void bindEvents(DateTime dateTime, List<ScheduleItem> eventData) {
        if (lock) {
            return;
        }

        Pair<AgendaItemMonth, Integer> foundGroup = findGroup(dateTime);
        if (foundGroup == null || foundGroup.first == null || foundGroup.second == null) {
            return;
        }

        foundGroup.first.setEventList(eventData);

        notifyEventsChanged(foundGroup.first, foundGroup.second);
    }

    public void deactivate() {
        // Clears without notifying; it runs when the adapter is detached from its RecyclerView.
        agendaItemGroupList.clear();
    }

    public AgendaItemModel getAdapterItem(int position) {
        return agendaItemGroupList.getGroupOrItem(position);
    }

    @Override
    public int getItemCount() {
        return agendaItemGroupList.groupAndChildrenSize();
    }

    @Override
    public final int getItemViewType(int position) {
        return getAdapterItem(position) instanceof AgendaItemMonth ? VIEW_TYPE_MONTH : VIEW_TYPE_WEEK;
    }

    /**
     * Needs a non-empty list, because it reads the first and last months. Comparisons use
     * first-of-month values, so any day inside a held month counts as inside the window.
     */
    @NonNull
    public Pair<AgendaItemMonth, Integer> getPosition(@NonNull DateTime dateTime) {

        if (dateTime.withDayOfMonth(1).isBefore(agendaItemGroupList.get(0).dateTime.withDayOfMonth(1))) {

            // The window grows by a block of twelve per step until dateTime's month is covered,
            // and each step may prune the opposite end. The result is (null, -1) if no held month
            // matches afterwards.
            while (dateTime.withDayOfMonth(1).isBefore(agendaItemGroupList.get(0).dateTime.withDayOfMonth(1))) {
                prepend();
            }
        } else if (dateTime.withDayOfMonth(1).isAfter(agendaItemGroupList.get(agendaItemGroupList.size() - 1).dateTime.withDayOfMonth(1))) {

            while (dateTime.withDayOfMonth(1).isAfter(agendaItemGroupList.get(agendaItemGroupList.size() - 1).dateTime.withDayOfMonth(1))) {
                append();
            }
        }

        Pair<AgendaItemMonth, Integer> baseGroup = findGroup(dateTime);
        return baseGroup == null ? Pair.create(null, -1) : baseGroup;
    }

    public void invalidate() {
        // Every row is then refreshed, since the group list may have changed what each position
        // maps to.
        agendaItemGroupList.invalidate();
        notifyItemRangeChanged(0, getItemCount());
    }

    public void lockBinding() {
        lock = true;
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder clickableViewHolder, int position) {
        AgendaItemModel agendaItemModel = getAdapterItem(position);
        // Only month headers trigger loading; week rows just bind whatever their week already
        // holds.
        if (agendaItemModel instanceof AgendaItemMonth) {
            loadEvents(position);
        }

        bindData(agendaItemModel, clickableViewHolder);
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_MONTH) {
            View view = inflater.inflate(AppResources.layout.view_agenda_item_title, viewGroup, false);

            // Set Text Size
            TextScaler.setTextSizeForTextView((ViewGroup) view, mScaleLevel);

            return new AgendaMonthViewHolder(view, fragmentActivity);
        }

        View view = inflater.inflate(AppResources.layout.view_agenda_item_week, viewGroup, false);

        // Set Text Size
        TextScaler.setTextSizeForTextView((ViewGroup) view, mScaleLevel);

        return new AgendaWeekViewHolder(view, fragmentActivity, onItemHandleListener, mScaleLevel);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        deactivate();
    }

    /**
     * Needs at least one month, because it reads index 0. Each new month is one before the month
     * added just before it, and prune(false) afterwards trims the newest months beyond 36.
     */
    public void prepend() {
        int itemCountToInsert = 0;
        for (int i = 0; i < BLOCK_SIZE; i++) {
            AgendaItemMonth baseItem = agendaItemGroupList.get(0);
            AgendaItemMonth itemToAdd = new AgendaItemMonth(CalendarUtil.getInstance().getTimeOfPrevMonth(baseItem.dateTime, 1));
            itemCountToInsert += itemToAdd.itemCount() + 1;
            agendaItemGroupList.add(0, itemToAdd);
        }

        notifyItemRangeInserted(0, itemCountToInsert);

        prune(false);
    }

    public void removeAgendaItemEvent(@NonNull AgendaEventItem item) {
        // Scans every month and week, so each event sharing the schedule ID is removed wherever it
        // appears.
        for (AgendaItemModel groupItem : agendaItemGroupList) {
            if (groupItem instanceof AgendaItemMonth && ((AgendaItemMonth) groupItem).listWeekOfMonth != null) {
                for (AgendaItemWeek weekItem : ((AgendaItemMonth) groupItem).listWeekOfMonth) {
                    boolean found = false;
                    AgendaEventItem foundEvent = null;

                    Iterator<AgendaEventItem> iter = weekItem.listEventOfWeek.iterator();
                    while (iter.hasNext()) {
                        AgendaEventItem event = iter.next();
                        if (event.schedulesData.getScheduleID().equals(item.schedulesData.getScheduleID())) {
                            found = true;
                            foundEvent = event;
                            iter.remove();
                        } else {
                            if (!found || foundEvent == null) {
                                continue;
                            }

                            // Check to reduce DayOfWeek if needed
                            if (foundEvent.schedulesData.getBegin().get(Calendar.DAY_OF_WEEK) == event.schedulesData.getBegin().get(Calendar.DAY_OF_WEEK)) {
                                --event.indexOfDay;
                            } else {
                                found = false;
                            }
                        }
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    public void restoreState(Bundle savedState) {
        ArrayList<AgendaItemMonth> itemModels = savedState.getParcelableArrayList(STATE_EVENT_GROUPS);
        if (itemModels != null) {
            // Saved months are added to whatever the list already holds, with no clearing and no
            // notification.
            agendaItemGroupList.addAll(itemModels);
        }
    }

    public Bundle saveState() {
        Bundle groupsState = new Bundle();
        // The list is copied, so later changes to the adapter's months do not alter the saved
        // list.
        groupsState.putParcelableArrayList(STATE_EVENT_GROUPS, new ArrayList<>(agendaItemGroupList));
        return groupsState;
    }

    public void setOnRecyclerViewItemClick(AgendaEventAdapter.AgendaEventItemClickListener onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }

    public void unlockBinding() {
        lock = false;
        // Every row is refreshed so that headers skipped while locked bind again and can request
        // their loads.
        notifyItemRangeChanged(0, getItemCount());
    }
}
