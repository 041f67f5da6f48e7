/*
 * Finds the month title and background image views of an AgendaMonthViewHolder row by id and
 * assigns them to its fields; unbind sets them back to null. Both lookups are required and cast to
 * the field's type.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

public class AgendaMonthViewHolder_ViewBinding implements Unbinder {
  private AgendaMonthViewHolder target;

  public AgendaMonthViewHolder_ViewBinding(AgendaMonthViewHolder target, View source) {
    this.target = target;

    // The field called tvDate is bound to the tv_month id.
    target.tvDate = Utils.findRequiredViewAsType(source, AppResources.Id.tv_month, "field 'tvDate'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, AppResources.Id.iv_background, "field 'ivBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    AgendaMonthViewHolder target = this.target;
    // Because the first call clears target, a second unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.ivBackground = null;
  }
}
