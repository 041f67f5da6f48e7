/*
 * Base for the calendar cell views: a FrameLayout that carries the day type and time type set by
 * subclasses, plus an empty styling hook that subclasses run after changing the day type.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseCellView extends FrameLayout {

    protected int dayType;
    protected int timeType;

    public BaseCellView(Context context) {
        super(context);
    }

    public BaseCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Styling hook for the day type; does nothing by default.
    protected void setTextBackgroundByDayType() {
    }
}
