/*
 * Binds the settings fragment to its inflated layout with ButterKnife. The constructor fetches the
 * setting list container and attaches a debounced click listener to each of the four theme
 * options; each listener calls themeClicked with the clicked view. It then fills themeSelection
 * with the same four views in order. The views are kept in fields only so unbind() can detach
 * their listeners. unbind() also clears the fragment's fields and may run only once.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.localfiles.R;

public class LocalFileSettingFragment_ViewBinding implements Unbinder {
  private LocalFileSettingFragment target;

  /**
   * Held only so unbind() can remove the listeners set below.
   */
  private View orangesView;
  private View greenView;
  private View redView;
  private View blueView;

  public LocalFileSettingFragment_ViewBinding(final LocalFileSettingFragment target, View source) {
    this.target = target;

    target.lnSetting = Utils.findRequiredViewAsType(source, R.id.ln_setting, "field 'lnSetting'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.rl_bg_oranges, "method 'themeClicked'");
    orangesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to RelativeLayout, which themeClicked needs in order to
        // find its index in themeSelection.
        target.themeClicked(Utils.castParam(v, "doClick", 0, "themeClicked", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bg_green, "method 'themeClicked'");
    greenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.themeClicked(Utils.castParam(v, "doClick", 0, "themeClicked", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bg_red, "method 'themeClicked'");
    redView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.themeClicked(Utils.castParam(v, "doClick", 0, "themeClicked", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bg_blue, "method 'themeClicked'");
    blueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.themeClicked(Utils.castParam(v, "doClick", 0, "themeClicked", 0, RelativeLayout.class));
      }
    });
    // The order oranges, green, red, blue must match the @BindViews order, because list position
    // is the stored theme index. Each lookup fails at once if its view is absent.
    target.themeSelection = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rl_bg_oranges, "field 'themeSelection'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_bg_green, "field 'themeSelection'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_bg_red, "field 'themeSelection'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_bg_blue, "field 'themeSelection'", RelativeLayout.class));
  }

  @Override
  public void unbind() {
    LocalFileSettingFragment target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnSetting = null;
    target.themeSelection = null;

    // Detaching each listener drops its captured reference to the fragment.
    orangesView.setOnClickListener(null);
    orangesView = null;
    greenView.setOnClickListener(null);
    greenView = null;
    redView.setOnClickListener(null);
    redView = null;
    blueView.setOnClickListener(null);
    blueView = null;
  }
}
