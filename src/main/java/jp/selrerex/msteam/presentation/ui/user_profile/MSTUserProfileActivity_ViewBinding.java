/*
 * Looks up the activity's views by resource ID, stores them in its fields and wires the back
 * control to onBackButtonClick; unbind reverses this.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.common.res.AppResources;

public class MSTUserProfileActivity_ViewBinding implements Unbinder {
  private MSTUserProfileActivity target;

  private View backView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public MSTUserProfileActivity_ViewBinding(MSTUserProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MSTUserProfileActivity_ViewBinding(final MSTUserProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when a view is missing or of another type, naming the field in
    // the message.
    target.rootContainer = Utils.findRequiredViewAsType(source, AppResources.Id.root_container, "field 'rootContainer'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, AppResources.Id.img_ava, "field 'ivAvatar'", CircleFallbackLabelImageView.class);
    target.ivMail = Utils.findRequiredViewAsType(source, AppResources.Id.iv_mail, "field 'ivMail'", ImageView.class);
    target.ivTel = Utils.findRequiredViewAsType(source, AppResources.Id.iv_tel, "field 'ivTel'", ImageView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, AppResources.Id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.ivPresence = Utils.findRequiredViewAsType(source, AppResources.Id.iv_presence, "field 'ivPresence'", ImageView.class);
    view = Utils.findRequiredView(source, AppResources.Id.iv_back, "method 'onBackButtonClick'");
    backView = view;
    // The debouncing listener drops clicks that arrive right after an accepted one, so rapid taps
    // trigger onBackButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    MSTUserProfileActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
    target.ivAvatar = null;
    target.ivMail = null;
    target.ivTel = null;
    target.pbLoading = null;
    target.ivPresence = null;

    // Removing the listener stops the back view from keeping a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
