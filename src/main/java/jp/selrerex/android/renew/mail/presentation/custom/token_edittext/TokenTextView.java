/*
 * A TextView for a token chip label that shows a small close icon at its right edge while selected
 * and drops the icon when deselected.
 */
package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.selrerex.android.renew.mail.MailResources;

public class TokenTextView extends TextView {
    public TokenTextView(Context context) {
        super(context);
    }

    public TokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A resource id of 0 clears that drawable slot, so deselecting removes the icon.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? MailResources.Drawable2.small_icon_x : 0, 0);
    }
}
