/*
 * Binds IdentifyContactActivity's view fields and click handlers from a layout tree, and releases
 * them again on unbind. The constructor looks up each view by its AppResources id, casts it to the
 * field's type, and wires the tv_ok and btn_back views to onSaveClicked and onBackClicked through
 * debouncing listeners. The clickable views are kept in fields so unbind can detach their
 * listeners after the target's fields are nulled. unbind works once; a second call throws
 * IllegalStateException.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.identify;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.android.renew.addressbook.AppResources;

public class IdentifyContactActivity_ViewBinding implements Unbinder {
    private IdentifyContactActivity target;

    private View tvSaveView;
    private View btnBackView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups below fail.
     */
    public IdentifyContactActivity_ViewBinding(IdentifyContactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IdentifyContactActivity_ViewBinding(final IdentifyContactActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source or the view has another
        // type; the quoted text names the field in that error message.
        target.vpImageCard = Utils.findRequiredViewAsType(source, AppResources.Id.vpImageCard, "field 'vpImageCard'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, AppResources.Id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabDot = Utils.findRequiredViewAsType(source, AppResources.Id.tabDot, "field 'tabDot'", TabLayout.class);
        // tv_ok is looked up once and serves both as the tvSave field and as the target of the
        // save click listener.
        view = Utils.findRequiredView(source, AppResources.Id.tv_ok, "field 'tvSave' and method 'onSaveClicked'");
        target.tvSave = Utils.castView(view, AppResources.Id.tv_ok, "field 'tvSave'", TextView.class);
        // Kept so unbind can remove the listener even after target.tvSave has been set to null.
        tvSaveView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not call onSaveClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, AppResources.Id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        target.containerIdentify = Utils.findRequiredViewAsType(source, AppResources.Id.container_identify, "field 'containerIdentify'", LinearLayout.class);
        // btn_back has no field on the activity; only its click handler is bound, so this view is
        // kept solely to remove the listener later.
        view = Utils.findRequiredView(source, AppResources.Id.btn_back, "method 'onBackClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        IdentifyContactActivity target = this.target;
        // Nulling target first turns any repeated unbind into this exception instead of a second
        // round of clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpImageCard = null;
        target.toolbar = null;
        target.tabDot = null;
        target.tvSave = null;
        target.tvTitle = null;
        target.containerIdentify = null;

        // Removing the listeners drops the anonymous classes' references to the activity, which
        // they captured as the final target.
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
