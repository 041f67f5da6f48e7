/*
 * Feeds an Android ExpandableListView with contact groups: each key in the parent list maps,
 * through the child map, to the contacts shown under that group. setData or updateData install
 * both collections and put a search group at index 0, keyed by a localized string.
 * updateSearchList and updateChildList later replace the contacts of one group. A status value and
 * an error message, set from outside, drive a progress icon and error text on the group headers
 * after the search group. Each setter calls notifyDataSetChanged so the list asks again for counts
 * and views.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.mss.Contact;

public class CardListExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Load states stored in status; only ST_PROGRESS makes isProgress return true, and the others
	 * matter only to callers reading getStatus.
	 */
	public static final int ST_INIT = 0;
	public static final int ST_PROGRESS = 1;
	public static final int ST_FINISH = 2;
	public static final int ST_ERROR = -1;
	
	private LayoutInflater mInflater;
	private List<String> mParentList;
	private Map<String, List<Contact>> mChildListMap;
	/**
	 * Localized label used both as the title of the first group and as that group's key in the
	 * child map.
	 */
	private String mSearchKey;
	/**
	 * Format string that receives the first name and then the last name, so the resource decides
	 * the order they appear in.
	 */
	private String mNameFormat;
	private TextScaler.FontSize mScaleLevel;
	// 1:progress, 2:stop
	private int status = ST_INIT;
	
	private String errorMessage = "";

	public CardListExpandableAdapter(Context context, TextScaler.FontSize scaleLevel) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSearchKey = context.getString(AppResources.StringRes.CardList_SearchGroup);
		mNameFormat = context.getString(AppResources.StringRes.CardList_Name);
		mScaleLevel = scaleLevel;
	}
	
	/*************************************************************************
	 * Overrides
	 *************************************************************************/
	@Override
	public Object getChild(int groupPos, int childPos) {
		// Any position outside the current data returns null instead of throwing, and getChildView
		// checks for that null.
		if (mParentList == null || mParentList.size() == 0) {
			return null;
		}
		if (mParentList.size() <= groupPos) {
			return null;
		}
		String key = mParentList.get(groupPos);
		// A group key with no entry or with an empty list yields no child.
		List<Contact> list = mChildListMap.get(key);
		if (list == null || list.size() == 0) {
			return null;
		}
		if (list.size() <= childPos) {
			return null;
		}
		
		return list.get(childPos);
	}

	@Override
	public long getChildId(int groupPos, int childPos) {
		// IDs are plain positions and hasStableIds returns false, so the list does not follow a
		// contact across data changes.
		return childPos;
	}

	public HashMap<String, List<Contact>> getChildListMap() {
		return (HashMap<String, List<Contact>>) mChildListMap;
	}
	
	@Override
	public View getChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
		Contact data = (Contact) getChild(groupPos, childPos);
		if (data == null) {
			return null;
		}
		
		ViewGroup layout;
		if (null == convertView) {
			layout = (ViewGroup) mInflater.inflate(AppResources.LayoutRes.cardlist_child, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}

		TextView nameText = (TextView) layout.findViewById(AppResources.IdRes.CardListChild_Name);
		// Missing name parts become empty strings so the formatted name never contains "null".
		String firstName = data.getFirstName() != null ? data.getFirstName() : "";
		String lastName = data.getLastName() != null ? data.getLastName() : "";
		String name = String.format(mNameFormat, firstName, lastName);
		nameText.setText(name);
		
		TextView companyText = (TextView) layout.findViewById(AppResources.IdRes.CardListChild_Company);
		companyText.setText(data.getCompanyName() != null ? data.getCompanyName() : "");
		
		TextScaler.setScalableViewSize(layout, mScaleLevel);
		
		// Children alternate backgrounds by their index within the group: indexes 0, 2 and 4 get
		// the even drawable, and 1 and 3 get the odd one.
		layout.setBackgroundResource((childPos % 2 == 0) ? AppResources.DrawableRes.crmlist_even : AppResources.DrawableRes.crmlist_odd);
		
		return layout;
	}

	@Override
	public int getChildrenCount(int groupPos) {
		if (mParentList == null || mParentList.size() == 0) {
			return 0;
		}
		if (mChildListMap == null || mChildListMap.size() == 0) {
			return 0;
		}
		String key = mParentList.get(groupPos);
		
		// setData maps the search key to null, so the search group reports 0 children until
		// updateSearchList stores a list for it.
		List<Contact> list = mChildListMap.get(key);
		return (list != null) ? list.size() : 0;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	@Override
	public Object getGroup(int groupPos) {
		if (mParentList == null || mParentList.size() == 0)
			return 0;
		
		return mParentList.get(groupPos);
	}

	@Override
	public int getGroupCount() {
		return (mParentList != null) ? mParentList.size() : 0;
	}

	@Override
	public long getGroupId(int groupPos) {
		return groupPos;
	}
	
	@Override
	public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
		String data = (String) getGroup(groupPos);
		if (data == null) {
			return null;
		}

		ViewGroup layout;
		if (null == convertView) {
			layout = (ViewGroup) mInflater.inflate(AppResources.LayoutRes.cardlist_parent, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}
		
		TextView text = (TextView) layout.findViewById(AppResources.IdRes.CardListParent_Text);
		text.setText(data);
		
		// 進捗ステータス　表示
		ImageView prog = (ImageView) layout.findViewById(AppResources.IdRes.ProgressIcon);
		// Index 0 is the search group that setData or updateData inserts, so only the groups after
		// it show the progress icon and the error text.
		boolean isSelfKey = (groupPos > 0);
		CardListHelper.progress(prog, isSelfKey && this.isProgress());
		
		TextView errorMessage = (TextView) layout.findViewById(AppResources.IdRes.ErrorMessageText);
		if(isSelfKey){
			errorMessage.setText(getErrorMessage());
		}
		
		TextScaler.setScalableViewSize(layout, mScaleLevel);
		
		return layout;
	}
	
	public List<Contact> getSearchList() {
		if (mChildListMap == null) {
			return null;
		}
		
		// Returns null until a search list has been stored, including right after setData, which
		// maps the search key to null.
		return mChildListMap.get(mSearchKey);
	}
	
	public int getStatus() {
		return status;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupHelper, int childHelper) {
		return true;
	}
	
	public boolean isProgress() {
		return (getStatus() == ST_PROGRESS);
	}
	
	public void setData(List<String> parentList, Map<String, List<Contact>> childListMap) {
		mParentList = parentList;
		mChildListMap = childListMap;
		// Both collections are kept by reference, not copied, so inserting the search key at the
		// front and mapping it to null also changes the caller's list and map.
		if (mParentList != null && mChildListMap != null) {
			mParentList.add(0, mSearchKey);
			mChildListMap.put(mSearchKey, null);
		}
		notifyDataSetChanged();
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		notifyDataSetChanged();
	}
	
	public void setStatus(int status) {
		this.status = status;
		notifyDataSetChanged();
	}
	
	public void updateChildList(String groupKey, List<Contact> childList) {
		if (mChildListMap == null) {
			return ;
		}
		
		// Adds or replaces the contacts for one key; a key that is not in the parent list is
		// stored but never shown as a group.
		mChildListMap.put(groupKey, childList);
		notifyDataSetChanged();
	}
	
	public void updateData(List<String> parentList, Map<String, List<Contact>> childrenMap) {
		mParentList = parentList;
		mChildListMap = childrenMap;
		// Unlike setData, this puts no entry for the search key into the map, so the search group
		// shows whatever childrenMap already holds for that key, or no children.
		if (mParentList != null && mChildListMap != null) {
			mParentList.add(0, mSearchKey);
		}
		
		notifyDataSetChanged();
	}
	
	public void updateSearchList(List<Contact> searchList) {
		if (mChildListMap == null) {
			return ;
		}
		
		// Before any data is set the map is null, and the list passed in is dropped without
		// notice.
		mChildListMap.put(mSearchKey, searchList);
		notifyDataSetChanged();
	}
}
