package jp.selrerex.android.renew.core.custom.menu_tree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * Holds a menu tree view and a floating reload button at its bottom right; the button calls the
 * listener's menuTreeReload.
 */
public class MenuTreeContainer extends RelativeLayout {

    public interface MenuTreeListener {
        void menuTreeReload();
    }

    private final ImageButton fabReload;
    private MenuTreeListener listener;

    public MenuTreeContainer(Context context) {
        this(context, null);
    }

    public MenuTreeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        fabReload = new ImageButton(context);
        fabReload.setImageResource(android.R.drawable.ic_popup_sync);
        fabReload.setVisibility(View.GONE);
        fabReload.setOnClickListener(v -> {
            if (listener != null) {
                listener.menuTreeReload();
            }
        });
    }

    public void setReloadClickedListener(MenuTreeListener listener) {
        this.listener = listener;
    }

    /** Re-adds the button if the tree was rebuilt with removeAllViews. */
    public void showFabReload() {
        if (fabReload.getParent() == null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(ALIGN_PARENT_END);
            addView(fabReload, lp);
        }
        fabReload.bringToFront();
        fabReload.setVisibility(View.VISIBLE);
    }

    public void hideFabReload() {
        fabReload.setVisibility(View.GONE);
    }

    /** colorRes is a colour resource, e.g. the screen's primary colour. */
    public void setReloadTheme(int colorRes) {
        fabReload.setBackgroundTintList(getResources().getColorStateList(colorRes, null));
    }
}
