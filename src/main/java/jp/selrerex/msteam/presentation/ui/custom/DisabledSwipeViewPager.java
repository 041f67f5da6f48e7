/*
 * ViewPager subclass that keeps both standard constructors and overrides both touch handlers to
 * report every event as unhandled.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose pages change only through setCurrentItem, never by swiping. */
public class DisabledSwipeViewPager extends ViewPager {

    public DisabledSwipeViewPager(Context context) {
        super(context);
    }

    public DisabledSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false means the pager never takes a gesture away from its children, so touches
     * still reach the page content.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Reporting no event as consumed means the pager never starts a drag of its own.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
