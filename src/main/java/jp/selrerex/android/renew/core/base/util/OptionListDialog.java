/*
 * A bottom-anchored dialog that shows one row per option, built from either strings or action
 * items. In string mode, subclasses supply the layout, each row's click listener and how chosen
 * options are highlighted or cleared. listChosen is a working copy of the initial selection, and
 * listChosenOrigin keeps a snapshot of it. In action mode, each row runs its item's action and
 * then dismisses the dialog. Rows are built once in onCreate, so the data must be in place before
 * the dialog is first shown.
 */
package jp.selrerex.android.renew.core.base.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.ResourceIds.Dimen;
import jp.selrerex.android.renew.core.ResourceIds.Id;
import jp.selrerex.android.renew.core.ResourceIds.Layout2;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ActionSheetItem;

public abstract class OptionListDialog extends Dialog {
    /**
     * Package-visible so subclass click handlers can change the selection; because it is a copy,
     * those changes do not reach the caller's array or list.
     */
    List<String> listChosen;
    /**
     * In the array constructor this is a fixed-size view over the caller's array; in the list
     * constructor it is the caller's own list; in action mode it is null.
     */
    List<String> listOption;
    private List<String> listChosenOrigin;
    private TextScaler.FontSize scaleLevel;
    private int textHighlightColorId;

    /**
     * Non-null only with the action-item constructor; onCreate checks it to pick the row-building
     * path, so the string fields are never read in that mode.
     */
    private List<ActionSheetItem> actionSheetItems;

    abstract protected int getContentView();

    abstract protected View.OnClickListener getClickListener(int position, TextView tvOption);

    abstract protected void highLightChosenOption(String option, TextView tvOption, int colorId);

    abstract protected void unHighLightChosenOption(String option, TextView tvOption);

    OptionListDialog(Context context, String[] options, String[] chosenOptions, int themeRes, TextScaler.FontSize scaleLevel, int textHighlightColorRes) {
        super(context, themeRes);
        listOption = Arrays.asList(options);
        listChosen = new ArrayList<>(Arrays.asList(chosenOptions));
        listChosenOrigin = new ArrayList<>(listChosen);
        this.textHighlightColorId = textHighlightColorRes;
        this.scaleLevel = scaleLevel;
    }

    OptionListDialog(Context context, List<String> listOption, List<String> listChosenOption, int themeRes, TextScaler.FontSize scaleLevel, int textHighlightColorRes) {
        super(context, themeRes);
        this.listOption = listOption;
        listChosen = new ArrayList<>(listChosenOption);
        listChosenOrigin = new ArrayList<>(listChosen);
        this.textHighlightColorId = textHighlightColorRes;
        this.scaleLevel = scaleLevel;
    }

    /**
     * Leaves the option lists and highlight color unset; onCreate checks actionSheetItems before
     * it would read them.
     */
    OptionListDialog(Context context, List<ActionSheetItem> actionSheetItemList, int themeRes, TextScaler.FontSize scaleLevel) {
        super(context, themeRes);
        this.actionSheetItems = actionSheetItemList;
        this.scaleLevel = scaleLevel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getContentView());

        // Copies the window's current attributes before overriding width, height and gravity, so
        // the theme's other attributes are kept; the result is a full-width sheet, sized to its
        // content, at the bottom of the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        setCanceledOnTouchOutside(true);

        LinearLayout containerOption = (LinearLayout) findViewById(Id.container_option);

        // Every row gets this same fixed height, converted to whole pixels by truncation.
        int itemHeight = (int) getContext().getResources().getDimension(Dimen.dimen_50);

        if (actionSheetItems != null) {
            bindViewForActionSheetItems(containerOption, itemHeight);
        } else {
            int optionCount = listOption.size();
            for (int pos = 0; pos < optionCount; pos ++) {
                View view = getLayoutInflater().inflate(Layout2.item_action_sheet, null);
                TextView tvOption = (TextView) view.findViewById(Id.tv_option);
                View viewDivider = view.findViewById(Id.view_divider);
                String option = listOption.get(pos);
                // The highlight is decided by string membership, so an option that appears twice
                // is highlighted at both positions.
                if (listChosen.contains(option)) {
                    highLightChosenOption(option, tvOption, textHighlightColorId);
                }
                tvOption.setText(option);
                // The last row hides its divider, so no line is drawn under the final item.
                if (pos == optionCount - 1) {
                    viewDivider.setVisibility(View.GONE);
                }
                // The subclass listener receives the row index and its TextView so it can toggle
                // the highlight and update listChosen.
                view.setOnClickListener(getClickListener(pos, tvOption));
                containerOption.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));

                TextScaler.addScaleTag(tvOption);
                TextScaler.setViewStyle(tvOption, scaleLevel);

                // On Galaho devices each row is passed to GalahoViewUtils, and the first row
                // requests focus so key navigation starts at the top.
                if (SelrerexRenewApplicationCore.getInstance().isGalaho()) {
                    GalahoViewUtils.setViewEnableForGalaho(view);
                    if (pos == 0) {
                        view.requestFocus();
                    }
                }
            }
        }
    }

    private void bindViewForActionSheetItems(ViewGroup containerItems, int itemHeight) {
        for (ActionSheetItem actionSheetItem: actionSheetItems) {
            View view = getLayoutInflater().inflate(Layout2.item_action_sheet, null);
            TextView tvOption = (TextView) view.findViewById(Id.tv_option);
            View viewDivider = view.findViewById(Id.view_divider);
            tvOption.setText(actionSheetItem.getLabel());
            // indexOf returns the first matching position, so with repeated items only one whose
            // first occurrence is last hides its divider.
            if (actionSheetItems.indexOf(actionSheetItem) == actionSheetItems.size() - 1) {
                viewDivider.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action runs before dismiss, while the dialog is still open.
                    actionSheetItem.fireAction();

                    OptionListDialog.this.dismiss();
                }
            });
            containerItems.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));

            TextScaler.addScaleTag(tvOption);
            TextScaler.setViewStyle(tvOption, scaleLevel);
        }
    }
}
