/*
 * Fills CalendarMyScheduleMenuItemHolder's avatar and label fields by looking them up under the
 * source view, and unbind sets them back to null.
 */
package jp.selrerex.android.renew.presentation.widget.menu.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.android.renew.AppResources;

public class CalendarMyScheduleMenuItemHolder_ViewBinding implements Unbinder {
  private CalendarMyScheduleMenuItemHolder target;

  public CalendarMyScheduleMenuItemHolder_ViewBinding(CalendarMyScheduleMenuItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class, and the error message names the field.
    target.ivAvatar = Utils.findRequiredViewAsType(source, AppResources.Id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvMySchedule = Utils.findRequiredViewAsType(source, AppResources.Id.tv_my_schedule, "field 'tvMySchedule'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarMyScheduleMenuItemHolder target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvMySchedule = null;
  }
}
