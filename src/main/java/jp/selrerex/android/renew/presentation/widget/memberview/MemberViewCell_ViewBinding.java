/*
 * Binds MemberViewCell's avatar and name fields to the iv_avatar and tv_group_name views under
 * source, and nulls both on unbind. The one-argument constructor looks them up inside the cell
 * itself. Each lookup requires the view to exist with the stated type, and unbind works only once,
 * throwing IllegalStateException on a second call.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.android.renew.AppResources;

public class MemberViewCell_ViewBinding implements Unbinder {
    private MemberViewCell target;

    public MemberViewCell_ViewBinding(MemberViewCell target) {
        this(target, target);
    }

    public MemberViewCell_ViewBinding(MemberViewCell target, View source) {
        this.target = target;

        target.tvAvatar = Utils.findRequiredViewAsType(source, AppResources.Id.iv_avatar, "field 'tvAvatar'", CircleImageView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, AppResources.Id.tv_group_name, "field 'tvGroupName'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberViewCell target = this.target;
        // The target is cleared below, so this check is what makes a repeated unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAvatar = null;
        target.tvGroupName = null;
    }
}
