/*
 * Holds string resource ids in one nested class, each field copied from the R.string field of the
 * same name.
 */
package jp.selrerex.android.renew.core;

public final class Ids {
    /**
     * This nested name hides java.lang.String inside Ids and wherever Ids.String is imported, so
     * text there must be typed as java.lang.String.
     */
    public static final class String {
        /**
         * Six of these names also appear in ResourceIds.StringIds and read the same R.string
         * fields, so both copies always hold equal values.
         */
        public static final int Alert_NetAlertConnTimeout = R.string.Alert_NetAlertConnTimeout;
        public static final int Alert_NetAlertDataTimeout = R.string.Alert_NetAlertDataTimeout;
        public static final int Alert_NetAlertDefault = R.string.Alert_NetAlertDefault;
        public static final int Alert_NetAlertTitle = R.string.Alert_NetAlertTitle;
        /**
         * The two session entries exist only here, not in ResourceIds.StringIds.
         */
        public static final int Alert_SessionAlertTitle = R.string.Alert_SessionAlertTitle;
        public static final int Alert_SessionTimeout = R.string.Alert_SessionTimeout;
        public static final int Alert_UnknownHost = R.string.Alert_UnknownHost;
        public static final int Generic_Error = R.string.Generic_Error;
    }
}
