/*
 * Binds the views of one channel list row to the public fields of ChannelListAdapter.ViewHolder
 * and clears them again. The constructor looks up each view by id under the row's root view and
 * stores it with its expected type. unbind drops its own reference to the holder first and then
 * nulls every field, so a second call finds no target and throws.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.res.AppResources;

public class ChannelListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelListAdapter.ViewHolder target;

  public ChannelListAdapter$ViewHolder_ViewBinding(ChannelListAdapter.ViewHolder target,
                                                   View source) {
    this.target = target;

    // ButterKnife fails here with the quoted field name if the id is absent from the inflated row
    // or the view has another type, so the row layout must contain all five ids.
    target.teamChildName = Utils.findRequiredViewAsType(source, AppResources.Id.team_child_name, "field 'teamChildName'", TextView.class);
    target.lnRightIcons = Utils.findRequiredViewAsType(source, AppResources.Id.ln_right_icons, "field 'lnRightIcons'", LinearLayout.class);
    target.imgPrivate = Utils.findRequiredViewAsType(source, AppResources.Id.img_private, "field 'imgPrivate'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, AppResources.Id.root_layout, "field 'rootView'", LinearLayout.class);
    target.btMore = Utils.findRequiredViewAsType(source, AppResources.Id.img_more, "field 'btMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelListAdapter.ViewHolder target = this.target;
    // Reading the target into a local before nulling it lets a repeated unbind fail loudly rather
    // than touch a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamChildName = null;
    target.lnRightIcons = null;
    target.imgPrivate = null;
    target.rootView = null;
    target.btMore = null;
  }
}
