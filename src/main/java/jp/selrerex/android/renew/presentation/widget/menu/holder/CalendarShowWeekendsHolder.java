/*
 * A row holder for the show-weekends checkbox. Each bind makes the row visible at full width,
 * installs a listener that writes user changes into the item and reports them, applies the theme
 * to the box and then sets its checked state.
 */
package jp.selrerex.android.renew.presentation.widget.menu.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.presentation.adapter.MenuItemAdapter;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.widget.menu.ShowWeekendsMenuItem;

public class CalendarShowWeekendsHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.cb_weekends)
    public CheckBox cbWeekends;
    @BindView(R2.id.tv_show_weekends)
    public TextView tvShowWeekends;
    @BindView(R2.id.container)
    public ConstraintLayout container;

    public CalendarShowWeekendsHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindViewForCalendarShowWeekendsHolder(ShowWeekendsMenuItem showWeekendMenuItem, boolean isNeedShowWeek, MenuItemAdapter.OnMenuItemClickListener menuItemClickListener) {
        container.setVisibility(View.VISIBLE);
        // Together with the visibility call, this gives the row full width and content height on
        // every bind, whatever parameters it had before.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cbWeekends.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed is true only during a user touch, so the later setChecked call fires this
            // listener without changing the item or notifying the adapter.
            if (buttonView.isPressed()) {
                showWeekendMenuItem.setNeedShowWeekend(isChecked);
                menuItemClickListener.onMenuItemClick(showWeekendMenuItem);
            }
        });
        ThemeHelper.setThemeForCalendarCheckBox(cbWeekends.getContext(), cbWeekends);
        // The state comes from the isNeedShowWeek argument, not from the item's own flag.
        cbWeekends.setChecked(isNeedShowWeek);
    }
}
