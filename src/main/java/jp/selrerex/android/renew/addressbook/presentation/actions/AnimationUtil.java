package jp.selrerex.android.renew.addressbook.presentation.actions;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.List;

/**
 * Animations of the contact list: rows scaling in, and the search toolbar folding its height.
 */
public class AnimationUtil {

    /** Adds animators that scale the view from the given scale up to full size. */
    public static void scaleAnimator(List<Animator> animators, View view, float scaleFrom) {
        animators.add(ObjectAnimator.ofFloat(view, "scaleX", scaleFrom, 1f));
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", scaleFrom, 1f));
    }

    public static void collapse(View view, int duration, int targetHeight) {
        animateHeight(view, duration, targetHeight);
    }

    public static void expand(View view, int duration, int targetHeight) {
        animateHeight(view, duration, targetHeight);
    }

    private static void animateHeight(final View view, int duration, int targetHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), targetHeight);
        animator.addUpdateListener(a -> {
            view.getLayoutParams().height = (int) a.getAnimatedValue();
            view.requestLayout();
        });
        animator.setDuration(duration);
        animator.start();
    }
}
