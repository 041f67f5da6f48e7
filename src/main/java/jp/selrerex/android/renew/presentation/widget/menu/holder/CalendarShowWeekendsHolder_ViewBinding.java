/*
 * Finds the label, checkbox and container for CalendarShowWeekendsHolder under source and assigns
 * them to its fields. unbind clears the holder reference and all three fields.
 */
package jp.selrerex.android.renew.presentation.widget.menu.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

public class CalendarShowWeekendsHolder_ViewBinding implements Unbinder {
  private CalendarShowWeekendsHolder target;

  public CalendarShowWeekendsHolder_ViewBinding(CalendarShowWeekendsHolder target, View source) {
    this.target = target;
    
    target.tvShowWeekends = Utils.findRequiredViewAsType(source, AppResources.Id.tv_show_weekends, "field 'tvShowWeekends'", TextView.class);
    target.cbWeekends = Utils.findRequiredViewAsType(source, AppResources.Id.cb_weekends, "field 'cbWeekends'", CheckBox.class);
    // Any of the three lookups throws if its id is missing or the view found has another type.
    target.container = Utils.findRequiredViewAsType(source, AppResources.Id.container, "field 'container'", ConstraintLayout.class);
  }
  
  @Override
  public void unbind() {
    CalendarShowWeekendsHolder target = this.target;
    // Unbinding twice throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.tvShowWeekends = null;
    target.cbWeekends = null;
    target.container = null;
  }
}
