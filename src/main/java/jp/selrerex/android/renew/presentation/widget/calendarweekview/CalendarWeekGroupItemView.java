/*
 * Lays out one week as a row of seven day cells, places event views in them and turns taps into
 * dates. Two modes are chosen by isLoadingAllData: per-day mode stacks the views given to
 * addViewToCell in childInDays, while loading-all mode, entered by setSchedulesDayData, has
 * onRedrawEvent build childInRows of bars that can span several cells. recalculateCells derives
 * dayCells and maxCount from the size, and onMeasure and onLayout read both. setStartEndTime must
 * come first, since date-to-cell lookups and tap dates count from startTime, and removeAllContent
 * must run before per-day views are added or laid out.
 */
package jp.selrerex.android.renew.presentation.widget.calendarweekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.BaseGridMonthView;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.CalendarMonthEventView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleItem;

import org.joda.time.DateTime;

public class CalendarWeekGroupItemView extends BaseGridMonthView implements GestureDetector.OnGestureListener {

    /**
     * Bounds every cell loop and sizes the cell arrays; cell n stands for the day n days after
     * startTime, so valid cells run 0..6.
     */
    public static final int DAYS_IN_GRID = 7;

    private static final String SPECIAL_DAY_THAT_NEEDS_WORKAROUND = "31";
    private static final String DOUBLE_DIGIT_DAY_WIDTH_TEMPLATE = "30";
    private static final String SINGLE_DIGIT_DAY_WIDTH_TEMPLATE = "7";
    /**
     * Marks a value as unset; setDate passes it to setSelectedDay, and firstCellOfMonth starts
     * with it.
     */
    private static final int INITIAL = -1;
    private Calendar activeCalendar;
    private int currentDay;
    private int selectedDay = INITIAL;
    /**
     * Indexed by cell number and filled by recalculateCells; entries stay null until the first
     * measure or size change, which is why onMeasure returns early when the first one is null.
     */
    public RectF[] dayCells = new RectF[DAYS_IN_GRID];
    String[] dayNumbers = new String[DAYS_IN_GRID];
    int lastKnownHeight;
    int lastKnownWidth;
    private ArrayList<ArrayList<View>> childInDays;
    private static final int START = 0;
    private static final int END = 1;

    /**
     * One list per event row, row 0 on top, built by onRedrawEvent; each view carries the first
     * and last cell its bar covers.
     */
    private ArrayList<ArrayList<CalendarMonthEventView>> childInRows = new ArrayList<>();
    private int[] listRows = new int[] { START, 1, 2 };

    androidx.collection.ArrayMap<String, Boolean> loadStates = new androidx.collection.ArrayMap<>();
    /**
     * Switches onMeasure and onLayout from per-day stacking to row layout; this class only ever
     * sets it to true, in setSchedulesDayData.
     */
    public boolean isLoadingAllData = false;
    int firstCellOfMonth = INITIAL;
    int lastDayOfMonth;
    /**
     * Null until removeAllContent creates it, and onLayout and onDraw both use it, so
     * removeAllContent must run before the first layout.
     */
    ArrayList<Integer> cellsWithOverflow;
    private int backgroundEventColor;

    // Start Time
    Calendar startTime;

    // End Time
    Calendar endTime;

    /**
     * Held by reference; onRedrawEvent copies each day's items into its own list before consuming
     * them, so the caller's lists keep their items.
     */
    private List<DailySchedules> dayDataList;
    /**
     * Number of event rows that fit in a cell; recalculateCells overwrites the starting 3 on every
     * size change.
     */
    private int maxCount = 3;

    /**
     * Parcel record for saved state; the Parcel constructor must read the six ints in the same
     * order writeToParcel writes them, or each field gets its neighbour's value.
     */
    private static class MyOwnState extends BaseSavedState {
        int year;
        int month;
        int currentDay;
        int selectedDay;
        int lastKnownWidth;
        int lastKnownHeight;

        public MyOwnState(Parcelable superState) {
            super(superState);
        }

        public MyOwnState(Parcel in) {
            super(in);
            year = in.readInt();
            month = in.readInt();
            currentDay = in.readInt();
            selectedDay = in.readInt();
            lastKnownWidth = in.readInt();
            lastKnownHeight = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(year);
            dest.writeInt(month);
            dest.writeInt(currentDay);
            dest.writeInt(selectedDay);
            dest.writeInt(lastKnownWidth);
            dest.writeInt(lastKnownHeight);
        }

        /**
         * Parcelable requires this static field so the framework can rebuild a MyOwnState from a
         * Parcel when state is restored.
         */
        public static final Parcelable.Creator<MyOwnState> CREATOR = new Parcelable.Creator<MyOwnState>() {
            @Override public MyOwnState createFromParcel(Parcel source) {

                return new MyOwnState(source);

            }
            @Override public MyOwnState[] newArray(int size) {
                return new MyOwnState[size];
            }
        };
    }

    public CalendarWeekGroupItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Top offset inside a cell where event rows start; onLayout and arrangeViewWhenLoadAllData
        // stack views from here.
        endOfHeaderWithoutWeekday = context.getResources().getDimension(R.dimen.event_padding_top);

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width we want to use for each letter in the template.
        final float dayWidthHint = DOUBLE_DIGIT_DAY_WIDTH_TEMPLATE.length() * (singleLetterWidth + betweenSiblingsPadding);
        // Since we have 7 days and available width, we know how big each of the cells can be (minimum).
        final float cellWidth = DAYS_IN_GRID * dayWidthHint;
        // And how much space we have for each cell vertically.
        final float cellHeight = singleLetterHeight + (betweenSiblingsPadding * 4);

        // Get measured width and height.
        final int w = resolveSizeAndState((int) cellWidth, widthMeasureSpec, 0);
        // Example: with singleLetterWidth 10 and betweenSiblingsPadding 2 each day hint is 2 × 12
        // = 24 and the desired width 168; resolveSizeAndState lets the parent's spec override or
        // cap that, and the desired height is seven times one cell height.
        final int h = resolveSizeAndState((int) (cellHeight * DAYS_IN_GRID), heightMeasureSpec, 0);

        // Set before the cells are recalculated so the cells match the dimension just chosen and
        // the children below are measured against them.
        setMeasuredDimension(w, h);
        // Recalculate the content metrics.
        recalculateCells(w, h);

        // Without cells there is nothing to size children against, so they stay unmeasured until a
        // later pass.
        if (dayCells.length == 0) {
            return;
        }

        if (dayCells[0] == null) {
            return;
        }
        float headerBottom = endOfHeaderWithWeekday;
        // Tell all of our children what size they should be.
        if (!isLoadingAllData) {
            // Per-day mode: every child gets exactly its cell's width and at most the cell height
            // below the header; childInDays must already exist from removeAllContent.
            for (int i = 0; i < DAYS_IN_GRID; i++) {
                if (i >= DAYS_IN_GRID) {
                    headerBottom = endOfHeaderWithoutWeekday;
                }
                ArrayList<View> child = childInDays.get(i);
                for (int j = 0; j < child.size(); j++) {
                    View view = child.get(j);
                    float maxCellHeight = dayCells[i].height() - headerBottom;
                    view.measure(MeasureSpec.makeMeasureSpec(Math.round(dayCells[i].width()), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(Math.round(maxCellHeight),
                                    MeasureSpec.AT_MOST
                            ));

                }
            }
        } else {
            // Loading-all mode: only the first maxCount rows are measured, and the pass stops as
            // soon as there are fewer rows than that.
            for (int i = 0; i < maxCount; i++) {
                if (i > childInRows.size() - 1) {
                    return;
                }
                ArrayList<CalendarMonthEventView> childs = childInRows.get(i);
                int itemSize = childs.size();
                for (int j = 0; j < itemSize; j++) {
                    CalendarMonthEventView view = childs.get(j);
                    int start = view.getCellStart();
                    int end = view.getCellEnd();
                    if (start >= DAYS_IN_GRID) {
                        headerBottom = endOfHeaderWithoutWeekday;
                    }
                    float maxCellHeight = dayCells[j].height() - headerBottom;
                    // A bar's width is the start cell's width times the number of cells it covers,
                    // e.g. cells 2 to 4 with 100-pixel cells give 300.
                    int totalCellWidth = Math.round(dayCells[start].width() * ((end - start) + 1));
                    view.measure(MeasureSpec.makeMeasureSpec(totalCellWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(Math.round(maxCellHeight),
                                    MeasureSpec.AT_MOST
                            ));
                }
            }

        }
    }

    // ======================================================================================================
    //  PUBLIC API
    // ======================================================================================================
    public void setSelectedDay(final int dayOfMonth) {
    }

    public void setCurrentDay(final int dayOfMonth) {
    }

    // ======================================================================================================
    //  API to implement (BaseGridMonthView)
    // ======================================================================================================

    public void recalculateCells(int width, int height) {
        // With one week row, each of the seven cells spans the full height, so dayHeight equals
        // the view height.
        final int TOTAL_WEEK_BETWEEN_FIRST_AND_LAST = 1;
        final int TOTAL_COL_PER_CELL = 1;

        int days = singleLetterHeight;
        float space = betweenSiblingsPadding;
        lastKnownWidth = width;
        lastKnownHeight = height;

        // Example: width 732 with materialLeftRightPadding 16 gives dayWidth 100, so cell 0 spans
        // 16 to 116 and cell 6 spans 616 to 716.
        float dayWidth = (width - materialLeftRightPadding * 2) / DAYS_IN_GRID;
        float dayHeight = (float) height / TOTAL_WEEK_BETWEEN_FIRST_AND_LAST;

        // Whole event rows that fit one cell, with both sides truncated to ints: a 130-pixel cell
        // with 40-pixel event views gives 3, and a cell shorter than one event view gives 0,
        // leaving onRedrawEvent no rows to build.
        maxCount = (int) dayHeight / (int) getResources().getDimension(R.dimen.event_view_height);

        for (int day = 0; day < DAYS_IN_GRID; day++) {
            float prevCellHeight = -1;
            // The week loop runs once, so only the first branch executes and the index reduces to
            // the day number.
            for (int week = 0; week < TOTAL_WEEK_BETWEEN_FIRST_AND_LAST; week++) {
                if (week == 0) {
                    dayCells[week * DAYS_IN_GRID + day] = new RectF(materialLeftRightPadding + day * dayWidth, dayHeight * week, materialLeftRightPadding + (day + 1) * dayWidth, dayHeight);
                    prevCellHeight = dayHeight;
                } else {
                    dayCells[week * DAYS_IN_GRID + day] = new RectF(materialLeftRightPadding + day * dayWidth, prevCellHeight, materialLeftRightPadding + (day + 1) * dayWidth, prevCellHeight + dayHeight);
                    prevCellHeight += dayHeight;
                }
            }
        }
    }

    /**
     * The "+N" label is inflated without a parent; onRedrawEvent attaches it with addView once all
     * rows are built.
     */
    private CalendarMonthEventView inflateViewMore(int countMore, int cellStart, int cellEnd) {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        CalendarMonthEventView view = (CalendarMonthEventView) inflate.inflate(R.layout.view_event_more, null);
        TextView tvEvents = (TextView) view.findViewById(R.id.tv_event);
        tvEvents.setText("+" + countMore);

        view.setCellStart(cellStart);
        view.setCellEnd(cellEnd);

        return view;
    }

    public void onDaySelected(int positionCell) {
        // Cloned so adding the cell offset leaves startTime unchanged for later lookups.
        Calendar c = (Calendar)startTime.clone();
        // Adding days rolls over month and year ends, e.g. cell 3 from the 30th of a 31-day month
        // lands on the 2nd of the next month.
        c.add(Calendar.DAY_OF_YEAR, positionCell);
        // Calendar months count from 0, hence the +1 for CalendarDay; the listener must be
        // non-null, which onSingleTapUp checks before calling.
        daySelectionListener.onTapEnded(
                this,
                new CalendarDay(
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH) + 1,
                        c.get(Calendar.DAY_OF_MONTH)
                ),
                true
        );
    }

    public CalendarMonthEventView inflateViewEvent(ScheduleItem item, int cellStart, int cellEnd) {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        // Inflated without a parent and attached later by onRedrawEvent.
        CalendarMonthEventView convertEvent = (CalendarMonthEventView) inflate.inflate(R.layout.view_event_text, null);
        TextView tvEvents = (TextView) convertEvent.findViewById(R.id.tv_event);
        tvEvents.setText(item.getSubject());

        convertEvent.setCellStart(cellStart);
        convertEvent.setCellEnd(cellEnd);

        // SRC_ATOP paints backgroundEventColor only over the background's opaque pixels, so the
        // label keeps its shape but takes the event color; the color must be set before
        // onRedrawEvent runs.
        tvEvents.getBackground().setColorFilter(backgroundEventColor, PorterDuff.Mode.SRC_ATOP);
        return convertEvent;
    }

    // ======================================================================================================
    //  ViewGroup
    // ======================================================================================================

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Claiming every touch sends it to onTouchEvent here instead of to the event views, so
        // taps always resolve to a day cell.
        return true;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rebuilds the cells whenever the size changes so hit tests and layout use the new
        // geometry.
        recalculateCells(w, h);
        lastKnownWidth = w;
        lastKnownHeight = h;
    }

    /*
     * Forward touch events to the gesture detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Copies the day markers and the last known size into the record.
        final Parcelable superState = super.onSaveInstanceState();
        final MyOwnState ret = new MyOwnState(superState);
        ret.currentDay = currentDay;
        ret.selectedDay = selectedDay;
        ret.lastKnownWidth = lastKnownWidth;
        ret.lastKnownHeight = lastKnownHeight;
        return ret;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable parcelable) {
        // A state this view did not write goes to the superclass unchanged.
        if (!(parcelable instanceof MyOwnState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        final MyOwnState state = (MyOwnState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());

        setCurrentDay(state.currentDay);
        setSelectedDay(state.selectedDay);

        lastKnownWidth = state.lastKnownWidth;
        lastKnownHeight = state.lastKnownHeight;
        // Rebuilds dayCells from the saved size so taps and drawing work before the next measure
        // pass.
        recalculateCells(lastKnownWidth, lastKnownHeight);
    }

    // ======================================================================================================
    //  View
    // ======================================================================================================

    public int getCellFromLocation(float x, float y) {
        // Gives the first cell containing the point, or -1 when none does, such as a tap in the
        // side padding; RectF.contains excludes the right and bottom edges, so a point on a shared
        // border belongs to the cell on its right.
        int cell = -1;
        for (int i = 0; i < dayCells.length; i++) {
            if (dayCells[i].contains(x, y)) {
                cell = i;
                break;
            }
        }
        return cell;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each listed cell gets a strip overflowHeight tall along its bottom edge, across the
        // cell's full width.
        if (showOverflow) {
            for (int cellNumber : cellsWithOverflow) {
                canvas.drawRect(dayCells[cellNumber].left, dayCells[cellNumber].bottom - overflowHeight, dayCells[cellNumber].right, dayCells[cellNumber].bottom, overflowPaint);
            }

        }

        if (separateDaysVertically) {
            for (int i = 0; i < DAYS_IN_GRID; i++) {
                // A vertical line at each cell's right edge, the last cell included.
                canvas.drawLine(dayCells[i].right, 0, dayCells[i].right, getHeight(), separationPaint);
            }
        }

        // Bottom and top borders run across the full width, padding included.
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), separationPaint);
        canvas.drawLine(0, 0, getWidth(), 0, separationPaint);
    }

    // ======================================================================================================
    //  MONTH
    // ======================================================================================================

    @Override
    public CalendarDay getSelectedDay() {
        return null;
    }

    @Override
    public void setCurrentDay(final CalendarDay selectedDay) {
    }

    @Override
    public void setCurrentDay(final Calendar selectedCal) {
    }

    @Override
    public void setSelectedDay(final CalendarDay selectedDay) {
    }

    @Override
    public void setSelectedDay(final Calendar selectedCal) {
    }

    @Override
    public int getSelectedCell() {

        return 0;
    }

    @Override
    public ArrayList<View> getCellContent(int cell) {
        // Not used in this view.
        return null;
    }

    @Override
    public void setCellContent(int cell, ArrayList<View> viewList) {
        // Not used in this view.
    }

    @Override
    public ArrayList<View> getDayContent(CalendarDay date) {
        return null;
    }

    @Override
    public void setDayContent(CalendarDay date, ArrayList<View> viewList) {
        // Not used in this view.
    }

    @Override
    public void removeAllContent() {

        // Detaches all views and resets all three containers; the seven empty per-day lists let
        // addViewToCell index cells 0..6 directly.
        removeAllViews();
        cellsWithOverflow = new ArrayList<>();
        childInDays = new ArrayList<>();
        for (int i = 0; i < DAYS_IN_GRID; i++) {
            childInDays.add(i, new ArrayList<View>());
        }
        childInRows = new ArrayList<>();
    }

    @Override
    public void addViewToCell(int cell, View viewToAdd) {
        // A cell outside 0..6 is ignored and the view is never attached.
        if (cell >= 0 && cell < DAYS_IN_GRID) {
            addView(viewToAdd);
            ArrayList<View> cellViews = childInDays.get(cell);
            cellViews.add(viewToAdd);
            childInDays.set(cell, cellViews);
            invalidate();
        }
    }

    @Override
    public void addViewToDay(CalendarDay date, View viewToAdd) {

    }

    public void addViewToDayInCurrentMonth(Calendar startingDay, View viewToAdd) {
        // A day whose cell number falls outside 0..6 is dropped by addViewToCell.
        int cellContainsTime = getCellNumberFromCalendar(startingDay);

        addViewToCell(cellContainsTime, viewToAdd);

    }

    public int getCellNumberFromCalendar(Calendar day) {
        // Day offset from startTime in calendar days, so leap years and year ends count right
        int result = CalendarUtil.getInstance().daysBetween(startTime, day);
        return result;
    }

    public int getLastCellOfMonth() {
        // firstCellOfMonth starts at INITIAL and lastDayOfMonth at 0, so unless both are assigned
        // elsewhere the result is -1.
        return firstCellOfMonth + lastDayOfMonth;
    }

    public void setDate(DateTime time) {
        // Clears the selection marker and all content; rows come back only with a later
        // onRedrawEvent.
        setSelectedDay(INITIAL);
        removeAllContent();
    }

    public void onRedrawEvent() {
        // Needs startTime and dayDataList set first. Each row walks the cells left to right; at a
        // cell with items it takes the first remaining one, adds its bar clamped to the week,
        // removes it and jumps past the cell where it ends, so the next row starts with the next
        // item in each cell.
        removeAllContent();
        int totalItem = dayDataList.size();

        androidx.collection.ArrayMap<Integer,List<ScheduleItem>> dataList = new androidx.collection.ArrayMap<>();
        for (int i = 0; i < totalItem; i++) {
            List<ScheduleItem> list = new ArrayList<>();
            list.addAll(dayDataList.get(i).getSchedulesData());
            int position = getCellNumberFromCalendar(dayDataList.get(i).getDate());
            // A second DailySchedules mapping to the same cell replaces the first in this map.
            dataList.put(position,list);
        }

        for (int row = 0; row < maxCount; row++) {
            ArrayList<CalendarMonthEventView> childRow = new ArrayList<>();
            int i = 0;
            while (i < DAYS_IN_GRID) {
                if (dataList.get(i) != null) {
                    List<ScheduleItem> listItem = dataList.get(i);

                    // On the last row, two or more remaining items become one "+N" label with N
                    // the count left, while a single remaining item is drawn as a normal bar.
                    // Example: maxCount 3 and four items in cell 2 give item one in row 0, item
                    // two in row 1 and "+2" in row 2.
                    if (row == maxCount - 1 && listItem.size() > 1) {
                        // view more
                        // có tối thiểu 2 event
                        ScheduleItem startSchedule = listItem.get(0);
                        // The label sits at the cell where the first remaining item begins, and is
                        // only added when that cell lies within 0..6.
                        int cellPositionFromCalendar = getCellNumberFromCalendar(startSchedule.getBegin());
                        if (cellPositionFromCalendar <= DAYS_IN_GRID - 1 && cellPositionFromCalendar >= 0) {
                            CalendarMonthEventView convertView = inflateViewMore(listItem.size(), cellPositionFromCalendar, cellPositionFromCalendar);
                            childRow.add(convertView);
                        }
                    } else {
                        Iterator<ScheduleItem> it = listItem.iterator();
                        if (it.hasNext()) {
                            ScheduleItem itemEntity = it.next();

                            // An event may yield several chunks, one per seven-cell block; each
                            // clamped chunk becomes its own view in this row.
                            int[][] breakARangeEvent = breakScheduleData(itemEntity);
                            for (int[] aBreakARangeEvent : breakARangeEvent) {
                                int start = aBreakARangeEvent[0];
                                int end = aBreakARangeEvent[1];
                                // Chunks lying wholly before the week, or starting after its last
                                // cell, are dropped. A chunk running past either end is clamped to
                                // cells 0..6.
                                if (start < 0 && end < 0 || start > DAYS_IN_GRID - 1) {
                                    continue;
                                }

                                if (start < 0) {
                                    start = 0;
                                }
                                if (end > DAYS_IN_GRID - 1) {
                                    end = DAYS_IN_GRID - 1;
                                }
                                CalendarMonthEventView convertView = inflateViewEvent(itemEntity, start, end);
                                childRow.add(convertView);
                            }

                            // get cell end event
                            int endScheDuleDate = getCellNumberFromCalendar(itemEntity.getEnd());
                            // Continue after the cell where this event ends
                            i = endScheDuleDate + 1;
                            // Removing from the copied list means the next row sees this cell's
                            // next item.
                            it.remove();
                            continue;
                        }
                    }
                }
                i++;
            }
            childInRows.add(childRow);
        }

        // Views are attached only after every row is built, so child order follows row order.
        for (ArrayList<CalendarMonthEventView> childItem : childInRows) {
            for (CalendarMonthEventView child : childItem) {
                addView(child);
            }
        }
        // Triggers measure and layout, which in loading-all mode size and place the bars.
        requestLayout();

    }

    /**
     * Splits an event's cell range into chunks that never cross a multiple of 7, one per block
     * touched. Example: begin 5, end 9 gives range 9/7 − 5/7 + 1 = 2 and chunks [5,6] and [7,9].
     * Java division truncates toward zero, so begin −3, end 2 gives one chunk [−3,2], which
     * onRedrawEvent then clamps to [0,2].
     */
    public int[][] breakScheduleData(ScheduleItem itemEntity) {
        final int INC = 6;
        int startCellPosition = getCellNumberFromCalendar(itemEntity.getBegin());
        int endCellPosition = getCellNumberFromCalendar(itemEntity.getEnd());
        final int range = endCellPosition / DAYS_IN_GRID - startCellPosition / DAYS_IN_GRID + 1;
        int array[][] = new int[range][2];
        for (int i = 0; i < range; i++) {
            if (i < range - 1) {
                array[i][0] = startCellPosition;
                // INC is the offset of a block's last cell, so a chunk starting in 7..13 closes at
                // 13 and the next one starts at 14.
                final int nextCellNumber = startCellPosition / DAYS_IN_GRID * DAYS_IN_GRID + INC;
                array[i][1] = nextCellNumber;
                startCellPosition = nextCellNumber + 1;
            } else {
                array[i][0] = startCellPosition;
                array[i][1] = endCellPosition;
            }
        }

        return array;
    }

    /**
     * Switches to loading-all mode; onRedrawEvent must follow to turn the data into rows.
     */
    public void setSchedulesDayData(List<DailySchedules> dragItemDataList) {
        this.dayDataList = dragItemDataList;
        isLoadingAllData = true;
    }

    /**
     * Places each bar from its start cell's left edge to its end cell's right edge. Row i's top is
     * endOfHeaderWithoutWeekday plus i times startCell, the measured height of the latest view of
     * an earlier row, plus the cell top. Example: header 20 and 40-pixel bars put rows at 20, 60
     * and 100. Clearing cellsWithOverflow means onDraw paints no overflow strips in this mode.
     */
    public void arrangeViewWhenLoadAllData() {
        cellsWithOverflow.clear();


        float startCell = 0;
        for (int i = 0; i < maxCount; i++) {
            if (i > childInRows.size() - 1) {
                return;
            }

            ArrayList<CalendarMonthEventView> childs = childInRows.get(i);
            int itemSize = childs.size();
            for (int j = 0; j < itemSize; j++) {
                CalendarMonthEventView view = childs.get(j);
                int start = view.getCellStart();
                int end = view.getCellEnd();
                float currentRowHeight = endOfHeaderWithoutWeekday + (i * startCell);
                int left = (int) dayCells[start].left;
                int right = (int) dayCells[end].right;

                view.layout(left, (int) (currentRowHeight + dayCells[start].top), right, (int) (currentRowHeight + dayCells[start].top + view.getMeasuredHeight()));
                if (i < maxCount - 1) {
                    startCell = view.getMeasuredHeight();
                }

            }

        }

    }

    /**
     * In per-day mode each cell stacks its views from endOfHeaderWithoutWeekday, bottoms clipped
     * to the cell bottom minus overflowHeight. The first maxCount−1 views are placed, later views
     * except the last are hidden and counted, and the last takes the next slot, made visible if
     * any were hidden, and labelled "+" with the count when it has a tv_event text. Example:
     * maxCount 3 and five views place views 0 and 1, hide 2 and 3, and label view 4 "+2".
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isLoadingAllData) {
            cellsWithOverflow.clear();
            for (int i = 0; i < DAYS_IN_GRID; i++) {
                ArrayList<View> childs = childInDays.get(i);
                float currentRowHeight = endOfHeaderWithoutWeekday;
                int height;
                int inviCount = 0;
                int cellBottom = (int) (dayCells[i].bottom - overflowHeight);
                for (int j = 0, itemSize = childs.size(); j < itemSize; j++) {
                    View view = childs.get(j);
                    if (j < (maxCount - 1)) {
                        height = (int) (currentRowHeight + dayCells[i].top + view.getMeasuredHeight());
                        int bottomView = height >= cellBottom ? cellBottom : height;
                        view.layout((int) dayCells[i].left, (int) (currentRowHeight + dayCells[i].top), (int) dayCells[i].right, bottomView);
                        currentRowHeight += view.getMeasuredHeight();
                    } else if (j < itemSize - 1) {
                        inviCount += 1;
                        view.setVisibility(GONE);
                    } else if (j == itemSize - 1) {
                        if (inviCount > 0) {
                            view.setVisibility(View.VISIBLE);
                        }
                        height = (int) (currentRowHeight + dayCells[i].top + view.getMeasuredHeight());
                        int bottomView = height >= cellBottom ? cellBottom : height;
                        view.layout((int) dayCells[i].left, (int) (currentRowHeight + dayCells[i].top), (int) dayCells[i].right, bottomView);
                        TextView txtEvent = (TextView)view.findViewById(R.id.tv_event);
                        if(txtEvent != null){
                            txtEvent.setText("+" + inviCount);
                        }
                    }
                }
            }
        } else {
            arrangeViewWhenLoadAllData();
        }

    }

    public void setBackgroundEventColor(final int color) {
        // Read only by inflateViewEvent, so it must be set before onRedrawEvent to tint that
        // pass's bars.
        backgroundEventColor = color;
    }

    // Must be called before onRedrawEvent()
    public void setStartEndTime(final Calendar start, final Calendar end) {
        // Both are stored by reference; onDaySelected clones startTime before changing it, and
        // every cell lookup counts from it.
        startTime = start;
        endTime = end;
    }

    // ======================================================================================================
    //  WEEK
    // ======================================================================================================

    @Override
    public void setFirstDayOfTheWeek(final int firstDay) {
    }

    // ======================================================================================================
    //  GestureDetector.OnGestureListener
    // ======================================================================================================

    @Override
    public boolean onDown(final MotionEvent e) {
        // Returning true claims the down event, so the rest of the gesture reaches this view and
        // the detector can report the tap.
        return true;
    }

    @Override
    public void onShowPress(final MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {

        // The tap is consumed only when a listener exists and the point lies inside a day cell.
        if(daySelectionListener != null){
            int cellNumber = getCellFromLocation(e.getX(), e.getY());
            if(cellNumber != -1){
                onDaySelected(cellNumber);
                return true;
            }

        }
        return false;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        // Scrolls and flings are left unconsumed.
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {

    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return false;
    }
}
