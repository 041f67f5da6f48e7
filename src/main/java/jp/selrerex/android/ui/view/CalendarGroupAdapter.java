/*
 * Adapts a list of schedule groups for a list view while hiding the list's first element: row
 * positions are shifted by one, so row 0 shows element 1. For example, a list of four groups gives
 * three rows showing elements 1 to 3, and a null or empty list gives no rows. Each row is a single
 * TextView holding the group's name, scaled by the text size given at construction.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.schedule2.ScheduleGroup;

public class CalendarGroupAdapter extends BaseAdapter {
	/** インフレータ */
	private LayoutInflater mInflater;

	/** リスト */
	private List<ScheduleGroup> mList;

	/** テキスト表示倍率 */
	private TextScaler.FontSize mScaleLevel;

	/** コンストラクタ */
	public CalendarGroupAdapter(Context context, List<ScheduleGroup> list, TextScaler.FontSize scaleLevel) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mScaleLevel = scaleLevel;
	}

	/** 項目数取得 (先頭要素は除く) */
	@Override
	public int getCount() {
		return ((mList == null) || (mList.size() == 0))?
				0 : (mList.size() - 1);
	}

	/** 項目取得 */
	@Override
	public Object getItem(int pos) {
		return ((mList == null) || (mList.size() == 0))?
				null : (mList.get(pos + 1));
	}

	/** 項目ID取得 */
	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/** リスト項目View取得 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (convertView == null)?
				(TextView) mInflater.inflate(AppResources.LayoutRes.calendargroup_row, parent, false) : (TextView) convertView;

		// Uses the same one-element shift as getItem.
		row.setText(mList.get(position + 1).getName());

		// 表示倍率設定
		TextScaler.setViewStyle(row, mScaleLevel);

		//背景色変更
		row.setBackgroundResource((position % 2 == 0)? AppResources.DrawableRes.crmlist_even : AppResources.DrawableRes.crmlist_even);
		return row;
	}

	/** リスト設定 */
	public void setCalendarGroupList(List<ScheduleGroup> list) {
		// The new list is shown with the same first-element skip, and notifyDataSetChanged makes
		// the view ask for the count again.
		mList = list;
		notifyDataSetChanged();
	}
}
