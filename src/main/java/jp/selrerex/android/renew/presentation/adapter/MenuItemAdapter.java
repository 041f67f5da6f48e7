/*
 * RecyclerView adapter that shows a menu item list and picks one of three row layouts for each
 * item. setupMenuItemList keeps an unfiltered copy in oriMenuItemList, then passes the caller's
 * list to the MenuItems removal helpers and displays it. resetDisplayList later rebuilds the
 * display list from that copy. The view type each item reports decides which holder
 * onCreateViewHolder creates, and onBindViewHolder casts the item to the matching subtype. The
 * click listener and the weekend flag are shared by every bound row.
 */
package jp.selrerex.android.renew.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.presentation.utils.MenuItems;
import jp.selrerex.android.renew.presentation.widget.menu.MenuItem2;
import jp.selrerex.android.renew.presentation.widget.menu.MyScheduleMenuItem;
import jp.selrerex.android.renew.presentation.widget.menu.NormalMenuItem;
import jp.selrerex.android.renew.presentation.widget.menu.ShowWeekendsMenuItem;
import jp.selrerex.android.renew.presentation.widget.menu.holder.CalendarMyScheduleMenuItemHolder;
import jp.selrerex.android.renew.presentation.widget.menu.holder.CalendarNormalMenuItemHolder;
import jp.selrerex.android.renew.presentation.widget.menu.holder.CalendarShowWeekendsHolder;

public class MenuItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * List currently displayed; setupMenuItemList stores the caller's own list object here, not a
     * copy.
     */
    private List<MenuItem2> menuItems;
    /**
     * Unfiltered copy taken before the removal helpers run; resetDisplayList rebuilds from it.
     */
    private List<MenuItem2> oriMenuItemList;
    private LayoutInflater inflater;
    private OnMenuItemClickListener onMenuItemAction;
    /**
     * Read only when a show-weekends row binds; the setter does not notify, so a change appears at
     * the next bind.
     */
    private boolean isNeedShowWeekend;
    private Context context;

    public MenuItemAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuItems = new ArrayList<>();
        oriMenuItemList = new ArrayList<>();
        this.context = context;
    }

    /**
     * Runs both MenuItems removal helpers on the given list; only the day-option helper receives
     * the Context.
     */
    private void removeIconIfNeed(List<MenuItem2> menuItems) {
        MenuItems.removeDayOptionMenuItemIfNeed(menuItems, context);
        MenuItems.removeGroupOptionMenuItemIfNeed(menuItems);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own view type drives onCreateViewHolder: 1 gives the my-schedule row, 2 the
        // show-weekends row, and any other value the normal row.
        return menuItems.get(position).getViewType();
    }

    /**
     * Replaces the list without notifying; the methods in this class that call it then call
     * notifyDataSetChanged themselves.
     */
    public void setMenuItems(List<MenuItem2> menuItems) {
        this.menuItems = menuItems;
    }

    public List<MenuItem2> getMenuItems() {
        return menuItems;
    }

    public void setOnMenuItemAction(OnMenuItemClickListener onMenuItemAction) {
        this.onMenuItemAction = onMenuItemAction;
    }

    public List<MenuItem2> getOriMenuItemList() {
        return oriMenuItemList;
    }

    public void setOriMenuItemList(List<MenuItem2> oriMenuItemList) {
        this.oriMenuItemList = oriMenuItemList;
    }

    /**
     * Dispatches on the holder's class, not on the view type, and assumes the item matches its
     * holder. For example, an item reporting type 2 must be a ShowWeekendsMenuItem, or the cast
     * throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuItem2 menuItem = menuItems.get(position);
        if (holder instanceof CalendarNormalMenuItemHolder) {
            CalendarNormalMenuItemHolder normalMenuItemHolder = (CalendarNormalMenuItemHolder) holder;
            normalMenuItemHolder.bindViewForCalendarNormalMenuItemHolder((NormalMenuItem) menuItem, onMenuItemAction);

        } else if (holder instanceof CalendarMyScheduleMenuItemHolder) {
            CalendarMyScheduleMenuItemHolder myScheduleMenuItemHolder = (CalendarMyScheduleMenuItemHolder) holder;
            // The my-schedule row receives only the item, not the click listener.
            myScheduleMenuItemHolder.bindViewForCalendarMyScheduleMenuItemHolder((MyScheduleMenuItem) menuItem);
        } else if (holder instanceof CalendarShowWeekendsHolder) {
            CalendarShowWeekendsHolder showWeekendsHolder = (CalendarShowWeekendsHolder) holder;
            showWeekendsHolder.bindViewForCalendarShowWeekendsHolder((ShowWeekendsMenuItem) menuItem, isNeedShowWeekend, onMenuItemAction);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View myScheduleMenuItemView = inflater.inflate(AppResources.Layout.layout_my_schedule, parent, false);
                return new CalendarMyScheduleMenuItemHolder(myScheduleMenuItemView);
            case 2:
                View showWeekendMenuItemView = inflater.inflate(AppResources.Layout.layout_menu_show_weekends, parent, false);
                return new CalendarShowWeekendsHolder(showWeekendMenuItemView);

            default:
                View menuItemView = inflater.inflate(AppResources.Layout.layout_menu_item, parent, false);
                return new CalendarNormalMenuItemHolder(menuItemView);
        }
    }

    /**
     * Works on a fresh copy so oriMenuItemList itself stays unfiltered and this can be called
     * repeatedly. It then reapplies the removal helpers and redraws every row.
     */
    public void resetDisplayList() {
        List<MenuItem2> menuItems = new ArrayList<>(getOriMenuItemList());
        removeIconIfNeed(menuItems);
        setMenuItems(menuItems);
        notifyDataSetChanged();
    }

    public void setNeedShowWeekend(boolean needShowWeekend) {
        isNeedShowWeekend = needShowWeekend;
    }

    public void setupMenuItemList(OnMenuItemClickListener onMenuItemAction, List<MenuItem2> menuItems) {
        // A null list is ignored, which leaves the previous items and listener in place.
        if (menuItems == null) return;
        // The copy is taken before filtering so the unfiltered items survive. The list passed in
        // is filtered and displayed directly, so the caller's list is changed.
        setOriMenuItemList(new ArrayList<>(menuItems));
        removeIconIfNeed(menuItems);
        setMenuItems(menuItems);
        setOnMenuItemAction(onMenuItemAction);
        notifyDataSetChanged();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem2 menuItem);
    }

    public enum MenuType {
        MY_SCHEDULE, DAY, WEEK, LIST, MONTH, GROUP, WEEK_GROUP, WEEK_CB, DAY_GROUP, SETTING
    }
}
