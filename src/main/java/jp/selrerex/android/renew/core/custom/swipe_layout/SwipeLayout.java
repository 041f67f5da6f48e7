/*
 * Turns a row into a horizontally draggable item. Icon strips are built behind the content view,
 * touch events move the content through translationX, and on release the content snaps open or
 * closed or fires a full-swipe action. The setters must run before createItemLayouts, which reads
 * the icon and colour arrays once. onInterceptTouchEvent claims a gesture once sideways travel
 * passes the touch slop. onTouchEvent then clamps the drag, and settle picks the final position.
 * The content's translation is the only record of which side is open.
 */
package jp.selrerex.android.renew.core.custom.swipe_layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * List row whose content slides sideways to uncover icon buttons on the left and right. The
 * content is the root container if one is set, otherwise the last child. A tap on an icon goes to
 * the OnSwipeItemClickListener with its side and index.
 */
public class SwipeLayout extends FrameLayout {

    public interface OnSwipeItemClickListener {
        void onSwipeItemClick(boolean isLeft, int index);
    }

    private static final int COLLAPSED = 2;

    /**
     * Drawable resource ids, one icon button per entry; an empty array gives an empty strip.
     */
    private int[] leftIcons = {};
    private int[] rightIcons = {};
    /**
     * Background colour per left icon, by index. Left icons past its length, and every right icon,
     * use the fixed red.
     */
    private int[] leftColors = {};
    /**
     * Index 0 holds the left strip and 1 the right; both stay null until createItemLayouts runs.
     */
    private final LinearLayout[] sides = new LinearLayout[2];
    private View rootContainer;
    private OnSwipeItemClickListener listener;
    private boolean swipeEnabled = true;
    private boolean fullSwipeLeft;
    private boolean fullSwipeRight;
    /**
     * Finger x at ACTION_DOWN and the content's translation at that moment, so a drag can start
     * from an open position.
     */
    private float downX;
    private float startTranslation;
    private boolean dragging;
    /**
     * Sideways travel in pixels needed before a touch counts as a swipe rather than a tap.
     */
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLeftIcons(int[] icons) {
        leftIcons = icons;
    }

    public void setRightIcons(int[] icons) {
        rightIcons = icons;
    }

    public void setLeftColors(int[] colors) {
        leftColors = colors;
    }

    public void setRootContainer(View view) {
        rootContainer = view;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setCanFullSwipeFromLeft(boolean can) {
        fullSwipeLeft = can;
    }

    public void setCanFullSwipeFromRight(boolean can) {
        fullSwipeRight = can;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the icon buttons behind the content from the icons set so far; calling it again
     * replaces them.
     */
    public void createItemLayouts() {
        for (int s = 0; s < 2; s++) {
            // Removes the earlier strip first, so repeated calls do not stack strips.
            if (sides[s] != null) removeView(sides[s]);
            boolean left = s == 0;
            int[] icons = left ? leftIcons : rightIcons;
            LinearLayout side = new LinearLayout(getContext());
            for (int i = 0; i < icons.length; i++) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(icons[i]);
                icon.setScaleType(ImageView.ScaleType.CENTER);
                icon.setBackgroundColor(left && i < leftColors.length ? leftColors[i] : Color.rgb(0xe5, 0x39, 0x35));
                // Copied into a final local so each click lambda reports its own position.
                final int index = i;
                icon.setOnClickListener(v -> {
                    if (listener != null) listener.onSwipeItemClick(left, index);
                });
                // Each button is 72dp wide, for example 216 px at density 3.0.
                side.addView(icon, new LinearLayout.LayoutParams((int) (72 * getResources().getDisplayMetrics().density),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
            sides[s] = side;
            // Inserted at index 0 so the strips lie under the content; content() then finds the
            // content as the last child.
            addView(side, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    (left ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL));
        }
        // Resets the content to translation 0 so no old offset survives a rebuild.
        collapseAll(false);
    }

    public void changeSwipeIcon(boolean isLeft, int index, int iconRes, int textRes) {
        LinearLayout side = sides[isLeft ? 0 : 1];
        // An index outside the strip, or a strip not yet built, is ignored.
        if (side != null && index >= 0 && index < side.getChildCount()) {
            ImageView icon = (ImageView) side.getChildAt(index);
            icon.setImageResource(iconRes);
            icon.setContentDescription(getResources().getString(textRes));
        }
    }

    /**
     * 0 shows the left icons, 1 the right icons, 2 (and anything else) closes the row.
     */
    public void setItemState(int state, boolean animated) {
        // Widths come from the laid-out strips, so before layout both are 0 and every state closes
        // the row. The right side opens with a negative translation: a 144 px strip gives -144.
        int width = state == 0 ? sideWidth(0) : state == 1 ? -sideWidth(1) : 0;
        moveTo(state == COLLAPSED ? 0 : width, animated);
    }

    public void collapseAll(boolean animated) {
        moveTo(0, animated);
    }

    private View content() {
        // Without a root container the last child is taken, because the strips are added at index
        // 0.
        return rootContainer != null ? rootContainer : getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int sideWidth(int s) {
        return sides[s] == null ? 0 : sides[s].getWidth();
    }

    /**
     * Cancels any running animation first, so an older animation cannot finish on top of the new
     * target.
     */
    private void moveTo(float x, boolean animated) {
        View content = content();
        if (content == null) return;
        content.animate().cancel();
        if (animated) {
            content.animate().translationX(x).setDuration(150).start();
        } else {
            content.setTranslationX(x);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || content() == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startTranslation = content().getTranslationX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returns true only once dragging, so taps still reach the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || content() == null) return super.onTouchEvent(ev);
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = content.getTranslationX();
                // Passes the down to FrameLayout so pressed state and clicks on this view keep
                // working; returning true keeps the later events coming here.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Drops a pending click or long press, so a drag does not also fire one.
                    cancelPendingInputEvents();
                    setPressed(false);
                }
                if (dragging) {
                    // The drag limits are each strip's width, or the full row width when full
                    // swipe is on. For example, a 1080 px row with a 144 px right strip and no
                    // full swipes allows -144 up to the left strip's width.
                    float max = (fullSwipeLeft ? getWidth() : sideWidth(0));
                    float min = -(fullSwipeRight ? getWidth() : sideWidth(1));
                    content.setTranslationX(Math.max(min, Math.min(max, startTranslation + ev.getX() - downX)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Resets the flag before settling, so the next gesture starts fresh.
                    settle(content.getTranslationX());
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Opens a side when more than half of it is uncovered; a full swipe fires that side's first
     * icon.
     */
    private void settle(float x) {
        // A full swipe needs more than 60% of the row width and a listener. On a 1000 px row, x =
        // 650 fires the first left icon, while x = 550 falls through to the open and close checks.
        if (x > 0 && fullSwipeLeft && x > getWidth() * 0.6f && listener != null) {
            collapseAll(true);
            listener.onSwipeItemClick(true, 0);
        } else if (x < 0 && fullSwipeRight && -x > getWidth() * 0.6f && listener != null) {
            collapseAll(true);
            listener.onSwipeItemClick(false, 0);
        } else if (x > sideWidth(0) / 2f && sideWidth(0) > 0) {
            moveTo(sideWidth(0), true);
        } else if (-x > sideWidth(1) / 2f && sideWidth(1) > 0) {
            moveTo(-sideWidth(1), true);
        } else {
            collapseAll(true);
        }
    }
}
