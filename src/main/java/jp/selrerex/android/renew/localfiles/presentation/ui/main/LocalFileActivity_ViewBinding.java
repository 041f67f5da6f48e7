/*
 * Connects LocalFileActivity to its layout. It looks up each annotated view, assigns the
 * activity's fields, and routes clicks on the drawer toggle, the setting row and the logout row to
 * toggleClick, settingClick and logOut. The three clicked views are kept so unbind can detach
 * their listeners after clearing the fields. A missing id or wrong view type throws during
 * construction, and a second unbind throws IllegalStateException.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.main;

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

import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.localfiles.R;

public class LocalFileActivity_ViewBinding implements Unbinder {
    private LocalFileActivity target;

    private View ivInsideDrawerToggleView;
    private View rlSettingView;
    private View rlLogOutView;

    public LocalFileActivity_ViewBinding(LocalFileActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LocalFileActivity_ViewBinding(LocalFileActivity target, View source) {
        this.target = target;

        target.tvProfileAvatar = Utils.findRequiredViewAsType(source, R.id.tvProfileAvatar, "field 'tvProfileAvatar'", TextView.class);
        target.tvSlideAddress = Utils.findRequiredViewAsType(source, R.id.tvSlideAddress, "field 'tvSlideAddress'", TextView.class);
        // Lookup and cast are separate steps here because the same view is both stored in a field
        // and given a listener. The text names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.iv_selector_toggle, "field 'ivInsideDrawerToggle' and method 'toggleClick'");
        target.ivInsideDrawerToggle = Utils.castView(view, R.id.iv_selector_toggle, "field 'ivInsideDrawerToggle'", ImageView.class);
        ivInsideDrawerToggleView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables
        // itself, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam casts the clicked view to ImageView for toggleClick's parameter. If
                // the view is another type, it fails with a message naming both methods.
                target.toggleClick(Utils.castParam(v, "doClick", 0, "toggleClick", 0, ImageView.class));
            }
        });
        target.fragContainer = Utils.findRequiredViewAsType(source, R.id.frag_container, "field 'fragContainer'", FrameLayout.class);
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", CoordinatorLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_localfile, "field 'drawerLayout'", DrawerLayout.class);
        target.rlDrawer = Utils.findRequiredViewAsType(source, R.id.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'settingClick'");
        target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
        rlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingClick();
            }
        });
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.localfile_appbar_layout, "field 'appBarLayout'", ControllableAppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rlGradientColor = Utils.findRequiredViewAsType(source, R.id.rlGradientColor, "field 'rlGradientColor'", RelativeLayout.class);
        // The logout row has no field, only a click handler, so only the view reference is kept.
        view = Utils.findRequiredView(source, R.id.rlLogOut, "method 'logOut'");
        rlLogOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logOut();
            }
        });
    }

    @Override
    public void unbind() {
        final LocalFileActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so any further call reaches the exception above instead of
            // clearing again.
            this.target = null;

            target.tvProfileAvatar = null;
            target.tvSlideAddress = null;
            target.ivInsideDrawerToggle = null;
            target.fragContainer = null;
            target.toolbarContainer = null;
            target.rlContent = null;
            target.drawerLayout = null;
            target.rlDrawer = null;
            target.rlSetting = null;
            target.appBarLayout = null;
            target.toolbar = null;
            target.rlGradientColor = null;

            // The anonymous listeners capture target, so removing them stops the views from
            // calling into the activity after unbind.
            ivInsideDrawerToggleView.setOnClickListener(null);
            ivInsideDrawerToggleView = null;
            rlSettingView.setOnClickListener(null);
            rlSettingView = null;
            rlLogOutView.setOnClickListener(null);
            rlLogOutView = null;
        }
    }
}
