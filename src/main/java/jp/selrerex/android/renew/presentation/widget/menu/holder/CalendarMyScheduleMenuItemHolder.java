/*
 * A RecyclerView row holder for a MyScheduleMenuItem. The constructor binds the avatar and label
 * views, and the bind method copies the item's icon and name into them.
 */
package jp.selrerex.android.renew.presentation.widget.menu.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.widget.menu.MyScheduleMenuItem;

public class CalendarMyScheduleMenuItemHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R2.id.tv_my_schedule)
    public TextView tvMySchedule;

    public CalendarMyScheduleMenuItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindViewForCalendarMyScheduleMenuItemHolder(MyScheduleMenuItem item) {
        ivAvatar.setImageDrawable(item.getIcon());
        // The border colour is read from the theme's secondary colour resource on every bind, so a
        // recycled row takes the colour that ThemeHelper returns at that moment.
        ivAvatar.setBorderColor(ivAvatar.getContext().getResources().getColor(ThemeHelper.getInstance().getSecondaryColorRes()));
        tvMySchedule.setText(item.getItemName());
    }
}
