/*
 * A ListView that sizes itself to the full height of its rows, so it does not scroll, and writes
 * that height into its own layout params.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Custom ListView which is auto-resizing.
 */
public class AttachListView extends ListView {

    public AttachListView(Context context) {
        super(context);
    }

    public AttachListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a size larger than any screen, but still small enough for the
        // spec's size bits, lets the list measure every row.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7, MeasureSpec.AT_MOST));
        getLayoutParams().height = getMeasuredHeight();
    }
}
