/*
 * A menu item of type VIEW_SHOW_WEEKEND_ITEM that stores the weekend checkbox state. It has only
 * the implicit no-argument constructor, so its icon and name start null.
 */
package jp.selrerex.android.renew.presentation.widget.menu;

/**
 * Item menu 週末、休日表示
 */
public class ShowWeekendsMenuItem extends MenuItem2 {

    boolean needShowWeekend;

    @Override
    public int getViewType() {
        return VIEW_SHOW_WEEKEND_ITEM;
    }

    public boolean isNeedShowWeekend() {
        return needShowWeekend;
    }

    public void setNeedShowWeekend(boolean needShowWeekend) {
        this.needShowWeekend = needShowWeekend;
    }
}
