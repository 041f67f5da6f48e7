/*
 * Builds a vertical column of sub buttons and adds it to the activity's content above the main
 * floating button. A click on the main button toggles the column between visible and gone. The
 * open flag mirrors the column's visibility, and each open or close reports to the optional
 * StateChangeListener. attachTo must be called before build, because the constructor reads the
 * main button at once.
 */
package jp.selrerex.android.renew.core.custom.floating_button;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub buttons of a {@link FloatingActionButton}: a column above it that the main button opens and closes.
 */
public class FloatingActionMenu {
    public interface StateChangeListener {
        void onMenuOpened(FloatingActionMenu floatingActionMenu);

        void onMenuClosed(FloatingActionMenu floatingActionMenu);
    }

    private final List<SubActionButton> subActionItems;
    private final FloatingActionButton mainActionView;
    private final LinearLayout column;
    private StateChangeListener stateChangeListener;
    private boolean open;

    /**
     * Keeps the builder's list as given. The column starts gone, so the menu is closed until the
     * first click.
     */
    FloatingActionMenu(Context context, FloatingActionButton mainActionView, List<SubActionButton> items) {
        this.mainActionView = mainActionView;
        this.subActionItems = items;
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setVisibility(View.GONE);
        // Each sub button is sized 40 dp square, which is 80 px at density 2.0.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (SubActionButton item : items) {
            column.addView(item, new LinearLayout.LayoutParams(size, size));
        }
        ViewGroup content = mainActionView.getActivityContentView();
        // With no sub buttons or no content container, the column is never attached, though clicks
        // still flip the open flag and fire the listener.
        if (content != null && !items.isEmpty()) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            // A right margin of half a button and a bottom margin of two buttons (40 px and 160 px
            // at density 2.0) place the column above the main button.
            lp.setMargins(0, 0, size / 2, size * 2);
            content.addView(column, lp);
        }
        // This replaces any click listener already set on the main button.
        mainActionView.setOnClickListener(v -> toggle(mainActionView.isAnimate()));
    }

    void open(boolean animated) {
        column.setVisibility(View.VISIBLE);
        open = true;
        if (stateChangeListener != null) stateChangeListener.onMenuOpened(this);
    }

    public void close(boolean animated) {
        column.setVisibility(View.GONE);
        open = false;
        if (stateChangeListener != null) stateChangeListener.onMenuClosed(this);
    }

    void toggle(boolean animated) {
        if (open) close(animated);
        else open(animated);
    }

    public void setStateChangeListener(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void showAllFloatingButton() {
        mainActionView.setVisibility(View.VISIBLE);
    }

    public void hideAllFloatingButton() {
        // Closing first keeps the open flag and the listener in step when the buttons disappear
        // while the menu is open; this close is not animated.
        if (open) close(false);
        mainActionView.setVisibility(View.GONE);
    }

    /** detaches the main button and its sub buttons from the screen */
    public void removeAllViews() {
        // Each view is removed from whatever parent holds it; a view that was never attached has
        // no parent and is skipped.
        for (View v : new View[]{column, mainActionView}) {
            ViewParent parent = v.getParent();
            if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(v);
        }
    }

    public static class Builder {
        private final Context context;
        private final List<SubActionButton> items = new ArrayList<>();
        private FloatingActionButton mainActionView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addSubActionView(SubActionButton subActionButton) {
            items.add(subActionButton);
            return this;
        }

        public Builder attachTo(FloatingActionButton mainActionView) {
            this.mainActionView = mainActionView;
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(context, mainActionView, items);
        }
    }
}
