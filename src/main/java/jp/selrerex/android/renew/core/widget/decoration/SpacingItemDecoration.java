/*
 * Gives every RecyclerView item the same margin on all four sides, taken either as pixels or as
 * dimension resource ids.
 */
package jp.selrerex.android.renew.core.widget.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int verticalMargin;

    private int horizontalMargin;

    public SpacingItemDecoration(int vertical, int horizontal) {
        this.verticalMargin = vertical;
        this.horizontalMargin = horizontal;
    }

    public SpacingItemDecoration(Context context, int vertical, int horizontal) {
        Resources resources = context.getResources();

        // An id of 0 means no resource, leaving that margin at 0 pixels.
        if (vertical != 0) {
            this.verticalMargin = resources.getDimensionPixelSize(vertical);
        }

        if (horizontal != 0) {
            this.horizontalMargin = resources.getDimensionPixelSize(horizontal);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Margins add up between neighbors: a vertical margin of 8px leaves 16px between rows and
        // 8px at the list's top and bottom.
        outRect.top = verticalMargin;
        outRect.bottom = verticalMargin;
        outRect.left = horizontalMargin;
        outRect.right = horizontalMargin;
    }
}
