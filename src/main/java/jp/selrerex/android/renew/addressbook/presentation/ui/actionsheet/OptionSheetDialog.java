/*
 * Builds an abstract bottom sheet dialog that spans the screen width and lists tappable option
 * rows inside a container from the subclass's layout. The constructor stores the options and
 * copies the chosen set. onCreate then sets the layout, sizes the window, wires the cancel row and
 * inflates one row per option. Chosen rows are highlighted through a subclass hook, and each row's
 * clicks go to a listener the subclass supplies. When actionSheetItems is non-null, rows come from
 * those items instead, and each one fires its action and then dismisses the sheet.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.util.TextScaler.FontSize;
import jp.selrerex.android.ui.view.ActionSheetItem;

/**
 * The layout from getContentView must contain the mRippleLayoutCancel view, or findViewById
 * returns null and setting its click listener throws.
 */
public abstract class OptionSheetDialog extends Dialog{

    private Context context;
    /**
     * Package-private, so subclasses in this package can read the options and edit the working
     * selection in listChosen.
     */
    List<String> listOption;
    List<String> listChosen;
    /**
     * A snapshot of the selection at construction, held in a separate list so later edits to
     * listChosen leave it unchanged.
     */
    private List<String> listChosenOrigin;
    private FontSize scaleLevel;
    private int textHighlightColorId;
    private List<ActionSheetItem> actionSheetItems;
    /**
     * Drawable resource ids matched by index to listOption; when non-null it needs at least as
     * many entries as listOption, or get(item) throws IndexOutOfBoundsException.
     */
    private List<Integer> listDrawble;

    public OptionSheetDialog(Context context, 
                             List<String> listOption, 
                             List<String> listChosen, 
                             int style, 
                             FontSize scaleLevel, 
                             int textHighlightColorId,
                             List<Integer> listDrawble) {
        super(context, style);
        this.context = context;
        this.listOption = listOption;
        // Copying keeps edits to listChosen away from the caller's list; a null listChosen throws
        // NullPointerException here.
        this.listChosen = new ArrayList<String>(listChosen);
        this.listChosenOrigin = new ArrayList<String>(this.listChosen);
        this.textHighlightColorId = textHighlightColorId;
        this.scaleLevel = scaleLevel;
        this.listDrawble = listDrawble;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());

        // バンドの幅指定
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Starting from the current attributes means only width, height and gravity change, so the
        // sheet sits at the bottom at full width with its height set by its rows.
        wmlp.copyFrom(getWindow().getAttributes());
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wmlp);

        setCanceledOnTouchOutside(true);

        LinearLayout containerAction = (LinearLayout) findViewById(AppResources.Id.container_option);
        FrameLayout mRippleLayoutCancel = (FrameLayout)findViewById(AppResources.Id.mRippleLayoutCancel);
        mRippleLayoutCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // getDimension returns pixels as a float, and the cast drops the fraction, so every row
        // gets the same fixed height.
        int height = (int)getContext().getResources().getDimension(AppResources.Dimen.dimen_50);

        if(actionSheetItems != null){
            bindViewForActionSheetItems(containerAction, height);
        }
        else{
            int size = listOption.size();
            for (int item = 0; item < size; item++) {
                View itemView = getLayoutInflater().inflate(AppResources.Layout2.address_item_action_sheet, null);
                final TextView tv_option = (TextView) itemView.findViewById(AppResources.Id.tv_option);
                ImageView imgIcon = (ImageView) itemView.findViewById(AppResources.Id.imgIcon);
                final View viewdivider = itemView.findViewById(AppResources.Id.view_divider);
    
                final String option = listOption.get(item);
                // contains compares with equals, so an option is highlighted whenever an equal
                // string is in the selection.
                if(listChosen.contains(option)){
                    highLightChosenOption(option, tv_option, textHighlightColorId);
                }

                tv_option.setText(option);

                // Only the final row hides its divider; with three options, just item 2 loses it.
                if (item == size - 1) {
                    viewdivider.setVisibility(View.GONE);
                }
                // The subclass gets the row index and its label view, so its listener can tell
                // which option was tapped and toggle the highlight.
                itemView.setOnClickListener(getClickListener(item, tv_option));
                containerAction.addView(itemView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height));
                // The scale tag is added before setViewStyle applies the font size level to the
                // label.
                TextScaler.addScaleTag(tv_option);
    
                TextScaler.setViewStyle(tv_option, scaleLevel);
                
                if(SelrerexRenewApplicationCore.getInstance().isGalaho()){
                    GalahoViewUtils.setViewEnableForGalaho(itemView);
                    // Focusing the first row gives key navigation a starting point at the top of
                    // the list.
                    if(item == 0){
                        itemView.requestFocus();
                    }
                }

                if(listDrawble != null){
                    imgIcon.setVisibility(View.VISIBLE);
                    imgIcon.setImageResource(listDrawble.get(item));
                    // Icons are tinted with the theme's primary color, so they follow the current
                    // contact theme.
                    imgIcon.setColorFilter(context.getResources().getColor(ContactSettingThemes.getInstance().getPrimaryColorRes()));
                }
                else{
                    imgIcon.setVisibility(View.GONE);
                }
    
            }
        }
    }

    protected abstract View.OnClickListener getClickListener(int item, TextView tv_option);

    protected abstract int getContentView();

    protected abstract void unHighLightChosenOption(String optionStr, TextView tv_option);

    protected abstract void highLightChosenOption(String option, TextView tv_option, int textHighlightColorId);

    private void bindViewForActionSheetItems(ViewGroup containerAction, int height) {
        for (final ActionSheetItem actionSheetItem : actionSheetItems) {
            // content view
            View itemView = getLayoutInflater().inflate(AppResources.Layout2.item_action_sheet, null);

            // label view
            final TextView labelView = (TextView) itemView.findViewById(AppResources.Id.tv_option);

            final View viewdivider = itemView.findViewById(AppResources.Id.view_divider);
            labelView.setText(actionSheetItem.getLabel());
            // The last item is found by comparing its index with size - 1; with three items, the
            // one at index 2 hides its divider.
            if (actionSheetItems.indexOf(actionSheetItem) == actionSheetItems.size() - 1) {
                viewdivider.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's action runs before the sheet closes.
                    actionSheetItem.fireAction();
                    dismiss();
                }
            });
            containerAction.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            TextScaler.addScaleTag(labelView);
            TextScaler.setViewStyle(labelView, scaleLevel);
        }
    }
    
    
}
