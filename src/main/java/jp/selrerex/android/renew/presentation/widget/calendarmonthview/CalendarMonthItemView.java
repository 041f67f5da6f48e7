/*
 * Draws one month as 42 day cells in six rows of seven, starting on the weekday set by
 * firstDayOfWeek, so days of the neighboring months fill both ends of the grid. Event views are
 * kept per cell in childInDays and are also children of this ViewGroup. onRedrawEvent rebuilds
 * them from the schedules given to setSchedulesDayData. onMeasure sizes the cells and their
 * children. onLayout stacks the children and hides overflow behind each cell's last view, and
 * onDraw paints the day numbers and the grid lines. Every touch is intercepted, and a tap becomes
 * a selected cell plus an onTapEnded callback.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleItem;

import org.joda.time.DateTime;

/**
 * One month as a 6 x 7 grid of day cells. Each cell shows its day number and the event views added
 * to it; when they do not fit, the last child of the cell (a "more" view) shows how many are hidden.
 */
public class CalendarMonthItemView extends BaseGridMonthView implements GestureDetector.OnGestureListener {

    public static final int DAYS_IN_GRID = 42;

    /**
     * Filled by the first onMeasure; until then the entries are null and onDraw draws nothing.
     */
    public RectF[] dayCells = new RectF[DAYS_IN_GRID];
    /**
     * Set to true when schedule data is handed over in setSchedulesDayData.
     */
    public boolean isLoadingAllData = false;

    /**
     * One list per cell, 42 in all after removeAllContent; every view in these lists is also a
     * child of this group.
     */
    private final List<List<View>> childInDays = new ArrayList<>();
    /**
     * Cell indices that have received data; in-month days in this set draw black, and other days
     * draw grey.
     */
    private final Set<Integer> loadedCells = new HashSet<>();
    private List<DailySchedules> dayDataList;
    private DateTime month = new DateTime();
    private Calendar firstCell;
    private int firstDayOfWeek;
    /**
     * Day of month to highlight as today, or -1 for none.
     */
    private int currentDay = -1;
    /**
     * Grid index of the selected cell, from 0 to 41 when it is inside the grid, or -1 for none.
     */
    private int selectedCell = -1;
    private TextScaler.FontSize scaleLevel = TextScaler.FontSize.SMALL;
    /**
     * The paint size from the base constructor is kept, so changeTextSize adds to it instead of
     * adding to an already scaled size.
     */
    private final float baseTextSize;

    public CalendarMonthItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = dayNumberPaint.getTextSize();
        // Creates the 42 empty cell lists before any add can index into them.
        removeAllContent();
        // month starts as the current time, so the grid first shows the current month with Sunday
        // as the first day.
        computeFirstCell();
    }

    public void setScaleLevel(TextScaler.FontSize scaleLevel) {
        this.scaleLevel = scaleLevel;
    }

    public void changeTextSize() {
        // The new size is the base size plus the scale's extra, and the header height follows the
        // text size.
        dayNumberPaint.setTextSize(baseTextSize + (scaleLevel == null ? 0 : TextScaler.textSizePlus(getResources(), scaleLevel)));
        endOfHeaderWithoutWeekday = dayNumberPaint.getTextSize() + betweenSiblingsPadding * 2;
        invalidate();
    }

    public void setDate(DateTime time) {
        month = time;
        computeFirstCell();
        // The old cell views belong to the previous month's dates, so they are dropped once the
        // grid start has moved.
        removeAllContent();
    }

    @Override
    public void setFirstDayOfTheWeek(int firstDay) {
        firstDayOfWeek = firstDay;
        computeFirstCell();
        // Every cell's date shifts, so a new layout is requested.
        requestLayout();
    }

    private void computeFirstCell() {
        Calendar c = Calendar.getInstance();
        // clear() leaves the time at midnight, so firstCell falls at the start of its day.
        c.clear();
        c.set(month.getYear(), month.getMonthOfYear() - 1, 1);
        // Days between the grid's first weekday and the 1st. For example, the 1st on a Wednesday
        // (4) with Monday first (1) gives (4 - 1 - 1 + 7) % 7 = 2, so the grid starts two days
        // earlier; the +7 keeps the value from going negative.
        int offset = (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY - firstDayOfWeek + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -offset);
        firstCell = c;
    }

    public Calendar getTimeOfFirstCell() {
        // Returns a clone, so callers can move it without shifting the grid.
        return (Calendar) firstCell.clone();
    }

    public Calendar getTimeOfLastCell() {
        Calendar c = getTimeOfFirstCell();
        c.add(Calendar.DAY_OF_MONTH, DAYS_IN_GRID - 1);
        // The last cell, 41 days after the first, runs to 23:59:59 so a range ending here covers
        // that whole day.
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return c;
    }

    private Calendar dateOfCell(int cell) {
        Calendar c = getTimeOfFirstCell();
        c.add(Calendar.DAY_OF_MONTH, cell);
        return c;
    }

    public int getCellNumberFromCalendar(Calendar day) {
        // The caller's Calendar is cloned, so it is left unchanged.
        Calendar d = (Calendar) day.clone();
        // Setting noon keeps the day count right when the two dates are an hour apart because of
        // daylight saving. For example, noon three days after firstCell is 3.5 days, which
        // truncates to 3. Dates before the grid give -1, and dates after it give values above 41
        // that callers must range-check.
        d.set(Calendar.HOUR_OF_DAY, 12);
        long diff = d.getTimeInMillis() - firstCell.getTimeInMillis();
        return diff < 0 ? -1 : (int) (diff / (24L * 60 * 60 * 1000));
    }

    public void setCurrentDay(int dayOfMonth) {
        // Only the day of month is stored; onDraw highlights it only in cells of the displayed
        // month.
        currentDay = dayOfMonth;
        invalidate();
    }

    @Override
    public void setCurrentDay(CalendarDay day) {
        setCurrentDay(day.getDay());
    }

    @Override
    public void setCurrentDay(Calendar day) {
        setCurrentDay(day.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public CalendarDay getSelectedDay() {
        // The date is rebuilt from the cell index, so a selected cell outside the month gives a
        // date in the neighboring month.
        return selectedCell < 0 ? null : new CalendarDay(dateOfCell(selectedCell));
    }

    @Override
    public void setSelectedDay(CalendarDay day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // CalendarDay months are taken as 1-based here, while Calendar months are 0-based.
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        setSelectedDay(c);
    }

    @Override
    public void setSelectedDay(Calendar day) {
        // The result is -1 or above 41 when the day lies outside the grid, and onDraw then
        // highlights no cell.
        selectedCell = getCellNumberFromCalendar(day);
        invalidate();
    }

    @Override
    public int getSelectedCell() {
        return selectedCell;
    }

    @Override
    public ArrayList<View> getCellContent(int cell) {
        // Returns a copy, so changing the returned list does not change the cell.
        return new ArrayList<>(childInDays.get(cell));
    }

    @Override
    public void setCellContent(int cell, ArrayList<View> viewList) {
        // The old views leave both the ViewGroup and the cell list before the new ones are added.
        for (View v : childInDays.get(cell)) {
            removeView(v);
        }
        childInDays.get(cell).clear();
        for (View v : viewList) {
            addViewToCell(cell, v);
        }
    }

    @Override
    public ArrayList<View> getDayContent(CalendarDay date) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(date.getYear(), date.getMonth() - 1, date.getDay());
        int cell = getCellNumberFromCalendar(c);
        // Days outside the 42-cell grid give null.
        return cell >= 0 && cell < DAYS_IN_GRID ? getCellContent(cell) : null;
    }

    @Override
    public void setDayContent(CalendarDay date, ArrayList<View> viewList) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(date.getYear(), date.getMonth() - 1, date.getDay());
        int cell = getCellNumberFromCalendar(c);
        // Days outside the grid are ignored.
        if (cell >= 0 && cell < DAYS_IN_GRID) {
            setCellContent(cell, viewList);
        }
    }

    @Override
    public void removeAllContent() {
        // Drops every child and rebuilds 42 empty lists, so childInDays always has DAYS_IN_GRID
        // entries.
        removeAllViews();
        childInDays.clear();
        for (int i = 0; i < DAYS_IN_GRID; i++) {
            childInDays.add(new ArrayList<View>());
        }
    }

    @Override
    public void addViewToCell(int cell, View viewToAdd) {
        // Cells out of range are ignored, including the -1 that getCellNumberFromCalendar returns.
        if (cell >= 0 && cell < DAYS_IN_GRID) {
            addView(viewToAdd);
            childInDays.get(cell).add(viewToAdd);
        }
    }

    @Override
    public void addViewToDay(CalendarDay date, View viewToAdd) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(date.getYear(), date.getMonth() - 1, date.getDay());
        addViewToCell(getCellNumberFromCalendar(c), viewToAdd);
    }

    /**
     * The day's hour is forced to noon by getCellNumberFromCalendar before the cell is found.
     */
    public void addViewToDayInCurrentMonth(Calendar day, View viewToAdd) {
        addViewToCell(getCellNumberFromCalendar(day), viewToAdd);
    }

    /**
     * Marks cells as loaded so their in-month day numbers draw black; days outside the grid add
     * indices that onDraw never checks.
     */
    public void updateLoadingState(List<DailySchedules> loaded) {
        for (DailySchedules day : loaded) {
            loadedCells.add(getCellNumberFromCalendar(day.getDate()));
        }
        invalidate();
    }

    /**
     * Only stores the list and sets the flag; nothing is shown until onRedrawEvent runs.
     */
    public void setSchedulesDayData(List<DailySchedules> dayDataList) {
        this.dayDataList = dayDataList;
        isLoadingAllData = true;
    }

    /**
     * Rebuilds every cell from the data given to setSchedulesDayData: one view per event on the day
     * it begins, then a "more" view.
     */
    public void onRedrawEvent() {
        // The cell views are rebuilt from scratch, and they are still cleared when no data has
        // been set.
        removeAllContent();
        if (dayDataList == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (DailySchedules day : dayDataList) {
            int cell = getCellNumberFromCalendar(day.getDate());
            if (cell < 0 || cell >= DAYS_IN_GRID) {
                continue;
            }
            loadedCells.add(cell);
            for (ScheduleItem item : day.getSchedulesData()) {
                // Inflated with this view as the parent for its layout params but not attached;
                // addViewToCell attaches it.
                View v = inflater.inflate(R.layout.view_event_text, this, false);
                ((TextView) v.findViewById(R.id.tv_event)).setText(item.getSubject());
                addViewToCell(cell, v);
            }
            // Every day with data ends with a hidden "more" view, even a day with no schedules,
            // and onLayout relies on that view being last.
            View more = inflater.inflate(R.layout.view_event_more, this, false);
            more.setVisibility(GONE);
            addViewToCell(cell, more);
        }
        // The new children must be measured and laid out before they can show.
        requestLayout();
    }

    /**
     * Selects positionCell and tells the listener with fromUser set to true, passing the cell's
     * date even when that date lies in a neighboring month.
     */
    public void onDaySelected(int positionCell) {
        selectedCell = positionCell;
        invalidate();
        if (daySelectionListener != null) {
            daySelectionListener.onTapEnded(this, new CalendarDay(dateOfCell(positionCell)), true);
        }
    }

    private void recalculateCells(int width, int height) {
        // For example, a 700 px width with no side padding gives cells 100 px wide.
        float w = (width - materialLeftRightPadding * 2) / 7f;
        float h = height / 6f;
        for (int i = 0; i < DAYS_IN_GRID; i++) {
            float left = materialLeftRightPadding + (i % 7) * w;
            // Integer division picks the row, and the remainder picks the column; cell 9 sits in
            // row 1, column 2.
            float top = (i / 7) * h;
            dayCells[i] = new RectF(left, top, left + w, top + h);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // With no height limit, the grid asks for six rows, each a header plus nine letter
        // heights.
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) ((endOfHeaderWithoutWeekday + 3 * singleLetterHeight * 3) * 6) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        recalculateCells(w, h);
        for (int i = 0; i < DAYS_IN_GRID; i++) {
            for (View v : childInDays.get(i)) {
                // Children span the cell width exactly and may use at most the space under the day
                // number; Math.max keeps that space from going negative in short cells.
                v.measure(MeasureSpec.makeMeasureSpec(Math.round(dayCells[i].width()), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, Math.round(dayCells[i].height() - endOfHeaderWithoutWeekday)), MeasureSpec.AT_MOST));
            }
        }
    }

    /**
     * Events are stacked under the day number; those that do not fit are hidden and the cell's last
     * view (its "more" view) shows their count.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < DAYS_IN_GRID; i++) {
            List<View> views = childInDays.get(i);
            RectF cell = dayCells[i];
            // Event rows start below the day number header.
            float y = cell.top + endOfHeaderWithoutWeekday;
            // The first view's height is used as every row's height; the minimum of 1 prevents a
            // division by zero.
            int rowHeight = views.isEmpty() ? 1 : Math.max(1, views.get(0).getMeasuredHeight());
            // Number of rows that fit under the header, and never less than 1.
            int capacity = Math.max(1, (int) ((cell.bottom - y) / rowHeight));
            // Counts the event views without the last "more" view. If they all fit, they all show;
            // otherwise one row is kept for the "more" view. For example, 5 events and 3 rows give
            // shown = 2, so 3 are hidden and the "more" view reads +3.
            int shown = views.size() - 1 <= capacity ? views.size() - 1 : capacity - 1;
            int hidden = 0;
            for (int j = 0; j < views.size(); j++) {
                View v = views.get(j);
                // The last view is the "more" view, and it shows only when something was hidden.
                if (j == views.size() - 1) {
                    if (hidden > 0) {
                        ((TextView) v.findViewById(R.id.tv_event)).setText("+" + hidden);
                        v.setVisibility(VISIBLE);
                    } else {
                        v.setVisibility(GONE);
                    }
                } else if (j >= shown) {
                    v.setVisibility(GONE);
                    hidden++;
                    // Hidden views get no layout and take no vertical space.
                    continue;
                } else {
                    v.setVisibility(VISIBLE);
                }
                // The bottom is clipped to the cell, so a tall view does not spill into the next
                // row.
                v.layout((int) cell.left, (int) y, (int) cell.right, (int) Math.min(cell.bottom, y + v.getMeasuredHeight()));
                y += v.getMeasuredHeight();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The theme's primary color marks today and the selected cell.
        int primary = AppResources.getColor(ThemeHelper.getInstance().getPrimaryColorRes());
        for (int i = 0; i < DAYS_IN_GRID; i++) {
            // All cells are filled in the same pass, so a null cell means no measure has run yet
            // and nothing is drawn.
            if (dayCells[i] == null) {
                return;
            }
            Calendar date = dateOfCell(i);
            // Calendar.MONTH is 0-based and the Joda month is 1-based, hence the - 1.
            boolean inMonth = date.get(Calendar.MONTH) == month.getMonthOfYear() - 1;
            // Today is matched by day of month only, so the match is limited to in-month cells;
            // otherwise the same day number in a neighboring month would also be marked.
            boolean today = inMonth && date.get(Calendar.DAY_OF_MONTH) == currentDay;
            dayNumberPaint.setColor(today || i == selectedCell ? primary : inMonth && loadedCells.contains(i) ? Color.BLACK : Color.GRAY);
            dayNumberPaint.setFakeBoldText(today);
            // The y value is the text baseline, one text size below the padded top of the cell.
            canvas.drawText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)), dayCells[i].left + betweenSiblingsPadding,
                    dayCells[i].top + betweenSiblingsPadding + dayNumberPaint.getTextSize(), dayNumberPaint);
            if (separateDaysVertically) {
                // Draws each cell's right edge; the bottom edge below is drawn for every cell.
                canvas.drawLine(dayCells[i].right, dayCells[i].top, dayCells[i].right, dayCells[i].bottom, separationPaint);
            }
            canvas.drawLine(dayCells[i].left, dayCells[i].bottom, dayCells[i].right, dayCells[i].bottom, separationPaint);
        }
    }

    /**
     * Returns the first cell that contains the point, or -1 when the point is outside the grid or
     * no measure has run yet.
     */
    public int getCellFromLocation(float x, float y) {
        for (int i = 0; i < DAYS_IN_GRID; i++) {
            if (dayCells[i] != null && dayCells[i].contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepts, so child event views never receive touches and every gesture goes to
        // the detector.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // detector is set by BaseGridMonthView because this class implements OnGestureListener.
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Must return true; otherwise GestureDetector ignores the rest of the gesture and
        // onSingleTapUp never fires.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        int cell = getCellFromLocation(e.getX(), e.getY());
        if (cell != -1) {
            onDaySelected(cell);
            return true;
        }
        return false;
    }

    /**
     * Scrolls and flings are not consumed here.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
