/*
 * Finds the week title and the nested event list of an AgendaWeekViewHolder row by id and assigns
 * them to its fields. Each view is cast to its field's type, and unbind sets both fields back to
 * null.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

public class AgendaWeekViewHolder_ViewBinding implements Unbinder {
  private AgendaWeekViewHolder target;

  public AgendaWeekViewHolder_ViewBinding(AgendaWeekViewHolder target, View source) {
    this.target = target;

    target.tvWeek = Utils.findRequiredViewAsType(source, AppResources.Id.tv_week, "field 'tvWeek'", TextView.class);
    // The RecyclerView field is bound to the event_list id; a layout without it fails with an
    // error naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.Id.event_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AgendaWeekViewHolder target = this.target;
    // Clearing target first means a repeated unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeek = null;
    target.recyclerView = null;
  }
}
