/*
 * Lists service accounts by name, reusing one row layout per account, with alternating backgrounds
 * and text scaled to mScaleLevel. setServiceAccountList swaps the list and refreshes it.
 * setScaleLevel only stores the new size, which rows pick up the next time they are drawn.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.preference.ServiceAccount;

public class ServiceAccountListAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<ServiceAccount> mList;
	/**
	 * Stays null unless setScaleLevel is called, because the constructor takes no scale level.
	 */
	private TextScaler.FontSize mScaleLevel;

	public ServiceAccountListAdapter(Context context, List<ServiceAccount> list) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
	}
	
	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		}
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		if (mList == null) {
			return null;
		}
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup layout;
		if (null == convertView) {
			layout = (ViewGroup) mInflater.inflate(AppResources.LayoutRes.servicelist_row, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}
		
		ServiceAccount data = mList.get(position);
		// A null entry still gets a row, but its text is left as it was.
		if (data != null) {
			TextView serviceNameText = (TextView) layout.findViewById(AppResources.IdRes.ServiceListRow_Text);
			serviceNameText.setText(data.getName());
		}
		
		TextScaler.setScalableViewSize(layout, mScaleLevel);
		
		// Even positions get the even drawable and odd positions get the odd one.
		layout.setBackgroundResource((position % 2 == 0) ? AppResources.DrawableRes.crmlist_even : AppResources.DrawableRes.crmlist_odd);
		
		return layout;
	}

	public void setScaleLevel(TextScaler.FontSize scaleLevel) {
		mScaleLevel = scaleLevel;
	}
	public void setServiceAccountList(List<ServiceAccount> list) {
		mList = list;
		notifyDataSetChanged();
	}
}
