/*
 * Looks up the agenda list and swipe refresh views in the inflated layout and stores them in the
 * fragment's fields; unbind clears them and can be called only once.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.presentation.widget.agendaview.AgendaView;

public class CalendarByAgendaFragment_ViewBinding implements Unbinder {
  private CalendarByAgendaFragment target;

  public CalendarByAgendaFragment_ViewBinding(CalendarByAgendaFragment target, View source) {
    this.target = target;

    // Fails when no view with this id exists or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", AgendaView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CalendarByAgendaFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
