/*
 * Copies values from the R resolved in this package into four groups mirroring R.color, R.id,
 * R.layout and R.string, and each entry keeps R's field name.
 */
package jp.selrerex.shared.resources;

public final class AppResources {
    public static final class ColorRes {
        public static final int default_blue = R.color.default_blue;
    }

    public static final class Id {
        public static final int YesNo_Message = R.id.YesNo_Message;
        public static final int YesNo_NoBtn = R.id.YesNo_NoBtn;
        public static final int YesNo_YesBtn = R.id.YesNo_YesBtn;
        public static final int photo_recycle = R.id.photo_recycle;
    }

    /**
     * Mirrors R.layout despite the name Layout2, like the group of the same name in
     * jp.selrerex.resources.app.
     */
    public static final class Layout2 {
        public static final int layout_emoji_fragment = R.layout.layout_emoji_fragment;
        public static final int yesno_dialog = R.layout.yesno_dialog;
    }

    public static final class StringRes {
        public static final int resend_message = R.string.resend_message;
    }
}
