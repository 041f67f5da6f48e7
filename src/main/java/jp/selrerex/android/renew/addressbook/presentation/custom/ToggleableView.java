/*
 * Base view for on/off widgets. It only stores the enabled flag, the on/off state, size fields and
 * a toggle listener, and leaves drawing, touch handling and listener calls to subclasses.
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;

import jp.selrerex.android.renew.addressbook.presentation.custom.listener.SwitchListener;

/**
 * 切り替え可能なViewのベースクラス
 */
public class ToggleableView extends View {

    /**
     * Kept apart from View's internal enabled state; isEnabled and setEnabled read and write only
     * this field.
     */
    protected boolean enabled;
    protected int height;
    protected boolean isOn;
    /**
     * Set through setOnToggledListener. Nothing here calls it, so a subclass that wants it
     * notified calls onSwitched itself.
     */
    protected SwitchListener onToggledListener;
    protected int width;

    public ToggleableView(final Context context) {
        super(context);
        return;
    }

    public ToggleableView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        return;
    }

    public ToggleableView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        return;
    }

    @ViewDebug.ExportedProperty
    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isOn() {
        return this.isOn;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        return;
    }

    /**
     * Stores the state without redrawing or notifying the listener.
     */
    public void setOn(final boolean isOn) {
        this.isOn = isOn;
        return;
    }

    public void setOnToggledListener(SwitchListener onToggledListener) {
        this.onToggledListener = onToggledListener;
        return;
    }

}
