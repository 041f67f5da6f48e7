/*
 * A CircleImageView that, when image loading is marked as failed, paints a colored background and
 * a centered white text label instead of the image. setImageBitmap and setImageResource set the
 * failure flag from their argument, setImageLoadFailed sets it directly, and onDraw picks the
 * fallback or the normal image from it. Text size and the label's vertical offset follow the view
 * height.
 */
package jp.selrerex.android.renew.core.widget.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import de.hdodenhof.circleimageview.CircleImageView;
import jp.selrerex.android.renew.core.R;

public class FallbackLabelImageView extends CircleImageView {

    private Paint textPaint;

    private Paint backgroundPaint;

    private int textHeightOffset;

    private String content;

    private int circleRadius;

    private boolean bitmapLoadFailed = false;

    public FallbackLabelImageView(Context context) {
        super(context);
        initialize();
    }

    public FallbackLabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FallbackLabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(R.color.colorAccent));
        backgroundPaint.setStyle(Paint.Style.FILL);

        // Square fallback by default; subclasses can turn circular drawing back on.
        setDisableCircularTransformation(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmapLoadFailed) {
            if (isDisableCircularTransformation()) {
                canvas.drawColor(backgroundPaint.getColor());
            } else {
                canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, circleRadius, backgroundPaint);
            }

            if (content != null) {
                // The y value is a baseline, so adding half the text height centers the glyphs: a
                // 70px view with 30px-tall text draws at 35 + 15 = 50.
                canvas.drawText(content, getWidth() >> 1, (getHeight() >> 1) + textHeightOffset, textPaint);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Text is sized from height alone, e.g. h = 70 gives 70 / 1.75 = 40px.
        int textSize = (int) (h / 1.75f);
        textPaint.setTextSize(textSize);

        if (!TextUtils.isEmpty(content) && textPaint.getTextSize() > 0) {
            Rect textBounds = new Rect();
            textPaint.getTextBounds(content, 0, content.length(), textBounds);
            textHeightOffset = textBounds.height() >> 1;
        }

        // Half of the larger side, so a 100x60 view gets radius 50 and the circle reaches the
        // edges of the longer side.
        circleRadius = Math.max(w >> 1, h >> 1);
    }

    public void setContent(String content) {
        this.content = content;

        // Measures with the current text size; onSizeChanged measures again after resizing the
        // text.
        if (!TextUtils.isEmpty(content) && textPaint.getTextSize() > 0) {
            Rect textBounds = new Rect();
            textPaint.getTextBounds(content, 0, content.length(), textBounds);
            textHeightOffset = textBounds.height() >> 1;
        }

        // postInvalidate lets this be called from any thread.
        postInvalidate();
    }

    public void setLabelBackgroundColor(@ColorInt int color) {
        // Does not invalidate, so the new color shows on the next redraw.
        backgroundPaint.setColor(color);
    }

    public void setImageLoadFailed(boolean bitmapLoadFailed) {
        if (this.bitmapLoadFailed != bitmapLoadFailed) {
            this.bitmapLoadFailed = bitmapLoadFailed;
            invalidate();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap switches to the label fallback; any other bitmap clears it.
        bitmapLoadFailed = (bm == null);
        setScaleType(ScaleType.CENTER_CROP);
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        // Resource id 0 counts as a failure.
        bitmapLoadFailed = resId == 0;
        setScaleType(ScaleType.CENTER_CROP);
        super.setImageResource(resId);
    }
}
