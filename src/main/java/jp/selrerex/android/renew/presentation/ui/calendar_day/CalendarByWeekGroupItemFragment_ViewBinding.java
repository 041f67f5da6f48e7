/*
 * Connects the four view fields of CalendarByWeekGroupItemFragment to views looked up by id in the
 * inflated layout, and clears them again on unbind. Butter Knife's required lookups throw if a
 * view is missing or has the wrong type.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.view.SynchronizerScrollView;

public class CalendarByWeekGroupItemFragment_ViewBinding implements Unbinder {
  private CalendarByWeekGroupItemFragment target;

  public CalendarByWeekGroupItemFragment_ViewBinding(CalendarByWeekGroupItemFragment target,
      View source) {
    this.target = target;

    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", SynchronizerScrollView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.layout_loading, "field 'loadingView'");
  }

  /**
   * A second call throws, because target was already cleared; afterwards the fragment's null
   * checks on scrollView detect the unbound state.
   */
  @Override
  public void unbind() {
    CalendarByWeekGroupItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridLayout = null;
    target.scrollView = null;
    target.container = null;
    target.loadingView = null;
  }
}
