/*
 * Holds a single StringRes group whose int fields copy the same-named fields of this package's
 * R.string. Names are kept in ASCII order, so Alert_ and YesNo_ come before the lowercase ones.
 */
package jp.selrerex.core.res;

public final class AppResources {
    public static final class StringRes {
        public static final int Alert_SearchNoMail = R.string.Alert_SearchNoMail;
        public static final int Alert_SearchTitle = R.string.Alert_SearchTitle;
        public static final int YesNo_NoticeTitle = R.string.YesNo_NoticeTitle;
        public static final int businesschat_alert_logging_in = R.string.businesschat_alert_logging_in;
        public static final int businesschat_isnot_available = R.string.businesschat_isnot_available;
        public static final int client_language = R.string.client_language;
        public static final int get_the_login_information = R.string.get_the_login_information;
        public static final int mst_private = R.string.mst_private;
        public static final int mst_standard = R.string.mst_standard;
        public static final int private_channel_privacy_messgae = R.string.private_channel_privacy_messgae;
        public static final int private_privacy_messgae = R.string.private_privacy_messgae;
        /**
         * public_channel_subtitle also appears in
         * jp.selrerex.common.resources.AppResources.StringRes, but that copy reads the R of its
         * own package, so the two may differ.
         */
        public static final int public_channel_subtitle = R.string.public_channel_subtitle;
        public static final int standard_privacy_messgae = R.string.standard_privacy_messgae;
        public static final int standard_team_privacy_messgae = R.string.standard_team_privacy_messgae;
    }
}
