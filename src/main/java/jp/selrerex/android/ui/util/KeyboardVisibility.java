/*
 * Reports soft keyboard show and hide changes for one activity by checking, on each global layout
 * pass of its content view, how much of the root view height the visible window frame leaves
 * uncovered, and it calls the listener only when that result flips.
 */
package jp.selrerex.android.ui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibility {
    public static void setKeyboardVisibilityListener(Activity activity, OnVisibilityChangedListener listener) {
        final View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a keyboard already open at the first layout pass is reported as
            // visible, while a closed one is not reported at all.
            private boolean lastState = false;


            /**
             * ルートビューの高さと表示領域の高さの差が100を超えたらキーボード表示中と判断する
             */
            @Override
            public void onGlobalLayout() {
                Rect visibleThreshold = new Rect();
                contentView.getWindowVisibleDisplayFrame(visibleThreshold);

                int heightDiff = contentView.getRootView().getHeight() - (visibleThreshold.bottom - visibleThreshold.top);
                boolean newState = heightDiff > 100;  // Threshold

                if (lastState != newState) {
                    lastState = newState;
                    listener.onVisibilityChanged(newState);
                }
            }
        });
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean keyboardIsVisible);
    }
}
