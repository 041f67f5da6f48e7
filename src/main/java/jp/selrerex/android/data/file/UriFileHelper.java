/*
 * Looks up details of a picked Uri through the ContentResolver. The private query reads one column
 * of a content Uri, and getFileName, getExtensionFromMimeType and getLastModified fall back to the
 * Uri's path or to 0 when it gives null. getSize and getInputStream each read the full stream in
 * 8192-byte chunks, and getBitmapData decodes what getInputStream returns. Most failures come back
 * as null or 0.
 */
package jp.selrerex.android.data.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.selrerex.android.ui.view.mail.AttachmentRequestHandler;
import jp.selrerex.android.ui.view.mail.CameraImageChooser;

/**
 * Reads name, type, date and bytes of a file picked as a content or file Uri.
 */
public class UriFileHelper {

    /**
     * Passes the three arguments in order to a new CameraImageChooser.
     */
    public static AttachmentRequestHandler createHandler(int requestCode, int requestCodeForCamera, String groupKey) {
        return new CameraImageChooser(requestCode, requestCodeForCamera, groupKey);
    }

    private static String query(Context context, Uri uri, String column) {
        // File and other non-content Uris get null, as do a null or empty cursor, an SQL NULL and
        // any RuntimeException from the provider, such as one for a column it lacks.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        try (Cursor c = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            return c != null && c.moveToFirst() && !c.isNull(0) ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getFileName(Context context, Uri uri) {
        String name = query(context, uri, OpenableColumns.DISPLAY_NAME);
        return name != null ? name : uri.getLastPathSegment();
    }

    /** null when neither the MIME type nor the name gives an extension. */
    public static String getExtensionFromMimeType(Context context, Uri uri) {
        if (uri == null) return null;
        String type = context.getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (ext == null) {
            String name = getFileName(context, uri);
            int dot = name == null ? -1 : name.lastIndexOf('.');
            // Report.PDF gives pdf; a name with no dot, or one ending in a dot, gives null.
            ext = dot < 0 || dot == name.length() - 1 ? null : name.substring(dot + 1).toLowerCase();
        }
        return ext;
    }

    public static long getLastModified(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return new File(uri.getPath()).lastModified();
        // Other schemes read the provider's last-modified column; a missing or non-numeric value
        // gives 0.
        String time = query(context, uri, DocumentsContract.Document.COLUMN_LAST_MODIFIED);
        try {
            return time == null ? 0 : Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The number of bytes read from the content, or 0 when it cannot be opened or read. */
    public static int getSize(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return 0;
            int size = 0;
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buf)) > 0; ) size += n;
            return size;
        } catch (IOException e) {
            return 0;
        }
    }

    /** The whole content, or null when it cannot be read. */
    public static byte[] getInputStream(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getBitmapData(Context context, Uri uri) {
        byte[] data = getInputStream(context, uri);
        // decodeByteArray returns null for bytes that are not a decodable image, so a null result
        // covers that case as well.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
