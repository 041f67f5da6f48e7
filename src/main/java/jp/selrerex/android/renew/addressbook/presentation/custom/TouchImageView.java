/*
 * Zooms by animating the view's own scaleX and scaleY around the double-tap point, and animates
 * back to scale 1 when already zoomed. Every touch goes to a GestureDetector first. A single tap
 * becomes performClick only after the detector has ruled out a double tap. Values set through the
 * setters take effect on the next double tap.
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that a double tap zooms in (up to the maximum zoom) and out again.
 */
public class TouchImageView extends AppCompatImageView {
    private boolean zoomEnabled = true;
    private float maxZoom = 3f;
    private float doubleTapScale = 2f;
    private final GestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With zoom off, nothing is scaled; a view already zoomed stays zoomed until
                // resetZoomAnimated is called.
                if (!zoomEnabled) {
                    return false;
                }
                if (isZoomed()) {
                    resetZoomAnimated();
                } else {
                    // Putting the pivot at the touch point keeps the tapped spot fixed on screen
                    // while the view grows.
                    setPivotX(e.getX());
                    setPivotY(e.getY());
                    // maxZoom caps the tap scale: with the defaults 2 and 3 it zooms to 2, and
                    // after setMaxZoom(1.5f) to 1.5. A value at or below 1 gives a scale that
                    // isZoomed never reports as zoomed.
                    float scale = Math.min(doubleTapScale, maxZoom);
                    animate().scaleX(scale).scaleY(scale).start();
                }
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector goes on tracking a gesture only when the down event is accepted;
                // without this, taps and double taps would not be reported.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super handling still runs for events the detector does not consume.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setDoubleTapScale(float doubleTapScale) {
        this.doubleTapScale = doubleTapScale;
    }

    public boolean isZoomed() {
        // Only scaleX is checked; any scale above 1 counts as zoomed, and a scale below 1 does
        // not.
        return getScaleX() > 1f;
    }

    public void resetZoomAnimated() {
        animate().scaleX(1f).scaleY(1f).start();
    }
}
