/*
 * A FallbackLabelImageView that draws its images and fallback label as circles rather than
 * squares.
 */
package jp.selrerex.android.renew.core.widget.avatar;

import android.content.Context;
import android.util.AttributeSet;

public class CircleFallbackLabelImageView extends FallbackLabelImageView {

    public CircleFallbackLabelImageView(Context context) {
        super(context);
        initialize();
    }

    public CircleFallbackLabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CircleFallbackLabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // Runs after the parent constructor has turned circular transformation off, so this
        // reverses it and onDraw takes the circle branch.
        setDisableCircularTransformation(false);
    }
}
