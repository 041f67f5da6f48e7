/*
 * Describes a search filter: its entity, id, type, label, default item id, quick-find id,
 * sub-filter string, and an ordered list of id and label items. The type can be set directly or
 * parsed from text, where unknown strings map to UNKNOWN. Items live in a list created on first
 * add and are found by exact id match.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.util.StringUtil;

public class SearchFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mEntityId;			// Entity Id
	private String mId;					// Filter Id
	private FilterType mType;			// Filter Type
	private String mLabel;				// Filter Label
	private String mDefaultItem;		// Default FilterItem Id
	private String mQuickFindId;		// クイック検索フィルタの場合のフィルタID
	private String mIsSubFilter;
	private List<FilterItem> mItemList;	// List of filter items

	/**
	 * Each constant carries the lowercase text that toString returns, which is what string parsing
	 * matches against.
	 */
	public enum FilterType {
		SEARCH("search"),
		DATE("date"),
		SUPER("super"),
		VIEW("view"),
		UNKNOWN("unknown");

		private String mLabel;
		private FilterType(String l) {
			mLabel = l;
		}
		@Override public String toString() { return mLabel; }
	}

	public static class FilterItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private String mId;				// Filter Item Id
		private String mLabel;			// Filter Item Label

		public String getId() {return mId;}

		public String getLabel() {return mLabel;}

		public void setId(String id) {mId = id;}

		public void setLabel(String l) {mLabel = l;}
	}

	/**
	 * type must not be null, since toLowerCase is called on it first. Matching ignores case, so
	 * "Date" gives DATE and "calendar" gives UNKNOWN.
	 */
	private FilterType getFilterTypeFromString(String type) {
		String code = type.toLowerCase();
		if (FilterType.SEARCH.toString().equalsIgnoreCase(code)) {
			return FilterType.SEARCH;
		}
		else if (FilterType.DATE.toString().equalsIgnoreCase(code)) {
			return FilterType.DATE;
		}
		else if (FilterType.SUPER.toString().equalsIgnoreCase(code)) {
			return FilterType.SUPER;
		}
		else if (FilterType.VIEW.toString().equalsIgnoreCase(code)) {
			return FilterType.VIEW;
		}
		return FilterType.UNKNOWN;
	}

	public void addItem(String id, String label) {
		FilterItem fi = new FilterItem();
		fi.setId(id);
		fi.setLabel(label);
		addItem(fi);
	}

	public void addItem(FilterItem i) {
		// The list stays null until the first add, so getItemList returns null for a filter with
		// no items.
		if(mItemList == null) mItemList = new Vector<SearchFilter.FilterItem>();
		mItemList.add(i);
	}

	public String getDefaultItem() {return mDefaultItem;}

	public String getEntityId() {return mEntityId;}

	public FilterType getFilterType() {return mType;}

	public String getId() {return mId;}

	public String getIsSubFilter() {return mIsSubFilter;}

	/**
	 * Returns null when there are no items or id is empty; otherwise returns the first item whose
	 * id equals id exactly, with case counted, or null.
	 */
	public FilterItem getItemById(String id) {
		if(mItemList == null || mItemList.size() == 0) return null;
		if(StringUtil.isEmpty(id)) return null;

		for(FilterItem i : mItemList) {
			if(id.equals(i.getId())) return i;
		}

		return null;
	}

	public List<FilterItem> getItemList() {return mItemList;}

	public String getLabel() {return mLabel;}

	public String getQuickFindId() {return mQuickFindId;}

	public void setDefaultItem(String i) {mDefaultItem = i;}

	public void setEntityId(String e) {mEntityId = e;}

	public void setFilterType(String t) {mType = getFilterTypeFromString(t);}

	public void setFilterType(FilterType t) {mType = t;}

	public void setId(String i) {mId = i;}

	public void setIsSubFilter(String i) {mIsSubFilter = i;}

	public void setLabel(String l) {mLabel = l;}

	public void setQuickFindId(String q) {mQuickFindId = q;}
}
