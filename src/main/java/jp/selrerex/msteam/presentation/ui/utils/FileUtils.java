/*
 * File helpers for the messaging screens. They pick a drawable icon from a file name's extension,
 * build the target File for a camera capture, and read the MIME type, byte size and display name
 * of a Uri. The Uri readers ask the ContentResolver first for content: URIs and fall back to the
 * Uri's path or raw bytes.
 */
package jp.selrerex.msteam.presentation.ui.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.data.file.UriFileHelper;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.resources.teams.AppResources;

public class FileUtils {

  /**
   * Subfolder of the cache directory that holds camera capture files.
   */
  private static final String FILE_UPLOAD_DIRECTORY = "msteams/";
  private static final String FILE_UPLOAD_NAME = "Camera_Team_";

  /**
   * Keys are lower-case extensions that include the leading dot, matching what geResourceId cuts
   * from the name. Unlisted extensions fall through to the archive check or the generic icon.
   */
  private static Map<String, Integer> fileExtensionMap = new HashMap<String, Integer>() {

    // The anonymous subclass of HashMap is Serializable, so it declares its own version id.
    private static final long serialVersionUID = 1L;

    {
      put(".doc", AppResources.DrawableRes.mst_doc);
      put(".docx", AppResources.DrawableRes.mst_doc);
      put(".gdoc", AppResources.DrawableRes.mst_gdoc);
      put(".xls", AppResources.DrawableRes.mst_xls);
      put(".xlsx", AppResources.DrawableRes.mst_xls);
      put(".gxls", AppResources.DrawableRes.mst_gxls);
      put(".ppt", AppResources.DrawableRes.mst_ppt);
      put(".pptx", AppResources.DrawableRes.mst_ppt);
      put(".gppt", AppResources.DrawableRes.mst_gppt);
      put(".pdf", AppResources.DrawableRes.mst_pdf);
      put(".jpg", AppResources.DrawableRes.mst_image);
      put(".jpeg", AppResources.DrawableRes.mst_image);
      put(".gif", AppResources.DrawableRes.mst_gif);
      put(".png", AppResources.DrawableRes.mst_image);
      put(".tif", AppResources.DrawableRes.mst_image);
      put(".tiff", AppResources.DrawableRes.mst_image);
      put(".bmp", AppResources.DrawableRes.mst_image);
      put(".webp", AppResources.DrawableRes.mst_image);
      put(".txt", AppResources.DrawableRes.mst_txt);
      put(".xdw", AppResources.DrawableRes.mst_docuworks);
      put(".xbd", AppResources.DrawableRes.mst_docuworks);
      put(".zip", AppResources.DrawableRes.mst_zip);
      put(".log", AppResources.DrawableRes.mst_log);
      put(".csv", AppResources.DrawableRes.mst_csv);
      put(".xml", AppResources.DrawableRes.mst_xml);
      put(".ai", AppResources.DrawableRes.mst_ai);
      put(".psd", AppResources.DrawableRes.mst_ps);
      put(".dxf", AppResources.DrawableRes.mst_dxf);
      put(".vsd", AppResources.DrawableRes.mst_vsd);
      put(".drw", AppResources.DrawableRes.mst_drw);
      put(".gdrw", AppResources.DrawableRes.mst_drw);
      put(".jtdc", AppResources.DrawableRes.mst_jtdc);
      put(".jttc", AppResources.DrawableRes.mst_jtdc);
      put(".jtd", AppResources.DrawableRes.mst_jtdc);
      put(".jtt", AppResources.DrawableRes.mst_jtdc);
      put(".jfw", AppResources.DrawableRes.mst_jtdc);
      put(".jvw", AppResources.DrawableRes.mst_jtdc);
      put(".jbw", AppResources.DrawableRes.mst_jtdc);
      put(".juw", AppResources.DrawableRes.mst_jtdc);
      put(".jaw", AppResources.DrawableRes.mst_jtdc);
      put(".jtw", AppResources.DrawableRes.mst_jtdc);
      put(".jsd", AppResources.DrawableRes.mst_jtdc);
      put(".jst", AppResources.DrawableRes.mst_jtdc);
      put(".mp4", AppResources.DrawableRes.mst_video);
      put(".flv", AppResources.DrawableRes.mst_video);
      put(".mov", AppResources.DrawableRes.mst_video);
      put(".mpeg", AppResources.DrawableRes.mst_video);
      put(".wvm", AppResources.DrawableRes.mst_video);
      put(".avi", AppResources.DrawableRes.mst_video);
      put(".amv", AppResources.DrawableRes.mst_video);
      put(".mp3", AppResources.DrawableRes.mst_audio);
      put(".wmw", AppResources.DrawableRes.mst_audio);
      put(".m4a", AppResources.DrawableRes.mst_audio);
      put(".flac", AppResources.DrawableRes.mst_audio);
    }
  };

  /**
   * The extension is everything from the last dot on, lower-cased. For example, "Report.DOCX"
   * gives ".docx" and then mst_doc, and a name without a dot gives mst_other. An unlisted
   * extension such as ".7z" is passed to AttachmentUtils. If AttachmentUtils reports it as an
   * archive, the icon is ext_zip from the other AppResources class; otherwise it stays mst_other.
   */
  public static int geResourceId(String fileName, SelrerexApplication application) {
    int resourceId = AppResources.DrawableRes.mst_other;
    if (StringUtil.isEmpty(fileName)) {
      return resourceId;
    }

    int lastIndex = fileName.lastIndexOf(".");
    if (lastIndex < 0) {
      return resourceId;
    }
    String extension = fileName.substring(lastIndex).toLowerCase();
    Integer cachedId = fileExtensionMap.get(extension);
    if (cachedId != null) {
      resourceId = cachedId;
    } else {
      if (AttachmentUtils.isValidArchiveExtension(AttachmentUtils.extractExtension(fileName), application)) {
        resourceId = jp.selrerex.android.resources.AppResources.DrawableRes.ext_zip;
      }
    }
    return resourceId;
  }

  /**
   * Only a File path is built here; the file itself is not created. The millisecond timestamp in
   * the name, as in Camera_Team_<millis>.jpg, keeps captures taken at different moments apart.
   * From API 24 (N) on, the app's internal cache is used; older versions use the external cache.
   */
  public static File createCaptureImageFile(Context context) {
    File dir;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      dir = context.getCacheDir();
    } else {
      dir = context.getExternalCacheDir();
    }

    File path = new File(dir, FILE_UPLOAD_DIRECTORY);
    if (!path.exists()) {
      // The result of mkdirs is not checked, so a failure only shows up when the caller writes the
      // file.
      path.mkdirs();
    }
    return new File(path, FILE_UPLOAD_NAME + System.currentTimeMillis() + ".jpg");
  }

  /**
   * Case-sensitive suffix test against each entry in turn, returning true at the first match. For
   * example, "a.PNG" does not match ".png". An empty array gives false, and link must be non-null.
   */
  public static boolean checkType(String link, String[] arrInputTypes) {
    for (String type : arrInputTypes) {
      if (link.endsWith(type)) {
        return true;
      }
    }
    return false;
  }

  /**
   * For content: URIs the provider reports the type. Otherwise the extension is cut from the URI
   * string and looked up in Android's MimeTypeMap. Either path can yield null when the type is
   * unknown.
   */
  public static String getMimeTypeFromUri(Context context, Uri uri) {
    String mimeType;
    if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
      ContentResolver cr = context.getContentResolver();
      mimeType = cr.getType(uri);
    } else {
      String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
      mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
    }
    return mimeType;
  }

  /**
   * Returns 0 when context or Uri is null.
   */
  public static long getFileSizeFromUri(Context context, Uri fileUri) {
    long fileSize = 0;
    if (context != null && fileUri != null) {
      if (ContentResolver.SCHEME_CONTENT.equals(fileUri.getScheme())) {
        try (Cursor returnCursor = context.getContentResolver().query(fileUri, null, null, null, null)) {
          if (returnCursor != null && returnCursor.moveToFirst()) {
            // The provider's SIZE column is read from the first row only.
            fileSize = returnCursor.getLong(returnCursor.getColumnIndex(OpenableColumns.SIZE));
          }
        }
      }

      // The fallback runs for non-content URIs, and also when the query gave no row or a size of
      // 0. It reads the whole content through UriFileHelper and uses its length, so large files
      // are fully loaded into memory.
      if (fileSize == 0) {
        fileSize = UriFileHelper.getInputStream(context, fileUri).length;
      }
    }
    return fileSize;
  }


  /**
   * Returns an empty string when context or Uri is null.
   */
  public static String getFileNameFromUri(Context context, Uri uri) {

    String result = "";
    if (context != null && uri != null) {
      String path = null;
      if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
        try (Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null)) {
          if (returnCursor != null && returnCursor.moveToFirst()) {
            // DISPLAY_NAME is the name the content provider shows, which can differ from the last
            // segment of the URI path.
            path = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
          }
        }
      }

      // Falls back to the last path segment, so "/storage/docs/plan.pdf" gives "plan.pdf".
      if (path == null) {
        path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
          path = path.substring(cut + 1);
        }
      }
      result = path;
    }

    return result;
  }
}
