/*
 * Shows a modal expandable list of sort and filter options and, on OK, writes the checked options
 * into the shared AddressBookState before calling the listener. The constructor sets the layout,
 * then bindView finds the views and wires the buttons, then prepareList builds the adapter.
 * prepareList must come after bindView because it sets the adapter on the list view that bindView
 * finds. Every group is expanded up front, and group clicks are consumed so none can collapse.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.SortFilterOption;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.adapter.FilterSortExpandableAdapter;

public class FilterSortDialog extends Dialog {
    private ExpandableListView mElvOptions;
    private OnFilterSortListener mChoose;
    private FilterSortExpandableAdapter mAdapter;

    public FilterSortDialog(Context context, List<Integer> ids, List<String> titles, LinkedHashMap<String, List<SortFilterOption>> options, OnFilterSortListener choose) {
        super(context);
        // A transparent window background lets the layout's own shape show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside touches are ignored, so only OK or Cancel closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(AppResources.Layout2.dialog_filter_and_sort);
        mChoose = choose;
        bindView();
        prepareList(context, ids, titles, options);
    }

    private void bindView() {
        TextView tvOk = findViewById(AppResources.Id.tv_ok);
        TextView tvCancel = findViewById(AppResources.Id.tv_cancel);
        mElvOptions = findViewById(AppResources.Id.elv_options);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If there is no adapter or no listener, OK does nothing and the dialog stays
                // open.
                if (mAdapter != null && mChoose != null) {
                	// Both values are cleared first, so a group with nothing checked ends up null
                	// rather than keeping the old choice. When several sort options are checked,
                	// the last one in the adapter's order wins: if NAME and then COMPANY are
                	// checked, the stored sort is COMPANY.
                	AddressBookState.getInstance().setTypeSort(null);
					AddressBookState.getInstance().setTypeFilter(null);
                    for (SortFilterOption type : mAdapter.getListOptionChecked()) {
                        switch (type) {
                            case SORT_BY_NAME:
                            case SORT_BY_DEPARTMENT:
                            case SORT_BY_COMPANY:
								AddressBookState.getInstance().setTypeSort(type);
                                break;
                            case FILTER_BY_USER_ONLINE:
                            case FILTER_BY_USER_OFFLINE:
								AddressBookState.getInstance().setTypeFilter(type);
                                break;
                            default:
                                break;
                        }
                    }

                    // The state is fully written before the callback runs.
                    mChoose.filterAndSortList();
                    dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves AddressBookState unchanged.
                dismiss();
            }
        });
    }

    private void prepareList(Context context, List<Integer> ids, List<String> titles, LinkedHashMap<String, List<SortFilterOption>> options) {
        mAdapter = new FilterSortExpandableAdapter(context, ids, titles, options);
        mElvOptions.setAdapter(mAdapter);
        // titles.size() is used as the group count, so it has to match the number of groups the
        // adapter reports.
        for (int i = 0; i < titles.size(); i++) {
            mElvOptions.expandGroup(i);
        }

        mElvOptions.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves child clicks to the list view's default handling.
                return false;
            }
        });

        // Consume group clicks so the groups stay expanded
        mElvOptions.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * Called after OK has stored the new choices in AddressBookState.
     */
    public interface OnFilterSortListener {
        void filterAndSortList();
    }
}
