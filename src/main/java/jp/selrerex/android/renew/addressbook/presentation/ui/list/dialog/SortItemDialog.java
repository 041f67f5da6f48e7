/*
 * Shows a modal list of sort items taken from a SortHolder and, on OK, stores the adapter's
 * selected item in AddressBookState, then calls the listener. Cancel closes the dialog without
 * touching the state. The context is kept so that bindView, which the constructor runs after
 * setting the content view, can build the list's layout manager.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.sort.SortItemAdapter;
import jp.selrerex.common.data.address2.SortHolder;

public class SortItemDialog extends AppCompatDialog {
	private Context context;
	private RecyclerView rvSort;
	private SortHolder sortHolder;
	private SortItemAdapter adapter;
	private FilterSortDialog.OnFilterSortListener mChoose;

	public SortItemDialog(Context context, SortHolder sortHolder, FilterSortDialog.OnFilterSortListener choose) {
		super(context);
		this.context = context;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setContentView(AppResources.Layout2.dialog_sort_with_sort_item);

		mChoose = choose;
		this.sortHolder = sortHolder;

		bindView();
	}

	private void bindView() {
		TextView tvOk = findViewById(AppResources.Id.tv_ok);
		TextView tvCancel = findViewById(AppResources.Id.tv_cancel);
		rvSort = findViewById(AppResources.Id.rv_sort);

		rvSort.setLayoutManager(new LinearLayoutManager(context));
		adapter = new SortItemAdapter(sortHolder);
		rvSort.setAdapter(adapter);
		// The adapter is created from the holder just passed in, so the list reflects the holder
		// as it is when the dialog is built.
		adapter.notifyDataSetChanged();

		tvOk.setOnClickListener(onClick);
		tvCancel.setOnClickListener(onClick);
	}

	/**
	 * One listener serves both buttons, told apart by view id. Field initializers run after
	 * super() but before the rest of the constructor body, so this listener already exists when
	 * bindView attaches it.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int i = v.getId();
			if (i == AppResources.Id.tv_ok) {
				// The selection is stored even when it has not changed. The listener is called
				// only if one was given, and the dialog closes either way.
				AddressBookState.getInstance().setSelectedSortItemId(adapter.getSelectedItem());
				if (mChoose != null)
					mChoose.filterAndSortList();
				dismiss();
			} else if (i == AppResources.Id.tv_cancel) {
				dismiss();
			}
		}
	};
}
