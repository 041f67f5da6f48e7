package jp.selrerex.android.renew.core.custom.toolbar;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Holds a screen's toolbar view; the subclass fields are bound when it is built.
 */
public abstract class ToolbarHolder {
    private final View view;

    public ToolbarHolder(View view) {
        this.view = view;
        ButterKnife.bind(this, view);
    }

    public View getView() {
        return view;
    }
}
