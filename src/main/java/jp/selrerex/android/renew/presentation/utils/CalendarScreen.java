/*
 * Names the calendar screens that MenuItems builds option menus for.
 */
package jp.selrerex.android.renew.presentation.utils;

public enum CalendarScreen {
    DAY,
    WEEK,
    WEEK_MEMBER,
    LIST,
    MONTH,
    WEEK_GROUP,
    WEEK_GROUP_VIEWER_MODE,
    DAY_GROUP,
    DAY_GROUP_VIEWER_MODE
}
