/*
 * Draws a filled white circle inside a white stroked ring, both centred in the view. Constructors
 * given attributes first read an optional stroke width into the field, then init builds the two
 * paints and copies that width into the ring paint, which onDraw uses on each redraw.
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import jp.selrerex.android.renew.addressbook.AppResources;

public class ShutterButtonImageView extends View {

    Paint innerCirclePaint;
    Paint outterCirclePaint;
    /**
     * Stays 0f unless the layout attribute or setStrokeWidth sets it; a stroke width of 0 makes
     * Android draw a one-pixel hairline ring.
     */
    float strokeWidth;

    public ShutterButtonImageView(Context context) {
        super(context);
        init();
    }

    public ShutterButtonImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Must run before init, because init reads strokeWidth only once when it builds the ring
        // paint.
        handleStyleable(context, attributeSet, 0);
        init();
    }

    public ShutterButtonImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        handleStyleable(context, attributeSet, defStyle);
        init();
    }

    private void handleStyleable(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.ShutterButtonImageView, defStyle, 0);
        try {
            if (a.hasValue(AppResources.Styleable.ShutterButtonImageView_strokeWidthValue)) {
                // The attribute is read as a plain float, not as a dimension.
                float strokeWidth = a.getFloat(AppResources.Styleable.ShutterButtonImageView_strokeWidthValue, 0.0f);
                setStrokeWidth(strokeWidth);
            }
        } catch (Exception exception) {
            // Errors are printed and ignored, so the view still builds with its current width.
            exception.printStackTrace();
        } finally {
            // Runs even after an error, so the TypedArray is always returned to the system.
            a.recycle();
        }

    }

    private void init() {
        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setStyle(Paint.Style.FILL);
        innerCirclePaint.setColor(Color.WHITE);

        outterCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outterCirclePaint.setStyle(Paint.Style.STROKE);
        outterCirclePaint.setColor(Color.WHITE);
        outterCirclePaint.setStrokeWidth(strokeWidth);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // Integer division finds the centre, so a width of 141 gives x = 70; the ring below shares
        // this centre with a larger radius.
        canvas.drawCircle(width / 2, height / 2, getResources().getDimension(AppResources.Dimen.dimen_30),
                innerCirclePaint);
        canvas.drawCircle(width / 2, height / 2, getResources().getDimension(AppResources.Dimen.dimen_35),
                outterCirclePaint);

    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

}
