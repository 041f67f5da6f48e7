/*
 * A row holder for a NormalMenuItem: it shows the item's icon and name, sends taps on the whole
 * container to the adapter's listener, and indents rows for view-mode items.
 */
package jp.selrerex.android.renew.presentation.widget.menu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.presentation.adapter.MenuItemAdapter;
import jp.selrerex.android.renew.presentation.widget.menu.NormalMenuItem;

public class CalendarNormalMenuItemHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R2.id.tv_menu_item)
    public TextView tvMenuItem;
    @BindView(R2.id.item_container)
    public ConstraintLayout itemContainer;


    public CalendarNormalMenuItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindViewForCalendarNormalMenuItemHolder(NormalMenuItem normalItem, MenuItemAdapter.OnMenuItemClickListener menuItemClickListener) {
        ivIcon.setImageDrawable(normalItem.getIcon());
        tvMenuItem.setText(normalItem.getItemName());
        // Each bind replaces the previous listener, so a recycled row reports its current item. A
        // null listener fails only when the row is tapped.
        itemContainer.setOnClickListener(v -> menuItemClickListener.onMenuItemClick(normalItem));

        // For a DAY item, for example, the left padding is dimen_40 truncated to whole pixels.
        // Other items get 0, which also clears any indent left from an earlier bind.
        int padding = normalItem.hasPadding() ? (int) (itemContainer.getContext().getResources().getDimension(AppResources.Dimen.dimen_40)) : 0;
        itemContainer.setPadding(padding, 0, 0, 0);
    }
}
