/*
 * A round ImageButton whose constructor gives it an oval GradientDrawable background, an optional
 * icon and the click listener. The builder only collects the icon and listener for it. setTheme
 * later tints the oval with a colour resource.
 */
package jp.selrerex.android.renew.core.custom.floating_button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageButton;

/**
 * A round button of a {@link FloatingActionMenu}: an icon and a click listener.
 */
public class SubActionButton extends ImageButton {
    private final int imageId;
    private final View.OnClickListener onClickListener;

    SubActionButton(Context context, int imageId, View.OnClickListener listener) {
        super(context);
        this.imageId = imageId;
        this.onClickListener = listener;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        setBackground(circle);
        // An icon id of 0, the builder's default when setButtonIcon is not called, leaves the
        // button without an image.
        if (imageId != 0) setImageResource(imageId);
        setOnClickListener(listener);
    }

    public int getImageId() {
        return imageId;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /** @param colorRes color resource of the button's background */
    public void setTheme(int colorRes) {
        // The resolved colour is wrapped as a single-state list, so every state of the button gets
        // the same tint.
        setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(colorRes)));
    }

    public static class Builder {
        private final Context context;
        private final View.OnClickListener listener;
        private int imageId;

        public Builder(Context context, View.OnClickListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setButtonIcon(int imageId) {
            this.imageId = imageId;
            return this;
        }

        public SubActionButton build() {
            return new SubActionButton(context, imageId, listener);
        }
    }
}
