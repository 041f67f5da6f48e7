/*
 * Keeps objects of type T as spans inside the editable text, each one drawn by its own view. Every
 * token goes in through addObjectSync, whether it comes from the API, from a chosen suggestion
 * (convertSelectionToString records the item and replaceText uses it) or from typed text closed by
 * performCompletion or by a typed separator. New tokens go right after the last token, ahead of
 * any text still being typed. TokenWatcher turns a partial deletion into removal of the whole
 * token. The internalEdit flag marks the view's own edits so the watcher does not read them as
 * typed separators.
 */
package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Text field that turns entered text into tokens: each token is a span drawn by the view that
 * getViewForObject builds. Text typed after the last token becomes a token on ',', ';', Enter or
 * performCompletion; a suggestion picked from the adapter becomes a token as it is.
 */
public abstract class TokenCompleteTextView<T> extends MultiAutoCompleteTextView {

    public enum TokenClickStyle { Select }

    public interface TokenListener<T> {
        void onTokenAdded(T token, TokenCompleteTextView view);

        void onTokenRemoved(T token, TokenCompleteTextView view);

        void onTokenLimit();
    }

    /**
     * This is the text each token occupies, and its span draws over it; a deletion that touches
     * any of it removes the whole token.
     */
    private static final String TOKEN_TEXT = ", ";
    private TokenListener<T> listener;
    private TokenClickStyle tokenClickStyle;
    private boolean limit;
    /**
     * Adapter item from the last convertSelectionToString call; replaceText consumes it and clears
     * it.
     */
    private Object selectedObject;
    /**
     * True only around the view's own inserts and deletes, so TokenWatcher.onTextChanged does not
     * flag a separator for them.
     */
    private boolean internalEdit;

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * With CommaTokenizer the base class offers suggestions for the text after the last comma,
     * while the watcher handles separators and deletions.
     */
    private void init() {
        setTokenizer(new CommaTokenizer());
        addTextChangedListener(new TokenWatcher());
    }

    protected abstract T defaultObject(String completionText);

    protected abstract View getViewForObject(T object);

    /** Called when a token is clicked with TokenClickStyle.Select; x and y are in this view. */
    protected void showPopup(float x, float y, TokenSpan span) {
    }

    public void setTokenListener(TokenListener<T> listener) {
        this.listener = listener;
    }

    public void setTokenClickStyle(TokenClickStyle style) {
        this.tokenClickStyle = style;
    }

    /** While set, adding a token is refused and the listener's onTokenLimit is called. */
    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public List<T> getObjects() {
        List<T> objects = new ArrayList<>();
        for (TokenSpan span : sortedSpans(getText())) {
            objects.add(span.getToken());
        }
        return objects;
    }

    public void addObjectSync(T object) {
        if (object == null) {
            return;
        }
        if (limit) {
            if (listener != null) listener.onTokenLimit();
            return;
        }
        Editable text = getText();
        List<TokenSpan> spans = sortedSpans(text);
        // The token goes at the end of the last token, or at 0 when there is none, so typed text
        // stays after it; with a token over 0..2 and "bo" at 2..4, the new token takes 2..4 and
        // "bo" moves to 4..6.
        int at = spans.isEmpty() ? 0 : text.getSpanEnd(spans.get(spans.size() - 1));
        SpannableStringBuilder token = new SpannableStringBuilder(TOKEN_TEXT);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the token out of its span.
        token.setSpan(new TokenSpan(getViewForObject(object), object), 0, token.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The flag is set around the insert so the watcher does not treat the inserted ", " as
        // typed input.
        internalEdit = true;
        text.insert(at, token);
        internalEdit = false;
        // The listener is told only after the token is in the text, so getObjects already includes
        // it.
        if (listener != null) listener.onTokenAdded(object, this);
    }

    public void addObjectAsync(final T object) {
        // Runs addObjectSync later through the view's message queue on the UI thread; the null and
        // limit checks happen only when it runs.
        post(() -> addObjectSync(object));
    }

    public void addObjectsSync(List<T> objects) {
        if (objects == null) return;
        for (T object : objects) {
            addObjectSync(object);
        }
    }

    /** Removes the token's text; the watcher then reports the removal. */
    protected void removeSpan(Editable text, TokenSpan span) {
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        // getSpanStart and getSpanEnd return -1 for a span that is no longer in the text, so a
        // detached span deletes nothing.
        if (start >= 0 && end > start) {
            text.delete(start, end);
        }
    }

    /** Typed text after the last token becomes a token when no suggestion is chosen. */
    @Override
    public void performCompletion() {
        // A highlighted suggestion row takes priority, and the base class then goes through
        // convertSelectionToString and replaceText.
        if (isPopupShowing() && getListSelection() >= 0) {
            super.performCompletion();
            return;
        }
        Editable text = getText();
        int end = text.length();
        int start = pendingStart(text);
        // Only text after the last token counts: with a token over 0..2 and " bob " after it,
        // typed is "bob" and 2..7 is deleted.
        String typed = text.subSequence(start, end).toString().trim();
        // Blank input adds nothing and leaves the text unchanged.
        if (!typed.isEmpty()) {
            T object = defaultObject(typed);
            internalEdit = true;
            text.delete(start, end);
            internalEdit = false;
            addObjectSync(object);
        }
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // Recorded so replaceText can build the token from the picked adapter item rather than
        // from its string form.
        selectedObject = selectedItem;
        return super.convertSelectionToString(selectedItem);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void replaceText(CharSequence text) {
        clearComposingText();
        Editable editable = getText();
        int end = getSelectionEnd();
        // min keeps the range valid when the cursor is before the end of the last token;
        // pendingStart 10 and cursor 5 give 5..5, so nothing is deleted.
        int start = Math.min(pendingStart(editable), end);
        // The unchecked cast requires the adapter's items to be T. Without a recorded item the
        // string goes to defaultObject, and the field is cleared at once so a later completion
        // cannot reuse it.
        T object = selectedObject != null ? (T) selectedObject : defaultObject(text.toString());
        selectedObject = null;
        internalEdit = true;
        editable.delete(start, end);
        internalEdit = false;
        addObjectSync(object);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finished tap in Select style is handled here; other events, and taps that hit no
        // token, go to the base class.
        if (tokenClickStyle == TokenClickStyle.Select && event.getAction() == MotionEvent.ACTION_UP) {
            // The touch point becomes a character offset, which is tested against each token's
            // half-open range.
            int offset = getOffsetForPosition(event.getX(), event.getY());
            Editable text = getText();
            for (TokenSpan span : sortedSpans(text)) {
                if (offset >= text.getSpanStart(span) && offset < text.getSpanEnd(span)) {
                    // The tapped token's view is selected and every other one is cleared, so at
                    // most one token shows as selected.
                    for (TokenSpan other : sortedSpans(text)) {
                        other.view.setSelected(other == span);
                    }
                    // Token views are drawn only through their spans, so the field has to redraw
                    // to show the new selected state.
                    invalidate();
                    showPopup(event.getX(), event.getY(), span);
                    // Returning true keeps this event from the base class.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private int pendingStart(Editable text) {
        List<TokenSpan> spans = sortedSpans(text);
        // This is the same position addObjectSync inserts at: the end of the last token in text
        // order, or 0 when there are no tokens.
        return spans.isEmpty() ? 0 : text.getSpanEnd(spans.get(spans.size() - 1));
    }

    private List<TokenSpan> sortedSpans(Spanned text) {
        if (text == null) return new ArrayList<>();
        TokenSpan[] spans = text.getSpans(0, text.length(), TokenSpan.class);
        List<TokenSpan> list = new ArrayList<>(Arrays.asList(spans));
        // Sorted by start offset because getObjects, pendingStart and the insert point rely on
        // text order.
        Collections.sort(list, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        return list;
    }

    /** Deleting any part of a token removes the whole token; a typed separator makes a token. */
    private class TokenWatcher implements TextWatcher {
        /**
         * Tokens overlapping the range about to change are collected before the change and removed
         * after it.
         */
        private final List<TokenSpan> removed = new ArrayList<>();
        private boolean separatorTyped;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Cleared on every change so spans from an earlier edit are never handled twice.
            removed.clear();
            if (count > 0 && s instanceof Spanned) {
                Spanned spanned = (Spanned) s;
                for (TokenSpan span : spanned.getSpans(start, start + count, TokenSpan.class)) {
                    // getSpans also returns spans that only touch the range, and this test keeps
                    // strict overlaps; deleting 2..3 right after a token over 0..2 leaves that
                    // token in place.
                    if (spanned.getSpanEnd(span) > start && spanned.getSpanStart(span) < start + count) {
                        removed.add(span);
                    }
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // True only for user edits whose inserted text ends in ',', ';' or a newline, and (?s)
            // lets . cross newlines; inserting "a," counts as a separator but pasting "a,b" does
            // not.
            separatorTyped = !internalEdit && count > 0 && start + count <= s.length()
                    && s.subSequence(start, start + count).toString().matches("(?s).*[,;\\n]");
        }

        @Override
        public void afterTextChanged(Editable text) {
            // Both fields are copied and cleared first because the deletes below change the text
            // again, which re-enters this watcher and would overwrite them.
            boolean separator = separatorTyped;
            separatorTyped = false;
            List<TokenSpan> gone = new ArrayList<>(removed);
            removed.clear();
            for (TokenSpan span : gone) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                // The span is detached before its text is deleted, so the nested beforeTextChanged
                // cannot collect it again.
                text.removeSpan(span);
                // Deletes what is left of the token: a backspace on a token over 0..2 leaves ","
                // at 0..1, which is removed here. When no text is left, the delete is skipped.
                if (start >= 0 && end > start) {
                    text.delete(start, end);
                }
                if (listener != null) listener.onTokenRemoved(span.getToken(), TokenCompleteTextView.this);
            }
            if (separator) {
                int start = pendingStart(text);
                // Everything after the last token, with separators stripped: typing "bob;" after a
                // token gives "bob".
                String typed = text.subSequence(start, text.length()).toString().replaceAll("[,;\\n]", "").trim();
                internalEdit = true;
                // The whole pending text, separator included, is cleared even when typed is blank,
                // so a lone "," simply disappears.
                text.delete(start, text.length());
                internalEdit = false;
                if (!typed.isEmpty()) {
                    addObjectSync(defaultObject(typed));
                }
            }
        }
    }

    /** Draws the token's view in place of its text. */
    public class TokenSpan extends ReplacementSpan {
        public final View view;
        private final T token;

        public TokenSpan(View view, T token) {
            this.view = view;
            this.token = token;
        }

        public T getToken() {
            return token;
        }

        private void layoutView() {
            // Tokens are capped at the field's content width. Before the first layout that width
            // is 0 or less, and the view is measured without a limit.
            int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int widthSpec = maxWidth > 0 ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Laid out at the origin, so getRight is the measured width and getBottom is the
            // measured height, which getSize and draw rely on.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            layoutView();
            if (fm != null) {
                // Raises the line when the view is taller than the font: ascent -30 and descent 8
                // give 38, so a 50-pixel view gives extra 12, and ascent and top become -42.
                int extra = view.getMeasuredHeight() - (fm.descent - fm.ascent);
                if (extra > 0) {
                    fm.ascent -= extra;
                    fm.top = fm.ascent;
                }
            }
            // The advance is the view's measured width, not the width of the ", " text.
            return view.getRight();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            canvas.save();
            // Bottom-aligns the view in the line, and save and restore keep the shift from
            // affecting later drawing.
            canvas.translate(x, bottom - view.getBottom());
            view.draw(canvas);
            canvas.restore();
        }
    }
}
