/*
 * A button that applies the shared regular sans-serif face when it is built; its only constructor
 * takes layout attributes.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button in the regular Roboto face. */
public class RobotoRegularButton extends AppCompatButton {
    public RobotoRegularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(RobotoTypefaces.getInstance(context).getTypefaceRegular());
    }
}
