/*
 * Holds one popup menu entry: its label, a resource id and the MenuItemClickAction tied to it; all
 * three fields are public and mutable.
 */
package jp.selrerex.android.renew.addressbook.model;

import jp.selrerex.android.renew.addressbook.presentation.adapter.popupmenu.ActionMenuAdapter.MenuItemClickAction;

public class ActionMenuItem {
    public String name;
    public int resId;
    public MenuItemClickAction actionItemMenu;

    public ActionMenuItem(String name, int resId, MenuItemClickAction actionItemMenu) {
        this.name = name;
        this.resId = resId;
        this.actionItemMenu = actionItemMenu;
    }
}
