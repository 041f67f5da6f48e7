/*
 * Binds a recycler row's avatar image and name text to their views through ButterKnife, keeps the
 * Attendee last passed to fillData, and shows that Attendee's user name in the name text.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.common.data.schedule2.Attendee;

/**
 * カレンダー 日単位画面のメンバー表示リストのViewHolder
 */
public class CalendarMemberListViewHolder extends RecyclerView.ViewHolder {

    @BindView(AppResources.Id.iv_avatar)
    ImageView tvAvatar;
    @BindView(AppResources.Id.tv_group_name)
    TextView tvGroupName;

    private Attendee scheduleGroupMember;

    public CalendarMemberListViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind must run here, before any fillData call, because it assigns tvAvatar
        // and tvGroupName; without it, setText would hit a null field.
        ButterKnife.bind(this, itemView);
    }

    public void fillData(Attendee groupMember) {
        this.scheduleGroupMember = groupMember;
        // A null member is still stored in scheduleGroupMember, but the name text is then left
        // untouched.
        if(groupMember != null) {
            tvGroupName.setText(scheduleGroupMember.getUserName());
        }
    }
}
