/*
 * Shows a list of options as an action sheet dialog built on OptionListDialog, with a separate
 * cancel button. Tapping an option reports its position to the optional OptionListener and then
 * dismisses the dialog, while tapping cancel dismisses it without reporting anything. The layout
 * comes from getContentView, which picks one of two layouts by isDefault. onCreate must run the
 * parent setup before it looks up the cancel button in that layout.
 */
package jp.selrerex.android.renew.core.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ActionSheetItem;

public class ActionSheetDialog extends OptionListDialog {

    /**
     * Set only by the label/value constructors; it stays null for the item-list constructors, so
     * with those an option tap just dismisses.
     */
    private OptionListener listener;
    /**
     * Chooses between the two action-sheet layouts; it stays false unless the five-argument item
     * constructor passes true.
     */
    boolean isDefault;

    public ActionSheetDialog(Context context, List<ActionSheetItem> items,
                      int mode, TextScaler.FontSize fontSize, boolean  isDefault) {
        super(context, items, mode, fontSize);
        this.isDefault = isDefault;
    }

    public ActionSheetDialog(Context context, List<ActionSheetItem> items,
                      int mode, TextScaler.FontSize fontSize) {
        super(context, items, mode, fontSize);
    }

    public ActionSheetDialog(Context context, List<String> labels, List<String> values,
                      int mode, TextScaler.FontSize fontSize, int chosenPosition, OptionListener optionListener) {
        super(context, labels, values, mode, fontSize, chosenPosition);
        this.listener = optionListener;
    }

    public ActionSheetDialog(Context context, String[] labels, String[] values,
                      int mode, TextScaler.FontSize fontSize, int chosenPosition, OptionListener optionListener) {
        super(context, labels, values, mode, fontSize, chosenPosition);
        this.listener = optionListener;
    }

    /**
     * The listener for each option notifies first and dismisses afterwards, so the callback runs
     * while the dialog is still showing.
     */
    @Override
    protected View.OnClickListener getClickListener(final int position, TextView textView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickOption(position);
                }
                ActionSheetDialog.this.dismiss();
            }
        };
    }

    @Override
    protected int getContentView() {
        return isDefault ? ResourceIds.Layout2.dialog_single_action_sheet_default
                : ResourceIds.Layout2.dialog_single_action_sheet;
    }

    /**
     * Left empty so the action sheet never highlights a chosen option, even when a chosen position
     * is passed in.
     */
    @Override
    protected void highLightChosenOption(String option, TextView textView, int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes both layouts contain a FrameLayout with this id; without one the lookup
        // returns null and the listener calls below fail.
        final FrameLayout cancelButton = (FrameLayout) findViewById(ResourceIds.Id.mRippleLayoutCancel);
        // When isGalaho is true, the cancel button can take focus in touch mode and switches its
        // background between white and the focused color as focus moves.
        if (SelrerexRenewApplicationCore.getInstance().isGalaho()) {
            cancelButton.setFocusableInTouchMode(true);
            cancelButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    int bgColor = ResourceIds.Color2.white;
                    if (hasFocus) {
                        bgColor = ResourceIds.Color2.bg_focused_not_transparent;
                    }
                    Resources resources = getContext().getResources();
                    cancelButton.setBackgroundColor(resources.getColor(bgColor));
                }
            });
        }
        cancelButton
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionSheetDialog.this.dismiss();
                    }
                });
    }

    /**
     * Empty for the same reason as the highlight hook, so nothing needs undoing.
     */
    @Override
    protected void unHighLightChosenOption(String option, TextView textView) {
    }

    public static abstract interface OptionListener {
        public abstract void onClickOption(int position);
    }
}
