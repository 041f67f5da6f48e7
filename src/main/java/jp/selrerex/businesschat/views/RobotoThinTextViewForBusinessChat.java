/*
 * A text view that creates its thin sans-serif face directly through Typeface.create rather than
 * taking the shared instance from RobotoTypefaces.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title text in the thin Roboto face.
 */
public class RobotoThinTextViewForBusinessChat extends AppCompatTextView {
    public RobotoThinTextViewForBusinessChat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
    }
}
