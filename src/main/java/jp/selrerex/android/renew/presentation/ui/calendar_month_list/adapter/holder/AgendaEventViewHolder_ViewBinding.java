/*
 * Looks up each view of an AgendaEventViewHolder row by resource id in the source view and assigns
 * it to the holder's matching field. unbind sets those fields back to null. Every lookup is
 * required, so a layout lacking any of the seven ids fails at construction, with the description
 * string naming the field.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

public class AgendaEventViewHolder_ViewBinding implements Unbinder {
  private AgendaEventViewHolder target;

  public AgendaEventViewHolder_ViewBinding(AgendaEventViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view to the given class, so an id that points to
    // a different widget type fails here too.
    target.tvDay = Utils.findRequiredViewAsType(source, AppResources.Id.tv_day, "field 'tvDay'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, AppResources.Id.tv_date, "field 'tvDate'", TextView.class);
    target.tvEventTitle = Utils.findRequiredViewAsType(source, AppResources.Id.tv_event_title, "field 'tvEventTitle'", TextView.class);
    target.tvEventLocation = Utils.findRequiredViewAsType(source, AppResources.Id.tv_event_location, "field 'tvEventLocation'", TextView.class);
    target.layoutDate = Utils.findRequiredView(source, AppResources.Id.layout_date, "field 'layoutDate'");
    target.layoutEvent = Utils.findRequiredView(source, AppResources.Id.layout_event, "field 'layoutEvent'");
    target.imgDeleteListMonth = Utils.findRequiredViewAsType(source, AppResources.Id.img_delete_list_month, "field 'imgDeleteListMonth'", ImageView.class);
  }

  @Override
  public void unbind() {
    // unbind works only once: the first call clears target, and any later call throws
    // IllegalStateException.
    AgendaEventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvDate = null;
    target.tvEventTitle = null;
    target.tvEventLocation = null;
    target.layoutDate = null;
    target.layoutEvent = null;
    target.imgDeleteListMonth = null;
  }
}
