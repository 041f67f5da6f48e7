/*
 * Looks up each row view in the inflated item by resource id, checks its type and stores it in the
 * matching MemberViewHolder field; unbind clears those fields again. Every lookup uses
 * ButterKnife's required-view helpers, so a layout missing one of these ids fails at binding time
 * with the field name in the message.
 */
package jp.selrerex.msteam.presentation.ui.member.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.common.res.AppResources;

public class MemberViewHolder_ViewBinding implements Unbinder {
  private MemberViewHolder target;

  public MemberViewHolder_ViewBinding(MemberViewHolder target, View source) {
    this.target = target;

    target.lnContainer = Utils.findRequiredViewAsType(source, AppResources.Id.ln_container, "field 'lnContainer'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, AppResources.Id.tv_name, "field 'tvName'", TextView.class);
    target.tvYou = Utils.findRequiredViewAsType(source, AppResources.Id.tv_you, "field 'tvYou'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, AppResources.Id.tv_owner, "field 'tvOwner'", TextView.class);
    target.ivPresence = Utils.findRequiredViewAsType(source, AppResources.Id.iv_presence, "field 'ivPresence'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, AppResources.Id.iv_avatar, "field 'ivAvatar'", CircleFallbackLabelImageView.class);
    // divider is kept as a plain View, so no type check is made for it.
    target.divider = Utils.findRequiredView(source, AppResources.Id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    MemberViewHolder target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer holds the holder.
    this.target = null;

    target.lnContainer = null;
    target.tvName = null;
    target.tvYou = null;
    target.tvOwner = null;
    target.ivPresence = null;
    target.ivAvatar = null;
    target.divider = null;
  }
}
