/*
 * Binds MemberItemView's linearlayout field to the linear_layout view found under source, using
 * the target itself as source in the one-argument constructor. unbind clears that field and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

public class MemberItemView_ViewBinding implements Unbinder {
    private MemberItemView target;

    public MemberItemView_ViewBinding(MemberItemView target) {
        this(target, target);
    }

    public MemberItemView_ViewBinding(MemberItemView target, View source) {
        this.target = target;

        // Throws if no view with this id exists under source or it is not a LinearLayout.
        target.linearlayout = Utils.findRequiredViewAsType(source, AppResources.Id.linear_layout, "field 'linearlayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MemberItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearlayout = null;
    }
}
