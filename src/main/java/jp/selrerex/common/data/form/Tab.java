/*
 * One tab of a form layout, with an id, a label, an icon URL, a default flag and an ordered list
 * of FormArea groups that addGroup appends to.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class Tab implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String mId;
	private boolean mIsDefault;
	private String mLabel;
	private String mIconUrl;
	/**
	 * Starts as an empty Vector. setGroupList replaces it outright, and addGroup then appends to
	 * whatever list was set, throwing NullPointerException if that list was null.
	 */
	private List<FormArea> mGroupList = new Vector<FormArea>();

	public void addGroup( FormArea group ) {
		mGroupList.add( group );
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<FormArea> getGroupList() {
		return mGroupList;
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

	public boolean isDefault() {
		return mIsDefault;
	}

	public void setDefault( boolean isdef ) {
		mIsDefault = isdef;
	}

	public void setGroupList( List<FormArea> groupList ) {
		this.mGroupList = groupList;
	}

	public void setIconUrl ( String iconurl ) {
		mIconUrl = iconurl;
	}

	public void setId( String id ) {
		mId = id;
	}

	public void setLabel( String label ){
		mLabel = label;
	}
}
