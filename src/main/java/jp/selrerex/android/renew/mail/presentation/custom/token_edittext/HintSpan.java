/*
 * A TextAppearanceSpan subclass that adds only its own type, passing family, style, size and
 * colours straight through to the parent.
 */
package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import android.content.res.ColorStateList;
import android.text.style.TextAppearanceSpan;

public class HintSpan extends TextAppearanceSpan {
    HintSpan(String family, int style, int size, ColorStateList color, ColorStateList linkColor) {
        super(family, style, size, color, linkColor);
    }
}
