/*
 * Serializable holder for a list of contact search results, together with a selected group
 * position, a selected address position and two flags. Positions default to 0 and flags to false
 * until they are set. Nothing checks the positions against the size of the list.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.mss.Contact;

public class SearchResultState implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Stored and returned by reference, so changes to the list are visible to every holder of it.
     */
    private List<Contact> mSearchResultList;
    private int mSelectGroupPos;
    private int mSelectAddressPos;
    private boolean mFirstMet;
    private boolean mSelect;
    
    
    public List<Contact> getSearchResultList() {
        return mSearchResultList;
    }

    public int getSelectAddressPos() {
        return mSelectAddressPos;
    }

    public int getSelectGroupPos() {
        return mSelectGroupPos;
    }

    public boolean isFirstMet() {
        return mFirstMet;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setFirstMet(boolean firstMet) {
        this.mFirstMet = firstMet;
    }

    public void setSearchResultList(List<Contact> searchResultList) {
        this.mSearchResultList = searchResultList;
    }

    public void setSelect(boolean select) {
        this.mSelect = select;
    }

    public void setSelectAddressPos(int selectAddressPos) {
        this.mSelectAddressPos = selectAddressPos;
    }

    public void setSelectGroupPos(int selectGroupPos) {
        this.mSelectGroupPos = selectGroupPos;
    }


}
