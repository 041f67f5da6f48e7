/*
 * Wires CalendarByDayFragment's view fields to views found in source and routes taps on the two
 * arrow images to previousPage and nextPageUser through debouncing listeners. The constructor
 * fails if any required view is missing or has the wrong type. unbind clears the fragment's fields
 * and both click listeners, and a second call throws IllegalStateException.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.presentation.widget.memberview.MemberView;

public class CalendarByDayFragment_ViewBinding implements Unbinder {
    private CalendarByDayFragment target;

    /**
     * Kept so unbind can remove the listener set on this view.
     */
    private View previousPageView;

    private View nextPageView;

    public CalendarByDayFragment_ViewBinding(final CalendarByDayFragment target, View source) {
        this.target = target;

        View view;
        target.viewSwitcher = Utils.findRequiredViewAsType(source, AppResources.Id.switcher, "field 'viewSwitcher'", ViewSwitcher.class);
        target.memberView = Utils.findRequiredViewAsType(source, AppResources.Id.recycler_view, "field 'memberView'", MemberView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, AppResources.Id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.dragContainer = Utils.findRequiredViewAsType(source, AppResources.Id.drag_container, "field 'dragContainer'", RelativeLayout.class);
        // Looked up as a plain View first, so the same reference takes the click listener and,
        // once cast, fills the ImageView field.
        view = Utils.findRequiredView(source, AppResources.Id.img_arrow_group_member_left, "field 'btnPreviousPageUser' and method 'previousPage'");
        target.btnPreviousPageUser = Utils.castView(view, AppResources.Id.img_arrow_group_member_left, "field 'btnPreviousPageUser'", ImageView.class);
        previousPageView = view;
        // The debouncing listener drops rapid repeat taps, and clicks go to the fragment captured
        // at construction.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.previousPage();
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.img_arrow_group_member_right, "field 'btnNextPageUser' and method 'nextPageUser'");
        target.btnNextPageUser = Utils.castView(view, AppResources.Id.img_arrow_group_member_right, "field 'btnNextPageUser'", ImageView.class);
        nextPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextPageUser();
            }
        });
    }

    @Override
    public void unbind() {
        CalendarByDayFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewSwitcher = null;
        target.memberView = null;
        target.swipeRefreshLayout = null;
        target.dragContainer = null;
        target.btnPreviousPageUser = null;
        target.btnNextPageUser = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which refer
        // to the fragment.
        previousPageView.setOnClickListener(null);
        previousPageView = null;
        nextPageView.setOnClickListener(null);
        nextPageView = null;
    }
}
