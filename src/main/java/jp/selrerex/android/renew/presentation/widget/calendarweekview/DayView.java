/*
 * Draws a scrollable 24-hour grid with an all-day band and a header, lays out the events into
 * columns and lanes on every frame, and turns touches and keys into listener calls. startDate and
 * firstJulianDay define the visible range and are set by setSelected. scrollY is the pixel offset
 * into the hour grid, clamped by maxScroll. The events list is replaced by reloadEvents. A
 * horizontal fling prepares the ViewSwitcher's next DayView for the adjacent range, shows it and
 * shuts down this view's timers. The drag state (longPressEvent, addStart, dragY) is set by long
 * presses and by outside callers, and is cleared by resetDrag or cleanupClick.
 */
package jp.selrerex.android.renew.presentation.widget.calendarweekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.BaseGridMonthView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.ui.util.TextScaler;

import org.joda.time.DateTime;

/**
 * Time grid of the day (1 column), work week (type 3, 5 columns from Monday), week (type 4, 7
 * columns from the first day of the week) or group day (type 5, one column per member; each member's
 * events come shifted by the member's index in days). It scrolls vertically, pages sideways through
 * the ViewSwitcher it lives in, and supports tapping, keyboard focus and dragging of events.
 */
public class DayView extends View implements GestureDetector.OnGestureListener {

    public interface DayViewListener {
        void onEventClick(WeekViewEvent event);

        void onAddEventClick(DateTime time);

        void onChangeTitle(DateTime startDate, DateTime endDate);

        void onSingleTapUp();

        void onSingleTapUpFromHeader(DateTime time);

        void onLongPressToDragEvent(WeekViewEvent event);

        void onLongPressToAddEvent();
    }

    public interface DayViewScrollListener {
        void onScrollLeft();

        void onScrollRight();

        void onUpButton();
    }

    private static final int MINUTES_PER_DAY = 24 * 60;
    /**
     * This value is static, so every DayView shares the cell height set by the first constructor
     * that runs.
     */
    private static int mCellHeight;

    /** When set, the next reloadEvents() drops the events held, which belong to another range. */
    public boolean isEmptyEvent;

    private final ViewSwitcher viewSwitcher;
    private final DayViewListener listener;
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int gridMarginLeft;
    private final int headerHeight;
    private final int allDayRowHeight;
    private final int primaryColor;
    /**
     * Both setters clamp this to at least 1, which keeps the column-width divisions from dividing
     * by zero.
     */
    private int numColumns;
    private int viewType;
    private int firstDayOfWeek;
    private DateTime startDate = new DateTime().withTimeAtStartOfDay();
    /**
     * This is kept in step with startDate. Every range check compares julian day numbers against
     * it.
     */
    private int firstJulianDay = WeekViewEvent.julianDay(startDate);
    /**
     * Pixels from the midnight line to the top of the visible grid, held between 0 and
     * maxScroll().
     */
    private int scrollY;
    /**
     * -1 means no pending hour. Otherwise it holds an hour requested before the view had a height,
     * which onSizeChanged applies later.
     */
    private int pendingHour = -1;
    /**
     * Set by layoutAllDay on each draw; getAlldayHeight and the top of the timed grid depend on
     * it.
     */
    private int allDayRows;
    private List<WeekViewEvent> events = new ArrayList<>();
    private WeekViewEvent focusedEvent;
    private WeekViewEvent longPressEvent;
    /**
     * -1 means there is no drag position yet.
     */
    private int dragY = -1;
    private DateTime addStart;
    private float autoScrollVelocity;

    private final Runnable autoScroller = new Runnable() {
        @Override
        public void run() {
            if (autoScrollVelocity != 0) {
                // Each tick moves the grid by velocity × cellHeight / 8 pixels every 16 ms; a
                // velocity of 1 with 112 px cells scrolls up 14 px per tick. A positive velocity
                // scrolls toward midnight. The loop stops reposting once the velocity is 0.
                scrollGridBy((int) (-autoScrollVelocity * mCellHeight / 8));
                postDelayed(this, 16);
            }
        }
    };

    private final Runnable currentTimeUpdater = new Runnable() {
        @Override
        public void run() {
            // The view is redrawn every minute so the current-time line moves. The runnable keeps
            // reposting itself until cleanup removes it.
            invalidate();
            postDelayed(this, 60 * 1000L);
        }
    };

    public DayView(Context context, ViewSwitcher viewSwitcher, int numColumns, int viewType, DayViewListener listener, TextScaler.FontSize scaleLevel) {
        super(context);
        this.viewSwitcher = viewSwitcher;
        this.listener = listener;
        this.numColumns = Math.max(1, numColumns);
        this.viewType = viewType;
        float density = getResources().getDisplayMetrics().density;
        // Only the first instance computes the cell height; later instances reuse it.
        if (mCellHeight == 0) {
            mCellHeight = (int) (56 * density);
        }
        gridMarginLeft = (int) (48 * density);
        // Group day (type 5) has no date header row.
        headerHeight = viewType == 5 ? 0 : (int) (36 * density);
        allDayRowHeight = (int) (22 * density);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity
                + (scaleLevel == null ? 0 : TextScaler.textSizePlus(getResources(), scaleLevel)));
        primaryColor = AppResources.getColor(ThemeHelper.getInstance().getPrimaryColorRes());
        gestureDetector = new GestureDetector(context, this);
        scroller = new OverScroller(context);
        setFocusable(true);
    }

    public static int getmCellHeight() {
        return mCellHeight;
    }

    // ---------------------------------------------------------------- range

    private int daysShown() {
        // Group day shows a single day spread over its member columns; every other type shows one
        // day per column.
        return viewType == 5 ? 1 : numColumns;
    }

    /**
     * Shows the range that holds time. Unless ignoreTime is set, the grid scrolls to its hour.
     */
    public void setSelected(Time time, boolean ignoreTime, boolean animateToday) {
        DateTime t = new DateTime(time.toMillis(false));
        int back = 0;
        if (viewType == 4) {
            // Week view goes back to the first day of week, on the 0 to 6 scale where the Joda
            // Sunday (7) becomes 0; a Thursday (4) with first day 1 goes back 3. Work week goes
            // back to Monday, (dow + 6) % 7, so Monday gives 0 and Sunday gives 6. Day view does
            // not move back.
            back = (t.getDayOfWeek() % 7 - firstDayOfWeek + 7) % 7;
        } else if (viewType == 3) {
            back = (t.getDayOfWeek() + 6) % 7;
        }
        startDate = t.withTimeAtStartOfDay().minusDays(back);
        firstJulianDay = WeekViewEvent.julianDay(startDate);
        if (!ignoreTime) {
            setFirstVisibleHour(t.getHourOfDay());
        }
        invalidate();
    }

    public int compareToVisibleTimeRange(Time time) {
        int day = WeekViewEvent.julianDay(new DateTime(time.toMillis(false)));
        // Returns -1 before the range, 0 inside it and 1 at or after its exclusive end. With first
        // day 100 and 7 days shown, days 100 to 106 give 0 and day 107 gives 1.
        return day < firstJulianDay ? -1 : day >= firstJulianDay + daysShown() ? 1 : 0;
    }

    public Calendar getStartDay() {
        return startDate.toCalendar(null);
    }

    public Calendar getEndDay() {
        // The end is the last millisecond of the last shown day.
        return startDate.plusDays(daysShown()).minusMillis(1).toCalendar(null);
    }

    public int getFirstJulianDay() {
        return firstJulianDay;
    }

    public void updateTitle() {
        if (listener != null) {
            // The title's end date is inclusive, so it is startDate plus daysShown - 1.
            listener.onChangeTitle(startDate, startDate.plusDays(daysShown() - 1));
        }
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public void setViewType(int numColumns, int viewType) {
        this.numColumns = Math.max(1, numColumns);
        this.viewType = viewType;
        invalidate();
    }

    public int getViewType() {
        return viewType;
    }

    public int getNumberColumn() {
        return numColumns;
    }

    public int getGridMarginLeft() {
        return gridMarginLeft;
    }

    public int getColumnWidth() {
        // This is an integer width; onDraw and columnAt use a float width instead.
        return (getWidth() - gridMarginLeft) / numColumns;
    }

    public int getAlldayHeight() {
        return headerHeight + allDayRows * allDayRowHeight;
    }

    public int getFirstVisibleHour() {
        // The hour is truncated, so a scroll inside an hour reports that hour.
        return scrollY / mCellHeight;
    }

    /**
     * Without a height the hour is only remembered. Otherwise the scroll is reset and moved by
     * hour × cellHeight, and maxScroll may stop late hours short of the top.
     */
    public void setFirstVisibleHour(int hour) {
        pendingHour = hour;
        if (getHeight() > 0) {
            scrollY = 0;
            scrollGridBy(hour * mCellHeight);
            pendingHour = -1;
        }
    }

    private void switchView(boolean forward) {
        DayView next = (DayView) viewSwitcher.getNextView();
        // Work week advances a whole week although it shows five days; the other types advance by
        // the number of days shown.
        int step = viewType == 3 ? 7 : daysShown();
        // The target date keeps the current first visible hour.
        DateTime target = startDate.plusDays(forward ? step : -step).withHourOfDay(getFirstVisibleHour());
        TimeKeeper.getInstance(getContext()).setTime(target.getMillis());
        Time time = new Time();
        time.set(target.getMillis());
        // The hour is applied before setSelected, and ignoreTime is true, so the next view opens
        // at the same scroll position.
        next.setFirstVisibleHour(getFirstVisibleHour());
        next.setSelected(time, true, false);
        // This flag makes reloadEvents drop the events from the range the next view showed before,
        // until a new list arrives.
        next.isEmptyEvent = true;
        next.reloadEvents();
        viewSwitcher.showNext();
        next.requestFocus();
        next.updateTitle();
        next.restartCurrentTimeUpdates();
        // After the switch, this view's minute timer, fling and auto-scroll are stopped.
        cleanup();
    }

    // ---------------------------------------------------------------- events

    public void reloadEvents(List<WeekViewEvent> list) {
        // The list is copied, and a long-pressed event is re-resolved by id to the matching
        // instance in the new list.
        events = new ArrayList<>(list);
        isEmptyEvent = false;
        if (longPressEvent != null) {
            setEventLongPress(longPressEvent);
        }
        invalidate();
    }

    public void reloadEvents() {
        if (isEmptyEvent) {
            events = new ArrayList<>();
            isEmptyEvent = false;
        }
        invalidate();
    }

    public void clearCachedEvents() {
        events = new ArrayList<>();
    }

    public void clearEvent() {
        focusedEvent = null;
        longPressEvent = null;
        invalidate();
    }

    /**
     * An event is timed when it is not all-day and starts and ends on the same julian day. Every
     * other event goes to the all-day band.
     */
    private boolean isTimed(WeekViewEvent e) {
        return !e.allDay && e.startDay == e.endDay;
    }

    private List<WeekViewEvent> visibleEvents() {
        List<WeekViewEvent> list = new ArrayList<>();
        for (WeekViewEvent e : events) {
            // An event is kept when it overlaps the julian days [firstJulianDay, firstJulianDay +
            // numColumns). Using numColumns means that in group day the shifted member days are
            // included as well.
            if (e.endDay >= firstJulianDay && e.startDay < firstJulianDay + numColumns) {
                list.add(e);
            }
        }
        // Events are sorted by start day and then start time. This order drives key navigation,
        // lane assignment and drawing.
        Collections.sort(list, new Comparator<WeekViewEvent>() {
            @Override
            public int compare(WeekViewEvent a, WeekViewEvent b) {
                return a.startDay != b.startDay ? a.startDay - b.startDay : a.startTime - b.startTime;
            }
        });
        return list;
    }

    private WeekViewEvent eventAt(float x, float y) {
        for (WeekViewEvent e : visibleEvents()) {
            // A timed event scrolled under the all-day band cannot be hit; the touch must lie
            // below the band.
            if (x >= e.left && x < e.right && y >= e.top && y < e.bottom
                    && (!isTimed(e) || y >= getAlldayHeight())) {
                return e;
            }
        }
        return null;
    }

    private WeekViewEvent sameEvent(WeekViewEvent e) {
        for (WeekViewEvent o : events) {
            // Events are matched by a non-null id. When nothing matches, the argument itself is
            // returned.
            if (o.id != null && o.id.equals(e.id)) {
                return o;
            }
        }
        return e;
    }

    public void setWeekViewEventFocused(WeekViewEvent event) {
        focusedEvent = event;
        invalidate();
    }

    public void findFirstEventToFocus() {
        List<WeekViewEvent> list = visibleEvents();
        if (!list.isEmpty()) {
            focus(list.get(0));
        }
    }

    private void focus(WeekViewEvent e) {
        focusedEvent = e;
        if (isTimed(e)) {
            // This is the event start in grid pixels; a start time of 540 with 112 px cells gives
            // 1008. The grid scrolls the start to the top when it lies above the view or within
            // the last cell height of the visible area.
            int y = e.startTime * mCellHeight / 60;
            if (y < scrollY || y > scrollY + getHeight() - getAlldayHeight() - mCellHeight) {
                scrollGridBy(y - scrollY);
            }
        }
        invalidate();
    }

    public void onClickEventSelected() {
        if (focusedEvent != null && listener != null) {
            listener.onEventClick(focusedEvent);
        }
    }

    public void keyDown(int keyCode, KeyEvent event, DayViewScrollListener scrollListener, CalendarActivity activity) {
        List<WeekViewEvent> list = visibleEvents();
        // -1 means nothing is focused. LEFT then scrolls the range, and RIGHT focuses index 0 if
        // the list is non-empty. With an empty list, RIGHT compares -1 < -1 and scrolls right.
        int index = focusedEvent == null ? -1 : list.indexOf(focusedEvent);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (index > 0) {
                    focus(list.get(index - 1));
                } else {
                    scrollListener.onScrollLeft();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (index < list.size() - 1) {
                    focus(list.get(index + 1));
                } else {
                    scrollListener.onScrollRight();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // At the top of the grid, UP is handed to the listener instead.
                if (scrollY > 0) {
                    scrollGridBy(-mCellHeight);
                } else {
                    scrollListener.onUpButton();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                scrollGridBy(mCellHeight);
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- drag

    public void setEventLongPress(WeekViewEvent event) {
        // The instance stored in events is kept, because drawEvent compares events by identity.
        longPressEvent = sameEvent(event);
        invalidate();
    }

    public void setCoordiateTouchWhenDrag(int y) {
        dragY = y;
    }

    public void setEndYInit(int y) {
        dragY = y;
    }

    private int minutesAt(float y) {
        // Converts y to minutes from midnight, rounded down to 15 and clamped to 0 through 1425.
        // With 112 px cells, a band of 36 and no scroll, y = 300 gives 264 × 60 / 112 = 141, which
        // becomes 135.
        int minutes = (int) ((y - getAlldayHeight() + scrollY) * 60 / mCellHeight);
        return Math.max(0, Math.min(MINUTES_PER_DAY - 15, minutes / 15 * 15));
    }

    public int[] getTimeWhenDrop() {
        // Returns {hour, minute}, so 135 minutes gives {2, 15}.
        int minutes = minutesAt(dragY);
        return new int[]{minutes / 60, minutes % 60};
    }

    /**
     * The range chosen by long-pressing an empty slot and dragging: at least half an hour.
     */
    public DateTime[] getPeriodEventToAdd() {
        if (addStart == null) {
            return null;
        }
        // Without a drag, the range is one hour from addStart. Otherwise it ends one quarter after
        // the dragged slot on addStart's day. Dragging above the start swaps the ends: addStart
        // 10:00 and slot 9:15 give an end of 9:30, which becomes a range from 9:15 to 10:15.
        DateTime end = dragY < 0 ? addStart.plusMinutes(60) : addStart.withTimeAtStartOfDay().plusMinutes(minutesAt(dragY) + 15);
        DateTime start = addStart;
        if (end.isBefore(start)) {
            DateTime t = start;
            start = end.minusMinutes(15);
            end = t.plusMinutes(15);
        }
        // Ranges shorter than 30 minutes are extended. addStart 10:00 with slot 10:00 gives an end
        // of 10:15, which becomes 10:30.
        if (end.getMillis() - start.getMillis() < 30 * 60 * 1000L) {
            end = start.plusMinutes(30);
        }
        return new DateTime[]{start, end};
    }

    public void resetDrag() {
        dragY = -1;
        addStart = null;
        longPressEvent = null;
        stopAutoScroll();
        invalidate();
    }

    public void resetOldEventDrag(WeekViewEvent event) {
        WeekViewEvent old = sameEvent(event);
        // If another instance with the same id is stored, that copy is removed. When there is
        // none, sameEvent returns the argument and nothing is removed.
        if (old != event) {
            events.remove(old);
        }
        invalidate();
    }

    public void cleanupClick() {
        focusedEvent = null;
        longPressEvent = null;
        addStart = null;
        invalidate();
    }

    public void autoScroll(float velocity) {
        autoScrollVelocity = velocity;
        // Removing the callback before posting keeps only one auto-scroll loop running.
        removeCallbacks(autoScroller);
        post(autoScroller);
    }

    public void stopAutoScroll() {
        autoScrollVelocity = 0;
        removeCallbacks(autoScroller);
    }

    // ---------------------------------------------------------------- lifecycle

    public void restartCurrentTimeUpdates() {
        removeCallbacks(currentTimeUpdater);
        post(currentTimeUpdater);
    }

    public void handleOnResume() {
        scroller.forceFinished(true);
        cleanupClick();
    }

    public void stopEventsAnimation() {
        scroller.forceFinished(true);
        stopAutoScroll();
    }

    public void cleanup() {
        removeCallbacks(currentTimeUpdater);
        stopEventsAnimation();
    }

    // ---------------------------------------------------------------- drawing

    private int maxScroll() {
        // The total is 24 cell heights minus the visible area below the band, never less than 0.
        return Math.max(0, 24 * mCellHeight - (getHeight() - getAlldayHeight()));
    }

    private void scrollGridBy(int dy) {
        scrollY = Math.max(0, Math.min(maxScroll(), scrollY + dy));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An hour requested before layout is applied once the size is known.
        if (pendingHour >= 0) {
            setFirstVisibleHour(pendingHour);
        }
    }

    @Override
    public void computeScroll() {
        // The fling advances scrollY, clamped, and keeps redrawing until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollY = Math.max(0, Math.min(maxScroll(), scroller.getCurrY()));
            invalidate();
        }
    }

    private void layoutAllDay(float colWidth) {
        // Greedy row packing: each row keeps the last column it uses, and an event takes the first
        // row whose last column is before its start column. Events spanning columns 0 to 2 and 1
        // to 1 end up in rows 0 and 1. A new row starts at -1, so any column fits it.
        List<int[]> rows = new ArrayList<>();
        allDayRows = 0;
        for (WeekViewEvent e : visibleEvents()) {
            if (isTimed(e)) {
                continue;
            }
            // The span is clipped to the visible columns.
            int from = Math.max(0, e.startDay - firstJulianDay);
            int to = Math.min(numColumns - 1, e.endDay - firstJulianDay);
            int row = 0;
            while (row < rows.size() && rows.get(row)[0] >= from) {
                row++;
            }
            if (row == rows.size()) {
                rows.add(new int[]{-1});
            }
            rows.get(row)[0] = to;
            e.left = gridMarginLeft + from * colWidth;
            e.right = gridMarginLeft + (to + 1) * colWidth;
            e.top = headerHeight + row * allDayRowHeight;
            e.bottom = e.top + allDayRowHeight - 2;
        }
        // The row count sets getAlldayHeight, and that height is the top of the timed grid.
        allDayRows = rows.size();
    }

    private void layoutTimed(float colWidth, int top) {
        for (int col = 0; col < numColumns; col++) {
            List<WeekViewEvent> column = new ArrayList<>();
            for (WeekViewEvent e : visibleEvents()) {
                if (isTimed(e) && e.startDay - firstJulianDay == col) {
                    column.add(e);
                }
            }
            List<Integer> laneEnds = new ArrayList<>();
            int[] lanes = new int[column.size()];
            for (int i = 0; i < column.size(); i++) {
                WeekViewEvent e = column.get(i);
                int lane = 0;
                // An event takes the first lane whose stored end is not after its start. Ends
                // count at least 15 minutes. For A (540 to 600), B (570 to 630) and C (600 to
                // 660), A and C share lane 0 and B takes lane 1.
                while (lane < laneEnds.size() && laneEnds.get(lane) > e.startTime) {
                    lane++;
                }
                if (lane == laneEnds.size()) {
                    laneEnds.add(0);
                }
                laneEnds.set(lane, Math.max(e.endTime, e.startTime + 15));
                lanes[i] = lane;
            }
            // Every event in the column gets the same width, colWidth divided by the lane count,
            // even when it overlaps nothing.
            float laneWidth = colWidth / Math.max(1, laneEnds.size());
            for (int i = 0; i < column.size(); i++) {
                WeekViewEvent e = column.get(i);
                e.left = gridMarginLeft + col * colWidth + lanes[i] * laneWidth;
                e.right = e.left + laneWidth - 2;
                // Top and bottom are offset by the band height and the scroll; the height is at
                // least 15 minutes.
                e.top = top + e.startTime * mCellHeight / 60f - scrollY;
                e.bottom = top + Math.max(e.endTime, e.startTime + 15) * mCellHeight / 60f - scrollY;
            }
        }
    }

    private void drawEvent(Canvas canvas, WeekViewEvent e) {
        // A focused or long-pressed event is filled with colorFocused.
        boolean marked = e == focusedEvent || e == longPressEvent;
        paint.setColor(marked ? e.colorFocused : e.color);
        canvas.drawRect(e.left, e.top, e.right, e.bottom, paint);
        String text = e.title == null ? "" : e.title;
        if (!TextUtils.isEmpty(e.location)) {
            text = text + " " + e.location;
        }
        textPaint.setColor(Color.WHITE);
        // The text is ellipsized to the box width minus 4 px.
        CharSequence shown = TextUtils.ellipsize(text, new android.text.TextPaint(textPaint), e.right - e.left - 4, TextUtils.TruncateAt.END);
        canvas.drawText(shown.toString(), e.left + 2, e.top + textPaint.getTextSize(), textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float colWidth = (getWidth() - gridMarginLeft) / (float) numColumns;
        // The all-day layout runs first, because its row count decides where the timed grid
        // begins.
        layoutAllDay(colWidth);
        int top = getAlldayHeight();
        canvas.save();
        // The clip keeps hour lines and timed events that scroll upward from painting over the
        // header and band. It is restored before the all-day events are drawn.
        canvas.clipRect(0, top, getWidth(), getHeight());
        paint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.GRAY);
        for (int h = 0; h <= 24; h++) {
            float y = top + h * mCellHeight - scrollY;
            canvas.drawLine(gridMarginLeft, y, getWidth(), y, paint);
            // h runs from 0 to 24, so 25 hour labels are read.
            canvas.drawText(CalendarUtil.s24Hours[h], 4, y + textPaint.getTextSize(), textPaint);
        }
        for (int c = 0; c <= numColumns; c++) {
            float x = gridMarginLeft + c * colWidth;
            canvas.drawLine(x, top, x, getHeight(), paint);
        }
        layoutTimed(colWidth, top);
        for (WeekViewEvent e : visibleEvents()) {
            if (isTimed(e)) {
                drawEvent(canvas, e);
            }
        }
        int today = WeekViewEvent.julianDay(new DateTime());
        // In group day the current-time line spans the full width; otherwise it covers only
        // today's column.
        if (today >= firstJulianDay && today < firstJulianDay + daysShown()) {
            float y = top + new DateTime().getMinuteOfDay() * mCellHeight / 60f - scrollY;
            float x = viewType == 5 ? gridMarginLeft : gridMarginLeft + (today - firstJulianDay) * colWidth;
            paint.setColor(Color.RED);
            canvas.drawRect(x, y - 1, viewType == 5 ? getWidth() : x + colWidth, y + 1, paint);
        }
        if (addStart != null) {
            DateTime[] period = getPeriodEventToAdd();
            // The add preview fills addStart's column from the start minute for the length of the
            // period, drawn at alpha 96.
            int col = WeekViewEvent.julianDay(addStart) - firstJulianDay;
            paint.setColor(primaryColor);
            paint.setAlpha(96);
            canvas.drawRect(gridMarginLeft + col * colWidth, top + period[0].getMinuteOfDay() * mCellHeight / 60f - scrollY,
                    gridMarginLeft + (col + 1) * colWidth, top + (period[0].getMinuteOfDay() + (period[1].getMillis() - period[0].getMillis()) / 60000f) * mCellHeight / 60f - scrollY, paint);
            paint.setAlpha(255);
        }
        canvas.restore();
        for (WeekViewEvent e : visibleEvents()) {
            if (!isTimed(e)) {
                drawEvent(canvas, e);
            }
        }
        if (headerHeight > 0) {
            // Weekday names are indexed by the Joda day of week % 7, so Sunday is 0. Today's
            // header is drawn in the primary color.
            String[] names = BaseGridMonthView.getWeekdaysForShift(getContext(), 0);
            for (int c = 0; c < numColumns; c++) {
                DateTime day = startDate.plusDays(c);
                textPaint.setColor(WeekViewEvent.julianDay(day) == today ? primaryColor : Color.DKGRAY);
                canvas.drawText(names[day.getDayOfWeek() % 7] + " " + day.getDayOfMonth(),
                        gridMarginLeft + c * colWidth + 4, headerHeight / 2f + textPaint.getTextSize() / 2, textPaint);
            }
        }
        if (isFocused()) {
            paint.setColor(primaryColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(new RectF(1, 1, getWidth() - 1, getHeight() - 1), paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private int columnAt(float x) {
        // The column under x is clamped to 0 through numColumns - 1, so the hour-label margin maps
        // to column 0.
        return Math.max(0, Math.min(numColumns - 1, (int) ((x - gridMarginLeft) / ((getWidth() - gridMarginLeft) / (float) numColumns))));
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A touch stops any fling, and returning true lets the detector receive the rest of the
        // gesture.
        scroller.forceFinished(true);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (listener == null) {
            return true;
        }
        WeekViewEvent event = eventAt(e.getX(), e.getY());
        if (event != null) {
            focusedEvent = event;
            invalidate();
            listener.onEventClick(event);
        } else if (e.getY() < headerHeight && e.getX() >= gridMarginLeft) {
            listener.onSingleTapUpFromHeader(startDate.plusDays(columnAt(e.getX())));
        } else {
            listener.onSingleTapUp();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only mostly vertical drags move the grid; horizontal paging is left to onFling.
        if (Math.abs(distanceY) >= Math.abs(distanceX)) {
            scrollGridBy((int) distanceY);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (listener == null) {
            return;
        }
        WeekViewEvent event = eventAt(e.getX(), e.getY());
        if (event != null) {
            longPressEvent = event;
            invalidate();
            listener.onLongPressToDragEvent(event);
        } else if (e.getY() > getAlldayHeight() && e.getX() >= gridMarginLeft && viewType != 5) {
            // A long press on an empty slot below the band, outside group day, starts an add at
            // that column's day. The minutes are rounded down to 30, so 135 becomes 120.
            addStart = startDate.plusDays(columnAt(e.getX())).plusMinutes(minutesAt(e.getY()) / 30 * 30);
            dragY = -1;
            invalidate();
            listener.onLongPressToAddEvent();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts as horizontal when |vx| is more than twice |vy| and above 500 px/s; a
        // leftward fling (negative vx) moves forward. Any other fling scrolls the grid between 0
        // and maxScroll().
        if (Math.abs(velocityX) > Math.abs(velocityY) * 2 && Math.abs(velocityX) > 500) {
            switchView(velocityX < 0);
        } else {
            scroller.fling(0, scrollY, 0, (int) -velocityY, 0, 0, 0, maxScroll());
            invalidate();
        }
        return true;
    }
}
