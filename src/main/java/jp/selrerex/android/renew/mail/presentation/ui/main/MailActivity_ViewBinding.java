/*
 * Binds MailActivity's view fields and click handlers to views found by id in a source view, and
 * undoes that binding in unbind. The constructor looks up each required view, casts it to the
 * field's type, and attaches debounced click listeners that call back into the activity. It keeps
 * the target and each clickable view so that unbind can null the activity's fields and detach
 * every listener it attached.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.presentation.custom.CustomDrawerlayout;

public class MailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private MailActivity target;

    /**
     * The four view fields hold only the views that received listeners, so unbind can remove those
     * listeners later.
     */
    private View ivSelectorToggleView;

    private View rlSettingContainerView;

    private View rlLogOutView;

    private View transparentViewRef;

    public MailActivity_ViewBinding(MailActivity activity) {
        // With only an activity, the window's decor view is the source, so every id is searched
        // across the whole window.
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Each lookup throws at once if the id is missing or the view has the wrong class, and the
     * quoted text names the field or method in that error message.
     */
    public MailActivity_ViewBinding(final MailActivity target, View source) {
        this.target = target;

        target.tvProfileAvatar = Utils.findRequiredViewAsType(source, MailResources.Id.tvProfileAvatar, "field 'tvProfileAvatar'", TextView.class);
        target.tvSlideAddress = Utils.findRequiredViewAsType(source, MailResources.Id.tvSlideAddress, "field 'tvSlideAddress'", TextView.class);
        // One view serves both as the ivInsideDrawerToggle field and as the source of toggleClick
        // clicks, so it is found once and cast separately.
        View view = Utils.findRequiredView(source, MailResources.Id.iv_selector_toggle, "field 'ivInsideDrawerToggle' and method 'toggleClick'");
        target.ivInsideDrawerToggle = Utils.castView(view, MailResources.Id.iv_selector_toggle, "field 'ivInsideDrawerToggle'", ImageView.class);
        ivSelectorToggleView = view;
        // The debouncing listener drops further clicks that arrive before it re-enables itself,
        // which blocks rapid double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is cast to ImageView because toggleClick takes an ImageView
                // parameter.
                target.toggleClick(Utils.castParam(v, "doClick", 0, "toggleClick", 0, ImageView.class));
            }
        });
        target.rlDrawer = Utils.findRequiredViewAsType(source, MailResources.Id.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, MailResources.Id.drawer_mail, "field 'drawerLayout'", CustomDrawerlayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, MailResources.Id.rl_content, "field 'rlContent'", CoordinatorLayout.class);
        target.rvSuggestionSearch = Utils.findRequiredViewAsType(source, MailResources.Id.rvSearchSuggestion, "field 'rvSuggestionSearch'", RecyclerView.class);
        target.lnSearchSuggestion = Utils.findRequiredViewAsType(source, MailResources.Id.lnSearchSuggestion, "field 'lnSearchSuggestion'", LinearLayout.class);
        target.rlGradientColor = Utils.findRequiredViewAsType(source, MailResources.Id.rlGradientColor, "field 'rlGradientColor'", RelativeLayout.class);
        // The settings, log-out and transparent views are bound only for clicks; the activity gets
        // no field for them.
        view = Utils.findRequiredView(source, MailResources.Id.rlSettingContainer, "method 'openSetting'");
        rlSettingContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openSetting();
            }
        });
        view = Utils.findRequiredView(source, MailResources.Id.rlLogOut, "method 'logOut'");
        rlLogOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logOut();
            }
        });
        view = Utils.findRequiredView(source, MailResources.Id.transparentView, "method 'transparentViewClicked'");
        transparentViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.transparentViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws IllegalStateException, because the first call already set target to
        // null.
        MailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity stop holding references to its views.
        target.tvProfileAvatar = null;
        target.tvSlideAddress = null;
        target.ivInsideDrawerToggle = null;
        target.rlDrawer = null;
        target.drawerLayout = null;
        target.rlContent = null;
        target.rvSuggestionSearch = null;
        target.lnSearchSuggestion = null;
        target.rlGradientColor = null;

        // Removing the listeners matters because each one captures the activity as target and
        // would otherwise keep it reachable from the views.
        ivSelectorToggleView.setOnClickListener(null);
        ivSelectorToggleView = null;
        rlSettingContainerView.setOnClickListener(null);
        rlSettingContainerView = null;
        rlLogOutView.setOnClickListener(null);
        rlLogOutView = null;
        transparentViewRef.setOnClickListener(null);
        transparentViewRef = null;
    }
}
