/*
 * Binds the settings toolbar holder to its inflated toolbar layout. The constructor fills the
 * holder's title text view and settings layout, and routes taps on the back icon to the holder's
 * back method. unbind undoes all of this and may run only once per binding.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.R;

public class TaskSettingFragment$SettingToolbarHolder_ViewBinding implements Unbinder {
  private TaskSettingFragment.SettingToolbarHolder target;

  private View viewBack;

  /**
   * Each lookup fails at once if the id is missing or the view has another type. The back listener
   * is debounced, so rapid repeated taps become a single back call.
   */
  public TaskSettingFragment$SettingToolbarHolder_ViewBinding(
      final TaskSettingFragment.SettingToolbarHolder target, View source) {
    this.target = target;

    View view;
    target.tvNameScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen_name, "field 'tvNameScreen'", TextView.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TaskSettingFragment.SettingToolbarHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws here rather than unbinding
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.tvNameScreen = null;
    target.rlSetting = null;

    // The anonymous listener captures the holder, so detaching it drops that reference once
    // unbinding is done.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
