/*
 * Finds the holder's avatar and name views in the row view and assigns them to its fields, then
 * sets those fields back to null on unbind; each binding can be cleared only once.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

/**
 * カレンダー 日単位画面のメンバー表示リストのViewHolder_ViewBinding
 */
public class CalendarMemberListViewHolder_ViewBinding implements Unbinder {
  private CalendarMemberListViewHolder target;

  public CalendarMemberListViewHolder_ViewBinding(CalendarMemberListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by ID in source and casts it to the given class;
    // the quoted text names the field in the error raised when the view is missing.
    target.tvAvatar = Utils.findRequiredViewAsType(source, AppResources.Id.iv_avatar, "field 'tvAvatar'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, AppResources.Id.tv_group_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarMemberListViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvatar = null;
    target.tvGroupName = null;
  }
}
