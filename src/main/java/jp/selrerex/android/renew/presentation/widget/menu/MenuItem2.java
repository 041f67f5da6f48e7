/*
 * Holds the icon, label and visibility flag for one menu row and returns a view-type code that an
 * adapter can use to choose a row layout. Subclasses override getViewType to return one of the
 * three constants.
 */
package jp.selrerex.android.renew.presentation.widget.menu;

import android.graphics.drawable.Drawable;

public class MenuItem2 {
    public final static int VIEW_NORMAL_ITEM = 0;
    public final static int VIEW_MY_SCHEDULE_ITEM = 1;
    public final static int VIEW_SHOW_WEEKEND_ITEM = 2;
    private Drawable icon_int;
    private String item_name;
    /**
     * Defaults to false, so items built with either constructor start hidden until a subclass or
     * caller sets it.
     */
    private boolean isVisible;

    public MenuItem2(Drawable icon_int, String item_name) {
        this.icon_int = icon_int;
        this.item_name = item_name;
    }

    public MenuItem2() {
    }

    public Drawable getIcon() {
        return icon_int;
    }

    public void setIcon(Drawable icon) {
        this.icon_int = icon;
    }

    public String getItemName() {
        return item_name;
    }

    public void setItemName(String item_name) {
        this.item_name = item_name;
    }

    public int getViewType() {
        return VIEW_NORMAL_ITEM;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
