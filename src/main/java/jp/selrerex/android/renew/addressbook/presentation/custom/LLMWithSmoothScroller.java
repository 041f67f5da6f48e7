/*
 * Makes smoothScrollToPosition use a scroller with its own pace that lands the target item at the
 * start of the list. Its direction comes from this manager's orientation and reverse setting. The
 * manager otherwise lays out items like a plain LinearLayoutManager.
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LLMWithSmoothScroller
 * LinearLayoutManager with Smooth Scroll
 */
public class LLMWithSmoothScroller extends LinearLayoutManager {

    private static final float MILLISECONDS_PER_INCH = 50f;

    public LLMWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Defaults to a vertical list that is not reversed.
     */
    public LLMWithSmoothScroller(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // Builds a new scroller for each call. startSmoothScroll then runs it toward the given
        // position.
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class PositionSmoothScroller extends LinearSmoothScroller {
        PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return LLMWithSmoothScroller.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Converts the fixed time per inch into milliseconds per pixel. At densityDpi 480,
            // this gives 50 / 480 ≈ 0.104 ms per pixel, so a 1000 px scroll takes about 104 ms.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Aligns the target item with the start edge whichever way the list is moving.
            return SNAP_TO_START;
        }
    }
}
