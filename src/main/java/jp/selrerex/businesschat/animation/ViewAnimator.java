/*
 * Static helpers that start one-off property animations on a view and optionally report to a
 * listener; no state is kept between calls.
 */
package jp.selrerex.businesschat.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Short animations of the chat's pop-ups. */
public final class ViewAnimator {
    /**
     * Not instantiable; only the static helpers are used.
     */
    private ViewAnimator() {
    }

    /**
     * Moves the view vertically between two offsets in pixels; a null listener is simply not
     * attached.
     */
    public static void translationY(View view, float from, float to, long duration, Animator.AnimatorListener listener) {
        ObjectAnimator a = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to).setDuration(duration);
        if (listener != null) {
            a.addListener(listener);
        }
        a.start();
    }

    public static void scaleShape(View view, float from, float to, long duration, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        // Both axes share the same from and to values, so the view scales uniformly; for example,
        // 0 to 1 grows it from nothing to full size.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to), ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
