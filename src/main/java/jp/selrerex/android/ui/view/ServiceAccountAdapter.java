/*
 * Shows MailAddress entries as "name<address>" rows with alternating backgrounds and a text scale.
 * setServiceAccountList swaps in a new list and refreshes, and a null list counts as empty.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.util.TextScaler.FontSize;
import jp.selrerex.common.data.mail.MailItem.MailAddress;

public class ServiceAccountAdapter extends BaseAdapter
{

	/* レイアウトインフレータ */
	private LayoutInflater mInflater;
	/* 表示の基本データ */
	private List<MailAddress> mList;
	/**
	 * Stays null until setScaleLevel is called and is passed to TextScaler as it is.
	 */
	private FontSize mScaleLevel;

	public ServiceAccountAdapter(Context context, List<MailAddress> list)
	{
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		// A row is inflated only when no recycled view is given.
		if (convertView == null)
		{

			convertView = (ViewGroup) mInflater.inflate(AppResources.LayoutRes.msslist_row, parent, false);
		}

		// ListView asks only for positions below getCount, so a null list never reaches this line.
		MailAddress item = mList.get(position);
		if (item != null)
		{
			TextView address = (TextView) convertView.findViewById(AppResources.IdRes.AddressListRow_Addr);

			/* アドレス表記 */
			String name = item.getName();
			// A null name becomes empty, so the row then reads just the address between angle
			// brackets.
			if (name == null)
			{
				name = "";
			}
			address.setText(String.format("%s<%s>", name, item.getAddress()));
		}
		/* 行ごとに背景を交互に設定 */
		convertView.setBackgroundResource((position % 2 == 0) ? AppResources.DrawableRes.crmlist_even
				: AppResources.DrawableRes.crmlist_odd);
		TextScaler.setScalableViewSize((ViewGroup)convertView, mScaleLevel);

		return convertView;
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows.
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return (mList == null) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public void setScaleLevel(FontSize scaleLevel)
	{
		mScaleLevel = scaleLevel;
	}
	
	/**
	 * 表示するアカウントのリストを設定し、表示を更新する
	 * 
	 * @param list アカウントのリスト
	 */
    public void setServiceAccountList(List<jp.selrerex.common.data.mail.MailItem.MailAddress> list){
        // The list is stored as given, not copied, and the view is refreshed at once.
        mList = list;
        notifyDataSetChanged();
    }

}
