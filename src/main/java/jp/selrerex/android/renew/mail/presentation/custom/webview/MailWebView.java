/*
 * A WebMenuCtrlView that hosts a MailDetailHeaderContainer as its first child and keeps that
 * header aligned with the horizontal scroll while it scrolls away vertically. On ACTION_DOWN,
 * dispatchTouchEvent decides whether the gesture began on the still-visible part of the header and
 * stores the result in touchInHeaderBar. While that flag is set, events are shifted into the
 * header's coordinates and sent to the header, which clears the flag when the gesture ends.
 * drawChild and onScrollChanged both keep the header's left edge at scrollX. The page is padded
 * through injected JavaScript so its content clears the header.
 */
package jp.selrerex.android.renew.mail.presentation.custom.webview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;

public class MailWebView extends WebMenuCtrlView {
    /**
     * The header's measured height, refreshed on each measure pass.
     */
    private int titleHeight;
    /**
     * Reused by drawChild on pre-Jelly Bean devices, so no Matrix is allocated per draw.
     */
    private Matrix matrix = new Matrix();
    private Rect rect = new Rect();
    /**
     * True from the first ACTION_MOVE until ACTION_UP or ACTION_CANCEL.
     */
    private boolean isMoving;
    private MailDetailHeaderContainer headerContainer ;
    private int distance;
    /**
     * Shared with the header, which reads it and resets it to false when a gesture ends.
     */
    private boolean touchInHeaderBar ;

    public MailWebView(Context context) {
        super(context);
    }

    public MailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the child at index 0 is treated as the header, and any other view type there means
     * there is no header.
     */
    private MailDetailHeaderContainer getHeader() {
        View view = getChildAt(0);
        if (view instanceof MailDetailHeaderContainer) {
            return (MailDetailHeaderContainer) view;
        }
        return null;
    }

    private int getHeaderHeight() {
        View header = getHeader();
        if (header instanceof MailDetailHeaderContainer) {
            return header.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * Example: with a header of 200 px, scrollY 150 leaves 50 px visible and scrollY 250 leaves 0.
     * A negative (overscrolled) scrollY is clamped to 0, so the result never exceeds the header
     * height.
     */
    private int visibleHeaderHeight() {
        int headerHeight = getHeaderHeight();
        int scrollY = Math.max(0, getScrollY());
        return Math.max(headerHeight - scrollY, 0);
    }

    public float convertPixelsToDp(float px){
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Divides by the dp scale densityDpi/160. For example, 300 px at 480 dpi gives 300 / 3 =
        // 100 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // This is decided only on ACTION_DOWN, and the value holds for the rest of the
                // gesture until the header clears it.
                touchInHeaderBar = (ev.getY() <= visibleHeaderHeight());
                break;
            case MotionEvent.ACTION_MOVE:
                isMoving = true;
                break;
            case MotionEvent.ACTION_UP:
                isMoving = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isMoving = false;
                break;
        }
        // A gesture that starts on the visible header goes to the header, shifted by the scroll offset
        if (touchInHeaderBar) {
            View header = getHeader();
            if (header != null) {
                // The event is changed in place. Example: a touch at y 40 with scrollY 100 reaches
                // the header at y 140. The header's result is returned, so the web view itself
                // never sees these events.
                ev.setLocation(ev.getX(), getScrollY() + ev.getY());
                return header.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Before the header draws, its left edge is moved to scrollX so it stays in view horizontally.
     * For example, scrollX 300 with left 0 shifts it by 300. Below Jelly Bean the canvas is also
     * translated by scrollX, and save/restore keeps that matrix change from reaching the other
     * children.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        canvas.save();

        View header = getHeader();
        if (header == child) {
            int scrollHeaderL = getScrollX() - header.getLeft();
            header.offsetLeftAndRight(scrollHeaderL);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                matrix.set(canvas.getMatrix());
                matrix.postTranslate(getScrollX(), 0);
                canvas.setMatrix(matrix);
            }
        }

        boolean result = super.drawChild(canvas, child, drawingTime);

        canvas.restore();
        return result;
    }

    public boolean isTouchInHeaderBar() {
        return touchInHeaderBar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is read after super.onMeasure, so the header's measured height is current.
        titleHeight = getHeaderHeight();
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        View header = getHeader();
        if (header != null) {
            // This applies the same shift as drawChild, so the header follows horizontal scrolls
            // as they happen.
            int scrollHeaderL = scrollX - header.getLeft();
            header.offsetLeftAndRight(scrollHeaderL);
        }

    }
    /**
     * The height in pixels becomes the body's top padding after convertPixelsToDp. Html and body
     * heights are reset to 'initial' first.
     */
    public void setMarginTop(int mHeightSubInfo) {
        String javascript = "javascript:document.getElementsByTagName('html')[0].style.height='initial';document.body.style.height='initial';document.body.style.paddingTop='" + convertPixelsToDp(mHeightSubInfo) + "px';";
        evaluateJavascript(javascript, null);
    }

    public void setPaddingLeft() {
        // The left padding is a fixed 48 px, whatever the screen density.
        String javascript = "javascript:document.getElementsByTagName('html')[0].style.height='initial';document.body.style.height='initial';document.body.style.paddingLeft='" + 48 + "px';";
        evaluateJavascript(javascript, null);
    }

    /**
     * The header calls this with false to end routing for the current gesture.
     */
    public void setTouchInHeaderBar(boolean touchInHeaderBar) {
        this.touchInHeaderBar = touchInHeaderBar;
    }
}
