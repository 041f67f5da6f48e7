/*
 * Draws a pill-shaped track in the on or off colour and a white thumb at the matching end,
 * measured at 52x28 dp unless the parent's spec limits it. A click flips isOn through setOn, which
 * redraws, then reports the new state to onToggledListener if one is set. While enabled is false,
 * a click changes nothing.
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * An on/off switch drawn as a track and a thumb. A tap flips it and tells the toggled listener.
 */
public class LabeledSwitch extends ToggleableView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int colorOn = Color.parseColor("#4CAF50");
    private int colorOff = Color.LTGRAY;

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts enabled so taps toggle at once; setClickable lets taps reach performClick.
        enabled = true;
        setClickable(true);
    }

    public void setColorOn(int colorOn) {
        this.colorOn = colorOn;
        invalidate();
    }

    @Override
    public void setOn(boolean isOn) {
        super.setOn(isOn);
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The super call runs first and regardless of enabled, so click listeners and
        // accessibility events still fire on a disabled switch; the method reports the click as
        // handled either way.
        super.performClick();
        if (enabled) {
            setOn(!isOn);
            if (onToggledListener != null) {
                onToggledListener.onSwitched(this, isOn);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // At density 2.0 the wanted size is 104x56 px; resolveSize keeps it unless the spec is
        // EXACTLY another size or AT_MOST something smaller.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(isOn ? colorOn : colorOff);
        rect.set(0, 0, w, h);
        // A corner radius of h/2 rounds both ends fully, so the track is a pill whenever w is
        // larger than h.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The thumb centre sits h/2 from the active end, with a radius 3 px less than half the
        // height: for h = 56 the radius is 25, leaving a 3 px ring of track colour.
        canvas.drawCircle(isOn ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }
}
