/*
 * Draws a filled circle in a colour looked up from a resource id and adds a black ring when
 * checked. On click it hands the listener the resource id, not the looked-up colour.
 */
package jp.selrerex.android.renew.core.widget.colorpicker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A round colour swatch; tapping it reports its colour resource id.
 */
public class ColorPickerSwatch extends View implements View.OnClickListener {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final int colorRes;
    private final OnColorSelectedListener listener;

    public ColorPickerSwatch(Context context, int colorRes, boolean checked, OnColorSelectedListener listener) {
        super(context);
        this.colorRes = colorRes;
        this.listener = listener;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, colorRes));
        if (checked) {
            // The ring is 6 raw pixels wide and is not scaled by density.
            circle.setStroke(6, 0xFF000000);
        }
        setBackground(circle);
        setFocusable(true);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onColorSelected(colorRes);
        }
    }
}
