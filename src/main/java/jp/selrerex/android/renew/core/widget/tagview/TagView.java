/*
 * Lays out a list of Tag objects as rounded TextView labels that flow left to right and wrap onto
 * new lines. Every change made through addTag, remove or removeAll rebuilds all child views from
 * the tags list in drawTags, so each child's index equals its tag's position. A tap goes to one of
 * the two listeners, which are read at tap time, so they may be set before or after tags are
 * added. onMeasure and onLayout apply the same wrap rule, with one spacing gap between labels and
 * between lines.
 */
package jp.selrerex.android.renew.core.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tags as rounded labels that wrap onto new lines. A deletable tag reports a tap to the delete
 * listener; a choosable tag reports it to the choose listener.
 */
public class TagView extends ViewGroup {

    public interface OnTagDeleteListener {
        void onTagDeleted(TagView view, Tag tag, int position);
    }

    public interface TagChooseListener {
        void onTagTapped(TagView tagView, Tag selectTag, int position);
    }

    /**
     * The source of every child view; children are thrown away and recreated from it on each
     * change.
     */
    private final List<Tag> tags = new ArrayList<>();
    private OnTagDeleteListener onTagDeleteListener;
    private TagChooseListener tagChooseListener;
    /**
     * Four dp converted to pixels and truncated to an int; at density 2.75 it is 11 pixels. Label
     * padding, corner radius, stroke width and the gaps between labels and lines all derive from
     * it.
     */
    private final int spacing;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    /**
     * Returns the live list, so changes made through it are not drawn until addTag, remove or
     * removeAll rebuilds the children.
     */
    public List<Tag> getTags() {
        return tags;
    }

    public void addTag(Tag tag) {
        tags.add(tag);
        drawTags();
    }

    /**
     * A position outside 0..size-1 is ignored without redrawing. The tap listeners report
     * positions in this same numbering.
     */
    public void remove(int position) {
        if (position >= 0 && position < tags.size()) {
            tags.remove(position);
            drawTags();
        }
    }

    public void removeAll() {
        tags.clear();
        drawTags();
    }

    /**
     * Compares text exactly and case-sensitively; tags with null text are skipped, and a null
     * argument returns false because equals(null) is false.
     */
    public boolean hasTag(String text) {
        for (Tag tag : tags) {
            if (tag.text != null && tag.text.equals(text)) {
                return true;
            }
        }
        return false;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        onTagDeleteListener = listener;
    }

    public void setOnTagChooseListener(TagChooseListener listener) {
        tagChooseListener = listener;
    }

    /**
     * Rebuilds every label, so a position captured below stays valid only until the next change to
     * the list.
     */
    private void drawTags() {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final Tag tag = tags.get(i);
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(tag.text);
            // Horizontal padding is twice the vertical, so a label is two spacings wider on each
            // side than its text.
            tv.setPadding(spacing * 2, spacing, spacing * 2, spacing);
            tv.setTextColor(ContextCompat.getColor(getContext(), tag.textColorRes));
            GradientDrawable bg = new GradientDrawable();
            // The radius is four spacings; at 11-pixel spacing that is 44 pixels.
            bg.setCornerRadius(spacing * 4);
            bg.setColor(ContextCompat.getColor(getContext(), tag.layoutColorRes));
            // The stroke is a quarter of the spacing but at least 1 pixel; at 11-pixel spacing it
            // is 2 pixels, and at 3-pixel spacing the quarter truncates to 0, so the minimum
            // applies.
            bg.setStroke(Math.max(1, spacing / 4), ContextCompat.getColor(getContext(), tag.borderColorRes));
            tv.setBackground(bg);
            if (tag.isDeletable) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_close_clear_cancel, 0);
            }
            // A label takes focus only when isGalaho is set and a tap on it can reach a listener.
            tv.setFocusable(tag.isGalaho && (tag.isDeletable || tag.isChoosable));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete listener wins when the tag is deletable and a delete listener is
                    // set. A deletable tag with no delete listener falls through to the choose
                    // listener if it is also choosable. The tap itself removes nothing; a listener
                    // must call remove with the position.
                    if (tag.isDeletable && onTagDeleteListener != null) {
                        onTagDeleteListener.onTagDeleted(TagView.this, tag, position);
                    } else if (tag.isChoosable && tagChooseListener != null) {
                        tagChooseListener.onTagTapped(TagView.this, tag, position);
                    }
                }
            });
            addView(tv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width available to labels, inside the horizontal padding; an unspecified spec means
        // no limit, so every label stays on one line.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each label may be as wide as the row but no wider; Math.max keeps the size from
            // going negative when the padding is larger than the offered width.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // A label wraps only when its row already holds one (x > 0), so a label wider than the
            // row still gets a line of its own. With maxWidth 200, spacing 8 and widths 90, 90,
            // 50, x goes 0, 98, 196, then 196 + 50 > 200 wraps the third label and leaves x at 58.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // x includes the gap after each label, so widest also counts one trailing gap; in the
            // example above widest is 196.
            x += child.getMeasuredWidth() + spacing;
            widest = Math.max(widest, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The height is the top of the last line plus that line's tallest label. resolveSize fits
        // both sizes to the parent's specs. With no children both contents are zero and only the
        // padding remains.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit in this view's own coordinates. Because x starts at the left padding,
        // the test below matches onMeasure's x + width > maxWidth counted from the padding edge.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Uses the same wrap rule as onMeasure, so lines break at the same labels when the
            // laid-out width equals the measured one.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
