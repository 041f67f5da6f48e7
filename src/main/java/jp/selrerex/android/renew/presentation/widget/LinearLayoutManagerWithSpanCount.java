/*
 * LinearLayoutManager that measures every child at an exact width of (screen width − 40dp) /
 * spanCount, so spanCount cells fill the screen less that margin. Heights still come from each
 * child's own layout params and the RecyclerView's height spec. Both measure overrides share this
 * width rule, and spanCount must be positive for the division.
 */
package jp.selrerex.android.renew.presentation.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.selrerex.android.renew.core.base.util.ScreenMetrics;

public class LinearLayoutManagerWithSpanCount extends LinearLayoutManager {
    private int spanCount;
    public LinearLayoutManagerWithSpanCount(Context context, int orientation, int spanCount, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.spanCount = spanCount;
    }

    /**
     * For example, a 1080px screen at density 3 has a 120px margin, and with spanCount 4 this
     * gives (1080 − 120) / 4 = 240px per cell.
     */
    private int calculateCellWidth() {
        return (ScreenMetrics.getScreenWidthInPx() - ScreenMetrics.dpToPx(40)) / spanCount;
    }

    private int measureScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (null == windowManager) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        return displaySize.x;
    }

    @Override
    public void measureChild(View child, int widthUsed, int heightUsed) {
        // The new params are built only to carry the child's height into getChildMeasureSpec; they
        // are not set on the child.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        lp = new RecyclerView.LayoutParams(calculateCellWidth(), lp.height);
        child.measure(View.MeasureSpec.makeMeasureSpec(calculateCellWidth(), View.MeasureSpec.EXACTLY),
                getChildMeasureSpec(getHeight(), getHeightMode(),
                        getPaddingTop() + getPaddingBottom() + heightUsed, lp.height, canScrollVertically()));
    }

    @Override
    public void measureChildWithMargins(View child, int usedWidth, int usedHeight) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        lp = new RecyclerView.LayoutParams(calculateCellWidth(), lp.height);
        child.measure(View.MeasureSpec.makeMeasureSpec(calculateCellWidth(), View.MeasureSpec.EXACTLY),
                getChildMeasureSpec(getHeight(), getHeightMode(),
                        getPaddingTop() + getPaddingBottom() + usedHeight, lp.height, canScrollVertically()));
    }
}
