package jp.selrerex.android.renew.addressbook.presentation.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Scale animation of a dialog's shape when it is shown.
 */
public class AnimationUtils2 {

    /** Scales the view from scaleFrom to scaleTo; listener may be null. */
    public static void scaleShape(View view, float scaleFrom, float scaleTo, int duration, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", scaleFrom, scaleTo),
                ObjectAnimator.ofFloat(view, "scaleY", scaleFrom, scaleTo));
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
