/*
 * Serializable state for a paged entity list: the workspace response, the entity and relation IDs,
 * the search condition, the grid and result data, paging counters, the relation-mode flag and
 * three filter IDs. Every method is a plain accessor with no checks and no links between fields.
 * The page starts at 1 and the total at 0, while the object references start as null. The same
 * three filter IDs also exist in FilterState, and nothing ties the two sets of values together.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.form.GridData;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.Workspace;

public class EntityListState2 implements Serializable {
    private static final long serialVersionUID = 1L;
	/** workspaceレスポンス */
	private Workspace mWorkspaceData = null;
	/** 手動オープン+一時保存時対応群 */
    /** 選択されたworkspaceの種類 */
	private String mEntityId;
    /** 現在表示しているRelation(null:root) */
	private String mRelationId;
    /** 検索条件 */
    private String mSearchCondition;
    
    /** grid */
    private GridData mGridData = null;
	/** 取得データ */
	private SearchResult mEntityObjects = null;
	/** 表示しているページ数 */
	private int mCurrentPage = 1;
	/** 総件数 */
	private int mTotalCount = 0;
    /** relationモードの可否 */
    private boolean mIsAccocMode = false;

    /** 選択されたフィルタ ID */
    private String mSuperFilterId;
    /**
     * The date and view filter IDs share the doc comment above and, like the super filter ID, stay
     * null until set.
     */
    private String mDateFilterId;
    private String mViewFilterId;

	
	/**
	 * @return currentPage
	 */
	public int getCurrentPage() {
		// Returns 1 until setCurrentPage is called, so the page number counts from one by default.
		return mCurrentPage;
	}
    /**
     * @return searchCondition
     */
    public String getSearchCondition() {
        return mSearchCondition;
    }
	
	/**
	 * @return crmData
	 */
	public SearchResult getEntityObjects() {
		// This is null until setEntityObjects runs, so callers must check for null before the
		// first search result is stored.
		return mEntityObjects;
	}
    /**
     * @return gridData
     */
    public GridData getGridData() {
        return mGridData;
    }
    /**
	 * @return crmId
	 */
	public String getEntityId() {
		return mEntityId;
	}
	/**
	 * @return totalCount
	 */
	public int getTotalCount() {
		return mTotalCount;
	}
    /**
     * @return isAccocMode
     */
    public boolean isAccocMode() {
        return mIsAccocMode;
    }
    /**
     * @return relCrmId
     */
    public String getRelationId() {
        return mRelationId;
    }
    /**
     * @param currentPage
     */
    public void setCurrentPage(int currentPage) {
        // No range check is done; zero, negative values or a page past the total are stored as
        // given, so callers must keep the page within mTotalCount.
        this.mCurrentPage = currentPage;
    }
    /**
     * @param crmData
     */
    public void setEntityObjects(SearchResult crmData) {
        this.mEntityObjects = crmData;
    }
    /**
     * @param gridData
     */
    public void setGridData(GridData gridData) {
        this.mGridData = gridData;
    }
    /**
     * @param crmId
     */
    public void setEntityId(String crmId) {
        this.mEntityId = crmId;
    }
    /**
     * @param totalCount
     */
    public void setTotalCount(int totalCount) {
        // The total is not checked against the page or the result list; it is a separate counter
        // the caller must keep in step with mEntityObjects.
        this.mTotalCount = totalCount;
    }
    /**
     * @param isAccocMode
     */
    public void setAccocMode(boolean isAccocMode) {
        // Sets the flag that isAccocMode returns; it is separate from mRelationId, so a non-null
        // relation ID does not switch this flag on by itself.
        this.mIsAccocMode = isAccocMode;
    }
    /**
     * @param relCrmId
     */
    public void setRelationId(String relCrmId) {
        this.mRelationId = relCrmId;
    }
    /**
     * @param searchCondition
     */
    public void setSearchCondition(String searchCondition) {
        this.mSearchCondition = searchCondition;
    }
	/**
	 * @return workspaceData
	 */
	public Workspace getWorkspaceData() {
		return mWorkspaceData;
	}
	/**
	 * @param workspaceData セットする workspaceData
	 */
	public void setWorkspaceData(Workspace workspaceData) {
		this.mWorkspaceData = workspaceData;
	}
    /**
     * @return dateFilterId
     */
    public String getDateFilterId() {
        return mDateFilterId;
    }
    /**
     * @param dateFilterId セットする dateFilterId
     */
    public void setDateFilterId(String dateFilterId) {
        this.mDateFilterId = dateFilterId;
    }
    /**
     * @return superFilterId
     */
    public String getSuperFilterId() {
        return mSuperFilterId;
    }
    /**
     * @param superFilterId セットする superFilterId
     */
    public void setSuperFilterId(String superFilterId) {
        this.mSuperFilterId = superFilterId;
    }
    /**
     * @return viewFilterId
     */
    public String getViewFilterId() {
        return mViewFilterId;
    }
    /**
     * @param viewFilterId セットする viewFilterId
     */
    public void setViewFilterId(String viewFilterId) {
        this.mViewFilterId = viewFilterId;
    }

}
