/*
 * Binds and clears the ReactionHeaderViewHolder fields. The constructor looks up each view by id,
 * checks its type and assigns it to the target. unbind nulls every field and drops the target
 * reference, and a second unbind throws IllegalStateException.
 */
package jp.selrerex.msteam.presentation.ui.reaction.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.res.AppResources;

public class ReactionHeaderViewHolder_ViewBinding implements Unbinder {
  private ReactionHeaderViewHolder target;

  public ReactionHeaderViewHolder_ViewBinding(ReactionHeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // field name identifies the field in that error message.
    target.ivReaction = Utils.findRequiredViewAsType(source, AppResources.Id.iv_reaction, "field 'ivReaction'", ImageView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, AppResources.Id.tv_all, "field 'tvAll'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, AppResources.Id.tv_count, "field 'tvCount'", TextView.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, AppResources.Id.lnl_root, "field 'lnlRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReactionHeaderViewHolder target = this.target;
    // Guards against double unbinding, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so the guard trips on any later call.
    this.target = null;

    target.ivReaction = null;
    target.tvAll = null;
    target.tvCount = null;
    target.lnlRoot = null;
  }
}
