/*
 * Serializable holder for an area's id, label, icon URL, default flag and an ordered list of
 * ViewInfo sub-areas. Only the sub-area list is created in the constructor, so the other fields
 * stay null or false until set.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class FormArea implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String mId;
	private String mLabel;
	private String mIconUrl;
	private boolean mIsDefault;
	private List<ViewInfo> mSubAreaList;
	
	public FormArea() {
		mSubAreaList = new Vector<ViewInfo>();
	}
	
	/**
	 * Appends in call order; duplicates and nulls are kept.
	 */
	public void addSubArea(ViewInfo view) {
		mSubAreaList.add(view);
	}
	
	public String getIconUrl() {
		return mIconUrl;
	}

	public String getId() {
		return mId;
	}

	public String getLabel() {
		return mLabel;
	}
	
	public List<ViewInfo> getSubAreaList() {
		return mSubAreaList;
	}
	
	public boolean isDefault() {
		return mIsDefault;
	}
	
	public void setDefault(boolean isDefault) {
		mIsDefault = isDefault;
	}
	
	public void setIconUrl(String iconUrl) {
		mIconUrl = iconUrl;
	}

	public void setId(String id) {
		mId = id;
	}

	public void setLabel(String label) {
		mLabel = label;
	}
}
