/*
 * Connects a MailDetailRenewFragment to the views in its layout using Butter Knife. The
 * constructor looks up each required id in the source view, casts it and stores it in a target
 * field. For six of them it also attaches a DebouncingOnClickListener that forwards the click to a
 * fragment method. Those six views are held in the view fields so that unbind can later detach
 * their listeners and clear every reference.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MailDetailRenewFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and checked there to detect a second call.
     */
    private MailDetailRenewFragment target;

    /**
     * Kept only so unbind can remove the click listener set on this view, and the same holds for
     * the five view fields below.
     */
    private View view10ee;

    private View view10ed;

    private View view10ce;

    private View view10f1;

    private View view10c2;

    private View view107e;

    public MailDetailRenewFragment_ViewBinding(final MailDetailRenewFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type, so a layout without these ids cannot be bound.
        target.vpMailDetail = Utils.findRequiredViewAsType(source, jp.selrerex.android.renew.mail.MailResources.Id.vpMailDetail, "field 'vpMailDetail'", ViewPager.class);
        target.rlToolbarDetail = Utils.findRequiredViewAsType(source, jp.selrerex.android.renew.mail.MailResources.Id.rl_toolbar_detail, "field 'rlToolbarDetail'", RelativeLayout.class);
        // Looked up as a plain View first so the same object can be stored for listener removal,
        // then cast for the typed field; the description string names both the field and the
        // method for error messages.
        view = Utils.findRequiredView(source, jp.selrerex.android.renew.mail.MailResources.Id.iv_toolbar_detail_folder, "field 'ivToolbarMoveMail' and method 'ivMoveMailClicked'");
        target.ivToolbarMoveMail = Utils.castView(view, jp.selrerex.android.renew.mail.MailResources.Id.iv_toolbar_detail_folder, "field 'ivToolbarMoveMail'", ImageView.class);
        view10ee = view;
        // The debouncing listener drops further clicks that arrive before its reset runs, so a
        // quick double tap triggers ivMoveMailClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the constructor's final parameter rather than the target field, so
                // the listener keeps pointing at the fragment until unbind removes it.
                target.ivMoveMailClicked();
            }
        });
        view = Utils.findRequiredView(source, jp.selrerex.android.renew.mail.MailResources.Id.iv_toolbar_compose_mail, "field 'ivToolbarComposeMail' and method 'composeMailFromDraft'");
        target.ivToolbarComposeMail = Utils.castView(view, jp.selrerex.android.renew.mail.MailResources.Id.iv_toolbar_compose_mail, "field 'ivToolbarComposeMail'", ImageView.class);
        view10ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.composeMailFromDraft();
            }
        });
        view = Utils.findRequiredView(source, jp.selrerex.android.renew.mail.MailResources.Id.iv_back_detail, "field 'ivCloseDetail' and method 'closeDetailFragment'");
        target.ivCloseDetail = Utils.castView(view, jp.selrerex.android.renew.mail.MailResources.Id.iv_back_detail, "field 'ivCloseDetail'", ImageView.class);
        view10ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDetailFragment();
            }
        });
        view = Utils.findRequiredView(source, jp.selrerex.android.renew.mail.MailResources.Id.iv_toolbar_detail_trash, "field 'ivToolbarDeleteMail' and method 'ivDeleteMailClicked'");
        target.ivToolbarDeleteMail = Utils.castView(view, jp.selrerex.android.renew.mail.MailResources.Id.iv_toolbar_detail_trash, "field 'ivToolbarDeleteMail'", ImageView.class);
        view10f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivDeleteMailClicked();
            }
        });
        view = Utils.findRequiredView(source, jp.selrerex.android.renew.mail.MailResources.Id.ivExpandDetail, "field 'ivExpandDetail' and method 'expandClicked'");
        target.ivExpandDetail = Utils.castView(view, jp.selrerex.android.renew.mail.MailResources.Id.ivExpandDetail, "field 'ivExpandDetail'", ImageView.class);
        view10c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam casts the clicked view to ImageView for expandClicked, and on a wrong
                // type it throws with a message built from the method and parameter positions
                // given.
                target.expandClicked(Utils.castParam(v, "doClick", 0, "expandClicked", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, jp.selrerex.android.renew.mail.MailResources.Id.fabReload, "field 'fabReload' and method 'handleFabReloadClick'");
        target.fabReload = Utils.castView(view, jp.selrerex.android.renew.mail.MailResources.Id.fabReload, "field 'fabReload'", FloatingActionButton.class);
        view107e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleFabReloadClick();
            }
        });
        // Bound without listeners, like vpMailDetail and rlToolbarDetail.
        target.toolbar = Utils.findRequiredViewAsType(source, jp.selrerex.android.renew.mail.MailResources.Id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, jp.selrerex.android.renew.mail.MailResources.Id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        MailDetailRenewFragment target = this.target;
        // A second unbind finds target already null and throws instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so the binding holds no fragment reference afterwards.
        this.target = null;

        // Clearing the fields keeps the fragment from holding views of the layout after unbind.
        target.vpMailDetail = null;
        target.rlToolbarDetail = null;
        target.ivToolbarMoveMail = null;
        target.ivToolbarComposeMail = null;
        target.ivCloseDetail = null;
        target.ivToolbarDeleteMail = null;
        target.ivExpandDetail = null;
        target.fabReload = null;
        target.toolbar = null;
        target.appBarLayout = null;

        // Each listener captures the fragment, so it is detached before the view reference is
        // dropped.
        view10ee.setOnClickListener(null);
        view10ee = null;
        view10ed.setOnClickListener(null);
        view10ed = null;
        view10ce.setOnClickListener(null);
        view10ce = null;
        view10f1.setOnClickListener(null);
        view10f1 = null;
        view10c2.setOnClickListener(null);
        view10c2 = null;
        view107e.setOnClickListener(null);
        view107e = null;
    }
}
