/*
 * Feeds a flat list view with address entries, drawing each one as its formatted text, blue when
 * selected and black otherwise. setData swaps in a new list and triggers a redraw. Any row equal
 * to the shared moreItem entry, wherever it sits, is drawn centred, underlined and tagged with
 * that entry so that a tap on it can be told apart.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.address2.AddressEntry;

public class AddressListAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts as an empty list so that getCount returns zero before setData is called. setData then
	 * keeps the caller's own list rather than a copy.
	 */
	private List<AddressEntry> list;
	
	private AddressEntry moreItem = AddressListActivity.moreItem;
	
	TextScaler.FontSize scaleLevel;
	
	public AddressListAdapter2(Context context, TextScaler.FontSize scaleLevel) {
		this.list = new ArrayList<AddressEntry>();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.scaleLevel = scaleLevel;
	}
	
	public int getCount() {
		return list.size();
	}

	public AddressEntry getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewGroup row;
		
		if(convertView == null || convertView.getTag() != null) { // 「さらに表示」行の場合は使い回さない
			row = (ViewGroup)inflater.inflate(AppResources.layout.addresslist_child, parent, false);
			
		} else {
			row = (ViewGroup)convertView;
		}

		AddressEntry item = getItem(position);
		TextView txt = (TextView)row.findViewById(AppResources.id.AddressListChild_Name);
		String text = item.getFormattedValue();

		txt.setText(text);
		// 青色にするかどうか
		txt.setTextColor(item.isSelected() ? Color.BLUE : Color.BLACK);
		
		// 最後の行が「さらに表示」の場合は、行をクリック可能にするために特殊設定をする。
		if(item.equals(moreItem)) {
			txt.setPaintFlags(txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.FILL_PARENT);
			txt.setLayoutParams(params);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(Color.BLUE);
			txt.setText(text);
			row.setTag(item);	// タップ時に識別ができるように。
		}
		// Even positions get crmlist_even and odd positions get crmlist_odd, regardless of whether
		// the row is the "more" row.
		row.setBackgroundResource((position)%2 == 0 ? AppResources.drawable.crmlist_even : AppResources.drawable.crmlist_odd);
		
		TextScaler.setScalableViewSize(row, scaleLevel);
		
		return row;
	}
	
	/**
	 * The list must not be null, since getCount and getItem read it directly.
	 */
	public void setData(List<AddressEntry> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
