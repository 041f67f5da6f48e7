/*
 * Connects the dialog's view fields and click handlers to views in the inflated layout, and undoes
 * this in unbind. The constructor looks up each view by id and throws if a view is missing or has
 * the wrong type. It wires the reload button and the root layout to clickReload and onRootClick
 * through debouncing listeners. unbind clears the fields and listeners, and can run only once.
 */
package jp.selrerex.msteam.presentation.ui.reaction;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.common.resources.R;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

public class MSTUsersReactionDialog_ViewBinding implements Unbinder {
  private MSTUsersReactionDialog target;

  /**
   * Kept so unbind can detach the listener even after target.btnReload has been nulled.
   */
  private View btnReloadView;

  /**
   * The root layout has no field on the dialog, so this reference is the only way to remove its
   * listener later.
   */
  private View rootLayoutView;

  @UiThread
  public MSTUsersReactionDialog_ViewBinding(MSTUsersReactionDialog target, View source) {
    this.target = target;

    target.rvReactionHeader = Utils.findRequiredViewAsType(source, R.id.rv_reaction_header, "field 'rvReactionHeader'", RecyclerView.class);
    target.ivReaction = Utils.findRequiredViewAsType(source, R.id.iv_reaction, "field 'ivReaction'", AppCompatImageView.class);
    target.vpReaction = Utils.findRequiredViewAsType(source, R.id.vp_reaction, "field 'vpReaction'", DisabledSwipeViewPager.class);
    View view;
    // A single lookup serves both the field and the click handler, so the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'clickReload'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", AppCompatImageButton.class);
    btnReloadView = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so one
    // quick double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReload();
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    view = Utils.findRequiredView(source, R.id.cl_reaction_root, "method 'onRootClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MSTUsersReactionDialog target = this.target;
    // A second unbind hits this check, because target is nulled just below before any fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReactionHeader = null;
    target.ivReaction = null;
    target.vpReaction = null;
    target.btnReload = null;
    target.pbLoading = null;
    target.guideline = null;

    // Removing the listeners drops their references to target, so the views no longer hold on to
    // the dialog.
    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
