/*
 * Copies values from the imported jp.selrerex.android.mss.R into two groups, one for R.drawable
 * entries and one for R.string entries, keeping every field name as R spells it.
 */
package jp.selrerex.resources.teams;

import jp.selrerex.android.mss.R;

public final class AppResources {
    /**
     * Mirrors R.drawable with twenty-four mst_-prefixed entries listed in alphabetical order; an
     * added entry must match a field of R.drawable, or this class stops compiling.
     */
    public static final class DrawableRes {
        public static final int mst_ai = R.drawable.mst_ai;
        public static final int mst_audio = R.drawable.mst_audio;
        public static final int mst_csv = R.drawable.mst_csv;
        public static final int mst_doc = R.drawable.mst_doc;
        public static final int mst_docuworks = R.drawable.mst_docuworks;
        public static final int mst_drw = R.drawable.mst_drw;
        public static final int mst_dxf = R.drawable.mst_dxf;
        public static final int mst_gdoc = R.drawable.mst_gdoc;
        public static final int mst_gif = R.drawable.mst_gif;
        public static final int mst_gppt = R.drawable.mst_gppt;
        public static final int mst_gxls = R.drawable.mst_gxls;
        public static final int mst_image = R.drawable.mst_image;
        public static final int mst_jtdc = R.drawable.mst_jtdc;
        public static final int mst_log = R.drawable.mst_log;
        public static final int mst_other = R.drawable.mst_other;
        public static final int mst_pdf = R.drawable.mst_pdf;
        public static final int mst_ppt = R.drawable.mst_ppt;
        public static final int mst_ps = R.drawable.mst_ps;
        public static final int mst_txt = R.drawable.mst_txt;
        public static final int mst_video = R.drawable.mst_video;
        public static final int mst_vsd = R.drawable.mst_vsd;
        public static final int mst_xls = R.drawable.mst_xls;
        public static final int mst_xml = R.drawable.mst_xml;
        public static final int mst_zip = R.drawable.mst_zip;
    }

    /**
     * Mirrors four entries of R.string; the R here is the imported one, not an R of this package.
     */
    public static final class StringRes {
        public static final int code_snippet = R.string.code_snippet;
        public static final int lines = R.string.lines;
        public static final int role_guest = R.string.role_guest;
        public static final int role_owner = R.string.role_owner;
    }
}
