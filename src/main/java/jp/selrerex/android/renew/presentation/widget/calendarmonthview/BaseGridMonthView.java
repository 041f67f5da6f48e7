/*
 * Shared base for ViewGroups that lay out day cells. The constructor sizes a 12sp day-number paint
 * and measures one digit to get a letter width and height. It then derives padding and header
 * heights from these values and the display density. Subclasses that also implement
 * GestureDetector.OnGestureListener get a detector built on themselves; for the others, detector
 * stays null. onLayout is empty here, so each grid places its own children, and the abstract
 * methods define how content is read, set and added by cell index or by date.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay;

/**
 * Base of the grid views (a month of day cells, a week row) that place child views into day cells.
 * It holds the text metrics, paints and the day-tap listener shared by the grids.
 */
public abstract class BaseGridMonthView extends ViewGroup {

    /**
     * CalendarMonthItemView calls this with fromUser set to true after a tap on a cell.
     */
    public interface OnDaySelectedListener {
        void onTapEnded(BaseGridMonthView widget, CalendarDay date, boolean fromUser);
    }

    protected OnDaySelectedListener daySelectionListener;
    protected GestureDetector detector;
    protected final Paint dayNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint separationPaint = new Paint();
    protected final Paint overflowPaint = new Paint();
    protected int singleLetterWidth;
    protected int singleLetterHeight;
    protected float betweenSiblingsPadding;
    protected float materialLeftRightPadding;
    protected float endOfHeaderWithWeekday;
    protected float endOfHeaderWithoutWeekday;
    protected float overflowHeight;
    protected boolean showOverflow = true;
    protected boolean separateDaysVertically = true;

    public BaseGridMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; this lets subclasses draw day numbers and grid lines.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // scaledDensity follows the user's font size setting, while density, used for the
        // paddings, does not.
        dayNumberPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        Rect bounds = new Rect();
        // The bounds of the digit 0 give singleLetterWidth and singleLetterHeight for subclass
        // sizing.
        dayNumberPaint.getTextBounds("0", 0, 1, bounds);
        singleLetterWidth = bounds.width();
        singleLetterHeight = bounds.height();
        betweenSiblingsPadding = 4 * density;
        materialLeftRightPadding = 0;
        // For example, a 12 px digit height and 4 px of padding give a header of 12 + 4 * 2 = 20
        // px.
        endOfHeaderWithoutWeekday = singleLetterHeight + betweenSiblingsPadding * 2;
        // No weekday row is drawn here, so both header heights start out equal.
        endOfHeaderWithWeekday = endOfHeaderWithoutWeekday;
        overflowHeight = 2 * density;
        separationPaint.setColor(Color.LTGRAY);
        overflowPaint.setColor(Color.GRAY);
        if (this instanceof GestureDetector.OnGestureListener) {
            detector = new GestureDetector(context, (GestureDetector.OnGestureListener) this);
        }
    }

    /**
     * Short weekday names starting at firstDayOfWeek (0 = Sunday, 1 = Monday, 6 = Saturday).
     */
    public static String[] getWeekdaysForShift(Context context, int firstDayOfWeek) {
        String[] names = DateFormatSymbols.getInstance(context.getResources().getConfiguration().locale).getShortWeekdays();
        String[] result = new String[7];
        for (int i = 0; i < 7; i++) {
            // Calendar.SUNDAY is 1 and the weekday names start at index 1, so the index is
            // (firstDayOfWeek + i) % 7 + 1. For example, firstDayOfWeek 1 gives Monday first and
            // Sunday last, because (1 + 6) % 7 + 1 = 1.
            result[i] = names[(firstDayOfWeek + i) % 7 + Calendar.SUNDAY];
        }
        return result;
    }

    public void setDaySelectedListener(OnDaySelectedListener listener) {
        daySelectionListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public abstract CalendarDay getSelectedDay();

    public abstract void setCurrentDay(CalendarDay day);

    public abstract void setCurrentDay(Calendar day);

    public abstract void setSelectedDay(CalendarDay day);

    public abstract void setSelectedDay(Calendar day);

    public abstract int getSelectedCell();

    public abstract ArrayList<View> getCellContent(int cell);

    public abstract void setCellContent(int cell, ArrayList<View> viewList);

    public abstract ArrayList<View> getDayContent(CalendarDay date);

    public abstract void setDayContent(CalendarDay date, ArrayList<View> viewList);

    public abstract void removeAllContent();

    public abstract void addViewToCell(int cell, View viewToAdd);

    public abstract void addViewToDay(CalendarDay date, View viewToAdd);

    public abstract void setFirstDayOfTheWeek(int firstDay);
}
