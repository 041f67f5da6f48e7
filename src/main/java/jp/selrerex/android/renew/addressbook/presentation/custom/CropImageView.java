/*
 * Keeps a crop mode and, only when asked to save, cuts the largest centred square out of the
 * displayed bitmap. In circle mode it masks that square to the circle inside it, then writes the
 * result as a PNG file and remembers that file's Uri. Changing the mode only sets a field and
 * redraws, so the mode in force when saveBitmapInToFolder runs decides the saved shape.
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows an image and saves its centred square, or the circle inside it, as the cropped avatar.
 */
public class CropImageView extends AppCompatImageView {
    public enum CropMode { CIRCLE, RATIO_1_1 }

    /**
     * RATIO_1_1 until setCropMode is called; the mode is read only inside saveBitmapInToFolder.
     */
    private CropMode cropMode = CropMode.RATIO_1_1;
    /**
     * Set only after a write succeeds, so a failed save leaves the Uri of the previous good file
     * in place.
     */
    private Uri imageUri;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
        invalidate();
    }

    /** The file written by the last successful saveBitmapInToFolder, or null. */
    public Uri getImageUri() {
        return imageUri;
    }

    /** Writes the crop as PNG into the file; false when there is no image or writing fails. */
    public boolean saveBitmapInToFolder(File file) {
        Drawable drawable = getDrawable();
        // A drawable that is not a BitmapDrawable, such as a vector or a plain colour, ends the
        // save with false before any file is opened.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return false;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        int size = Math.min(source.getWidth(), source.getHeight());
        // For a 400x300 bitmap, size is 300 and the square starts at x = 50, y = 0, so equal
        // margins are dropped from the longer side only.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap crop = square;
        if (cropMode == CropMode.CIRCLE) {
            // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay
            // transparent, and PNG keeps that transparency in the file.
            crop = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(crop).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect. A false result returns
            // early and leaves imageUri unchanged.
            if (!crop.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        imageUri = Uri.fromFile(file);
        return true;
    }
}
