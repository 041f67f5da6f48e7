/*
 * Builds a bottom-anchored action sheet dialog with one inflated row per option. Each constructor
 * sets the options, and either the chosen set or icon display. onCreate then fixes the window
 * layout, adds a row per option to the container, and scales the text. Subclasses supply the
 * layout, the highlighting and the per-row click listener through the abstract hooks. The listener
 * for row c receives index c into listOption.
 */
package jp.selrerex.android.renew.core.custom.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.base.util.ScaleLevelHolder;
import jp.selrerex.android.ui.util.TextScaler;

public abstract class ActionSheetDialog extends Dialog {

    /**
     * Option labels in display order; the row index passed to the click listener indexes this
     * list.
     */
    List<String> listOption;

    /**
     * Chosen options to highlight; only the list and array constructors set it, so it stays null
     * for the icon constructors.
     */
    List<String> listChosen;

    private List<String> listChosenOrigin;
    boolean isShowIcon;
    /**
     * Icon resource ids matched to options by index; defaults to an empty list, so rows get no
     * image unless a list is given.
     */
    List<Integer> listIcon = new ArrayList<>();

    /**
     * Copies listChosen, so later changes to the caller's list do not change which rows are
     * highlighted.
     */
    public ActionSheetDialog(Context context, List<String> listOption, List<String> listChosen, int themeResId) {
        super(context, themeResId);
        this.listOption = listOption;
        this.listChosen = new ArrayList<>(listChosen);
        this.listChosenOrigin = new ArrayList<>(this.listChosen);
    }

    /**
     * Leaves listChosen null, which onCreate checks before highlighting.
     */
    public ActionSheetDialog(Context context, List<String> listOption, boolean isShowIcon, int themeResId) {
        super(context, themeResId);
        this.listOption = listOption;
        this.isShowIcon = isShowIcon;
    }

    public ActionSheetDialog(Context context, List<String> listOption, boolean isShowIcon, int themeResId, List<Integer> listIcon) {
        super(context, themeResId);
        this.listOption = listOption;
        this.isShowIcon = isShowIcon;
        this.listIcon = listIcon;
    }

    public ActionSheetDialog(Context context, String[] options, String[] listChosen, int themeResId) {
        super(context, themeResId);
        this.listOption = Arrays.asList(options);
        this.listChosen = new ArrayList<>(Arrays.asList(listChosen));
        this.listChosenOrigin = new ArrayList<>(this.listChosen);
    }

    // Define View
    protected abstract int getContentView(); // this must be declared
    /**
     * Called during onCreate for each option found in listChosen, with the text view that is
     * visible in that row's mode.
     */
    protected abstract void highLightChosenOption(String option, TextView tv);
    protected abstract void unHighLightChosenOption(String option, TextView tv);
    /**
     * Gets the row index and always the icon-mode text view, even when that view is hidden because
     * icons are off.
     */
    protected abstract View.OnClickListener getClickListener(int position, TextView textView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        Window window = getWindow();
        // Copies the current window attributes, then stretches the dialog to full width and wraps
        // its height at the bottom of the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        LinearLayout container = (LinearLayout) findViewById(ResourceIds.Id.container_option);
        final int size = listOption.size();
        // Rows with icons use the taller dimension, and each row's height is set from it below.
        int heightCons = isShowIcon ? (int) getContext().getResources().getDimension(ResourceIds.Dimen.mail_item_bottom_actionsheet_long_height) :
                (int) getContext().getResources().getDimension(ResourceIds.Dimen.mail_item_bottom_actionsheet_height);
        for (int c = 0; c < size; c++) {
            View optionView = getLayoutInflater().inflate(ResourceIds.Layout2.item_bottom_mail_actionsheet, null);
            TextView optionTv = (TextView) optionView.findViewById(ResourceIds.Id.tv_option);
            TextView optionLongTv = (TextView) optionView.findViewById(ResourceIds.Id.tv_option_without_icon);
            ImageView optionIv = (ImageView) optionView.findViewById(ResourceIds.Id.iv_option_thumbnail);

            final String option = listOption.get(c);
            // Highlighting only happens when a chosen list exists and contains this exact label.
            if (listChosen != null && listChosen.contains(option)) {
                highLightChosenOption(option, isShowIcon ? optionTv : optionLongTv);
            }

            if (isShowIcon) {
                optionIv.setVisibility(View.VISIBLE);
                optionTv.setVisibility(View.VISIBLE);
                optionLongTv.setVisibility(View.GONE);
                optionTv.setText(option);
                // Options beyond the icon list's length show no image instead of failing, e.g. 3
                // options with 2 icons leave row 2 blank.
                if (c < listIcon.size()) optionIv.setImageResource(listIcon.get(c));
            } else {
                optionIv.setVisibility(View.GONE);
                optionTv.setVisibility(View.GONE);
                optionLongTv.setVisibility(View.VISIBLE);
                optionLongTv.setText(option);
            }

            View divider = optionView.findViewById(ResourceIds.Id.view_divider);
            // Hides the divider under the last row only, e.g. with 4 options only row 3 has no
            // divider.
            if (c == size - 1) divider.setVisibility(View.GONE);

            final int position = c;
            optionView.setOnClickListener(
                    getClickListener(position, optionTv)
            );
            LinearLayout mGroup = container;
            mGroup.addView(optionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightCons));
        }
        // Runs after every row is added, so the scale level reaches all option texts in the
        // container.
        final TextScaler.FontSize mscaleLevel = ScaleLevelHolder.getInstance().getScaleLevel();
        TextScaler.setTextSizeForTextView(container, mscaleLevel);
    }
}
