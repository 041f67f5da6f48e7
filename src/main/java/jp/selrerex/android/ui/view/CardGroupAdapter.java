/*
 * Feeds a list of CardGroup objects into a list view, one row per group showing its group name.
 * Each row is inflated from the cardgroup_row layout or reused from convertView, its text is
 * scaled by the stored FontSize, and its background alternates by position. setCardGroupList swaps
 * the backing list and asks the view to redraw.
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
import jp.selrerex.common.data.card.CardGroup;

/**
 * アドレス帳のデータをリストビューに格納するためのアダプタ.
 * 
 *
 */
public class CardGroupAdapter extends BaseAdapter {
	private List<CardGroup> mList;
	
	private LayoutInflater mInflater;
	
	/** テキストサイズ倍率設定 */
	private TextScaler.FontSize mScaleLevel;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param context アプリケーションコンテキスト
	 * @param list アドレス帳リスト
	 * @param scaleLevel テキストサイズ設定
	 */
	public CardGroupAdapter(Context context, List<CardGroup> list, TextScaler.FontSize scaleLevel) {
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		
		mScaleLevel = scaleLevel;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so the view shows nothing until a list is supplied.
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
		// The position is the ID, so an ID points to a different group once the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup itemLayout = null;
		if (convertView == null) {
			itemLayout = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.cardgroup_row, parent, false);
		} else {
			itemLayout = (ViewGroup)convertView;
		}
		
		// Reads the list directly, relying on getCount having reported this position.
		CardGroup group = mList.get(position);
		
		TextView grouyName = (TextView)itemLayout.findViewById(AppResources.IdRes.CardGroupRow_GroupName);
		grouyName.setText(group.getGroupName());
		
		TextScaler.setScalableViewSize(itemLayout, mScaleLevel);
		
		// Even positions get crmlist_even and odd ones crmlist_odd, e.g. position 3 gives 3 % 2 =
		// 1, so crmlist_odd.
		itemLayout.setBackgroundResource((position % 2 == 0) ? AppResources.DrawableRes.crmlist_even : AppResources.DrawableRes.crmlist_odd);
		return itemLayout;
	}
	
	/**
	 * リスト項目に表示するアドレス帳データを指定してリストを更新する.
	 * 
	 * @param cardGroupList アドレス帳データ
	 */
	public void setCardGroupList(List<CardGroup> cardGroupList) {
		mList = cardGroupList;
		
		// Without this notification the view would keep the old row count and rows.
		notifyDataSetChanged();
	}
}
