/*
 * Copies values from the R resolved in this package into two groups, one mirroring R.id and one
 * mirroring R.layout, under the same field names.
 */
package jp.selrerex.shared.res;

public final class AppResources {
    /**
     * Fifteen entries: WeekCalendar_UserName, plus a cell and a container for each of the seven
     * days. The Wednesday pair keeps the spelling Weadnesday, because each name must match R.id
     * exactly to compile.
     */
    public static final class IdResources {
        public static final int WeekCalendar_UserName = R.id.WeekCalendar_UserName;
        public static final int WeekCell_Friday = R.id.WeekCell_Friday;
        public static final int WeekCell_FridayContainer = R.id.WeekCell_FridayContainer;
        public static final int WeekCell_Monday = R.id.WeekCell_Monday;
        public static final int WeekCell_MondayContainer = R.id.WeekCell_MondayContainer;
        public static final int WeekCell_Saturday = R.id.WeekCell_Saturday;
        public static final int WeekCell_SaturdayContainer = R.id.WeekCell_SaturdayContainer;
        public static final int WeekCell_Sunday = R.id.WeekCell_Sunday;
        public static final int WeekCell_SundayContainer = R.id.WeekCell_SundayContainer;
        public static final int WeekCell_Thursday = R.id.WeekCell_Thursday;
        public static final int WeekCell_ThursdayContainer = R.id.WeekCell_ThursdayContainer;
        public static final int WeekCell_Tuesday = R.id.WeekCell_Tuesday;
        public static final int WeekCell_TuesdayContainer = R.id.WeekCell_TuesdayContainer;
        public static final int WeekCell_Weadnesday = R.id.WeekCell_Weadnesday;
        public static final int WeekCell_WeadnesdayContainer = R.id.WeekCell_WeadnesdayContainer;
    }

    /**
     * Holds the single entry mirrored from R.layout.
     */
    public static final class LayoutResources {
        public static final int calendar_weekview_ux_item = R.layout.calendar_weekview_ux_item;
    }
}
