/*
 * Turns ViewPager scroll-state changes into scrollStart and scrollEnd callbacks, keeping the
 * previous state so that transitions can be detected.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.listener;

import androidx.viewpager.widget.ViewPager;

public abstract class ScrollStateListener implements ViewPager.OnPageChangeListener {

    private int previousState = ViewPager.SCROLL_STATE_IDLE;

    private boolean userScrollChange;

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // The flag passed here is whatever the last transition left, not something about the
            // current drag; it starts false.
            scrollStart(userScrollChange);
        }

        // A user swipe goes DRAGGING, SETTLING, IDLE and so reports scrollEnd(true) and then
        // scrollEnd(false). A programmatic smooth scroll, IDLE, SETTLING, IDLE, reports only
        // scrollEnd(false).
        if (previousState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
            userScrollChange = true;
            scrollEnd(userScrollChange);
        } else if (previousState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
            userScrollChange = false;
            scrollEnd(userScrollChange);
        }

        // Recorded last so that the checks above compare against the state from the previous call.
        previousState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {}

    public abstract void scrollStart(boolean userScroll);

    public abstract void scrollEnd(boolean userScroll);
}
