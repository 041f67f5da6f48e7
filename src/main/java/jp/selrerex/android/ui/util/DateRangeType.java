/*
 * Lists the start-day choices for an aggregation period and looks one up by name, ignoring case.
 */
package jp.selrerex.android.ui.util;

/**
 * 集計機能 集計期間選択の集計開始日一覧
 *
 */
public enum DateRangeType {
    //カレンダーの1日
    beginningOfMonth,

    //カレンダーの日曜日
    beginningOfWeekBasedSunday,

    //カレンダーの月曜日
    beginningOfWeekBasedMonday,

    //本日
    today,;

    /**
     * Returns null when no constant matches, including for a null name; for example, "TODAY" gives
     * today.
     */
    public static DateRangeType getByName(String name) {
        for (DateRangeType type : DateRangeType.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

}
