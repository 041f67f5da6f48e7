/*
 * Shows two mutually exclusive check boxes, one to sort by name and one to sort by company, or by
 * department when isFolderCompany is true. Each box writes its choice to AddressBookState as soon
 * as it becomes checked. OK only calls the listener and closes, and Cancel does not undo a choice
 * already written. bindView runs before bindData, so the change listeners are active while
 * bindData sets the initial checks.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.SortFilterOption;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;

public class SortOptionDialog extends AppCompatDialog {
    private CheckBox mChkName;
    private CheckBox mChkCompany;
    private boolean isFolderCompany;
    private FilterSortDialog.OnFilterSortListener mChoose;

    private SortFilterOption mCurrentType;
    private SortFilterOption mTypeCompany;

    public SortOptionDialog(Context context, boolean isFolderCompany, FilterSortDialog.OnFilterSortListener choose) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(AppResources.Layout2.dialog_only_sort);
        mChoose = choose;
        this.isFolderCompany = isFolderCompany;
        bindView();
        bindData();
    }

    private void bindData() {
        mCurrentType = AddressBookState.getInstance().getTypeSort();
        // Calling equals on the constant handles a null current type. Any value other than
        // SORT_BY_NAME, including null, checks the company box. That fires the company listener,
        // so opening the dialog with no stored sort writes SORT_BY_COMPANY, or SORT_BY_DEPARTMENT,
        // into the state.
        boolean isNameChecked = SortFilterOption.SORT_BY_NAME.equals(mCurrentType);
        mChkName.setChecked(isNameChecked);
        mChkCompany.setChecked(!isNameChecked);
        // The box labels come from each option's getType().
        mTypeCompany = isFolderCompany ? SortFilterOption.SORT_BY_DEPARTMENT : SortFilterOption.SORT_BY_COMPANY;
        mChkName.setText(SortFilterOption.SORT_BY_NAME.getType());
        mChkCompany.setText(mTypeCompany.getType());
    }

    private void bindView() {
        TextView tvOk = findViewById(AppResources.Id.tv_ok);
        TextView tvCancel = findViewById(AppResources.Id.tv_cancel);
        mChkName = findViewById(AppResources.Id.chk_name);
        mChkCompany = findViewById(AppResources.Id.chk_company);

        if (AddressBookState.getInstance().isGalaho()) {
			GalahoViewUtils.setViewInAppBarEnableForGalaho(tvOk, tvCancel);
        }

        tvOk.setOnClickListener(onClick);
        tvCancel.setOnClickListener(onClick);
        // A box toggles itself before its click listener runs, so onClick sees the new state and
        // can force it back.
        mChkName.setOnClickListener(onClick);
        mChkCompany.setOnClickListener(onClick);

        mChkName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checking edge acts. Unchecking the other box here fires that box's
                // listener with false, which is ignored, so the two listeners never loop.
                if (isChecked) {
                    mChkCompany.setChecked(false);
                    mCurrentType = SortFilterOption.SORT_BY_NAME;
					AddressBookState.getInstance().setTypeSort(mCurrentType);
                }
            }
        });
        mChkCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mChkName.setChecked(false);
                    // Uses the same folder rule as bindData.
                    mTypeCompany = isFolderCompany ? SortFilterOption.SORT_BY_DEPARTMENT : SortFilterOption.SORT_BY_COMPANY;
                    mCurrentType = mTypeCompany;
					AddressBookState.getInstance().setTypeSort(mCurrentType);
                }
            }
        });
    }

    /**
     * As with any field initializer, this runs before the constructor body, so it is set before
     * bindView uses it.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == AppResources.Id.tv_ok) {
                // OK stores nothing itself, because the check-change listeners have already
                // written the sort type.
                if (mChoose != null)
                    mChoose.filterAndSortList();
                dismiss();
            } else if (i == AppResources.Id.tv_cancel) {
                dismiss();
            } else if (i == AppResources.Id.chk_name) {
                // Keep the box checked: clicking a checked box must not uncheck it
                mChkName.setChecked(true);
            } else if (i == AppResources.Id.chk_company) {
                mChkCompany.setChecked(true);
            }
        }
    };


}
