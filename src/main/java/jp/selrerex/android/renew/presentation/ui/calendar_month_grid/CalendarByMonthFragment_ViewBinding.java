/*
 * Binds CalendarByMonthFragment's three view fields through ButterKnife. The constructor finds
 * each view by id in the given root and casts it; findRequiredViewAsType fails if a view is
 * missing or has the wrong type. unbind nulls the fields again and can run only once.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid;

import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CalendarByMonthFragment_ViewBinding implements Unbinder {
    private CalendarByMonthFragment target;

    public CalendarByMonthFragment_ViewBinding(CalendarByMonthFragment target, View source) {
        this.target = target;

        target.monthViewPager = Utils.findRequiredViewAsType(source, jp.selrerex.android.renew.R.id.month_view_pager, "field 'monthViewPager'", ViewPager.class);
        target.gridLayout = Utils.findRequiredViewAsType(source, jp.selrerex.android.renew.R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
        target.centerContainer = Utils.findRequiredViewAsType(source, jp.selrerex.android.renew.R.id.center_container, "field 'centerContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CalendarByMonthFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.monthViewPager = null;
        target.gridLayout = null;
        target.centerContainer = null;
    }
}
