/*
 * Binds the fragment's recyclerView field to the view with id recycler_view in the given root, and
 * clears the field again on unbind.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;

public class CalendarGroupListFragment_ViewBinding implements Unbinder {
    private CalendarGroupListFragment target;

    public CalendarGroupListFragment_ViewBinding(CalendarGroupListFragment target, View source) {
        this.target = target;

        // Throws when the view is missing or is not a RecyclerView, with the field name in the
        // message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CalendarGroupListFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
