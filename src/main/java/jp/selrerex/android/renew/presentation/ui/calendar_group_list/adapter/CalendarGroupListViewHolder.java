/*
 * Holds one group row. The constructor binds the avatar and name views through ButterKnife and
 * makes the whole row clickable. fillData remembers the group and shows its name. A click passes
 * the remembered group to whatever listener the adapter last set.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.core.base.listener.ItemClickListener;
import jp.selrerex.common.data.schedule2.ScheduleGroup;

public class CalendarGroupListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Layout the adapter inflates for each row; it must contain the avatar and group-name ids
     * bound below.
     */
    public static int LAYOUT_ID_LIST = AppResources.Layout2.view_group_item;
    public static int LAYOUT_ID_GRID = AppResources.Layout2.view_groupview_item;
    @BindView(AppResources.Id.iv_avatar)
    ImageView tvAvatar;
    @BindView(AppResources.Id.tv_group_name)
    TextView tvGroupName;
    private ItemClickListener<ScheduleGroup> onRecyclerViewItemClick;
    private ScheduleGroup scheduleGroup;

    public CalendarGroupListViewHolder(View view) {
        super(view);
        // Must run before fillData, because tvGroupName stays null until it is bound.
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
    }

    public void fillData(ScheduleGroup scheduleGroup) {
        this.scheduleGroup = scheduleGroup;
        // For a null group the name view keeps whatever text a recycled row last showed.
        if (this.scheduleGroup != null) {
            tvGroupName.setText(scheduleGroup.getName());
        }
    }

    @Override
    public void onClick(View v) {
        if (onRecyclerViewItemClick != null) {
            // The group passed here is the one from the latest fillData, and it is null if that
            // call got null.
            onRecyclerViewItemClick.onItemClick(v, scheduleGroup);
        }
    }

    public void setOnRecyclerViewItemClick(ItemClickListener<ScheduleGroup> onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }
}
