/*
 * Classifies a completed fling as one of four straight flicks and notifies up to two listeners: a
 * next/previous listener and a four-direction listener. A fling counts only if it travels more
 * than 120 px along one axis, drifts less than 100 px on the other, and is faster than 200 px per
 * second along the axis of travel.
 */
package jp.co.allatro.android.annotation;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlickGestureListener extends GestureDetector.SimpleOnGestureListener {
 
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_BAND_HEIGHT = 100;
 
    /** フリック処理通知用listenerクラス */
    private NavigationListener mPerform = null;
 
    /** フリック通知用インターフェース */
    public interface NavigationListener {
        /** フリック(次へ)処理検知時に呼び出す */
        public abstract void performNext();
        /** フリック(前へ)処理検知時に呼び出す */
        public abstract void performPrev();
    }
 
    /**
     * フリック処理 listener 登録メソッド
     * @param listener 処理通知をリスナー
     */
    public void setOnPerform(NavigationListener listener) {
        mPerform = listener;
    }
 
    /** 上下左右のフリック処理通知用listenerクラス */
    private FlickListener mCrossPerform = null;
 
    /**
     * 上下左右のフリック処理 listener 登録メソッド
     * @param listener 処理通知をリスナー
     */
    public void setOnPerform(FlickListener listener) {
        // The two overloads are told apart by parameter type; either listener may stay null, and
        // both are called when set.
        mCrossPerform = listener;
    }
 
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A horizontal flick needs vertical drift under 100 and a vertical flick needs vertical
        // travel over 120, so at most one branch matches. Example: down at (100, 500), up at (300,
        // 540), velocityX 800 gives dx 200 > 120, drift 40 < 100 and speed 800 > 200, so the flick
        // is left-to-right and performPrev, then onFlickLeftToRight, run.
        if (null != e1 && null != e2) {
            // 以下のif文に指定した条件を満たす場合、フリック処理とみなす。
            if ((e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) &&
                    (Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT) &&
                    (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
                // 左からのフリック処理
                if (null != mPerform) {
                    // Left-to-right and top-to-bottom map to previous; the other two directions
                    // map to next.
                    mPerform.performPrev();
                }
                if (null != mCrossPerform) {
                    mCrossPerform.onFlickLeftToRight();
                }
                return true;
            } else if ((e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) &&
                    (Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT) &&
                    (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
                // 右からのフリック処理
                if (null != mPerform) {
                    mPerform.performNext();
                }
                if (null != mCrossPerform) {
                    mCrossPerform.onFlickRightToLeft();
                }
                return true;
            } else if ((e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE) &&
                    (Math.abs(e1.getX() - e2.getX()) < SWIPE_BAND_HEIGHT) &&
                    (Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)) {
                // 下からのフリック処理
                if (null != mPerform) {
                    mPerform.performNext();
                }
                if (null != mCrossPerform) {
                    mCrossPerform.onFlickDownToUp();
                }
                return true;
            } else if ((e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) &&
                    (Math.abs(e1.getX() - e2.getX()) < SWIPE_BAND_HEIGHT) &&
                    (Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)) {
                // 上からのフリック処理
                if (null != mPerform) {
                    mPerform.performPrev();
                }
                if (null != mCrossPerform) {
                    mCrossPerform.onFlickUpToDown();
                }
                return true;
            }
        }
        // Unmatched flings, or flings with a null event, return the default result, which is false
        // for SimpleOnGestureListener.
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
