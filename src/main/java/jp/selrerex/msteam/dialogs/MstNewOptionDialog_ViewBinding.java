/*
 * Looks up the MstNewOptionDialog's views in its window and assigns them to its fields. It also
 * attaches debouncing click listeners that route the standard, important and urgent rows to their
 * change-mode methods, and the parent layout and cancel row to cancelChangeMode. unbind nulls all
 * eleven view fields, detaches the five listeners and can run only once.
 */
package jp.selrerex.msteam.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.core.resources.R;

public class MstNewOptionDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MstNewOptionDialog target;

  /**
   * The five clickable views are held so unbind can remove their listeners even after the dialog's
   * fields are nulled.
   */
  private View viewStandard;

  private View viewImportant;

  private View viewUrgent;

  private View viewParent;

  private View viewCancel;

  public MstNewOptionDialog_ViewBinding(MstNewOptionDialog target) {
    // Searches the decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MstNewOptionDialog_ViewBinding(final MstNewOptionDialog target, View source) {
    this.target = target;

    View view;
    // Clickable views are found once, cast for the field, remembered, and given a listener; the
    // quoted text names the field and method in any lookup error.
    view = Utils.findRequiredView(source, R.id.layout_standard, "field 'layoutStandard' and method 'changeModeStandard'");
    target.layoutStandard = Utils.castView(view, R.id.layout_standard, "field 'layoutStandard'", ConstraintLayout.class);
    viewStandard = view;
    // The debouncing listener ignores a tap that follows another too soon, so a fast double tap
    // cannot call the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeModeStandard();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_important, "field 'layoutImportant' and method 'changeModeImportant'");
    target.layoutImportant = Utils.castView(view, R.id.layout_important, "field 'layoutImportant'", ConstraintLayout.class);
    viewImportant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeModeImportant();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_urgent, "field 'layoutUrgent' and method 'changeModeUrgent'");
    target.layoutUrgent = Utils.castView(view, R.id.layout_urgent, "field 'layoutUrgent'", ConstraintLayout.class);
    viewUrgent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeModeUrgent();
      }
    });
    // Both the parent layout and the cancel row end in cancelChangeMode, so a tap on either one
    // cancels.
    view = Utils.findRequiredView(source, R.id.parent, "field 'layoutParent' and method 'cancelChangeMode'");
    target.layoutParent = Utils.castView(view, R.id.parent, "field 'layoutParent'", ConstraintLayout.class);
    viewParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelChangeMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cancel, "field 'layoutCancel' and method 'cancelChangeMode'");
    target.layoutCancel = Utils.castView(view, R.id.layout_cancel, "field 'layoutCancel'", ConstraintLayout.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelChangeMode();
      }
    });
    // The icons and labels are not clickable, so they only get a typed lookup and no listener.
    target.imgStandard = Utils.findRequiredViewAsType(source, R.id.iv_standard, "field 'imgStandard'", ImageView.class);
    target.imgImportant = Utils.findRequiredViewAsType(source, R.id.iv_important, "field 'imgImportant'", ImageView.class);
    target.imgUrgent = Utils.findRequiredViewAsType(source, R.id.iv_urgent, "field 'imgUrgent'", ImageView.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'tvStandard'", TextView.class);
    target.tvImportant = Utils.findRequiredViewAsType(source, R.id.tv_important, "field 'tvImportant'", TextView.class);
    target.tvUrgent = Utils.findRequiredViewAsType(source, R.id.tv_urgent, "field 'tvUrgent'", TextView.class);
  }

  @Override
  public void unbind() {
    MstNewOptionDialog target = this.target;
    // A second unbind fails here instead of dereferencing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutStandard = null;
    target.layoutImportant = null;
    target.layoutUrgent = null;
    target.layoutParent = null;
    target.layoutCancel = null;
    target.imgStandard = null;
    target.imgImportant = null;
    target.imgUrgent = null;
    target.tvStandard = null;
    target.tvImportant = null;
    target.tvUrgent = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // dialog through the anonymous listener classes.
    viewStandard.setOnClickListener(null);
    viewStandard = null;
    viewImportant.setOnClickListener(null);
    viewImportant = null;
    viewUrgent.setOnClickListener(null);
    viewUrgent = null;
    viewParent.setOnClickListener(null);
    viewParent = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
