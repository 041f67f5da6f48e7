/*
 * Fills and clears the view fields of a ChildViewHolder for ButterKnife. The constructor looks up
 * each id under the source view and stores the typed view in the matching field, and unbind sets
 * the same fields back to null. The target is kept only until unbind, so a binding can be released
 * once.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.common.resources.AppResources;

public class ChildViewHolder_ViewBinding implements Unbinder {
  private ChildViewHolder target;

  @UiThread
  public ChildViewHolder_ViewBinding(ChildViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, and the
    // message names the field, so a layout change fails here instead of leaving a null field.
    target.teamChildName = Utils.findRequiredViewAsType(source, AppResources.Id.team_child_name, "field 'teamChildName'", TextView.class);
    target.lnRightIcons = Utils.findRequiredViewAsType(source, AppResources.Id.ln_right_icons, "field 'lnRightIcons'", LinearLayout.class);
    target.imgPrivate = Utils.findRequiredViewAsType(source, AppResources.Id.img_private, "field 'imgPrivate'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, AppResources.Id.swipe_container, "field 'swipeLayout'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildViewHolder target = this.target;
    // The first unbind nulls target, so a second call ends here with an exception rather than
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamChildName = null;
    target.lnRightIcons = null;
    target.imgPrivate = null;
    target.swipeLayout = null;
  }
}
