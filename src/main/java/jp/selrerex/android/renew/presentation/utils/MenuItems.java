/*
 * Builds the option-menu entries for each calendar screen and removes some entries afterwards.
 * createMenuItems chooses which MenuTypes to show for a CalendarScreen and asks createMenuItem for
 * each one. On the full screens the list starts with a "my schedule" entry, then the other views,
 * then the group entry, and always ends with settings. Callers can then pass the list to the
 * remove methods. These drop the day entry in landscape, or the group entry when there are fewer
 * than two schedule groups.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.presentation.adapter.MenuItemAdapter.MenuType;
import jp.selrerex.android.renew.presentation.widget.menu.MenuItem2;
import jp.selrerex.android.renew.presentation.widget.menu.MyScheduleMenuItem;
import jp.selrerex.android.renew.presentation.widget.menu.NormalMenuItem;
import jp.selrerex.android.renew.presentation.widget.menu.ShowWeekendsMenuItem;

public class MenuItems {

    /**
     * Maps a MenuType to an item with its icon and label. WEEK_CB gives the show-weekends toggle,
     * built with no arguments. Any type with no case of its own, SETTING included, gives the
     * settings entry.
     */
    private static MenuItem2 createMenuItem(Context context, MenuType menuType) {
        MenuItem2 retItem;
        Resources resources = context.getResources();
        switch (menuType) {
            case MONTH:
                retItem = new NormalMenuItem(resources.getDrawable(R.drawable.ic_action_month_view_black), context.getString(R.string.menu_calendar_month), MenuType.MONTH);
                break;
            case WEEK:
                retItem = new NormalMenuItem(resources.getDrawable(R.drawable.ic_action_week_view_black), context.getString(R.string.menu_calendar_week), MenuType.WEEK);
                break;
            case DAY:
                retItem = new NormalMenuItem(resources.getDrawable(R.drawable.ic_action_day_view_black), context.getString(R.string.menu_calendar_day), MenuType.DAY);
                break;
            case LIST:
                retItem = new NormalMenuItem(resources.getDrawable(R.drawable.ic_action_agenda_view_black), context.getString(R.string.menu_calendar_agenda), MenuType.LIST);
                break;
            case WEEK_GROUP:
                retItem = new NormalMenuItem(resources.getDrawable(R.drawable.ic_action_week_view_black), context.getString(R.string.menu_calendar_week_group), MenuType.WEEK_GROUP);
                break;
            case WEEK_CB:
                retItem = new ShowWeekendsMenuItem();
                break;
            case DAY_GROUP:
                retItem = new NormalMenuItem(resources.getDrawable(R.drawable.ic_action_day_view_black), context.getString(R.string.menu_calendar_day_group), MenuType.DAY_GROUP);
                break;
            case GROUP:
                retItem = new NormalMenuItem(resources.getDrawable(R.drawable.ic_menu_group), context.getString(R.string.menu_calendar_group), MenuType.GROUP);
                break;
            default:
                retItem = new NormalMenuItem(resources.getDrawable(R.drawable.ic_action_setting_black), context.getString(R.string.menu_calendar_setting), MenuType.SETTING);
                break;
        }
        return retItem;
    }

    /**
     * Uses the default avatar drawable as the "my schedule" icon.
     */
    public static List<MenuItem2> createMenuItems(Context context, CalendarScreen calendarScreen) {
        return createMenuItems(context, calendarScreen, context.getResources().getDrawable(R.drawable.ic_avatar_df));
    }

    /**
     * Each full screen leaves out its own view. For example, MONTH gives my schedule, day, week,
     * list, group and settings, which is six items. lastIndexMenuType holds the one entry appended
     * after the switch.
     */
    public static List<MenuItem2> createMenuItems(Context context, CalendarScreen calendarScreen, Drawable myScheduleIcon) {
        List<MenuItem2> retItems = new ArrayList<>();
        MenuType lastIndexMenuType;

        switch (calendarScreen) {
            case MONTH:
                retItems.add(createMyScheduleItem(context, myScheduleIcon));
                retItems.add(createMenuItem(context, MenuType.DAY));
                retItems.add(createMenuItem(context, MenuType.WEEK));
                retItems.add(createMenuItem(context, MenuType.LIST));
                retItems.add(createMenuItem(context, MenuType.GROUP));
                lastIndexMenuType = MenuType.SETTING;
                break;
            case WEEK_GROUP:
                retItems.add(createMyScheduleItem(context, myScheduleIcon));
                retItems.add(createMenuItem(context, MenuType.DAY));
                retItems.add(createMenuItem(context, MenuType.WEEK));
                retItems.add(createMenuItem(context, MenuType.LIST));
                retItems.add(createMenuItem(context, MenuType.MONTH));
                retItems.add(createMenuItem(context, MenuType.GROUP));
                retItems.add(createMenuItem(context, MenuType.DAY_GROUP));
                lastIndexMenuType = MenuType.SETTING;
                break;
            // The viewer modes and WEEK_MEMBER add nothing in the switch, so their menu is only
            // the single item appended after it.
            case WEEK_GROUP_VIEWER_MODE:
                lastIndexMenuType = MenuType.DAY_GROUP;
                break;
            case DAY_GROUP:
                retItems.add(createMyScheduleItem(context, myScheduleIcon));
                retItems.add(createMenuItem(context, MenuType.DAY));
                retItems.add(createMenuItem(context, MenuType.WEEK));
                retItems.add(createMenuItem(context, MenuType.LIST));
                retItems.add(createMenuItem(context, MenuType.MONTH));
                retItems.add(createMenuItem(context, MenuType.GROUP));
                retItems.add(createMenuItem(context, MenuType.WEEK_GROUP));
                lastIndexMenuType = MenuType.SETTING;
                break;
            case DAY_GROUP_VIEWER_MODE:
                lastIndexMenuType = MenuType.WEEK_GROUP;
                break;
            case LIST:
                retItems.add(createMyScheduleItem(context, myScheduleIcon));
                retItems.add(createMenuItem(context, MenuType.DAY));
                retItems.add(createMenuItem(context, MenuType.WEEK));
                retItems.add(createMenuItem(context, MenuType.MONTH));
                retItems.add(createMenuItem(context, MenuType.GROUP));
                lastIndexMenuType = MenuType.SETTING;
                break;
            // Only the week screen puts the show-weekends toggle first, ahead of "my schedule".
            case WEEK:
                retItems.add(createMenuItem(context, MenuType.WEEK_CB));
                retItems.add(createMyScheduleItem(context, myScheduleIcon));
                retItems.add(createMenuItem(context, MenuType.DAY));
                retItems.add(createMenuItem(context, MenuType.LIST));
                retItems.add(createMenuItem(context, MenuType.MONTH));
                retItems.add(createMenuItem(context, MenuType.GROUP));
                lastIndexMenuType = MenuType.SETTING;
                break;
            case WEEK_MEMBER:
                lastIndexMenuType = MenuType.WEEK_CB;
                break;
            case DAY:
                retItems.add(createMyScheduleItem(context, myScheduleIcon));
                retItems.add(createMenuItem(context, MenuType.WEEK));
                retItems.add(createMenuItem(context, MenuType.LIST));
                retItems.add(createMenuItem(context, MenuType.MONTH));
                retItems.add(createMenuItem(context, MenuType.GROUP));
                lastIndexMenuType = MenuType.SETTING;
                break;
            // No current CalendarScreen constant reaches this branch; it returns the list empty,
            // with no settings entry.
            default:
                return retItems;
        }

        retItems.add(createMenuItem(context, lastIndexMenuType));

        return retItems;
    }

    public static MenuItem2 createMyScheduleItem(Context context, Drawable icon) {
        return new MyScheduleMenuItem(icon, context.getString(R.string.menu_my_schedule));
    }

    /**
     * Removes the first DAY entry, but only while the screen is in landscape. A null list is
     * ignored.
     */
    public static void removeDayOptionMenuItemIfNeed(List<MenuItem2> menuItems, Context context) {
        if (menuItems == null) {
            return;
        }

        for (MenuItem2 menuItem2 : menuItems) {
            if (menuItem2 instanceof NormalMenuItem) {
                MenuType type = ((NormalMenuItem) menuItem2).getMenuItemType();
                if (type == MenuType.DAY && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // The break must follow the removal, because going on with the for-each after
                    // changing the list would throw ConcurrentModificationException.
                    menuItems.remove(menuItem2);
                    break;
                }
            }
        }
    }

    /**
     * Removes the GROUP entry when ScheduleUtils reports no group list or fewer than two groups.
     * The break after the removal is needed for the same reason as in the day method.
     */
    public static void removeGroupOptionMenuItemIfNeed(List<MenuItem2> menuItems) {
        if (menuItems == null) {
            return;
        }

        for (MenuItem2 menuItem2 : menuItems) {
            if (menuItem2 instanceof NormalMenuItem) {
                MenuType type = ((NormalMenuItem) menuItem2).getMenuItemType();
                if (type == MenuType.GROUP && (ScheduleUtils.getScheduleGroupList() == null || ScheduleUtils.getScheduleGroupList().size() < 2)) {
                    menuItems.remove(menuItem2);
                    break;
                }
            }
        }
    }
}
