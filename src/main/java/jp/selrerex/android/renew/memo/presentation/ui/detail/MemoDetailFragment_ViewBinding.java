/*
 * Looks up three views of a MemoDetailFragment by id in the given root view and stores them in the
 * fragment's fields, then clears those fields again on unbind.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.memo.MemoResources;

public class MemoDetailFragment_ViewBinding implements Unbinder {
    private MemoDetailFragment target;

    public MemoDetailFragment_ViewBinding(MemoDetailFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a TextView; the quoted text names the
        // field in that error.
        target.tvCreatedDate = Utils.findRequiredViewAsType(source, MemoResources.IdRes.tv_created_date, "field 'tvCreatedDate'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, MemoResources.IdRes.tv_content, "field 'tvContent'", TextView.class);
        target.progressBarContainer = Utils.findRequiredViewAsType(source, MemoResources.IdRes.progress_bar_container, "field 'progressBarContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MemoDetailFragment target = this.target;
        // Unbinding works only once: target is nulled right after this check, so a second call
        // reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCreatedDate = null;
        target.tvContent = null;
        target.progressBarContainer = null;
    }

}
