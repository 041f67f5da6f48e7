/*
 * Connects the fragment's three view fields to views found by id under source; findRequiredView
 * fails if an id is missing. unbind nulls those fields and forgets the target.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.CalendarMonthItemView;

public class CalendarByMonthItemFragment_ViewBinding implements Unbinder {
  private CalendarByMonthItemFragment target;

  public CalendarByMonthItemFragment_ViewBinding(CalendarByMonthItemFragment target,
      View source) {
    this.target = target;

    target.monthItemView = Utils.findRequiredViewAsType(source, R.id.monthView, "field 'monthItemView'", CalendarMonthItemView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.layout_loading, "field 'loadingView'");
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CalendarByMonthItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call throw instead of silently repeating.
    this.target = null;

    target.monthItemView = null;
    target.loadingView = null;
    target.rootView = null;
  }
}
