/*
 * Makes a RecyclerView's smooth scroll end with the target item lined up at the start of the list
 * rather than at the nearest edge. Each smoothScrollToPosition call builds a new
 * LinearSmoothScroller and hands it to startSmoothScroll.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scroll snaps the target item to the start of the list.
 */
public class AgendaLinearLayoutManager extends LinearLayoutManager {

    public AgendaLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The scroller asks the layout manager which way to travel toward the
                        // target; without this it cannot work out a direction for positions not
                        // yet laid out.
                        return AgendaLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected int getVerticalSnapPreference() {
                        // -1 is LinearSmoothScroller.SNAP_TO_START, so the target view's top
                        // aligns with the list's top.
                        return -1;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
