/*
 * Offers three levels (standard, important, urgent) plus a cancel row. Callers open it with
 * showDialog(typeMode), which shows the window, resets all rows to the unselected look, then
 * highlights the row matching typeMode. A tap on a row, on the cancel row or on the parent layout
 * dismisses first, then calls the matching listener method if a listener was given. Views are
 * bound in onCreate, which the first show runs, so showDialog can touch the rows only after
 * show().
 */
package jp.selrerex.msteam.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import jp.selrerex.core.resources.R;
import jp.selrerex.core.resources.R2;

public class MstNewOptionDialog extends Dialog {

    @BindView(R2.id.iv_important)
    ImageView imgImportant;

    @BindView(R2.id.iv_standard)
    ImageView imgStandard;

    @BindView(R2.id.iv_urgent)
    ImageView imgUrgent;

    @BindView(R2.id.layout_cancel)
    ConstraintLayout layoutCancel;

    @BindView(R2.id.layout_important)
    ConstraintLayout layoutImportant;

    @BindView(R2.id.parent)
    ConstraintLayout layoutParent;

    @BindView(R2.id.layout_standard)
    ConstraintLayout layoutStandard;

    @BindView(R2.id.layout_urgent)
    ConstraintLayout layoutUrgent;

    @BindView(R2.id.tv_important)
    TextView tvImportant;

    @BindView(R2.id.tv_standard)
    TextView tvStandard;

    @BindView(R2.id.tv_urgent)
    TextView tvUrgent;

    public interface OptionSelectListener {
        void onStandard();

        void onImportant();

        void onUrgent();

        void onCancel();
    }

    /**
     * May be null; every click handler checks it before calling it.
     */
    private final OptionSelectListener iOnClickOption;

    public MstNewOptionDialog(Context context, OptionSelectListener modeChangerListener) {
        super(context, R.style.Theme_Dialog);
        iOnClickOption = modeChangerListener;

        // A context that is not an Activity fails the cast, which is caught; the dialog is
        // dismissed before it was ever shown, and no owner activity is set.
        try {
            setOwnerActivity((Activity) context);
        } catch (Exception ex) {
            dismiss();
        }
    }

    /**
     * Resets every row to black on the original background, so a reused dialog does not keep the
     * previous highlight.
     */
    private void restoreOriginalLayout() {
        layoutStandard.setBackgroundResource(R.drawable.bgr_mst_option_original);
        layoutImportant.setBackgroundResource(R.drawable.bgr_mst_option_original);
        layoutUrgent.setBackgroundResource(R.drawable.bgr_mst_option_original);
        imgStandard.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
        imgImportant.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
        imgUrgent.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
        tvStandard.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tvImportant.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tvUrgent.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
    }

    /**
     * Changes only the row background and the label colour; the icon keeps the black tint from
     * restoreOriginalLayout.
     */
    private void setLayoutSelected(View layout, ImageView img, TextView tv) {
        layout.setBackgroundResource(R.drawable.bgr_mst_option_selected);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mst_mention));
    }

    /**
     * The parent layout is bound as well, so a tap on it that no child row handles cancels the
     * same way the cancel row does.
     */
    @OnClick({R2.id.layout_cancel, R2.id.parent})
    public void cancelChangeMode() {
        // Each handler dismisses before notifying the listener, so the listener runs with the
        // dialog already closed.
        dismiss();
        if (iOnClickOption != null) {
            iOnClickOption.onCancel();
        }
    }

    @OnClick(R2.id.layout_important)
    public void changeModeImportant() {
        dismiss();
        if (iOnClickOption != null) {
            iOnClickOption.onImportant();
        }
    }

    @OnClick(R2.id.layout_standard)
    public void changeModeStandard() {
        dismiss();
        if (iOnClickOption != null) {
            iOnClickOption.onStandard();
        }
    }

    @OnClick(R2.id.layout_urgent)
    public void changeModeUrgent() {
        dismiss();
        if (iOnClickOption != null) {
            iOnClickOption.onUrgent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mst_dialog_timeline_option);
        ButterKnife.bind(this);
    }

    /**
     * Values 1 and 4 select standard, 2 and 5 important, 3 and 6 urgent; for example typeMode 5
     * highlights the important row, and values outside 1 to 6 leave all rows unselected.
     */
    public void showDialog(int typeMode) {
        // show() must come first: the views are bound in onCreate, which show triggers, so calling
        // the row methods earlier would hit null fields.
        show();
        restoreOriginalLayout();
        switch (typeMode) {
            case 1:
            case 4:
                setLayoutSelected(layoutStandard, imgStandard, tvStandard);
                break;
            case 2:
            case 5:
                setLayoutSelected(layoutImportant, imgImportant, tvImportant);
                break;
            case 3:
            case 6:
                setLayoutSelected(layoutUrgent, imgUrgent, tvUrgent);
                break;
        }
    }
}
