/*
 * Fills DayCellView's five bound fields with children found by id under a source view and clears
 * them on unbind. Each lookup is required, so binding fails if a view is missing or, for the text
 * and container, of the wrong type.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

public class DayCellView_ViewBinding implements Unbinder {
    private DayCellView target;

    public DayCellView_ViewBinding(DayCellView target) {
        // Uses the cell itself as the source, which works because the cell inflates its layout
        // into itself.
        this(target, target);
    }

    public DayCellView_ViewBinding(DayCellView target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, AppResources.Id.text, "field 'text'", TextView.class);
        target.markContainer = Utils.findRequiredViewAsType(source, AppResources.Id.mark_container, "field 'markContainer'", FrameLayout.class);
        target.markToday = Utils.findRequiredView(source, AppResources.Id.mark_today_view, "field 'markToday'");
        target.markSelected = Utils.findRequiredView(source, AppResources.Id.mark_selected_view, "field 'markSelected'");
        target.markDotView = Utils.findRequiredView(source, AppResources.Id.mark_dot_view, "field 'markDotView'");
    }

    @Override
    public void unbind() {
        DayCellView target = this.target;
        // Unbind can run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached first so that any later call fails at the check above.
        this.target = null;

        target.text = null;
        target.markContainer = null;
        target.markToday = null;
        target.markSelected = null;
        target.markDotView = null;
    }
}
