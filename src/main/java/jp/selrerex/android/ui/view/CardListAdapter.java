/*
 * Backs an expandable contact list in which each group is a display string and its children are
 * the ContactItem list stored under that string in a map. setData and updateData install the group
 * list and map and insert a search-result group at the front, keyed by the CardList_SearchGroup
 * string. updateSearchList and updateChildList later replace the children of a single group. One
 * shared status and error message are shown on every group header except the first. Every setter
 * calls notifyDataSetChanged so the view re-reads the data, and group and child IDs are plain
 * positions, so they are not stable.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.util.StringUtil;

/**
 * アドレス帳の連絡先をExpandableListViewに表示するためのAdapterクラス.
 * 
 *
 */
public class CardListAdapter extends BaseExpandableListAdapter {
	
	/**
	 * 連絡先親リスト項目の処理状況を表す状態定義の初期状態.
	 */
	public static final int ST_INIT = 0;
	
	/**
	 * 連絡先親リスト項目の処理状況を表す状態定義の処理中状態.
	 */
	public static final int ST_PROGRESS = 1;
	
	/**
	 * 連絡先親リスト項目の処理状況を表す状態定義の終了状態.
	 */
	public static final int ST_FINISH = 2;
	
	/**
	 * 連絡先親リスト項目の処理状況を表す状態定義のエラー状態.
	 */
	public static final int ST_ERROR = -1;
	
	/** 文字列リソース取得用コンテキスト */
	private Context mContext;
	
	/** 親リスト項目の表示文字列をキーとした連絡先子リストのマップ */
	private Map<String, List<ContactItem>> mChildListMap;
	
	/** {@link ExpandableListView}に表示される親リスト項目1つ1つに対する値リスト */
	private List<String> mParentList;
	
	/** レイアウトインフレーター */
	private LayoutInflater mInflater;
	
	/** テキストサイズ倍率設定 */
	private TextScaler.FontSize mScaleLevel;
	
	/** 検索結果グループのキー */
	private String mSearchKey;
	
	/** 親リスト項目の処理状況を表す状態値 */
	private int status = ST_INIT;
	
	/** 親リスト処理時のエラーメッセージ */
	private String errorMessage = "";
	
	/**
	 * 連絡先リストのAdapterオブジェクトのコンストラクタ.
	 * 
	 * @param context アプリケーションコンテキスト
	 * @param scaleLevel テキストサイズ設定
	 */
	public CardListAdapter(Context context, TextScaler.FontSize scaleLevel) {
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		
		// Read once here; the same string is both the first group's label and its key in the child
		// map.
		mSearchKey = context.getString(AppResources.StringRes.CardList_SearchGroup);
		
		mScaleLevel = scaleLevel;
	}
	
	/**
	 * 子リスト項目を取得.
	 * データがない場合はnull
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Out-of-range or missing data yields null instead of throwing, so callers must check the
		// result.
		if (mParentList == null || mParentList.size() == 0) {
			return null;
		}
		if (mParentList.size() <= groupPosition) {
			return null;
		}
		String parent = mParentList.get(groupPosition);
		
		List<ContactItem> childList = mChildListMap.get(parent);
		// A group with no map entry, or with a null entry such as the search group right after
		// setData, has no children.
		if (childList == null || childList.size() == 0) {
			return null;
		}
		if (childList.size() <= childPosition) {
			return null;
		}
		
		return childList.get(childPosition);
	}

	/**
	 * 子リスト項目のIDを取得.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child IDs are positions within their group, so the same ID repeats across groups.
		return childPosition;
	}

	/**
	 * 子リストの内容であるマップ情報を取得.
	 * 
	 * @return 子リスト項目データ
	 */
	public Map<String, List<ContactItem>> getChildListMap() {
		return mChildListMap;
	}

	/**
	 * 親リスト項目の中の子リスト項目のViewを作成もしくは流用して返す.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// When getChild finds no item, no row view is built and null is returned.
		ContactItem item = (ContactItem)getChild(groupPosition, childPosition);
		if (item == null) {
			return null;
		}
		
		ViewGroup itemLayout = null;
		if (convertView == null) {
			itemLayout = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.cardlist_child, parent, false);
		} else {
			itemLayout = (ViewGroup)convertView;
		}
		
		TextView name = (TextView)itemLayout.findViewById(AppResources.IdRes.CardListChild_Name);
		// Uses the display name when it is non-empty; otherwise formats the CardList_Name string
		// with the first name as the first argument and the last name as the second.
		name.setText((!StringUtil.isEmpty(item.getDisplayName())) ? item.getDisplayName() : String.format(mContext.getString(AppResources.StringRes.CardList_Name), item.getFirstName(), item.getLastName()));
		
		TextView secondColumn = (TextView)itemLayout.findViewById(AppResources.IdRes.CardListChild_Company);
		
		// The second column takes whatever getSecondColumnValue returns for this item.
		String secondColText = getSecondColumnValue(item);
		secondColumn.setText(secondColText);
		
		TextScaler.setScalableViewSize(itemLayout, mScaleLevel);
		
		// Parity is counted within the group, so the first child of each group always gets
		// crmlist_even.
		itemLayout.setBackgroundResource((childPosition % 2 == 0) ? AppResources.DrawableRes.crmlist_even : AppResources.DrawableRes.crmlist_odd);
		return itemLayout;
	}

	/**
	 * 各親リスト項目が持つ連絡先子リストのアイテム数を取得.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Zero whenever either the group list or the map is missing or empty, before any group is
		// looked up.
		if (mParentList == null || mParentList.size() == 0 || mChildListMap == null || mChildListMap.size() == 0) {
			return 0;
		}
		
		String parent = mParentList.get(groupPosition);
		List<ContactItem> child = mChildListMap.get(parent);
		
		// The search group is stored with a null list by setData, so it shows no children until
		// updateSearchList fills it.
		if (child == null) {
			return 0;
		}
		
		return child.size();
	}
	
	/**
	 * エラーメッセージを取得.
	 * @return エラーメッセージ文字列
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
	
	/**
	 * 親リスト項目の表示文字列を取得.
	 * データがない場合は0
	 */
	@Override
	public Object getGroup(int groupPosition) {
		// With no groups this returns the Integer 0, not a string.
		if (mParentList == null || mParentList.size() == 0) {
			return 0;
		}
		
		return mParentList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (mParentList == null) {
			return 0;
		}
		return mParentList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	/**
	 * 親リスト項目のViewを作成して返す.
	 * 流用して返す場合もある.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The group value is cast to a String here.
		String text = (String)getGroup(groupPosition);
		if (text == null) {
			return null;
		}
		
		ViewGroup itemLayout = null;
		if (convertView == null) {
			itemLayout = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.cardlist_parent, parent, false);
		} else {
			itemLayout = (ViewGroup)convertView;
		}
		
		TextView parentText = (TextView)itemLayout.findViewById(AppResources.IdRes.CardListParent_Text);
		parentText.setText(text);
		
		// 先頭の検索結果項目以外に処理状況とエラーメッセージを表示する
		ImageView progress = (ImageView)itemLayout.findViewById(AppResources.IdRes.ProgressIcon);
		// The spinner runs only on groups after the first, and only while the status is
		// ST_PROGRESS.
		CardListHelper.progress(progress, (groupPosition > 0 && isProgress()));
		
		TextView errorTextView = (TextView) itemLayout.findViewById(AppResources.IdRes.ErrorMessageText);
		// The search group at position 0 does not have its error text set here.
		if (groupPosition > 0){
			errorTextView.setText(getErrorMessage());
		}
		
		TextScaler.setScalableViewSize(itemLayout, mScaleLevel);
		
		return itemLayout;
	}
	
	/**
	 * 現在の検索リスト項目を取得.
	 * @return 連絡先リスト
	 */
	public List<ContactItem> getSearchList() {
		// Null until updateSearchList has run, because setData stores null under the search key.
		return mChildListMap.get(mSearchKey);
	}
	
	/**
	 * アドレス帳リスト項目の2つ目に表示される文字列を取得.
	 * 
	 * @param item 連絡先アイテム
	 * @return リスト項目の2つ目に表示される文字列
	 */
	public String getSecondColumnValue(ContactItem item) {
		// The value always stays the empty string, so the second column is blank for every child.
		String text = "";
		
		return text;
	}
	
	/**
	 * 連絡先リストの親項目が表示するリストを更新しているかの状態を取得.
	 * 
	 * @return 処理状態
	 */
	public int getStatus() {
		return status;
	}
	
	/**
	 * 項目IDが安定しないことを返す.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * アドレス帳の取得を進行中かを判定.
	 * 
	 * @return 進行中{@code true}
	 */
	public boolean isProgress() {
		// Only ST_PROGRESS counts; ST_INIT, ST_FINISH and ST_ERROR all give false.
		return getStatus() == CardListAdapter.ST_PROGRESS;
	}

	/**
	 * リスト項目のデータを渡して全データを新規設定.
	 * 先頭に検索結果の親項目を追加する.
	 * 
	 * @param parentList 親リスト項目
	 * @param childListMap 親リスト項目に対応した連絡先リストのマップデータ
	 */
	public void setData(List<String> parentList, Map<String, List<ContactItem>> childListMap) {
		// The caller's list and map are kept by reference and changed in place below.
		mParentList = parentList;
		mChildListMap = childListMap;
		if (mParentList != null && mChildListMap != null) {
			// Shifts every caller group down by one; for example, ["A", "B"] becomes [searchKey,
			// "A", "B"], so "A" is now group 1.
			mParentList.add(0, mSearchKey);
			// Sets the search entry to null, discarding any earlier search results in this map.
			mChildListMap.put(mSearchKey, null);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * エラーメッセージを設定.
	 * @param msg エラーメッセージ文字列
	 */
	public void setErrorMessage(String msg){
		errorMessage = msg;
		notifyDataSetChanged();
	}
	
	/**
	 * 連絡先リストの親項目が表示するリストを更新しているかの状態を設定.
	 * 
	 * @param value 処理状態
	 */
	public void setStatus(int value) {
		status = value;
		notifyDataSetChanged();
	}
	
	/**
	 * 特定の親リスト項目に対応する連絡先子リストを更新する.
	 * 
	 * @param parentKey 親リスト項目の表示文字列のキー
	 * @param newList 新規子リスト項目
	 */
	public void updateChildList(String parentKey, List<ContactItem> newList) {
		// Before any data has been set there is no map to update, so the call is ignored.
		if (mChildListMap == null) {
			return;
		}
		
		mChildListMap.put(parentKey, newList);
		
		notifyDataSetChanged();
	}

	/**
	 * 連絡先リストの更新時に呼び出して連絡先のリスト項目を更新.
	 * 
	 * @param parentList 親リスト項目
	 * @param childListMap 親リスト項目に紐づく連絡先リストマップ
	 */
	public void updateData(List<String> parentList, Map<String, List<ContactItem>> childListMap) {
		mParentList = parentList;
		mChildListMap = childListMap;
		// Unlike setData, this leaves any search-result entry already in the map untouched.
		if (mParentList != null && mChildListMap != null) {
			mParentList.add(0, mSearchKey);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 検索結果の連絡先リストを更新する.
	 * 
	 * @param newList 検索結果の連絡先リスト
	 */
	public void updateSearchList(List<ContactItem> newList) {
		if (mChildListMap == null) {
			return;
		}
		
		mChildListMap.put(mSearchKey, newList);
		
		notifyDataSetChanged();
	}
}
