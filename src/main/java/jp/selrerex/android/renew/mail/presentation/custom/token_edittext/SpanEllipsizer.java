/*
 * Shortens styled token text to fit a given width, keeps its spans, and can put a leading prefix
 * back. It then replaces the cut-off tail with a CountSpan label counting the tokens that no
 * longer show.
 */
package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;

class SpanEllipsizer {

    static Spanned ellipsizeWithSpans(CharSequence prefix,
                                      final CountSpan ellipsisSpan,
                                      int hiddenTokens,
                                      TextPaint workPaint,
                                      CharSequence text,
                                      float availableWidth) {
        // The label is first sized with the full hidden count, which is at least the final count,
        // so enough width is reserved before it is known how many tokens survive.
        float ellipsisTextWidth = 0;
        if (ellipsisSpan != null) {
            ellipsisSpan.setCount(hiddenTokens);
            ellipsisTextWidth = ellipsisSpan.getCountTextWidthForPaint(workPaint);
        }
        SpanEllipsizer.EllipsizeBounds bounds = new SpanEllipsizer.EllipsizeBounds();
        // TextUtils.ellipsize reports the cut range through bounds, and reports 0..0 when the text
        // already fits. The cast assumes the input text is Spanned.
        Spanned untruncated = (Spanned) TextUtils.ellipsize(text, workPaint, availableWidth - ellipsisTextWidth, TextUtils.TruncateAt.END, false, bounds);

        SpannableStringBuilder truncated = new SpannableStringBuilder(untruncated);
        TextUtils.copySpansFrom(untruncated, 0, untruncated.length(), Object.class, truncated, 0);

        // When the prefix is longer than the kept leading text, it replaces that part and both
        // bounds shift. For example, start 3, end 10 and a prefix of length 5 give start 5 and end
        // 12.
        if (prefix != null && prefix.length() > bounds.start) {
            truncated.replace(0, bounds.start, prefix);
            bounds.end = bounds.end + prefix.length() - bounds.start;
            bounds.start = prefix.length();
        }

        // Returning null tells the caller that nothing was cut.
        if (bounds.start == bounds.end) {
            return null;// Nothing was ellipsized
        }

        if (ellipsisSpan != null) {
            // The final count is the hidden tokens minus the token spans still present. For
            // example, 5 hidden with 2 spans left gives " +3", which replaces everything from the
            // cut point and is covered by the span.
            ellipsisSpan.setCount(hiddenTokens -
                    truncated.getSpans(0, truncated.length(),
                            TokenCompleteTextView.TokenSpan.class).length);

            truncated.replace(bounds.start, truncated.length(), ellipsisSpan.getCountText());
            truncated.setSpan(ellipsisSpan, bounds.start, truncated.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return truncated;
    }

    private static class EllipsizeBounds implements TextUtils.EllipsizeCallback {
        int start = 0;
        int end = 0;

        @Override
        public void ellipsized(int ellipsisStart, int ellipsisEnd) {
            start = ellipsisStart;
            end = ellipsisEnd;
        }
    }
}
