/*
 * Wires the settings toolbar holder to its inflated toolbar view with ButterKnife. The constructor
 * looks up the screen-name text, the settings row and the back icon by id, stores them in the
 * holder's fields, and sends debounced clicks on the back icon to back(). unbind() undoes all of
 * this and can run only once.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.localfiles.R;

public class LocalFileSettingFragment$SettingToolbarHolder_ViewBinding implements Unbinder {
  private LocalFileSettingFragment.SettingToolbarHolder target;

  private View backView;

  public LocalFileSettingFragment$SettingToolbarHolder_ViewBinding(final LocalFileSettingFragment.SettingToolbarHolder target,
      View source) {
    this.target = target;

    target.tvNameScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen_name, "field 'tvNameScreen'", TextView.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    // One lookup serves both the ivBack field and the click handler; if the view is missing, the
    // lookup fails here with this description.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LocalFileSettingFragment.SettingToolbarHolder target = this.target;
    // A second unbind() call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameScreen = null;
    target.rlSetting = null;
    target.ivBack = null;

    // Removing the listener drops the listener's captured reference to the holder.
    backView.setOnClickListener(null);
    backView = null;
  }
}
