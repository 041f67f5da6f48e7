/*
 * Connects MemoActivity's view fields and click handlers to a root view, and later releases them.
 * The constructor looks each id up with ButterKnife's Utils, which throws with the given
 * description when a view is missing or has the wrong type. Click listeners are
 * DebouncingOnClickListener instances, which drop rapid repeat clicks, and each calls the matching
 * activity method. unbind clears the fields and detaches the listeners, and may run only once.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main;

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
import jp.selrerex.android.renew.memo.R;

public class MemoActivity_ViewBinding implements Unbinder {
  private MemoActivity target;

  /**
   * Views that carry a listener are kept so unbind can detach it; rl_setting and rlLogOut have no
   * field in the activity, so these are their only references.
   */
  private View fabAddView;
  private View toggleView;
  private View settingView;
  private View logOutView;


  public MemoActivity_ViewBinding(MemoActivity target) {
    // Searches from the window's decor view, so it has to be called after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MemoActivity_ViewBinding(final MemoActivity target, View source) {
    this.target = target;

    target.fragContainer = Utils.findRequiredViewAsType(source, R.id.frag_container, "field 'fragContainer'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
    // One lookup serves both the fabAddMemo field and its click method.
    View view = Utils.findRequiredView(source, R.id.fab_add, "field 'fabAddMemo' and method 'showMemoModifyFragment'");
    target.fabAddMemo = Utils.castView(view, R.id.fab_add, "field 'fabAddMemo'", FloatingActionButton.class);
    fabAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showMemoModifyFragment();
      }
    });
    target.fabReload = Utils.findRequiredViewAsType(source, R.id.fabReload, "field 'fabReload'", FloatingActionButton.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_memo, "field 'drawerLayout'", DrawerLayout.class);
    target.rlDrawer = Utils.findRequiredViewAsType(source, R.id.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_selector_toggle, "field 'ivInsideDrawerToggle' and method 'toggleClick'");
    target.ivInsideDrawerToggle = Utils.castView(view, R.id.iv_selector_toggle, "field 'ivInsideDrawerToggle'", ImageView.class);
    toggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is cast to ImageView before the call, and a mismatch throws using the
        // description.
        target.toggleClick(Utils.castParam(clickedView, "doClick", 0, "toggleClick", 0, ImageView.class));
      }
    });
    target.tvProfileAvatar = Utils.findRequiredViewAsType(source, R.id.tvProfileAvatar, "field 'tvProfileAvatar'", TextView.class);
    target.tvSlideAddress = Utils.findRequiredViewAsType(source, R.id.tvSlideAddress, "field 'tvSlideAddress'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.memo_appbar_layout, "field 'appBarLayout'", ControllableAppBarLayout.class);
    target.rlGradientColor = Utils.findRequiredViewAsType(source, R.id.rlGradientColor, "field 'rlGradientColor'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'openSettingFragment'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openSettingFragment();
      }
    });

    view = Utils.findRequiredView(source, R.id.rlLogOut, "method 'logOut'");
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.logOut();
      }
    });
  }


  @Override
  public void unbind() {
    MemoActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragContainer = null;
    target.toolbar = null;
    target.toolbarContainer = null;
    target.fabAddMemo = null;
    target.fabReload = null;
    target.drawerLayout = null;
    target.rlDrawer = null;
    target.rlContent = null;
    target.ivInsideDrawerToggle = null;
    target.tvProfileAvatar = null;
    target.tvSlideAddress = null;
    target.appBarLayout = null;
    target.rlGradientColor = null;

    // Detaching the listeners stops these views from holding the activity through the anonymous
    // handlers.
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    toggleView.setOnClickListener(null);
    toggleView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
  }
}
