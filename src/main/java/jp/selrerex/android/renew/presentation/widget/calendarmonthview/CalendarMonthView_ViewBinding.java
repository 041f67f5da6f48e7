/*
 * ButterKnife binding for CalendarMonthView: finds the centre container, the view pager and the
 * grid layout by id and assigns them to the view's fields, then nulls them again on unbind.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview;

import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;

public class CalendarMonthView_ViewBinding implements Unbinder {
  private CalendarMonthView target;

  public CalendarMonthView_ViewBinding(CalendarMonthView target) {
    // The view acts as its own source, because its layout is inflated into itself.
    this(target, target);
  }

  public CalendarMonthView_ViewBinding(CalendarMonthView target, View source) {
    this.target = target;

    // The required lookup throws if an id is absent or has another type, so a layout missing any
    // of these views fails during binding.
    target.centerContainer = Utils.findRequiredViewAsType(source, R.id.center_container, "field 'centerContainer'", RelativeLayout.class);
    target.monthViewPager = Utils.findRequiredViewAsType(source, R.id.month_view_pager, "field 'monthViewPager'", ViewPager.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
  }

  @Override public void unbind() {
    CalendarMonthView target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that the instance cannot be unbound twice.
    this.target = null;

    target.centerContainer = null;
    target.monthViewPager = null;
    target.gridLayout = null;
  }
}
