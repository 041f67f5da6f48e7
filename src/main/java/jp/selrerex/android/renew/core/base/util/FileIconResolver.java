/*
 * Picks a drawable resource id for a file's icon from the file name's extension. A static table
 * maps lowercase extensions, each with its leading dot, to Drawable2 icons. Extensions not in the
 * table go through an AttachmentUtils archive check before falling back to the generic "other"
 * icon.
 */
package jp.selrerex.android.renew.core.base.util;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.renew.core.ResourceIds.Drawable2;
import jp.selrerex.android.res.AppResourceIds.DrawableRes;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.util.StringUtil;

public class FileIconResolver {
	/**
	 * The anonymous HashMap subclass fills the table in its instance initializer. Keys are
	 * lowercase and include the dot, because lookups use the substring from the last dot onward.
	 * Several extensions share one icon, for example .doc and .docx.
	 */
	private static Map<String, Integer> mFileExtensionMap = new HashMap<String, Integer>() {
		// Declared because HashMap is Serializable and this anonymous subclass inherits that.
		private static final long serialVersionUID = 1L;

		{
			// Add more file extension here
			put(".doc", Drawable2.ext_doc_renew);
			put(".docx", Drawable2.ext_doc_renew);
			put(".gdoc", Drawable2.ext_gdoc_renew);
			put(".xls", Drawable2.ext_xls_renew);
			put(".xlsx", Drawable2.ext_xls_renew);
			put(".gxls", Drawable2.ext_gxls_renew);
			put(".ppt", Drawable2.ext_ppt_renew);
			put(".pptx", Drawable2.ext_ppt_renew);
			put(".gppt", Drawable2.ext_gppt_renew);
			put(".pdf", Drawable2.ext_pdf_renew);
			put(".jpg", Drawable2.ext_image_renew);
			put(".jpeg", Drawable2.ext_image_renew);
			put(".gif", Drawable2.ext_image_renew);
			put(".png", Drawable2.ext_image_renew);
			put(".tif", Drawable2.ext_image_renew);
			put(".tiff", Drawable2.ext_image_renew);
			put(".bmp", Drawable2.ext_image_renew);
			put(".txt", Drawable2.ext_txt_renew);
			put(".xdw", Drawable2.ext_docuworks_renew);
			put(".xbd", Drawable2.ext_docuworks_renew);
			put(".zip", Drawable2.ext_zip_renew);
			put(".log", Drawable2.ext_txt_renew);
			put(".csv", Drawable2.ext_csv_renew);
			put(".xml", Drawable2.ext_xml_renew);
			put(".ai", Drawable2.ext_ai_renew);
            put(".psd", Drawable2.ext_ps_renew);
            put(".dxf", Drawable2.ext_dxf_renew);
            put(".vsd", Drawable2.ext_vsd_renew);
            put(".drw", Drawable2.ext_drw_renew);
            put(".gdrw", Drawable2.ext_drw_renew);
            put(".jtdc", Drawable2.ext_jtdc_renew);
            put(".jttc", Drawable2.ext_jtdc_renew);
            put(".jtd", Drawable2.ext_jtdc_renew);
            put(".jtt", Drawable2.ext_jtdc_renew);
            put(".jfw", Drawable2.ext_jtdc_renew);
            put(".jvw", Drawable2.ext_jtdc_renew);
            put(".jbw", Drawable2.ext_jtdc_renew);
            put(".juw", Drawable2.ext_jtdc_renew);
            put(".jaw", Drawable2.ext_jtdc_renew);
            put(".jtw", Drawable2.ext_jtdc_renew);
            put(".jsd", Drawable2.ext_jtdc_renew);
            put(".jst", Drawable2.ext_jtdc_renew);
            put(".mp3", Drawable2.ext_audio_renew);
            put(".wav", Drawable2.ext_audio_renew);
            put(".m4p", Drawable2.ext_audio_renew);
            put(".mmf", Drawable2.ext_audio_renew);
            put(".wma", Drawable2.ext_audio_renew);
            put(".aiff", Drawable2.ext_audio_renew);
            put(".au", Drawable2.ext_audio_renew);
            put(".dvf", Drawable2.ext_audio_renew);
            put(".mp4", Drawable2.ext_video_renew);
            put(".flv", Drawable2.ext_video_renew);
            put(".3gp", Drawable2.ext_video_renew);
            put(".mkv", Drawable2.ext_video_renew);
            put(".mov", Drawable2.ext_video_renew);

        }
    };


	/**
	 * Returns Drawable2.ext_other_renew for an empty name, a name without a dot, or an unknown
	 * extension that fails the archive check. Only the text after the last dot counts:
	 * "Report.Final.PDF" gives ".pdf" and the pdf icon, and "notes." gives "." and no match.
	 */
	public static int getImageResourceIdFromFileExtension(String fileName, SelrerexApplication selrerexApplication) {
		int resId = Drawable2.ext_other_renew;
		if (StringUtil.isEmpty(fileName))
			return resId;
		int index = fileName.lastIndexOf(".");
		if (index < 0) {
			return resId;
		} else {
			// Lowercasing makes the lookup case-insensitive, matching the lowercase keys.
			String extension = fileName.substring(index)
					.toLowerCase();
			Integer temp = FileIconResolver.mFileExtensionMap.get(extension);
			if (temp == null) {
				// Unknown extension: supported archive types still get the zip icon
				if (AttachmentUtils.isValidArchiveExtension(AttachmentUtils.extractExtension(fileName), selrerexApplication)) {
					resId = DrawableRes.ext_zip;
				}
			} else {
				resId = temp;
			}

			return resId;
		}
	}
}
