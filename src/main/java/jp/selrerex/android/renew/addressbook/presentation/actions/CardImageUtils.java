/*
 * Static helpers for the business-card scanning screens: sizing, cropping, rotating and
 * brightening bitmaps, reading EXIF rotation, managing a scan-card folder in app storage, and
 * styling check boxes and image views. getRotateDegree returns degrees in the form
 * rotateBitmap(Bitmap, int) takes, which rotates the pixels. The Activity overload of rotateBitmap
 * instead tilts an ImageView and tints it with a filter from brightIt. The class holds no state;
 * each method works only on its arguments and the platform services it queries.
 */
package jp.selrerex.android.renew.addressbook.presentation.actions;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;

public class CardImageUtils {
    public static final int KEY_FRONT_SIDE_CARD = 0;
    public static final int KEY_BACK_SIDE_CARD = 1;

    /**
     * Upload status codes, with PREPARE (-1) and LOADING (0) sorting before the two finished
     * outcomes.
     */
    public  static final int STATUS_UPLOAD_CARD_SUCCESS = 1;
    public  static final int STATUS_UPLOAD_CARD_FAIL = 2;
    public  static final int STATUS_UPLOAD_CARD_LOADING = 0;
    public  static final int STATUS_UPLOAD_CARD_PREPARE = -1;

    public static final String KEY_IMAGE = "IMG";
    public static final String KEY_SELECT = "SELECT";
    public static final String KEY_DELETE_ID_CARD = "ID_CARD";
    /**
     * Degrees the ImageView overload of rotateBitmap tilts a view by: MAX for portrait bitmaps,
     * MIN for landscape or square ones.
     */
    public static final int ROTATION_MAX = 82;
    public static final int ROTATION_MIN = -8;

    public static boolean isTabletAddressBook(Context context) {
        // True for both LARGE and XLARGE, since the masked size values increase with screen size.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isEmptyList(List datas) {
        return datas == null || datas.isEmpty();
    }

    public static float getRatio(int card_width, int card_height) {
        // Width over height as a float, so 856 by 540 gives about 1.585 instead of integer 1; a
        // zero height yields Infinity or NaN rather than throwing.
        return (float) card_width / (float) card_height;
    }

    /**
     * Inserts "_temp" before the extension, so "a/card.jpg" becomes "a/card_temp.jpg".
     */
    public static String getTempFilePath(String path) {
        int indexDot = path.lastIndexOf(".");
        String type = path.substring(indexDot + 1);
        String tempPath;

        // With no dot, type is the whole path; a dot whose tail holds non-word characters, as in
        // "dir.v2/card", is not treated as an extension, giving "dir.v2/card_temp".
        if (indexDot == -1 || !type.matches("\\w+")) {
            tempPath = path + "_temp";
        } else {
            String oldName = path.substring(0, indexDot);
            tempPath = oldName + "_temp" + "." + type;
        }

        return tempPath;
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each axis scales separately, so the aspect ratio is not kept unless the new sizes share
        // it.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Uses the system density rather than an Activity's and truncates: 10 dp at density 2.75
        // gives 27 px.
        int px = (int) (dp * (displayMetrics.density));
        return px;
    }

    /**
     * The height argument comes before the width.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        // Taking the larger scale makes the image cover the whole target; the overflow is centred
        // and cut off. For 400x200 into 100x100, scale is 0.5, giving 200x100 drawn at left -50,
        // so the middle 100 columns remain.
        float scale = Math.max(xScale, yScale);
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);
        return dest;
    }

    public static ColorMatrixColorFilter brightIt(int brightness) {
        // Identity colour matrix with the brightness added to the red, green and blue offsets and
        // alpha unchanged; the offset is on the 0 to 255 channel scale, so 100 lifts each colour
        // channel by 100.
        float[] matrixs = new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0};
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(matrixs);
        // Copies the matrix into a second ColorMatrix before building the filter.
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(matrix);
        return new ColorMatrixColorFilter(cMatrix);
    }

    public static Point displaySize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // Size of the default display as reported by Display.getSize.
        display.getSize(size);
        return size;
    }

    /**
     * Deletes depth first and stops at the first child that fails, returning false and leaving the
     * remaining entries. A plain file is deleted directly. A missing path returns false from
     * dir.delete().
     */
    public static boolean deleteDir(File dir) {
        if (dir.exists() && dir.isDirectory()) {
            String[] filelist = dir.list();
            for (int i = 0; i < filelist.length; i++) {
                File file = new File(dir, filelist[i]);
                if (deleteDir(file)) {
                } else {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static void deleteFile(File leaf) {
        if (leaf.exists()) {
            leaf.delete();
        }
    }

    /**
     * Ensures a "Scan_Card" folder exists under internal files storage and returns its absolute
     * path ending in "/", so callers can append a file name.
     */
    public static String createFile(Context mContext) {
        File create = new File(mContext.getFilesDir(), "Scan_Card");
        if (!create.exists()) {
            create.mkdirs();
        }
        return create.getAbsolutePath() + "/";
    }

    /**
     * Only the three pure rotations map to degrees; flipped, transposed or missing orientations
     * give 0. The ExifInterface constructor throws IOException when the file can't be read.
     */
    public static int getRotateDegree(String file_path) throws IOException {
        int exifOrientation;
        // Determine the orientation of the image
        ExifInterface exif = new ExifInterface(file_path);
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_NORMAL:
                exifOrientation = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                exifOrientation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                exifOrientation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                exifOrientation = 270;
                break;
            default:
                exifOrientation = 0;
        }
        return exifOrientation;
    }

    public static Bitmap rotateBitmap(Bitmap dec, int rotateDegree) {
        int w = dec.getWidth();
        int h = dec.getHeight();

        Matrix mtx = new Matrix();
        // Rotates about the origin; createBitmap then fits the result to the rotated bounds, so 90
        // or 270 swaps width and height. Filtering is on to smooth the resampled pixels.
        mtx.setRotate(rotateDegree);

        return Bitmap.createBitmap(dec, 0, 0, w, h, mtx, true);
    }

    /**
     * Returns false when the activity has no item for the service id; otherwise the item's OCR
     * flag is parsed by StringUtil.toBoolean with false as the fallback.
     */
    public static boolean isOcrEnabled(TimerBaseActivity context, int serviceId) {
        ServiceItem serviceItem = context.getServiceItem(serviceId);
        boolean result = false;
        if (serviceItem != null)
            result = StringUtil.toBoolean(serviceItem.getEnableOCR(), false);
        return result;
    }

    public static void setThemeForAddressCheckBox(Context context, boolean isScanCard, CheckBox... checkBoxes) {
        // A ColorStateList uses the first matching row, so the unchecked row first and the checked
        // row second map to the two colours below in the same order.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };

        // Scan-card boxes are black when unchecked and the theme's primary colour when checked;
        // other boxes use the secondary colour when unchecked and black when checked.
        int[] colors = new int[]{
                context.getResources().getColor(isScanCard ?
                        AppResources.Color2.color_black : ContactSettingThemes.getInstance().getSecondaryColorRes()),
                context.getResources().getColor(isScanCard ?
                        ContactSettingThemes.getInstance().getPrimaryColorRes() :
                        AppResources.Color2.color_black)
        };

        ColorStateList myList = new ColorStateList(states, colors);
        for (CheckBox checkBox : checkBoxes) {
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(checkBox, myList);
        }
    }

    /**
     * Draws the drawable brightened into a new bitmap drawable.
     **/
    static Drawable recolorDrawable(Activity activity, Drawable drawable) {
        // The intrinsic width and height size the bitmap, so the drawable must report positive
        // values for both.
        Bitmap bmpSrc = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bmpSrc);
        // Sets the brightening filter on the passed drawable itself before drawing it, so the
        // caller's drawable keeps that filter.
        drawable.setColorFilter(brightIt(100));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(mCanvas);
        Drawable drawableRes = new BitmapDrawable(activity.getResources(), bmpSrc);
        return drawableRes;
    }

    /**
     * Tilts, fades to 70% opacity and enlarges the ImageView by 6% to show the bitmap; the
     * bitmap's pixels are not rotated and the same instance is returned.
     */
    public static Bitmap rotateBitmap(Activity activity, Bitmap bitmap, ImageView imageView) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int angle = bitmapHeight > bitmapWidth ? ROTATION_MAX : ROTATION_MIN;
        imageView.setRotation(angle);
        imageView.setAlpha(0.7f);
        imageView.setScaleX(1.06f);
        imageView.setScaleY(1.06f);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        // Below Lollipop the brightening goes through recolorDrawable on the view's drawable with
        // an offset of 100; later versions set a filter of 50 on the view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = imageView.getDrawable();
            recolorDrawable(activity, drawable);
        } else {
            imageView.setColorFilter(brightIt(50));
        }
        return bitmap;
    }

    public static int[] convertListIntegerToArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < list.size(); i++)
            array[i] = list.get(i);
        return array;
    }
}
