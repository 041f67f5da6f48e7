/*
 * Gathers resource ids from the jp.selrerex.android.mss R class into nested classes grouped by
 * kind. There is one color, two drawables, and eleven strings for camera, error, file attach,
 * upload size and permission messages. Each field only copies the matching R value.
 */
package jp.selrerex.library.resources;

import jp.selrerex.android.mss.R;

public final class AppResources {
    public static final class ColorRes {
        public static final int black = R.color.black;
    }

    public static final class DrawableRes {
        public static final int ic_camera = R.drawable.ic_camera;
        public static final int ic_image = R.drawable.ic_image;
    }

    /**
     * Field names match the string resource names exactly, so a string renamed in R has to be
     * renamed here too, or its line stops compiling.
     */
    public static final class StringRes {
        public static final int camera = R.string.camera;
        public static final int error = R.string.error;
        public static final int file_confirm_send = R.string.file_confirm_send;
        public static final int file_confirm_send_title = R.string.file_confirm_send_title;
        public static final int file_error_attach_max = R.string.file_error_attach_max;
        public static final int file_error_attach_max_title = R.string.file_error_attach_max_title;
        public static final int file_media_photo_library = R.string.file_media_photo_library;
        public static final int file_upload_error_max_size = R.string.file_upload_error_max_size;
        public static final int file_upload_error_max_size_attach = R.string.file_upload_error_max_size_attach;
        public static final int file_upload_error_max_size_title = R.string.file_upload_error_max_size_title;
        public static final int notice_permission_is_required_title = R.string.notice_permission_is_required_title;
    }
}
