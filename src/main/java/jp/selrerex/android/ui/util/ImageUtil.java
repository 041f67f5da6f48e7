/*
 * Loads, scales, rotates and captures bitmaps. In sampledBitmapFromFile, getRotateDegree reads the
 * EXIF rotation and resets it in the file. The file is then decoded in full as RGB_565, getScale
 * computes a factor, MemoryChecker checks free memory, and the bitmap is scaled and then rotated
 * by the EXIF angle; the source file can optionally be deleted. The thumbnail methods draw a View,
 * or an Activity's decor view, into a new ARGB_8888 bitmap sized through toRect and toRectF.
 * getPath turns a file or content Uri into a path. Several steps retry once after System.gc() when
 * an OutOfMemoryError occurs.
 */
package jp.selrerex.android.ui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.IOException;

import jp.selrerex.android.resource.AppResources.StringRes;
import jp.selrerex.android.ui.exception.UiException;

/**
 * Bitmap 画像処理ユーティリティ
 *
 */
public class ImageUtil {
    /**
     * Uri から画像ファイルのパスを取得します。
     *
     * @param context
     *            アプリケーション Context
     * @param uri
     *            uri
     * @return 画像ファイルの絶対パスです。
     *            画像が存在しない場合は、""を返します。
     */
    public static String getPath(Context context, Uri uri) {
        if (uri.toString().startsWith("file://")) {
            return uri.toString().replace("file://", "");
        }
        Cursor cursor = context.getContentResolver()
            .query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // An empty result returns "" below.
        cursor.moveToFirst();
        // Index 0 is the DATA column, because it is the only column in the projection.
        int column_index = 0;
        if (cursor.getCount() == 0) {
            cursor.close();
            return "";
        }
        String imagePath = cursor.getString(column_index);
        cursor.close();
        return imagePath;
    }

    /**
     * 向き回転を取得します。
     *
     * @param filename
     *            filename
     * @return 向き回転角度。回転角度を付加する必要がない場合は0、filename が null または処理に失敗した場合は-1を返します。
     */
    public static int getRotateDegree(String filename) {
        long s = Logger.start();

        int rotate = 0;
        // Returns -1 for a null filename. sampledBitmapFromFile treats any negative result as no
        // rotation.
        if (filename == null) {
            Logger.warm("getRotateDegree: filename is null");
            return -1;
        }

        String path = filename.replace("file://", "");

        try {
            ExifInterface exif = new ExifInterface(path);

            int exifOrientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            // Only the 90, 180 and 270 orientations set an angle. Flipped, transposed and
            // undefined values leave 0.
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: // 90
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180: // 180
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270: // 270
                    rotate = 270;
                    break;
                default:
                    break;
            }

            // EXIFのorientationを0に書き換え
            if (rotate != 0) {
                // Writes orientation "0" back into the file itself. A later call on the same file
                // therefore returns 0, and the caller must apply the returned angle.
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, "0");
                exif.saveAttributes();
            }
        } catch (IOException ioe) {
            Logger.err(ioe);
            // An IO failure while reading or saving gives -1, even after an angle was found.
            rotate = -1;
        }

        Logger.end(s);
        return rotate;
    }

    // 拡大縮小サイズを取得
    public static double getScale(int reqSize, int reqWidth, int reqHeight,
            boolean rotate, Options options) {
        // Returns the factor applied to both sides. When reqSize is set and smaller than either
        // side, it wins and divides by the longer side: 4000x3000 with reqSize 1000 gives
        // 1000/4000 = 0.25.
        if (reqSize != -1 && (reqSize < options.outHeight || reqSize < options.outWidth)) {
            if (options.outHeight < options.outWidth) {
                return (double) reqSize / (double) options.outWidth;
            } else {
                return (double) reqSize / (double) options.outHeight;
            }
        } else if (reqWidth <= 0 && reqHeight <= 0) {
            return 1.0;
        } else if (reqWidth >= options.outHeight && reqHeight >= options.outWidth) {
            return 1.0;
        } else if (reqWidth <= 0 || reqHeight <= 0) {
            // With only one limit set, that limit decides: reqWidth alone is divided by outHeight,
            // and reqHeight alone by outWidth.
            if (reqHeight <= 0) {
                if (reqWidth <= 0) {
                    return 1.0;
                }
                return (double) reqWidth / (double) options.outHeight;
            }
            return (double) reqHeight / (double) options.outWidth;
        }

        // With both limits set, a landscape image (height < width) uses reqHeight/outWidth, and
        // otherwise reqWidth/outHeight. For example, 4000x3000 with reqHeight 600 gives 0.15.
        if (options.outHeight < options.outWidth) {
            return (double) reqHeight / (double) options.outWidth;
        }
        return (double) reqWidth / (double) options.outHeight;
    }

    /*
     * 画像を指定されたサイズにResizeします
     */
    public static Bitmap resizeBitmapImage(Bitmap image, int newWidth, int newHeight) {

        long s = Logger.start();
        Logger.debug("resizeBitmapImage:%d:%d", newWidth, newHeight);

        if (image == null) {
            Logger.warm("resizeBitmapImage: bitmap = null");
            return null;
        }

        // 縦横の倍率のうち大きい方を選択します。
        float x = newWidth / (float) image.getWidth();
        float y = newHeight / (float) image.getHeight();
        // Takes the larger ratio, so the result covers the requested box. For example, 1000x500 to
        // 200x200 gives x=0.2 and y=0.4, so 0.4, which yields 400x200.
        float scalingPtn = Math.max(x, y);

        // 倍率が1を超える場合は、元の画像を返す
        if (scalingPtn > 1f) {
            // Never enlarges; the same instance is returned unchanged.
            return image;
        }

        // 倍率を使用して、リサイズ後のサイズを計算します。
        int width = (int) (image.getWidth() * scalingPtn);
        // Sizes are truncated toward zero.
        int height = (int) (image.getHeight() * scalingPtn);
        Bitmap bitmap = null;

        try {
            // Filtering is off, so pixels are sampled without smoothing. The input bitmap is not
            // recycled here.
            bitmap = Bitmap.createScaledBitmap(image, width, height, false);
        } catch (OutOfMemoryError e) {
            Logger.warm(e);
            System.gc();
            // Retries once after a GC; a second OutOfMemoryError propagates to the caller.
            bitmap = Bitmap.createScaledBitmap(image, width, height, false);
        }

        Logger.end(s);
        return bitmap;
    }

    /**
     * SampleSizeにあわせて読み込み処理をする。
     *
     * @param am
     *            ActivityManagerインスタンス
     * @param fileName
     *            filename
     * @param reqSize
     *            long辺
     * @param reqWidth
     *            要求幅
     * @param reqHeight
     *            要求高さ
     * @param removeFile
     *            ファイル削除するか
     * @return Bitmap
     * @throws UiException
     *             処理例外
     */
    public static Bitmap sampledBitmapFromFile(ActivityManager am, String fileName, int reqSize,
            int reqWidth, int reqHeight, boolean removeFile) throws UiException {

        Bitmap bitmap = null;
        Options options;

        // Requests a collection before the full-size decode below.
        System.gc();
        long s = Logger.start();

        // メモリ不足時のエラーメッセージ
        int messageId = StringRes.BitmapHelper_SampledBitmapFromFile_Out_Of_Resources_Faild_Message;
        try {
            options = new Options();
            // The full pixels are decoded, and decodeFile also fills outWidth and outHeight, which
            // getScale reads.
            options.inJustDecodeBounds = false;
            options.inPurgeable = false;

            // RGB_565 uses 2 bytes per pixel and has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;    //メモリ消費量１/2でカラーサポート

            bitmap = null;

            // 向き回転を取得。必要であれば向き回転を付加する。
            int degree = getRotateDegree(fileName);
            // A failed rotation lookup (-1) is treated as no rotation.
            if (degree < 0) {
                degree = 0;
            }

            // Decodes the whole image at full size. A null result is reported as a UiException
            // carrying the out-of-memory message.
            bitmap = BitmapFactory.decodeFile(fileName, options);
            if (bitmap == null) {
                throw new UiException(messageId);
            }

            Logger.debug("req Size: %d Width:%d Height:%d",
                        reqSize, reqWidth, reqHeight);
            Logger.debug("out Width:%d Height:%d",
                        options.outWidth, options.outHeight);

            // true for quarter turns, which swap width and height in the size bookkeeping below.
            boolean rotate = (degree == 90 || degree == 270);
            // reqHeight goes into getScale's reqWidth slot and reqWidth into its reqHeight slot.
            // Because getScale compares its reqWidth with outHeight, each requested dimension ends
            // up compared with the matching bitmap side.
            double scale = getScale(reqSize, reqHeight, reqWidth, rotate, options);

            // リサイズ前にメモリチェック
            MemoryChecker.checkFreeMemorySpace(am,
                    bitmap.getRowBytes() * bitmap.getHeight() * 2, // メモリ消費量２倍と見積
                    messageId);

            // 原寸サイズじゃない場合にリサイズ処理
            if ((reqSize != -1 || reqWidth != -1 || reqHeight != -1)
                    && scale != 1.0) {
                // 縦横サイズをscaleに基づいて拡大縮小

                Logger.debug("org resize");
                // For example, 4000x3000 at scale 0.25 gives x=1000 and y=750, both truncated.
                int x = (int) (options.outWidth * scale);
                int y = (int) (options.outHeight * scale);

                // Records the size as it will be after rotation; these fields are not read again
                // in this method.
                options.outWidth = rotate ? y : x;
                options.outHeight = rotate ? x : y;

                options.inJustDecodeBounds = false;
                options.inPurgeable = false;
                Bitmap bkupBitmap = bitmap;

                try {
                    bitmap = Bitmap.createScaledBitmap(bitmap, x, y, false);    // ここでOOMすることあり
                } catch (OutOfMemoryError e) {
                    Logger.err(e);
                    System.gc();
                    // Retries once from the saved original after a GC; a second failure
                    // propagates.
                    bitmap = Bitmap.createScaledBitmap(bkupBitmap, x, y, false);
                }

                if (bkupBitmap != null) {
                    // The unscaled original is recycled once the scaled copy exists.
                    bkupBitmap.recycle();
                    System.gc();
                }

                // リサイズ後にメモリチェック
                MemoryChecker.checkFreeMemorySpace(am,
                        bitmap.getRowBytes() * bitmap.getHeight() * 2,
                        messageId);

            } else {
                Logger.debug("org not resize");
            }

            // 向き回転処理
            Logger.debug("image rotated");
            Matrix matrix = null;
            matrix = new Matrix();

            // Rotates by the EXIF angle; 0 gives an identity matrix.
            matrix.postRotate(degree);

            Bitmap bkupBitmap = bitmap;
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                Logger.err(e);
                System.gc();
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            // createBitmap can return the source itself, so the old bitmap is recycled only when a
            // new one was produced.
            if (bitmap != bkupBitmap && bkupBitmap != null) {
                bkupBitmap.recycle();
                System.gc();
            }

            Logger.end(s);
        } finally {
            // 指定時は元ファイルを削除
            if (removeFile) {
                // Runs in finally, so the file is deleted even when decoding or the memory check
                // throws.
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        return bitmap;
    }

    /**
     * Activityの内容をサムネイルBitmapに納めて返す。
     *
     * @param activity
     *            Activity
     * @param scale
     *            scale
     * @return Bitmap
     */
    public static Bitmap thumbnail(Activity activity, float scale) {
        // The decor view covers the whole window content.
        final View v = activity.getWindow().getDecorView();
        final Rect r = toRect(v, scale);
        return thumbnail(v, r);
    }

    /**
     * View をサムネイルBitmapに納めて返す。
     *
     * @param v
     *            View
     * @param r
     *            Rect
     * @return Bitmap
     */
    public static Bitmap thumbnail(View v, Rect r) {
        // The target size is the view size times scale, rounded. A view that is not yet laid out
        // gives 0, and createBitmap then throws IllegalArgumentException.
        final Bitmap bitmap = Bitmap.createBitmap(r.width(), r.height(),
                Config.ARGB_8888);
        final RectF src = toRectF(v, 1f);
        final RectF dst = new RectF(r);
        final Matrix matrix = new Matrix();
        // START keeps the aspect ratio and aligns the view's full area to the top-left of the
        // target.
        matrix.setRectToRect(src, dst, ScaleToFit.START);
        final Canvas canvas = new Canvas(bitmap);
        canvas.setMatrix(matrix);
        // The view draws through the scaling matrix onto the new bitmap.
        v.draw(canvas);
        return bitmap;
    }

    /**
     * View と scale から Rect を生成して返す。
     *
     * @param v
     *            View
     * @param scale
     *            scale
     * @return 生成された Rect
     */
    static Rect toRect(final View v, final float scale) {
        final Rect ret = new Rect();
        // Rounds to whole pixels. For example, a 1080x1920 view at scale 0.25 gives 270x480.
        toRectF(v, scale).round(ret);
        return ret;
    }

    /**
     * View と scale から RectF を生成して返す。
     *
     * @param v
     *            View
     * @param scale
     *            scale
     * @return 生成された RectF
     */
    static RectF toRectF(final View v, final float scale) {
        // Uses the view's current laid-out size.
        final double x = v.getWidth();
        final double y = v.getHeight();
        return new RectF(0, 0, (float) (x * scale), (float) (y * scale));
    }
}
