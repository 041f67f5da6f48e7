/*
 * A RecyclerView that measures itself tall enough for all of its items instead of to the height
 * its parent offers. It then writes that measured height into its own layout params, so the parent
 * sizes it to its full content.
 */
package jp.selrerex.android.renew.mail.presentation.custom.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MailAttachRecyclerView extends RecyclerView {
    public MailAttachRecyclerView(Context context) {
        super(context);
    }

    public MailAttachRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MailAttachRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measure with the largest possible height so all items are laid out
        int expandedHeightSpec = MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandedHeightSpec);
        // This assumes the view already has layout params, as any view being measured by a parent
        // does; the stored height then acts as a fixed height in later layout passes.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
    }
}
