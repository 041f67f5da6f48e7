/*
 * Looks up each of the holder's five views in the given source view and stores it in the matching
 * field, then sets those fields back to null on unbind. The constructor does every lookup at once,
 * and unbind may be called only once afterwards.
 */
package jp.selrerex.msteam.presentation.ui.reaction.reaction_page.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.core.app.AppResources;

public class ReactionViewHolder_ViewBinding implements Unbinder {
  private ReactionViewHolder target;

  public ReactionViewHolder_ViewBinding(ReactionViewHolder target, View source) {
    this.target = target;

    // A view that is absent or of another type makes this lookup throw, and the quoted text names
    // the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, AppResources.Id.iv_avatar, "field 'ivAvatar'", CircleFallbackLabelImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, AppResources.Id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.ivReaction = Utils.findRequiredViewAsType(source, AppResources.Id.iv_reaction, "field 'ivReaction'", AppCompatImageView.class);
    target.ivPresence = Utils.findRequiredViewAsType(source, AppResources.Id.iv_presence, "field 'ivPresence'", AppCompatImageView.class);
    target.lnlReaction = Utils.findRequiredViewAsType(source, AppResources.Id.lnl_reaction_root, "field 'lnlReaction'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReactionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind fail at the check above.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.ivReaction = null;
    target.ivPresence = null;
    target.lnlReaction = null;
  }
}
