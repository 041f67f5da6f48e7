/*
 * Fills a BottomViewHolder's three view fields from a source view by id and clears them again in
 * unbind. Each lookup fails at once if its id is absent from the layout or the view has another
 * type.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.R;

public class BottomViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so null here means the bindings are already
     * gone.
     */
    private BottomViewHolder target;

    public BottomViewHolder_ViewBinding(BottomViewHolder target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_maillist_next, "field 'tvNext'", TextView.class);
    }

    @Override
    public void unbind() {
        BottomViewHolder target = this.target;
        // A second unbind call throws here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the holder outlive its views without keeping them
        // reachable.
        target.progressBar = null;
        target.container = null;
        target.tvNext = null;
    }
}
