/*
 * Feeds a two-level expandable list. Each key of the map given to setData becomes a group header
 * row, and the address entries stored under that key become its child rows. Until setData is
 * called, both the group and child counts are zero. A child row shows the entry's formatted text,
 * in blue when the entry is selected. When the shared moreItem entry is the last child of a group,
 * its row is centred, underlined and tagged. Every row is scaled to the font size level passed to
 * the constructor and gets an alternating background.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.address2.AddressEntry;

public class AddressExpandableAdapter extends BaseExpandableListAdapter {
	
	private LayoutInflater mInflater;
	
	/**
	 * Held by reference and not copied, so the lists inside it are read afresh on every
	 * getChildView and getChildrenCount call.
	 */
	private Map<String, List<AddressEntry>>		mChildListMap;	// グループ名/住所リスト
	/**
	 * Built from the map's key set in setData, so the group order is whatever order that map
	 * iterates in.
	 */
	private List<String>						mParentList; 	// 1次元目=グループ名のリスト
	
    private TextScaler.FontSize mScaleLevel;	// 現在分の文字のサイズレベル設定
    
    // 最後の「さらに表示」を識別するオブジェクト
    private AddressEntry moreItem = AddressListActivity.moreItem;
    
	public AddressExpandableAdapter(Context context, TextScaler.FontSize scaleLevel) {
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mScaleLevel = scaleLevel;
	}
	
    /* 子リスト *********/
    
	public AddressEntry getChild(int groupPosition, int childPosition) {
		
		// A missing list or an out-of-range position gives null instead of an exception, and
		// getChildView then returns no row for it.
		if(mParentList == null || mParentList.size() == 0) {
			return null;
		}
		if(mParentList.size() <= groupPosition) {
			return null;
		}
		
		String group = mParentList.get(groupPosition);
		List<AddressEntry> list = mChildListMap.get(group);
		
		if(list == null || list.size() == 0) {
			return null;
		}
		if(list.size() <= childPosition) {
			return null;
		}
		
		return list.get(childPosition);
	}

    public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
    	ViewGroup v;
    	AddressEntry child = getChild(groupPosition, childPosition);
    	if(child == null) {
			return null;
		}
    	
		// A view tagged as a "more" row is never reused. Its underline, centring and layout params
		// are not reset below, so a fresh row is inflated instead.
		if(convertView == null || convertView.getTag() != null) {
			v = (ViewGroup)mInflater.inflate(AppResources.layout.addresslist_child, parent, false);
	
		} else {
			v = (ViewGroup)convertView;
		}
		
		TextView txt = (TextView)v.findViewById(AppResources.id.AddressListChild_Name);
		String text = child.getFormattedValue();

		txt.setText(text);
		// 青色にするかどうか
		txt.setTextColor(child.isSelected() ? Color.BLUE : Color.BLACK);
		
		// 最後の行が「さらに表示」の場合は、行をクリック可能にするために特殊設定をする。
		if(isLastChild && child.equals(moreItem)) {
			
			txt.setPaintFlags(txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.FILL_PARENT);
			txt.setLayoutParams(params);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(Color.BLUE);
			txt.setText(text);
			v.setTag(child);	// タップ時に識別ができるように。
		}
		TextScaler.setScalableViewSize(v, mScaleLevel);
		
		// Child backgrounds alternate by the sum of the group and child positions. For example,
		// group 1, child 0 sums to 1 and gets crmlist_even, while group 0, child 0 sums to 0 and
		// gets crmlist_odd.
		v.setBackgroundResource((groupPosition + childPosition)%2 == 0 ? AppResources.drawable.crmlist_odd : AppResources.drawable.crmlist_even);
		
		return v;
	}


    public int getChildrenCount(int groupPosition) {

		if(mParentList == null || mParentList.size() == 0) return 0;
		if(mChildListMap == null || mChildListMap.size() == 0) return 0;
		
		// A group whose key maps to null counts as having no children.
		String group = mParentList.get(groupPosition);
		List<?> list = mChildListMap.get(group);
		
		return list == null ? 0 : list.size();
    }
    
    /* 親リスト **********/

	public Object getGroup(int groupPosition) {
		return mParentList == null || mParentList.size() == 0 ? 0 : mParentList.get(groupPosition);
	}

	public int getGroupCount() {
		return mParentList == null ? 0 : mParentList.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

    public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, final ViewGroup parent) {
		
		String group = (String)(getGroup(groupPosition));
		
		if(group == null) return null;
		
		ViewGroup v;
		// 初回或いは表示更新時のみ
		if(convertView == null) {
			// The progress icon is hidden only when the header is inflated, so reused headers keep
			// that hidden state.
			v = (ViewGroup)mInflater.inflate(AppResources.layout.addresslist_parent, parent, false);
			View progress = v.findViewById(AppResources.id.ProgressIcon);
			progress.setVisibility(View.GONE);
		}
		else {
			v = (ViewGroup)convertView;
		}
		
		// Headers use the reverse mapping from child rows: group 0 gets crmlist_even and group 1
		// gets crmlist_odd.
		v.setBackgroundResource(groupPosition%2 == 0 ? AppResources.drawable.crmlist_even : AppResources.drawable.crmlist_odd);
		
		TextView txtView = (TextView)v.findViewById(AppResources.id.AddressListParent_Text);
		txtView.setText(group);
		TextScaler.setScalableViewSize(v, mScaleLevel);
		
		return v;
	}

	/**
	 * Ids are plain positions, which shift whenever setData replaces the map, so they are reported
	 * as not stable.
	 */
	public boolean hasStableIds() {		return false;	}	
	
	public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }
	
	public void setData(Map<String, List<AddressEntry>> data) {
		// The group list is rebuilt from the new map before notifying, so counts and positions
		// agree on the next redraw.
		mParentList = new ArrayList<String>(data.keySet());
		mChildListMap = data;
		notifyDataSetChanged();
	}
}
