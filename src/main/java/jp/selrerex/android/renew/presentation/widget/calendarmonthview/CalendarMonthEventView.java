/*
 * Holds a start and an end cell index for a RelativeLayout that shows one month of events. The
 * values are only stored and returned, and layout is left entirely to RelativeLayout.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 1ヶ月分のイベントを表示するViewGroup
 */
public class CalendarMonthEventView extends RelativeLayout {
    /**
     * Both indices stay 0 until the setters run; nothing in this class reads them except the
     * getters.
     */
    private int cellEnd;
    private int cellStart;

    public CalendarMonthEventView(Context context) {
        super(context);
    }

    public CalendarMonthEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarMonthEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCellEnd() {
        return cellEnd;
    }

    public int getCellStart() {
        return cellStart;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only delegates, so children are placed by the normal RelativeLayout rules.
        super.onLayout(changed, l, t, r, b);
    }

    public void setCellEnd(int cellEnd) {
        this.cellEnd = cellEnd;
    }

    public void setCellStart(int cellStart) {
        this.cellStart = cellStart;
    }
}
