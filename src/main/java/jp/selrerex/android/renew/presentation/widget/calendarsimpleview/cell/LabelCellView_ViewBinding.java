/*
 * Fills LabelCellView's text field with the required TextView found by id under a source view, and
 * clears it again on unbind.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

public class LabelCellView_ViewBinding implements Unbinder {
    private LabelCellView target;

    public LabelCellView_ViewBinding(LabelCellView target) {
        this(target, target);
    }

    public LabelCellView_ViewBinding(LabelCellView target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, AppResources.Id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        LabelCellView target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
    }
}
