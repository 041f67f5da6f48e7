/*
 * Turns the AppBarLayout's stream of vertical offsets into three coarse states and reports only
 * changes. The listener gets one call per transition rather than one per scrolled pixel.
 */
package jp.selrerex.android.renew.core.widget.appbar_layout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout that tells a listener when it becomes fully expanded or fully collapsed.
 */
public class ControllableAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    public enum State { EXPANDED, COLLAPSED, IDLE }

    public interface OnStateChangeListener {
        void onStateChange(State state);
    }

    private OnStateChangeListener onStateChangeListener;
    /**
     * Null until the first offset callback, so that first callback always reports a state.
     */
    private State state;

    public ControllableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener(this);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 or negative. 0 means expanded, and an offset at or past
        // -getTotalScrollRange() means collapsed. For example, a range of 200 with offset -120
        // gives IDLE.
        State newState = verticalOffset == 0 ? State.EXPANDED
                : -verticalOffset >= getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (newState != state) {
            state = newState;
            if (onStateChangeListener != null) {
                onStateChangeListener.onStateChange(newState);
            }
        }
    }
}
