/*
 * Links a TaskActivity to the views of its layout with ButterKnife. It finds each required view by
 * resource id, casts it to the field's type and stores it on the activity. For the five clickable
 * views, it attaches listeners that call the activity's handler methods. unbind reverses this: it
 * clears every view field on the activity, detaches each listener and drops its own references.
 * Because unbind also drops the target, a second call fails.
 */
package jp.selrerex.android.renew.task.presentation.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.task.R;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private TaskActivity target;

  /**
   * Click views are kept separately from the activity's fields so unbind can detach their
   * listeners, including rlLogOut, which has no field on the activity.
   */
  private View fabAddTaskClickView;

  private View fabReloadClickView;

  private View rlSettingClickView;

  private View ivInsideDrawerToggleClickView;

  private View rlLogOutClickView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's window hierarchy.
   */
  public TaskActivity_ViewBinding(TaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is "required": if an id is missing, ButterKnife throws IllegalStateException with
   * the quoted description, so a layout change that removes one of these ids fails here when
   * binding runs.
   */
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
    target.fragContainer = Utils.findRequiredViewAsType(source, R.id.frag_container, "field 'fragContainer'", FrameLayout.class);
    target.leftMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'leftMenuContainer'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_mail, "field 'drawerLayout'", DrawerLayout.class);
    target.rlDrawer = Utils.findRequiredViewAsType(source, R.id.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
    // The view is fetched once and then used for both the typed field and the click listener, so
    // both refer to the same object.
    view = Utils.findRequiredView(source, R.id.fab_add_task, "field 'fabAddTask' and method 'showCreateTaskScreen'");
    target.fabAddTask = Utils.castView(view, R.id.fab_add_task, "field 'fabAddTask'", FloatingActionButton.class);
    this.fabAddTaskClickView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the first one
    // has been handled, so showCreateTaskScreen is not run twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCreateTaskScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabReload, "field 'fabReload' and method 'fabReloadClicked'");
    target.fabReload = Utils.castView(view, R.id.fabReload, "field 'fabReload'", FloatingActionButton.class);
    this.fabReloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fabReloadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'showSettingScreen'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    this.rlSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSettingScreen();
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", CoordinatorLayout.class);
    target.tvProfileAvatar = Utils.findRequiredViewAsType(source, R.id.tvProfileAvatar, "field 'tvProfileAvatar'", TextView.class);
    target.tvSlideAddress = Utils.findRequiredViewAsType(source, R.id.tvSlideAddress, "field 'tvSlideAddress'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.mail_appbar_layout, "field 'appBarLayout'", ControllableAppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_selector_toggle, "field 'ivInsideDrawerToggle' and method 'toggleClick'");
    target.ivInsideDrawerToggle = Utils.castView(view, R.id.iv_selector_toggle, "field 'ivInsideDrawerToggle'", ImageView.class);
    this.ivInsideDrawerToggleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is cast to ImageView before it is passed in; if the view has a
        // different type, castParam throws instead of calling toggleClick.
        target.toggleClick(Utils.castParam(v, "doClick", 0, "toggleClick", 0, ImageView.class));
      }
    });
    target.rlGradientColor = Utils.findRequiredViewAsType(source, R.id.rlGradientColor, "field 'rlGradientColor'", RelativeLayout.class);
    // Only a click handler is bound here; the activity has no field for this view, so unbind
    // clears nothing on the target for it.
    view = Utils.findRequiredView(source, R.id.rlLogOut, "method 'logOut'");
    this.rlLogOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logOut();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and cleared first, so a second unbind hits the null check and throws
    // instead of nulling fields twice.
    TaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;
    target.fragContainer = null;
    target.leftMenuContainer = null;
    target.drawerLayout = null;
    target.rlDrawer = null;
    target.fabAddTask = null;
    target.fabReload = null;
    target.rlSetting = null;
    target.rlContent = null;
    target.tvProfileAvatar = null;
    target.tvSlideAddress = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.ivInsideDrawerToggle = null;
    target.rlGradientColor = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it after unbind.
    this.fabAddTaskClickView.setOnClickListener(null);
    this.fabAddTaskClickView = null;
    this.fabReloadClickView.setOnClickListener(null);
    this.fabReloadClickView = null;
    this.rlSettingClickView.setOnClickListener(null);
    this.rlSettingClickView = null;
    this.ivInsideDrawerToggleClickView.setOnClickListener(null);
    this.ivInsideDrawerToggleClickView = null;
    this.rlLogOutClickView.setOnClickListener(null);
    this.rlLogOutClickView = null;
  }
}
