/*
 * Shared constants for the local file feature: request names, result codes, preference keys, Realm
 * file settings, a default time zone, and error messages loaded from app string resources.
 */
package jp.selrerex.common.data.file;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.SelrerexApplication;

public interface LocalFileConstants {
    String ACTION_LOCAL_FILE = "LocalFile.do";
    /**
     * FAIL and SUCCESS equal the codes FileStoreImpl.save puts on its StoredFile result.
     */
    int FAIL = 500;
    String HOUR_IN_DAY = "235959";
    String KEY_NUMBER_OF_FILE = "numberOfFile";
    String KEY_OFFLINE_MODE = "offlineMode";
    String KEY_SERVICE_ACCOUNT = "KEY_SERVICE_ACCOUNT";
    String KEY_SERVICE_DUEDATE = "viewDueDate";
    String KEY_SERVICE_ITEM = "KEY_SERVICE_ITEM";
    String KEY_SERVICE_TIMEZONE_DUEDATE = "timeZone";
    String KEY_TOTAL_SIZE_FILE = "totalSizeFile";
    String KEY_VIEW_TIME_LINE = "viewTimeFile";
    int LOCAL_FILE = 9000;
    String NO_TITLE = "notitle.pdf";
    String REALM_NAME = "sample.realm";
    int REALM_SCHEMA_VERSION = 1;
    int SUCCESS = 200;
    /**
     * Time zone ID in the region/city form that java.util.TimeZone accepts.
     */
    String TIME_ZONE_DEFAULT = "Asia/Tokyo";

    /**
     * Message texts are resolved once, when the enum class first loads.
     * SelrerexApplication.getInstance() must already be usable at that point, and the texts keep
     * the locale of that moment.
     */
    enum LocalFileError {
        OVER_SIZE(AppResources.StringRes.local_file_over_size),
        OVER_NUMBER(AppResources.StringRes.local_file_over_number),
        OVER_SERVICE(AppResources.StringRes.local_file_service_time_out),
        NAME_EMPTY(AppResources.StringRes.local_file_name_emty),
        NAME_SAME(AppResources.StringRes.local_file_name_same),
        DEFAULT(AppResources.StringRes.local_file_save_error);

        /**
         * Localized text resolved from the resource id given to each constant.
         */
        public final String value;

        LocalFileError(int rid) {
            this.value = SelrerexApplication.getInstance().getString(rid);
        }
    }
}
