/*
 * Looks up the fragment's week pager and center container by id and stores them in its fields. The
 * lookup throws when a view is missing or has another type. unbind nulls both fields and clears
 * target, so a second unbind throws IllegalStateException instead of clearing twice.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

public class CalendarByGroupWeekFragment_ViewBinding implements Unbinder {
    private CalendarByGroupWeekFragment target;

    public CalendarByGroupWeekFragment_ViewBinding(CalendarByGroupWeekFragment target, View source) {
        this.target = target;

        target.monthViewPager = Utils.findRequiredViewAsType(source, AppResources.Id.month_view_pager, "field 'monthViewPager'", ViewPager.class);
        target.centerContainer = Utils.findRequiredViewAsType(source, AppResources.Id.center_container, "field 'centerContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CalendarByGroupWeekFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.monthViewPager = null;
        target.centerContainer = null;
    }
}
