/*
 * Connects the fields of MSTChatModeAdapter.ViewHolder to the views of an inflated chat row, and
 * clears them again. The constructor looks up each view by id inside source and requires it to
 * exist and to have the stated class. A missing or mismatched view fails right there, and the
 * error names the quoted field. unbind nulls every field and the stored target. ButterKnife.bind,
 * called from the ViewHolder constructor, finds this class by its name.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.core.widget.avatar.GroupAvatarLayout;
import jp.selrerex.common.resources.AppResources;

public class MSTChatModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null means the bindings are already cleared.
   */
  private MSTChatModeAdapter.ViewHolder target;

  public MSTChatModeAdapter$ViewHolder_ViewBinding(MSTChatModeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgUser = Utils.findRequiredViewAsType(source, AppResources.Id.iv_user_chat, "field 'imgUser'", GroupAvatarLayout.class);
    target.tvNameGroupChat = Utils.findRequiredViewAsType(source, AppResources.Id.name_group_chat, "field 'tvNameGroupChat'", TextView.class);
    target.tvLastMess = Utils.findRequiredViewAsType(source, AppResources.Id.tv_last_mess, "field 'tvLastMess'", TextView.class);
    target.tvTimeCreated = Utils.findRequiredViewAsType(source, AppResources.Id.tv_time_created, "field 'tvTimeCreated'", TextView.class);
    target.lnContainer = Utils.findRequiredViewAsType(source, AppResources.Id.ln_container, "field 'lnContainer'", LinearLayoutCompat.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, AppResources.Id.swipe_container, "field 'swipeLayout'", SwipeLayout.class);
    target.lnRightIcons = Utils.findRequiredViewAsType(source, AppResources.Id.ln_right_icons, "field 'lnRightIcons'", LinearLayout.class);
    target.ivPresence = Utils.findRequiredViewAsType(source, AppResources.Id.iv_presence, "field 'ivPresence'", ImageView.class);
  }

  @Override
  public void unbind() {
    MSTChatModeAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.tvNameGroupChat = null;
    target.tvLastMess = null;
    target.tvTimeCreated = null;
    target.lnContainer = null;
    target.swipeLayout = null;
    target.lnRightIcons = null;
    target.ivPresence = null;
  }
}
