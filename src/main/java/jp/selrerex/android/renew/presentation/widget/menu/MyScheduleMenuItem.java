/*
 * A menu item that reports VIEW_MY_SCHEDULE_ITEM and, unlike the base class, starts visible.
 */
package jp.selrerex.android.renew.presentation.widget.menu;

import android.graphics.drawable.Drawable;

/**
 * Item menu 予定選択
 */
public class MyScheduleMenuItem extends MenuItem2 {

    public MyScheduleMenuItem(Drawable icon_int, String item_name) {
        super(icon_int, item_name);
        // The base flag defaults to false, so this call makes each instance visible.
        setVisible(true);
    }

    @Override
    public int getViewType() {
        return VIEW_MY_SCHEDULE_ITEM;
    }
}
