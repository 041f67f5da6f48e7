/*
 * Binds the calendar screen's views to CalendarActivity fields and wires three click handlers,
 * looking up each view by id under a given root. The single-argument constructor uses the window's
 * decor view as that root. The three clickable views are kept in fields so unbind can detach their
 * listeners. Unbind then nulls every bound field and the target, and a second call throws. Every
 * lookup is required, so binding must happen after the layout holding these ids is in place.
 */
package jp.selrerex.android.renew.presentation.ui.main;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.CalendarSimpleView;

public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; unbind's null check uses this to detect a repeated call.
   */
  private CalendarActivity target;
  
  private View viewFabReloadGroupList;
  
  private View viewBtnBack;
  
  private View viewToolbarToggleFrame;
  
  /**
   * Uses the decor view so an id anywhere in the activity's window is found; the window content
   * must already be set.
   */
  public CalendarActivity_ViewBinding(CalendarActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }
  
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;
    // Each required lookup throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.calendarSimpleView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarSimpleView'", CalendarSimpleView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", ControllableAppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbarToggle = Utils.findRequiredViewAsType(source, R.id.toolbar_toggle, "field 'toolbarToggle'", CheckedTextView.class);
    // Looked up as a plain View so the same instance can be cast into the field, given the click
    // listener, and remembered for unbind. The quoted text names both the field and the handler
    // for the error message.
    View view = Utils.findRequiredView(source, R.id.toolbar_toggle_frame, "field 'toolbarToggleFrame' and method 'onToggleTitle'");
    target.toolbarToggleFrame = Utils.castView(view, R.id.toolbar_toggle_frame, "field 'toolbarToggleFrame'", FrameLayout.class);
    this.viewToolbarToggleFrame = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap runs onToggleTitle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onToggleTitle();
          }
        });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // Reuses the local view variable and follows the same three steps as the toggle frame: cast
    // into the field, remember, attach the click handler.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    this.viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onBackClick();
          }
        });
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'actionButton'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.fabReloadGroupList, "field 'fabReloadGroupList' and method 'onFabReloadGroupListClick'");
    target.fabReloadGroupList = Utils.castView(view, R.id.fabReloadGroupList, "field 'fabReloadGroupList'", FloatingActionButton.class);
    this.viewFabReloadGroupList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onFabReloadGroupListClick();
          }
        });
    target.dragContainer = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'dragContainer'", CoordinatorLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }
  
  @Override
  public void unbind() {
    CalendarActivity calendarActivity = this.target;
    // Clearing target first means any later unbind call finds null and reaches the throw below.
    if (calendarActivity != null) {
      this.target = null;
      calendarActivity.calendarSimpleView = null;
      calendarActivity.appBarLayout = null;
      calendarActivity.collapsingToolbarLayout = null;
      calendarActivity.toolbarToggle = null;
      calendarActivity.toolbarToggleFrame = null;
      calendarActivity.toolbar = null;
      calendarActivity.tvToolbarTitle = null;
      calendarActivity.btnBack = null;
      calendarActivity.actionButton = null;
      calendarActivity.fabReloadGroupList = null;
      calendarActivity.dragContainer = null;
      calendarActivity.container = null;
      // The listeners capture the activity, so removing them drops these views' references to it.
      // The remembered views are used because the activity's fields were just set to null.
      this.viewToolbarToggleFrame.setOnClickListener(null);
      this.viewToolbarToggleFrame = null;
      this.viewBtnBack.setOnClickListener(null);
      this.viewBtnBack = null;
      this.viewFabReloadGroupList.setOnClickListener(null);
      this.viewFabReloadGroupList = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
