/*
 * Scrolls a list of month headers and week rows supplied by AgendaMonthAdapter. On every scroll
 * step it reads the first visible row and reports that row's date to the OnDateChangeListener.
 * When the date lies in a month other than topMonth, it also announces the new month, the title
 * and a data load. Near either end it posts a prepend or an append to the adapter so that the list
 * keeps growing. setSelectedDay jumps to a date and sets topMonth to that month first, so the
 * scroll that follows fires no month change while the top row stays in that month.
 */
package jp.selrerex.android.renew.presentation.widget.agendaview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.AgendaMonthAdapter;
import jp.selrerex.android.renew.presentation.utils.AgendaLinearLayoutManager;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemModel;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemMonth;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemWeek;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;

import org.joda.time.DateTime;

/**
 * Agenda list of months and their weeks. It reports the date at the top of the list while the user
 * scrolls, asks for a month's data when a new month comes to the top, and grows at both ends.
 */
public class AgendaView extends RecyclerView {

    public interface OnDateChangeListener {
        void onDayChange(DateTime date);

        void onLoadData(DateTime date);

        void onMonthChange(DateTime monthDate);

        void onUpdateTitle(DateTime date);
    }

    /**
     * Distance from either end that makes the list grow: a first visible index below 3 prepends,
     * and a last visible index above itemCount - 3 appends.
     */
    private static final int EDGE = 3;

    private final AgendaLinearLayoutManager layoutManager;
    private OnDateChangeListener onDateChangeListener;
    private DateTime topMonth;

    public AgendaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new AgendaLinearLayoutManager(context);
        setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips callbacks with no movement, such as the one RecyclerView sends after a
                // layout.
                if (dx != 0 || dy != 0) {
                    onTopItemChanged();
                }
            }
        });
    }

    public AgendaLinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        onDateChangeListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // append() runs before the adapter is attached, so its rows already exist for the first
        // layout.
        if (adapter instanceof AgendaMonthAdapter) {
            ((AgendaMonthAdapter) adapter).append();
        }
        super.setAdapter(adapter);
    }

    /**
     * Scrolls to day: to the week holding it when toWeek is set, else to its month title. With notify
     * the listener hears of the new day and title.
     */
    public void setSelectedDay(DateTime day, boolean smooth, boolean toWeek, boolean notify) {
        if (!(getAdapter() instanceof AgendaMonthAdapter) || day == null) {
            return;
        }
        Pair<AgendaItemMonth, Integer> found = ((AgendaMonthAdapter) getAdapter()).getPosition(day);
        // Nothing is scrolled when no month holds the day or the adapter gives no valid position.
        if (found.first == null || found.second == null || found.second < 0) {
            return;
        }
        // found.second is the position of the month header, and week i of that month sits at
        // header + i + 1; for example, a header at 12 and a day in week 2 give 15.
        int position = found.second;
        if (toWeek) {
            for (int i = 0; i < found.first.getWeekCount(); i++) {
                if (CalendarUtil.getInstance().isInRangeOfWeek(found.first.getItem(i), day)) {
                    position += i + 1;
                    break;
                }
            }
        }
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            // Offset 0 puts the target row at the very top of the list, where onTopItemChanged
            // reads it.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
        // Set before the listeners are told, so a later scroll inside the same month does not fire
        // onMonthChange again.
        topMonth = day.withDayOfMonth(1);
        if (notify && onDateChangeListener != null) {
            onDateChangeListener.onDayChange(day);
            onDateChangeListener.onUpdateTitle(day);
        }
    }

    private void onTopItemChanged() {
        // No type check is made here: the adapter must be an AgendaMonthAdapter or null.
        final AgendaMonthAdapter adapter = (AgendaMonthAdapter) getAdapter();
        int first = layoutManager.findFirstVisibleItemPosition();
        if (adapter == null || first == NO_POSITION) {
            return;
        }
        AgendaItemModel item = adapter.getAdapterItem(first);
        // Week rows report the start date of their week; month headers report their own dateTime.
        DateTime date = item instanceof AgendaItemWeek ? ((AgendaItemWeek) item).startDateOfWeek : item.dateTime;
        if (onDateChangeListener != null) {
            onDateChangeListener.onDayChange(date);
            // Only a change of month, as judged by CalendarUtil, fires these three calls, and
            // always in this order.
            if (topMonth == null || !CalendarUtil.getInstance().isTheSameMonth(topMonth, date)) {
                topMonth = date.withDayOfMonth(1);
                onDateChangeListener.onMonthChange(topMonth);
                onDateChangeListener.onUpdateTitle(date);
                onDateChangeListener.onLoadData(date);
            }
        }
        // At most one end grows per scroll step, and the check for prepend comes first.
        if (first < EDGE) {
            // Posted so the adapter changes after RecyclerView has finished dispatching the
            // current scroll callback.
            post(new Runnable() {
                @Override
                public void run() {
                    adapter.prepend();
                }
            });
        } else if (layoutManager.findLastVisibleItemPosition() > adapter.getItemCount() - EDGE) {
            post(new Runnable() {
                @Override
                public void run() {
                    adapter.append();
                }
            });
        }
    }
}
