/*
 * Binds the settings layout to MailSettingFragment. The constructor looks up each required view,
 * stores the toolbar, app bar and settings bar in the fragment, and wires every theme row to
 * themeClicked and the back icon to closeMailSetting. It builds the themeSelection list from the
 * same four rows. unbind undoes all of this once, clearing the fragment fields and click
 * listeners.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import jp.selrerex.android.renew.mail.R;

public class MailSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MailSettingFragment target;

  /**
   * Each clicked view is kept so unbind can remove its listener later.
   */
  private View viewRlBgOranges;

  private View viewRlBgGreen;

  private View viewRlBgRed;

  private View viewRlBgBlue;

  private View viewIvBackSetting;

  public MailSettingFragment_ViewBinding(final MailSettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has another type, so a broken layout fails at bind time.
    target.rlToolbarSetting = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_setting, "field 'rlToolbarSetting'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_bg_oranges, "method 'themeClicked'");
    viewRlBgOranges = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a double tap saves the theme only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to RelativeLayout, the parameter type of themeClicked,
        // and throws with the given names if the cast fails.
        target.themeClicked(Utils.castParam(v, "doClick", 0, "themeClicked", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bg_green, "method 'themeClicked'");
    viewRlBgGreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.themeClicked(Utils.castParam(v, "doClick", 0, "themeClicked", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bg_red, "method 'themeClicked'");
    viewRlBgRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.themeClicked(Utils.castParam(v, "doClick", 0, "themeClicked", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bg_blue, "method 'themeClicked'");
    viewRlBgBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.themeClicked(Utils.castParam(v, "doClick", 0, "themeClicked", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_setting, "method 'closeMailSetting'");
    viewIvBackSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeMailSetting();
      }
    });
    // The list keeps the rows in id order, and since they are the same view objects that are
    // clicked, indexOf in themeClicked finds them; the rows are required, so no null is filtered
    // out.
    target.themeSelection = Utils.listFilteringNull(
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rl_bg_oranges, "field 'themeSelection'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rl_bg_green, "field 'themeSelection'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rl_bg_red, "field 'themeSelection'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rl_bg_blue, "field 'themeSelection'", RelativeLayout.class)
    );
  }

  @Override
  public void unbind() {
    MailSettingFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlToolbarSetting = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.themeSelection = null;

    // Removing listeners drops the anonymous classes that hold target, so the views no longer
    // reference the fragment.
    viewRlBgOranges.setOnClickListener(null);
    viewRlBgOranges = null;
    viewRlBgGreen.setOnClickListener(null);
    viewRlBgGreen = null;
    viewRlBgRed.setOnClickListener(null);
    viewRlBgRed = null;
    viewRlBgBlue.setOnClickListener(null);
    viewRlBgBlue = null;
    viewIvBackSetting.setOnClickListener(null);
    viewIvBackSetting = null;
  }
}
