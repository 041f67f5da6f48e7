/*
 * Re-exposes a few entries of the imported R class as int constants, grouped in nested classes
 * named for the R section each value comes from. Each constant has the same name and value as its
 * R field, and nothing here changes them.
 */
package jp.selrerex.res.app;

import jp.selrerex.android.mss.R;

public final class AppResources {
    /**
     * Only PrevNext_More and PrevNext_StatusImage of the PrevNext ids live here; PrevNext_Btn is
     * in jp.selrerex.resource.app.AppResources.
     */
    public static final class IdResources {
        public static final int Btn_WCalendar_Ux_Next = R.id.Btn_WCalendar_Ux_Next;
        public static final int Btn_WCalendar_Ux_Prev = R.id.Btn_WCalendar_Ux_Prev;
        public static final int CalendarWeek_CalendarViewUX = R.id.CalendarWeek_CalendarViewUX;
        public static final int CalendarWeek_EmptyViewUX = R.id.CalendarWeek_EmptyViewUX;
        public static final int CalendarWeek_GroupContainerViewUX = R.id.CalendarWeek_GroupContainerViewUX;
        public static final int CalendarWeek_GroupScrollViewUX = R.id.CalendarWeek_GroupScrollViewUX;
        public static final int CalendarWeek_ListViewUX = R.id.CalendarWeek_ListViewUX;
        public static final int DateTime_WCalendar_Ux_GroupName = R.id.DateTime_WCalendar_Ux_GroupName;
        public static final int DateTime_WCalendar_Ux_Top = R.id.DateTime_WCalendar_Ux_Top;
        public static final int MailDetail_ForwardBtn = R.id.MailDetail_ForwardBtn;
        public static final int MailDetail_FromContainer = R.id.MailDetail_FromContainer;
        public static final int MailDetail_MoreBtnTop = R.id.MailDetail_MoreBtnTop;
        public static final int MailDetail_ReplyAllBtn = R.id.MailDetail_ReplyAllBtn;
        public static final int MailDetail_ReplyBtn = R.id.MailDetail_ReplyBtn;
        public static final int MailDetail_ReplyToolbar = R.id.MailDetail_ReplyToolbar;
        public static final int PrevNext_More = R.id.PrevNext_More;
        public static final int PrevNext_StatusImage = R.id.PrevNext_StatusImage;
    }

    /**
     * Each line reads its R field directly, so renaming or deleting a referenced entry stops this
     * class from compiling until the matching line changes.
     */
    public static final class LayoutResources {
        public static final int calendar_week_ux = R.layout.calendar_week_ux;
        public static final int maildetail_fragment_ux = R.layout.maildetail_fragment_ux;
    }

    /**
     * Named StringRes, unlike the Resources suffix of the id and layout groups; refer to it
     * exactly as written.
     */
    public static final class StringRes {
        public static final int Calendar_WeekName = R.string.Calendar_WeekName;
        public static final int Schedule_NoData = R.string.Schedule_NoData;
    }
}
