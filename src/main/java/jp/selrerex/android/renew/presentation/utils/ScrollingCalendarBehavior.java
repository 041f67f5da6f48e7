/*
 * AppBarLayout behavior that CoordinatorLayout can build from a layout attribute through the
 * (Context, AttributeSet) constructor. It overrides only touch interception; scrolling driven by
 * nested scrolling content still goes through the base class.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollingCalendarBehavior extends AppBarLayout.Behavior {
    public ScrollingCalendarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Never intercept touch events, so the app bar can't be dragged.
        return false;
    }
}
