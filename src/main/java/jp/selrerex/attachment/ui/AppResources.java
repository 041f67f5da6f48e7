/*
 * Copies int ids from R into two nested classes, Id for view ids and Layout2 for layouts, each
 * field named as the R field it reads.
 */
package jp.selrerex.attachment.ui;

import jp.selrerex.android.mss.R;

public final class AppResources {
    /**
     * View ids from R.id, in alphabetical order of name. tv_title here reads the same R field as
     * AppResources.Id.tv_title and R2.id.tv_title in the app.resources package, so all three are
     * equal. Names such as wrraper and soundControler must match the R field names as spelled, or
     * the file no longer compiles.
     */
    public static final class Id {
        public static final int actionBarLayout = R.id.actionBarLayout;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_create = R.id.btn_create;
        public static final int cp_progress = R.id.cp_progress;
        public static final int cv_check = R.id.cv_check;
        public static final int divider = R.id.divider;
        public static final int divider_horizontal = R.id.divider_horizontal;
        public static final int edt_folder_name = R.id.edt_folder_name;
        public static final int goBack = R.id.goBack;
        public static final int icon = R.id.icon;
        public static final int ivPlayPause = R.id.ivPlayPause;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_media = R.id.iv_media;
        public static final int iv_reload = R.id.iv_reload;
        public static final int progressBar = R.id.progressBar;
        public static final int screenTitle = R.id.screenTitle;
        public static final int sendVideo = R.id.sendVideo;
        public static final int shareVideo = R.id.shareVideo;
        public static final int soundControler = R.id.soundControler;
        public static final int tv_duration = R.id.tv_duration;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_subtitle = R.id.tv_subtitle;
        public static final int tv_title = R.id.tv_title;
        public static final int vLine = R.id.vLine;
        public static final int videoView = R.id.videoView;
        public static final int wrraper = R.id.wrraper;
    }

    /**
     * Layout ids from R.layout; none of these five is copied in the other resource classes, so
     * this is the only place they are held.
     */
    public static final class Layout2 {
        public static final int activity_record_video = R.layout.activity_record_video;
        public static final int dialog_input_new_folder = R.layout.dialog_input_new_folder;
        public static final int item_bottom_sheet_options = R.layout.item_bottom_sheet_options;
        public static final int item_file_attach = R.layout.item_file_attach;
        public static final int item_media = R.layout.item_media;
    }
}
