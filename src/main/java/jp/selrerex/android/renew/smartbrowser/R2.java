/*
 * Gives the smart-browser code a table of view ids: each constant in R2.id takes the value of the
 * field with the same name in jp.selrerex.android.mss.R.id, which is imported.
 */
package jp.selrerex.android.renew.smartbrowser;

import jp.selrerex.android.mss.R;

/**
 * Only constants are held here; there is no state and no call order.
 */
public final class R2 {
    /**
     * Every name must match a field of R.id exactly, spelling included, or this class will not
     * compile. Renaming a view id there means renaming it here as well.
     */
    public static final class id {
        /**
         * Code that reads R2.id.badgeMailContainer gets the same int as R.id.badgeMailContainer.
         */
        public static final int badgeMailContainer = R.id.badgeMailContainer;
        public static final int content_container = R.id.content_container;
        public static final int eventContentContainer = R.id.eventContentContainer;
        public static final int ivReload = R.id.ivReload;
        public static final int mail_panel = R.id.mail_panel;
        public static final int mail_panel_container = R.id.mail_panel_container;
        public static final int notification_conatiner_panel = R.id.notification_conatiner_panel;
        public static final int panel_notification = R.id.panel_notification;
        public static final int panel_schedule = R.id.panel_schedule;
        public static final int panel_setting = R.id.panel_setting;
        public static final int panel_time = R.id.panel_time;
        public static final int panel_top_screen = R.id.panel_top_screen;
        public static final int pb_mail_badge = R.id.pb_mail_badge;
        public static final int pb_schedule_badge = R.id.pb_schedule_badge;
        public static final int root = R.id.root;
        public static final int swipe_refresh_container = R.id.swipe_refresh_container;
        public static final int tvBadeCountFolder = R.id.tvBadeCountFolder;
        public static final int tvBadeCountTotal = R.id.tvBadeCountTotal;
        public static final int tvHeaderName = R.id.tvHeaderName;
        public static final int tv_agenda_count = R.id.tv_agenda_count;
        public static final int tv_agenda_place = R.id.tv_agenda_place;
        public static final int tv_agenda_subject = R.id.tv_agenda_subject;
        public static final int tv_agenda_time = R.id.tv_agenda_time;
        public static final int tv_schedule_empty = R.id.tv_schedule_empty;
        public static final int tv_today_date = R.id.tv_today_date;
    }
}
