/*
 * A button that applies the shared thin sans-serif face when it is built; its only constructor
 * takes layout attributes.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button in the thin Roboto face. */
public class RobotoThinButton extends AppCompatButton {
    public RobotoThinButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(RobotoTypefaces.getInstance(context).getTypefaceThin());
    }
}
