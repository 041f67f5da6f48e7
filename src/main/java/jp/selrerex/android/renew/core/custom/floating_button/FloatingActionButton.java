/*
 * Builds the main floating button, a FrameLayout that wraps an optional content view. On build it
 * attaches itself to the activity's android.R.id.content container at the bottom end, with a 16 dp
 * margin on every side. The builder writes fields directly, so setContentView and setTheme only
 * take effect if called before build.
 */
package jp.selrerex.android.renew.core.custom.floating_button;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The main floating button: a frame holding a content view, added to the bottom end of the activity's content.
 */
public class FloatingActionButton extends FrameLayout {
    private final Activity activity;
    private final boolean animate;
    private View contentView;
    private int theme;

    FloatingActionButton(Activity activity, boolean animate) {
        super(activity);
        this.activity = activity;
        this.animate = animate;
    }

    /** @return true when the button stands for a single action (theme 1) */
    public boolean isHasOneChild() {
        // Any other theme reports false, including the default 0 when setTheme was never called.
        return theme == 1;
    }

    public void setContentBackground(ColorStateList tint) {
        // Without a content view the tint is ignored.
        if (contentView != null) contentView.setBackgroundTintList(tint);
    }

    boolean isAnimate() {
        return animate;
    }

    ViewGroup getActivityContentView() {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public static class Builder {
        private final FloatingActionButton button;

        public Builder(Activity activity, boolean animate) {
            button = new FloatingActionButton(activity, animate);
        }

        public Builder setContentView(View view) {
            button.contentView = view;
            return this;
        }

        public Builder setTheme(int theme) {
            button.theme = theme;
            return this;
        }

        public FloatingActionButton build() {
            if (button.contentView != null) button.addView(button.contentView);
            // 16 dp converted to pixels: at density 2.0 this is 32 px, and at 1.5 it is 24 px; the
            // cast truncates any fraction.
            int margin = (int) (16 * button.getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            lp.setMargins(margin, margin, margin, margin);
            ViewGroup content = button.getActivityContentView();
            // If the activity has no content container, the button is returned without being
            // attached anywhere.
            if (content != null) content.addView(button, lp);
            return button;
        }
    }
}
