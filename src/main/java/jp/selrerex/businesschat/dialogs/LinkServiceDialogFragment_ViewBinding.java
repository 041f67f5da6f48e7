/*
 * Binds the fragment's root layout and dump view from the inflated view, failing through
 * ButterKnife's required-view lookup if either id is absent. unbind clears both fields and drops
 * the target.
 */
package jp.selrerex.businesschat.dialogs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.resources.app.AppResources;

public class LinkServiceDialogFragment_ViewBinding implements Unbinder {
    private LinkServiceDialogFragment target;

    @UiThread
    public LinkServiceDialogFragment_ViewBinding(LinkServiceDialogFragment target, View source) {
        this.target = target;

        target.rlRoot = Utils.findRequiredViewAsType(source, AppResources.Id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.viewDump = Utils.findRequiredView(source, AppResources.Id.view_dump, "field 'viewDump'");
    }

    @CallSuper
    @Override
    public void unbind() {
        LinkServiceDialogFragment target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.viewDump = null;
    }
}
