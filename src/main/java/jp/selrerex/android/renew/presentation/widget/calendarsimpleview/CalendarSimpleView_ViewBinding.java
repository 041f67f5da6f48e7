/*
 * Binds a CalendarSimpleView's centre container, animation grid, month pager and loading layout
 * from a view tree, and routes clicks on the loading layout to the view's onLoadingLayoutClick.
 * Each binding can be unbound once: unbind clears the bound fields and detaches the click
 * listener, and a second call throws.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview;

import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

/**
 * The type Calendar simple view _ view binding.
 */
public class CalendarSimpleView_ViewBinding implements Unbinder {
    private CalendarSimpleView target;

    /**
     * Kept apart from the target so unbind can still remove the click listener after the target's
     * field is cleared.
     */
    private View layoutLoadingView;

    /**
     * Instantiates a new Calendar simple view _ view binding.
     *
     * @param target the target
     */
    public CalendarSimpleView_ViewBinding(CalendarSimpleView target) {
        // Uses the target itself as the root searched for the child views.
        this(target, target);
    }

    /**
     * Instantiates a new Calendar simple view _ view binding.
     *
     * @param target the target
     * @param source the source
     */
    public CalendarSimpleView_ViewBinding(final CalendarSimpleView target, View source) {
        this.target = target;

        // A missing ID makes the lookup throw, with the quoted description in the error message.
        target.centerContainer = Utils.findRequiredViewAsType(source, AppResources.Id.center_container, "field 'centerContainer'", RelativeLayout.class);
        target.animateContainer = Utils.findRequiredViewAsType(source, AppResources.Id.animate_container, "field 'animateContainer'", GridLayout.class);
        target.monthViewPager = Utils.findRequiredViewAsType(source, AppResources.Id.month_view_pager, "field 'monthViewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, AppResources.Id.layout_loading, "field 'layoutLoading' and method 'onLoadingLayoutClick'");
        target.layoutLoading = view;
        layoutLoadingView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoadingLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        CalendarSimpleView target = this.target;
        // A null target means unbind has already run on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.centerContainer = null;
        target.animateContainer = null;
        target.monthViewPager = null;
        target.layoutLoading = null;

        // Detaching the listener stops the loading view from keeping a reference to the target
        // through the anonymous listener.
        layoutLoadingView.setOnClickListener(null);
        layoutLoadingView = null;
    }
}
