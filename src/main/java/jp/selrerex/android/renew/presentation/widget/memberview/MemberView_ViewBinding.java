/*
 * Binds MemberView's viewPager field to the view_pager view under source, using the view itself
 * when no separate source is given. unbind clears the field and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

public class MemberView_ViewBinding implements Unbinder {
    private MemberView target;

    public MemberView_ViewBinding(MemberView target) {
        this(target, target);
    }

    public MemberView_ViewBinding(MemberView target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, AppResources.Id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MemberView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
