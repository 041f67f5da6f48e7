/*
 * Connects the settings fragment to its layout. It finds the four check-mark images and the
 * settings container, and builds the list of theme options. Each of the four theme backgrounds
 * gets a debounced click listener that passes the tapped view to themeClicked. unbind clears every
 * field and listener and may run once.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.R;

public class TaskSettingFragment_ViewBinding implements Unbinder {
  private TaskSettingFragment target;

  private View viewBgBlue;

  private View viewBgRed;

  private View viewBgGreen;

  private View viewBgOranges;

  public TaskSettingFragment_ViewBinding(final TaskSettingFragment target, View source) {
    this.target = target;

    View view;
    target.ivCheckBlue = Utils.findRequiredViewAsType(source, R.id.iv_blue, "field 'ivCheckBlue'", ImageView.class);
    target.ivCheckOranges = Utils.findRequiredViewAsType(source, R.id.iv_oranges, "field 'ivCheckOranges'", ImageView.class);
    target.ivCheckGreen = Utils.findRequiredViewAsType(source, R.id.iv_green, "field 'ivCheckGreen'", ImageView.class);
    target.ivCheckRed = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'ivCheckRed'", ImageView.class);
    target.lnSetting = Utils.findRequiredViewAsType(source, R.id.ln_setting, "field 'lnSetting'", LinearLayout.class);
    // Before calling themeClicked, the listener casts the clicked view to RelativeLayout.
    // castParam throws, naming the method, if the view has another type.
    view = Utils.findRequiredView(source, R.id.rl_bg_oranges, "method 'themeClicked'");
    viewBgOranges = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.themeClicked(Utils.castParam(v, "doClick", 0, "themeClicked", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bg_green, "method 'themeClicked'");
    viewBgGreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.themeClicked(Utils.castParam(v, "doClick", 0, "themeClicked", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bg_red, "method 'themeClicked'");
    viewBgRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.themeClicked(Utils.castParam(v, "doClick", 0, "themeClicked", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bg_blue, "method 'themeClicked'");
    viewBgBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.themeClicked(Utils.castParam(v, "doClick", 0, "themeClicked", 0, RelativeLayout.class));
      }
    });
    // The order oranges, green, red, blue matches the BindViews order and fixes the theme index
    // used by themeClicked. Required lookups throw instead of returning null, so all four views
    // stay in the list.
    target.themeSelection = Utils.listFilteringNull(Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rl_bg_oranges, "field 'themeSelection'", RelativeLayout.class), Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rl_bg_green, "field 'themeSelection'", RelativeLayout.class), Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rl_bg_red, "field 'themeSelection'", RelativeLayout.class), Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rl_bg_blue, "field 'themeSelection'", RelativeLayout.class));
  }

  @Override
  public void unbind() {
    TaskSettingFragment target = this.target;
    // target is cleared on the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Nulling the view fields lets the fragment outlive its view hierarchy without keeping the
    // views alive.
    target.ivCheckBlue = null;
    target.ivCheckOranges = null;
    target.ivCheckGreen = null;
    target.ivCheckRed = null;
    target.lnSetting = null;
    target.themeSelection = null;

    // Each listener captures the fragment, so detaching all four removes those references from the
    // views.
    viewBgOranges.setOnClickListener(null);
    viewBgOranges = null;
    viewBgGreen.setOnClickListener(null);
    viewBgGreen = null;
    viewBgRed.setOnClickListener(null);
    viewBgRed = null;
    viewBgBlue.setOnClickListener(null);
    viewBgBlue = null;
  }
}
