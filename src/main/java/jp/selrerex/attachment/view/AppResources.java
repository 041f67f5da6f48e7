/*
 * Copies a dimension, a drawable and eight string ids from R under their R names, grouped by kind;
 * with no import, R is resolved in this package.
 */
package jp.selrerex.attachment.view;

public final class AppResources {
    public static final class Dimen {
        public static final int dimen_7 = R.dimen.dimen_7;
    }

    public static final class DrawableRes {
        public static final int divider_media = R.drawable.divider_media;
    }

    /**
     * String ids from R.string; two of the message ids have a companion entry ending in _title,
     * kept beside them.
     */
    public static final class StringRes {
        public static final int attach_quantity_item = R.string.attach_quantity_item;
        public static final int attach_quantity_items = R.string.attach_quantity_items;
        public static final int error = R.string.error;
        public static final int file_error_attach_max = R.string.file_error_attach_max;
        public static final int file_error_attach_max_title = R.string.file_error_attach_max_title;
        public static final int file_upload_error_max_size = R.string.file_upload_error_max_size;
        public static final int file_upload_error_max_size_attach = R.string.file_upload_error_max_size_attach;
        public static final int file_upload_error_max_size_title = R.string.file_upload_error_max_size_title;
    }
}
