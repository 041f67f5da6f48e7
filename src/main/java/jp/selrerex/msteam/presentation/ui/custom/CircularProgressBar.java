/*
 * Custom view that keeps a percentage clamped to 0..100 and draws it as an arc stroke. setProgress
 * stores the value and requests a redraw, and onDraw turns it into a sweep angle.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Upload progress (0..100) drawn as an arc.
 */
public class CircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Sets the stroke to 4 dp in pixels; on a screen with density 2 the stroke is 8 px wide.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // A value of 150 is stored as 100 and -5 as 0, so the sweep never goes past a full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = paint.getStrokeWidth() / 2;
        // Insetting the oval by half the stroke width keeps the whole stroke inside the view
        // bounds.
        oval.set(w, w, getWidth() - w, getHeight() - w);
        // The arc starts at -90 degrees, which is the top, and sweeps clockwise. Progress 25 gives
        // 360 * 25 / 100 = 90 degrees, a quarter circle.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
