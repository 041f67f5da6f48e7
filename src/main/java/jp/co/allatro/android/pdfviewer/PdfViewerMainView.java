/*
 * Keeps one PdfViewerPageView from a PageAdapter as its child. showPage fetches the view for
 * mPosition, swaps it in and resets zoom and pan, and onSizeChanged reruns it once this view has a
 * size. onMeasure enlarges the child by mScale, and onLayout clamps the pan, offsets the child and
 * asks it to draw its zoomed image. The FlickGestureListener built in the constructor feeds a
 * GestureDetector, pans in onScroll and gets this view as its NavigationListener.
 */
package jp.co.allatro.android.pdfviewer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import jp.co.allatro.android.annotation.FlickGestureListener;

/**
 * Shows one page of the adapter at a time (pages are 1-based here, adapter positions 0-based).
 * A flick turns the page unless the page is locked; zoom enlarges the page view, which then renders
 * the visible part again, and a drag pans it.
 */
public class PdfViewerMainView extends ViewGroup implements FlickGestureListener.NavigationListener {
    private static final int MAX_SCALE = 4;

    private final PageChangeListener mListener;
    private final GestureDetector mDetector;
    private PageAdapter mAdapter;
    private PdfViewerPageView mPageView;
    private int mPosition;
    private boolean mLocked;
    private int mScale = 1;
    /**
     * Pixels the child is shifted left and up; onLayout keeps each one in 0..size*(mScale-1).
     */
    private int mPanX;
    private int mPanY;

    public PdfViewerMainView(Context context, PageChangeListener listener) {
        super(context);
        mListener = listener;
        FlickGestureListener flick = new FlickGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mScale == 1) {
                    return false;
                }
                // GestureDetector gives the previous position minus the current one, so a leftward
                // drag grows mPanX and reveals the right side of the page.
                mPanX += (int) dx;
                mPanY += (int) dy;
                requestLayout();
                return true;
            }

            // Returning true for the down event keeps the rest of the gesture coming to this view.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        };
        flick.setOnPerform((FlickGestureListener.NavigationListener) this);
        mDetector = new GestureDetector(context, flick);
    }

    public void setAdapter(PageAdapter adapter) {
        mAdapter = adapter;
        showPage(false);
    }

    /** Moves to the given 1-based page without notifying the listener. */
    public void changePage(int page) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // With 10 pages, page 0 maps to position 0 and page 15 maps to position 9.
        mPosition = Math.max(0, Math.min(page - 1, mAdapter.getCount() - 1));
        showPage(true);
    }

    public void scrollToSidePage(boolean forward, boolean animate) {
        if (mAdapter == null) {
            return;
        }
        int next = mPosition + (forward ? 1 : -1);
        if (next < 0 || next >= mAdapter.getCount()) {
            return;
        }
        // mPosition is set even if showPage returns early for a zero size; the later onSizeChanged
        // then shows this page.
        mPosition = next;
        showPage(true);
        mListener.pageChanged(mPosition + 1);
    }

    public void zoomIn() {
        setScale(Math.min(mScale * 2, MAX_SCALE));
    }

    public void zoomOut() {
        setScale(Math.max(mScale / 2, 1));
    }

    public void lockPage() {
        mLocked = true;
    }

    public void unlockPage() {
        mLocked = false;
    }

    public void release() {
        if (mPageView != null) {
            mPageView.release();
        }
    }

    @Override
    public void performNext() {
        // Locking blocks only these callbacks, not changePage or scrollToSidePage; while zoomed, a
        // drag pans instead.
        if (!mLocked && mScale == 1) {
            scrollToSidePage(true, true);
        }
    }

    @Override
    public void performPrev() {
        if (!mLocked && mScale == 1) {
            scrollToSidePage(false, true);
        }
    }

    private void setScale(int scale) {
        if (scale == mScale) {
            return;
        }
        mScale = scale;
        mPanX = 0;
        mPanY = 0;
        if (scale == 1 && mPageView != null) {
            mPageView.removeZoomedImage();
        }
        requestLayout();
    }

    /** The page view is built only once this view has a size, because the adapter sizes pages by it. */
    private void showPage(boolean reuse) {
        if (mAdapter == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        PdfViewerPageView old = mPageView;
        // The adapter must return a PdfViewerPageView; passing null instead of the old view asks
        // it for a fresh one.
        mPageView = (PdfViewerPageView) mAdapter.getView(mPosition, reuse ? old : null, this);
        if (old != mPageView) {
            if (old != null) {
                old.release();
                removeView(old);
            }
            addView(mPageView);
        }
        mScale = 1;
        mPanX = 0;
        mPanY = 0;
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onSizeChanged runs inside layout, so the rebuild, which adds and removes children, is
        // posted to run afterwards; once an adapter is set, each resize also resets zoom.
        post(() -> showPage(false));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        if (mPageView != null) {
            // For example, 1080x1920 at scale 2 measures the child at 2160x3840, while this view
            // keeps the spec size.
            mPageView.measure(MeasureSpec.makeMeasureSpec(w * mScale, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h * mScale, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mPageView == null) {
            return;
        }
        int w = r - l;
        int h = b - t;
        // At scale 2 and width 1080, an mPanX of 1500 clamps to 1080 and the child spans
        // -1080..1080, showing its right half; at scale 1 the pan is forced to 0.
        mPanX = Math.max(0, Math.min(mPanX, w * (mScale - 1)));
        mPanY = Math.max(0, Math.min(mPanY, h * (mScale - 1)));
        mPageView.layout(-mPanX, -mPanY, w * mScale - mPanX, h * mScale - mPanY);
        if (mScale > 1) {
            // Runs on each layout while zoomed, so every pan step redraws the zoomed image.
            mPageView.drawZoomedImage();
        }
    }
}
