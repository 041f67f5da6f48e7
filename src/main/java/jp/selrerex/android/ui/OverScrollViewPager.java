/*
 * A ViewPager that logs every over-scroll callback with its arguments at debug level and caps
 * horizontal over-scroll at 200 pixels, while the vertical limit passes through unchanged.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

public class OverScrollViewPager extends ViewPager {

    public OverScrollViewPager(Context context) {
        super(context);
    }

    public OverScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Logging happens before delegating, so the base over-scroll handling is unchanged.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        Log.d("aaa", "call onOverScrolled(): scrollX=" + scrollX + ", scrollY=" + scrollY
                + ", clampedX=" + clampedX + ", clampedY=" + clampedY);
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Every other argument, including isTouchEvent and the scroll ranges, passes to the base
     * method as received.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        // 横方向の最大オーバースクロール量を200に固定する
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 200,
                maxOverScrollY, isTouchEvent);
    }
}
