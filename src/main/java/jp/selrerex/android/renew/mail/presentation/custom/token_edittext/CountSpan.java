/*
 * A character style that changes nothing when drawn but carries a " +N" label. SpanEllipsizer sets
 * the count, measures the label width and places the label text under this span.
 */
package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import android.text.Layout;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import java.util.Locale;

public class CountSpan extends CharacterStyle {
    private String countText = "";

    String getCountText() {
        return countText;
    }

    float getCountTextWidthForPaint(TextPaint paint) {
        return Layout.getDesiredWidth(countText, 0, countText.length(), paint);
    }


    @Override
    public void updateDrawState(TextPaint tp) {
    }

    void setCount(int count) {
        // A count of 3 gives " +3"; zero or a negative count gives "", whose measured width is 0.
        countText = count > 0 ? String.format(Locale.getDefault(), " +%d", count) : "";
    }
}
