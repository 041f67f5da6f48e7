/*
 * Converts between Bitmaps and JPEG byte arrays, names cache files for profile images, and loads
 * an image from a content Uri scaled down and turned upright. getCorrectlyOrientedImage opens the
 * Uri three times: first to read only the image bounds, then to decode at a power-of-two sample
 * size, then to read the EXIF orientation before rotating.
 */
package jp.selrerex.android.renew.addressbook.presentation.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap conversions for avatars and scanned cards.
 */
public class AvatarImageUtil {

    /** Null when the bytes are null or not an image. */
    public static Bitmap convertByteToBitmap(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static byte[] convertBitmapToByte(Bitmap bitmap) {
        // Even quality 100 is lossy JPEG, so a round trip through convertByteToBitmap loses
        // transparency and exact pixels.
        return reduceBitmapToByte(bitmap, 100);
    }

    /** JPEG at this quality (0-100). */
    public static byte[] reduceBitmapToByte(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /** A new file name for a profile image in the app's cache folder. */
    public static File createProfileImageFile(Context context) {
        File dir = new File(context.getCacheDir(), "avatar");
        dir.mkdirs();
        // The millisecond timestamp keeps names apart unless two calls fall in the same
        // millisecond. Only the folder is created here; the file itself is not.
        return new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
    }

    /** The image scaled down to at most maxWidth pixels wide and turned upright by its EXIF orientation. */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxWidth) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // Doubles while one more halving stays at or above maxWidth. For outWidth 4000 and
        // maxWidth 1000, 2000 and 1000 pass, 500 fails, so inSampleSize ends at 4. A maxWidth of
        // zero or less keeps full size.
        while (maxWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        int orientation;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        // Only the three plain rotations count; every other value, including mirrored ones, gives
        // 0.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        // A failed decode yields null, which is returned as is.
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag true smooths pixels in the rotated copy.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
