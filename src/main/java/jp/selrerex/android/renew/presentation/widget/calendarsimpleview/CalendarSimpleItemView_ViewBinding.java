package jp.selrerex.android.renew.presentation.widget.calendarsimpleview;

import android.view.View;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

/**
 * The type Calendar simple item view _ view binding.
 */
public class CalendarSimpleItemView_ViewBinding implements Unbinder {
    private CalendarSimpleItemView target;

    /**
     * Instantiates a new Calendar simple item view _ view binding.
     *
     * @param target the target
     */
    public CalendarSimpleItemView_ViewBinding(CalendarSimpleItemView target) {
        // The view to search is the target itself, so the lookup covers its own hierarchy.
        this(target, target);
    }

    /**
     * Instantiates a new Calendar simple item view _ view binding.
     *
     * @param target the target
     * @param view   the view
     */
    public CalendarSimpleItemView_ViewBinding(CalendarSimpleItemView target, View view) {
        this.target = target;

        target.gridLayout = Utils.findRequiredViewAsType(view, AppResources.Id.grid_layout, "field 'gridLayout'", GridLayout.class);
    }

    @Override
    public void unbind() {
        CalendarSimpleItemView target = this.target;
        // Unbinding is allowed once; a second call throws. The target is cleared before its field
        // is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridLayout = null;
    }
}
