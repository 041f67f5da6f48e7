/*
 * Builds one calendar page as a seven-column grid of day cells, then decorates those cells with
 * marks. In both setup and updateMarks, cell i stands for firstDay plus i days. setup must run
 * before updateMarks, because updateMarks reads the firstDay and rows stored by setup and does
 * nothing while firstDay is still null. Cell sizes come from the CalendarUtil singleton. dayKey
 * builds the string that the event-day set passed to updateMarks is checked against.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import java.util.Set;

import butterknife.ButterKnife;
import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell.DayCellView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay;

import org.joda.time.DateTime;

/**
 * One page of the toolbar calendar: a week (one row) or a month (six rows) of day cells.
 */
public class CalendarSimpleItemView extends FrameLayout {

    public interface OnDayClickListener {
        void onDayClick(DateTime date);
    }

    GridLayout gridLayout;

    private DateTime firstDay;
    private int rows;

    public CalendarSimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridLayout grid = new GridLayout(context);
        grid.setId(R.id.grid_layout);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    /**
     * Fills the page starting at firstDay; days outside month (1-12, or 0 for a week page) are dimmed.
     */
    public void setup(DateTime firstDay, int rows, int month, final OnDayClickListener listener) {
        this.firstDay = firstDay;
        this.rows = rows;
        gridLayout.removeAllViews();
        gridLayout.setRowCount(rows);
        // Cell i goes to row i / 7 and column i % 7. For example, i = 9 lands in row 1, column 2
        // and shows firstDay plus nine days.
        for (int i = 0; i < rows * 7; i++) {
            final DateTime date = firstDay.plusDays(i);
            DayCellView cell = new DayCellView(getContext());
            cell.setDayNumber(date.getDayOfMonth());
            // A month of 0 means there is no month filter, so every cell of a week page gets type
            // 1. On a month page, the leading and trailing days of the neighbouring months get 0.
            cell.setTimeType(month == 0 || date.getMonthOfYear() == month ? 1 : 0);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null, in which case taps on the cell are ignored.
                    if (listener != null) {
                        listener.onDayClick(date);
                    }
                }
            });
            // Width and height are set explicitly from CalendarUtil, so every page lines up with
            // the weekday label row that uses the same cell width.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 7), GridLayout.spec(i % 7));
            params.width = CalendarUtil.getInstance().getCellWidth();
            params.height = CalendarUtil.getInstance().getCellHeight();
            gridLayout.addView(cell, params);
        }
    }

    /**
     * Marks today, the selected day and the days that have events.
     */
    public void updateMarks(DateTime selected, Set<String> eventDays) {
        // Until setup has run there are no days to mark.
        if (firstDay == null) {
            return;
        }
        DateTime today = new DateTime();
        // The marker is 80% of the cell height, truncated; a 100 px cell gives an 80 px marker.
        int size = (int) (CalendarUtil.getInstance().getCellHeight() * 0.8f);
        // The loop is also bounded by the child count, so it never indexes past the cells actually
        // added to the grid.
        for (int i = 0; i < rows * 7 && i < gridLayout.getChildCount(); i++) {
            DateTime date = firstDay.plusDays(i);
            // Each cell gets a CalendarDay from three flags: is today, is the selected day, and
            // has events. If that CalendarDay reports canBeDeleted, the cell gets a null mark
            // instead.
            CalendarDay mark = new CalendarDay(CalendarUtil.getInstance().isSameDay(date, today),
                    selected != null && CalendarUtil.getInstance().isSameDay(date, selected), eventDays.contains(dayKey(date)));
            ((DayCellView) gridLayout.getChildAt(i)).setMark(mark.canBeDeleted() ? null : mark, size);
        }
    }

    /**
     * The key joins the year and the day of year without padding, so day 36 of its year becomes
     * "<year>-36". Any producer of the event set must build keys with this same method.
     */
    public static String dayKey(DateTime date) {
        return date.getYear() + "-" + date.getDayOfYear();
    }

    public void setCellsFocusable(boolean focusable) {
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            gridLayout.getChildAt(i).setFocusable(focusable);
        }
    }
}
