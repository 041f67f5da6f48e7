/*
 * Serializable holder for three SearchFilter objects (super, date and current view) along with
 * three filter ID strings. Each filter and each ID has its own setter, so an ID and its filter
 * object are never updated together. After a change, a caller must set both, or they will point at
 * different filters. All fields start as null.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.form.SearchFilter;

public class FilterState implements Serializable {
    private static final long serialVersionUID = 1L;
    /** フィルタ */
    private SearchFilter mSuperFilter;
    /**
     * Same as mSuperFilter: a reference stored as given, with no copy, which stays null until
     * setDateFilter runs.
     */
    private SearchFilter mDateFilter;
    private SearchFilter mCurrentViewFilter;
    
    /** 選択されたフィルタ ID */
    private String mSuperFilterId;
    /**
     * The date and view filter IDs share the doc comment above and are separate from the filter
     * objects they name.
     */
    private String mDateFilterId;
    private String mViewFilterId;
    
    /**
     * @return dateFilter
     */
    public SearchFilter getDateFilter() {
        return mDateFilter;
    }
    /**
     * @return superFilter
     */
    public SearchFilter getSuperFilter() {
        return mSuperFilter;
    }
    /**
     * @return currentViewFilter
     */
    public SearchFilter getCurrentViewFilter() {
        return mCurrentViewFilter;
    }
    /**
     * @param dateFilter セットする dateFilter
     */
    public void setDateFilter(SearchFilter dateFilter) {
        // Setting a filter leaves mDateFilterId as it was; call setDateFilterId too if the ID must
        // match.
        mDateFilter = dateFilter;
    }
    /**
     * @param superFilter セットする superFilter
     */
    public void setSuperFilter(SearchFilter superFilter) {
        mSuperFilter = superFilter;
    }
    /**
     * @param currentViewFilter セットする currentViewFilter
     */
    public void setCurrentViewFilter(SearchFilter currentViewFilter) {
        mCurrentViewFilter = currentViewFilter;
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
        mDateFilterId = dateFilterId;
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
        mSuperFilterId = superFilterId;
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
        mViewFilterId = viewFilterId;
    }

}
