/*
 * Lays out every adapter row directly into a container instead of a list view, and keeps a
 * separate row of header labels whose widths follow the first row's cells. Call setAdapter before
 * the other methods. createHeaders builds one label per header entry, createRowView fills the rows
 * and schedules the width match, and updateCheckbox repaints checkbox images from the adapter's
 * flags.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.common.data.form.GridData.GridAttribute;

public class EntityTableView {

	private LayoutInflater mInflater;
	private ViewGroup mTopContainer;
	private ViewGroup mHeaderContainer;

	EntityListAdapter mAdapter = null;

	public EntityTableView(Context context, ViewGroup topContainer,
			ViewGroup headerContainer) {
		this.mTopContainer = topContainer;
		this.mHeaderContainer = headerContainer;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void resizeHeaderWidth(EntityListAdapter adapter) {
		if (mHeaderContainer.getChildCount() == 0) {
			return;
		}
		if (mTopContainer.getChildCount() == 0) {
			return;
		}
		if (adapter == null) {
			return;
		}
		// Widths come from the first row: each header label takes the width of the cell at the
		// same index, and header children are cast to TextView.
		ViewGroup viewGroup = (ViewGroup) mTopContainer.getChildAt(0);
		int columnCount = adapter.getColumnsNum();
		int headerCount = mHeaderContainer.getChildCount();
		for (int i = 0; i < columnCount && i < headerCount; i++) {
			if (viewGroup.getChildAt(i).getClass() == TextView.class) {
				// adjust the header's layout parameter.
				TextView v = (TextView) viewGroup.getChildAt(i);
				TextView headerV = (TextView) mHeaderContainer.getChildAt(i);
				headerV.setWidth(v.getWidth());
			}
			else if (viewGroup.getChildAt(i).getClass() == ImageView.class) {
				// adjust the header's LayoutParams
				ImageView v = (ImageView) viewGroup.getChildAt(i);
				TextView headerV = (TextView) mHeaderContainer.getChildAt(i);
				headerV.setWidth(v.getWidth());
			}
		}
	}

	public void createHeaders() {
		mHeaderContainer.removeAllViews();
		for (GridAttribute header : mAdapter.getHeaderList()) {
			TextView v = (TextView) mInflater.inflate(
					LayoutRes.crm_entitylist_item, mHeaderContainer, false);
			v.setText(header.getLabel());
			mHeaderContainer.addView(v);
		}
	}

	public void createRowView() {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		mTopContainer.removeAllViews();
		// getCount includes the trailing header row, so that zero-height row is added last as
		// well.
		int position = mAdapter.getCount();
		for (int i = 0; i < position; i++) {
			ViewGroup row = (ViewGroup) mAdapter.getView(i, null, mTopContainer);
			mTopContainer.addView(row);
		}
		// Posted so the resize runs after the container has been laid out, when getWidth returns
		// real sizes.
		mTopContainer.post(new Runnable() {
			public void run() {
				resizeHeaderWidth(mAdapter);
			}
		});
	}

	public void updateCheckbox() {
		List<Boolean> selectedList = this.mAdapter.getBooleanList();
		// Skipped when there are more flags than rows. Otherwise row i is matched to flag i, and
		// rows whose checkbox was removed are passed over.
		if (selectedList.size() > mTopContainer.getChildCount()) {
			return;
		}
		for (int i = 0; i < selectedList.size(); i++) {

			ViewGroup currentView = (ViewGroup) mTopContainer.getChildAt(i);
			Boolean isSelected = selectedList.get(i);
			ImageView entity = (ImageView) currentView
					.findViewById(IdRes.LookupItem_CheckBox);
			if (entity != null) {
				entity.setImageResource(isSelected ? DrawableRes.btn_checkbox_on
						: DrawableRes.btn_checkbox_off);
			}
		}
	}

	public void setAdapter(EntityListAdapter adapter) {
		this.mAdapter = adapter;
	}
}
