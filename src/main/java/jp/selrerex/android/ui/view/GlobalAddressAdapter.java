/*
 * Shows a list of MailAddress entries as rows with a name and a department. Recycled rows are
 * reused, and backgrounds alternate by position parity. setGlobalAddressList replaces the list and
 * notifies the view so it redraws.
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
import jp.selrerex.common.data.mail.MailAddress;

public class GlobalAddressAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MailAddress> mList;
	private TextScaler.FontSize mScaleLevel;

	public GlobalAddressAdapter(Context context, List<MailAddress> list, TextScaler.FontSize scale) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mScaleLevel = scale;
	}
	
	@Override
	public int getCount() {
		if( mList == null ) {
			return 0;
		}
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		if( mList == null ) {
			return null;
		}
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions and shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup layout;
		if( convertView == null ) {
			layout = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.cardgroup_row, parent, false);
		} else {
			layout = (ViewGroup)convertView;
		}

		// The list must be non-null here, since getCount is 0 for a null list and no rows are
		// requested then.
		MailAddress innerCard = mList.get(position);
		
		TextView nameText = (TextView) layout.findViewById(AppResources.IdRes.CardGroupRow_GroupName);
		String name = innerCard.getName();
		// A null name or department is shown as empty text, which also clears a value left over
		// from a recycled row.
		if(name != null ) {
			nameText.setText(name);
		} else {
			nameText.setText("");
		}

		TextView deptText = (TextView) layout.findViewById(AppResources.IdRes.CardGroupRow_Department);
		String dept = innerCard.getDepartment(); 
		if(dept != null ) {
			deptText.setText(dept);
		} else {
			deptText.setText("");
		}

		// Even positions use the even background and odd positions the odd one. Example: position
		// 3 gives 3 % 2 = 1, so it gets the odd background.
		if( position % 2 == 0 ) {
			layout.setBackgroundResource(AppResources.DrawableRes.gaddress_even);
		}
		else {
			layout.setBackgroundResource(AppResources.DrawableRes.gaddress_odd);
		}

		TextScaler.setScalableViewSize(layout, mScaleLevel);
		
		return layout;
	}

	public void setGlobalAddressList(List<MailAddress> list) {
		mList = list;
		notifyDataSetChanged();
	}


}
