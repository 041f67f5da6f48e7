/*
 * An input field that applies the shared thin sans-serif face when it is built; its only
 * constructor takes layout attributes.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An input field in the thin Roboto face. */
public class RobotoThinEditText extends AppCompatEditText {
    public RobotoThinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(RobotoTypefaces.getInstance(context).getTypefaceThin());
    }
}
