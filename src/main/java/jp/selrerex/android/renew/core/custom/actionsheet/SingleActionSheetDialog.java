/*
 * Makes the action sheet single-choice: tapping a row reports its index and closes the dialog, and
 * a cancel area closes it without reporting. Highlight hooks do nothing, so chosen options look
 * like any other option. onCreate first lets the parent build the option rows, then wires and
 * scales the cancel area from the same layout.
 */
package jp.selrerex.android.renew.core.custom.actionsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.base.util.ScaleLevelHolder;
import jp.selrerex.android.ui.util.TextScaler;

public class SingleActionSheetDialog extends ActionSheetDialog {

    /**
     * May be null, in which case row taps only close the dialog.
     */
    private OptionClickListener listener;

    public SingleActionSheetDialog(Context context, List<String> listOption, List<String> listChosen, int themeResId, OptionClickListener listener) {
        super(context, listOption, listChosen, themeResId);
        this.listener = listener;
    }

    public SingleActionSheetDialog(Context context, String[] options, String[] listChosen, int themeResId, OptionClickListener listener) {
        super(context, options, listChosen, themeResId);
        this.listener = listener;
    }

    public SingleActionSheetDialog(Context context, List<String> listOption, int themeResId, boolean isShowIcon, OptionClickListener listener) {
        super(context, listOption, isShowIcon, themeResId);
        this.listener = listener;
    }

    public SingleActionSheetDialog(Context context, List<String> listOption, int themeResId, boolean isShowIcon, OptionClickListener listener, List<Integer> listIcon) {
        super(context, listOption, isShowIcon, themeResId, listIcon);
        this.listener = listener;
    }

    @Override
    protected int getContentView() {
        // This layout must contain the container_option view the parent fills with rows, and the
        // mRippleLayoutCancel view used below.
        return ResourceIds.Layout2.dialog_mail_single_actionsheet;
    }

    /**
     * Left empty on purpose, so chosen options get no visual change in this sheet.
     */
    @Override
    protected void highLightChosenOption(String option, TextView tv) {

    }

    @Override
    protected void unHighLightChosenOption(String option, TextView tv) {

    }

    @Override
    protected View.OnClickListener getClickListener(final int position, TextView textView) {
        View.OnClickListener listenerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the index before dismiss runs, and dismiss runs even when no
                // listener is set.
                if (listener != null) {
                    listener.onClickOption(position);
                }
                dismiss();
            }
        };
        return listenerClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent must run first, since it sets the content view that findViewById searches
        // below.
        super.onCreate(savedInstanceState);

        FrameLayout mRipple_layout_cancel = (FrameLayout) findViewById(ResourceIds.Id.mRippleLayoutCancel);
        mRipple_layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The parent scales only the option container, so the cancel area gets its own scaling.
        final TextScaler.FontSize mscaleLevel = ScaleLevelHolder.getInstance().getScaleLevel();
        TextScaler.setTextSizeForTextView(mRipple_layout_cancel, mscaleLevel);
    }

    /**
     * Receives the zero-based index of the tapped option in the dialog's option list.
     */
    public interface OptionClickListener {
        void onClickOption(int position);
    }
}
