/*
 * Looks up a row's avatar and name views by id and stores them in the holder's fields. The lookup
 * throws when a view is missing or has another type, and the field description text goes into that
 * error. unbind nulls both fields and clears target, so a second call throws
 * IllegalStateException.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

public class CalendarGroupListViewHolder_ViewBinding implements Unbinder {
    private CalendarGroupListViewHolder target;

    public CalendarGroupListViewHolder_ViewBinding(CalendarGroupListViewHolder target, View source) {
        this.target = target;

        target.tvAvatar = Utils.findRequiredViewAsType(source, AppResources.Id.iv_avatar, "field 'tvAvatar'", ImageView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, AppResources.Id.tv_group_name, "field 'tvGroupName'", TextView.class);
    }

    @Override
    public void unbind() {
        CalendarGroupListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAvatar = null;
        target.tvGroupName = null;
    }
}
