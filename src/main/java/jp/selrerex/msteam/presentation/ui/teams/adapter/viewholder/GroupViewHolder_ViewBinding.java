/*
 * Fills and clears the view fields of a GroupViewHolder for ButterKnife. The constructor finds
 * each id under the source view, checks its type and stores it in the matching field, and unbind
 * sets those fields back to null. The target reference is dropped on unbind, so each binding can
 * be released only once.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.resources.AppResources;

public class GroupViewHolder_ViewBinding implements Unbinder {
  private GroupViewHolder target;

  @UiThread
  public GroupViewHolder_ViewBinding(GroupViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, with the field name in the message,
    // so the holder is never left half-filled without an error.
    target.indicatorParent = Utils.findRequiredViewAsType(source, AppResources.Id.indicator_parent, "field 'indicatorParent'", ImageView.class);
    target.teamParentName = Utils.findRequiredViewAsType(source, AppResources.Id.team_parent_name, "field 'teamParentName'", TextView.class);
    target.teamImage = Utils.findRequiredViewAsType(source, AppResources.Id.team_image, "field 'teamImage'", ImageView.class);
    target.imgPrivate = Utils.findRequiredViewAsType(source, AppResources.Id.img_private, "field 'imgPrivate'", ImageView.class);
    target.btMore = Utils.findRequiredViewAsType(source, AppResources.Id.img_more, "field 'btMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the check above and throws
    // instead of running twice.
    this.target = null;

    target.indicatorParent = null;
    target.teamParentName = null;
    target.teamImage = null;
    target.imgPrivate = null;
    target.btMore = null;
  }
}
