/*
 * Connects the activity's fab_scan_card view to its onScanCard method through a debounced click
 * listener. The listener is detached again on unbind.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.addressbook.R;

public class ListContactActivity_ViewBinding implements Unbinder {
    private ListContactActivity target;

    private View fabScanCardView;

    public ListContactActivity_ViewBinding(ListContactActivity target) {
        // With no source view given, lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ListContactActivity_ViewBinding(final ListContactActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fab_scan_card, "method 'onScanCard'");
        fabScanCardView = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after one it has handled,
        // so a quick double tap calls onScanCard once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScanCard();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The view is kept in a field only so that its listener can be removed here.
        fabScanCardView.setOnClickListener(null);
        fabScanCardView = null;
    }
}
