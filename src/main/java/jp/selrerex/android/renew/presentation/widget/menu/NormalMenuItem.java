/*
 * A menu item of the normal view type that also carries a MenuType, which decides whether it
 * starts visible and whether its row is indented through hasPadding.
 */
package jp.selrerex.android.renew.presentation.widget.menu;

import android.graphics.drawable.Drawable;

import jp.selrerex.android.renew.presentation.adapter.MenuItemAdapter;

/**
 * Item menu 表示スタイル
 */
public class NormalMenuItem extends MenuItem2 {
    private MenuItemAdapter.MenuType menuItemType;

    public NormalMenuItem(Drawable icon_int, String item_name, MenuItemAdapter.MenuType menuItemType) {
        super(icon_int, item_name);
        this.menuItemType = menuItemType;
        // Only SETTING items start visible. Every other type, including null, keeps the base
        // default of false.
        if (menuItemType == MenuItemAdapter.MenuType.SETTING) {
            setVisible(true);
        }
    }

    public MenuItemAdapter.MenuType getMenuItemType() {
        return menuItemType;
    }

    @Override
    public int getViewType() {
        return VIEW_NORMAL_ITEM;
    }

    /**
     * True for DAY, WEEK, LIST and MONTH. Any other type, or null, gives false.
     */
    public boolean hasPadding() {
        return menuItemType == MenuItemAdapter.MenuType.DAY
                || menuItemType == MenuItemAdapter.MenuType.WEEK
                || menuItemType == MenuItemAdapter.MenuType.LIST
                || menuItemType == MenuItemAdapter.MenuType.MONTH;
    }
}
