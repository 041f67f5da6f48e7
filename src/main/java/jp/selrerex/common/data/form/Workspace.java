/*
 * Response describing one workspace: its ids, flags for search and filter support, a list of
 * SearchFilter selectors and a list of Button2 actions. Each lookup walks its list in order and
 * returns the first match, or null when none matches. Buttons are found by action type, filters by
 * type and an optional id, and default items come from the first filter of a type that has one.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.util.StringUtil;

public class Workspace  extends ApiResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String ACTIVITY_POINTER = "activitypointer";

	private String mWorkspaceId;

	private String mEntityId;

	private String mViewFilterId;

	private boolean mSupportSearch = false;

	private boolean mSupportFilter = false;

	/**
	 * Both lists start empty. setButtonItem can replace the button list, and later addButtonItem
	 * calls then go into the replacement.
	 */
	private List<SearchFilter> mSelectors = new Vector<SearchFilter>();

	private List<Button2> mButtonList = new Vector<Button2>();

	private String relationKey = null;

	public void addButtonItem( Button2 btn ) {
		mButtonList.add( btn );
	}

	public void addFilterSelector( SearchFilter sel ) {
		mSelectors.add( sel );
	}

	/**
	 * Returns the first button whose action equals the given one; a null action matches none and
	 * gives null.
	 */
	public Button2 getButton( Button2.ActionType action ) {
		for ( Button2 btn : mButtonList ) {
			if ( btn.getActionId().equals( action ) ) {
				return btn;
			}
		}
		return null;
	}

	public int getButtonItemCount (){
		return mButtonList.size();
	}

	public List<Button2> getButtonList (){
		return mButtonList;
	}

	/**
	 * Returns the first DATE filter whether or not it has a default item, so it may differ from
	 * the filter that getDefaultDateItem reads.
	 */
	public SearchFilter getDateFilter() {
		return searchFilter( SearchFilter.FilterType.DATE, null );
	}

	/**
	 * Skips DATE filters without a default item and returns the first default found, or null.
	 */
	public String getDefaultDateItem() {
		if( mSelectors == null || mSelectors.size() == 0 ) {
			return null;
		}
		for ( SearchFilter filter : mSelectors ) {
			if ( filter.getFilterType() == SearchFilter.FilterType.DATE && filter.getDefaultItem() != null ) {
				return filter.getDefaultItem();
			}
		}
		return null;
	}

	public String getDefaultViewItem() {
		if( mSelectors == null || mSelectors.size() == 0 ) {
			return null;
		}
		for ( SearchFilter filter : mSelectors ) {
			if ( filter.getFilterType() == SearchFilter.FilterType.VIEW && filter.getDefaultItem() != null ) {
				return filter.getDefaultItem();
			}
		}
		return null;
	}

	public String getEntityId() {
		return mEntityId;
	}

	public List<SearchFilter> getFilterSelectors() {
		return mSelectors;
	}

	public String getRelationKey() {
		return relationKey;
	}

	public SearchFilter getSuperFilter() {
		return searchFilter( SearchFilter.FilterType.SUPER, null );
	}

	/**
	 * An empty id returns the first VIEW filter instead of matching by id.
	 */
	public SearchFilter getViewFilter(String id) {
		return searchFilter( SearchFilter.FilterType.VIEW, id );
	}

	public String getViewFilterId() {
		return mViewFilterId;
	}

	public String getWorkspaceId() {
		return mWorkspaceId;
	}
	
	public boolean isSupportFilter() {
		return mSupportFilter;
	}

	public boolean isSupportSearch() {
		return mSupportSearch;
	}

	/**
	 * When id is empty according to StringUtil.isEmpty, the first filter of the type wins;
	 * otherwise both type and id must match. Example: with selectors [VIEW a, VIEW b], id "" gives
	 * a, id "b" gives b, and id "c" gives null.
	 */
	private SearchFilter searchFilter( SearchFilter.FilterType type, String id) {
		if( mSelectors == null || mSelectors.size() == 0 ) {
			return null;
		}
		for ( int i=0, size=mSelectors.size(); i<size; i++ ) {
			SearchFilter filter = mSelectors.get( i );
			if ( filter.getFilterType() == type ) {
				if ( StringUtil.isEmpty( id ) ) {
					return filter;
				} else if ( id.equals(  filter.getId() ) ) {
					return filter;
				}
			}
		}
		return null;
	}

	public void setButtonItem( List<Button2> btnList ) {
		mButtonList = btnList;
	}

	public void setEntityId( String entityId ) {
		mEntityId = entityId;
	}

	public void setRelationKey(String relationKey) {
		this.relationKey = relationKey;
	}

	public void setSupportFilter( boolean supported ) {
		mSupportFilter = supported;
	}
	
	public void setSupportSearch( boolean supported ) {
		mSupportSearch = supported;
	}

	public void setViewFilterId(String filterId) {
		mViewFilterId = filterId;
	}

	public void setWorkspaceId( String wsId ) {
		mWorkspaceId = wsId;
	}
}
