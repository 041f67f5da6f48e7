package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;

/**
 * Serializable snapshot of the card list screen. The result and list are stored by reference, not
 * copied, so later changes by the caller show here. Serializing this state also serializes mData
 * and mSearchList, so their types must be serializable too.
 */
public class CardListState implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 名刺グループリスト */
	private ContactListResult mData;
	/** アイテムリスト */
	private List<ContactItem> mSearchList;
	/**
	 * Positions, view and mode are 0 and the select flag is false until they are set.
	 */
	private int mSelectGroupPos;
	private int mSelectChildPos;
	private int mCurrentView;
	private int mMode;
	private boolean mSelect;
	
	
	/**
	 * @return currentView
	 */
	public int getCurrentView() {
		return mCurrentView;
	}
	/**
	 * @return data
	 */
	public ContactListResult getData() {
		return mData;
	}
	/**
	 * @return mode
	 */
	public int getMode() {
		return mMode;
	}
	/**
	 * @return searchList
	 */
	public List<ContactItem> getSearchList() {
		return mSearchList;
	}
	/**
	 * @return selectChildPos
	 */
	public int getSelectChildPos() {
		return mSelectChildPos;
	}
	/**
	 * @return selectGroupPos
	 */
	public int getSelectGroupPos() {
		return mSelectGroupPos;
	}
	public boolean isSelect() {
		return mSelect;
	}
	/**
	 * @param currentView セットする currentView
	 */
	public void setCurrentView(int currentView) {
		this.mCurrentView = currentView;
	}
	/**
	 * @param data セットする data
	 */
	public void setData(ContactListResult data) {
		this.mData = data;
	}
	/**
	 * @param mode セットする mode
	 */
	public void setMode(int mode) {
		this.mMode = mode;
	}
	/**
	 * @param searchList セットする searchList
	 */
	public void setSearchList(List<ContactItem> searchList) {
		this.mSearchList = searchList;
	}
	/**
	 * @param select セットする select
	 */
	public void setSelect(boolean select) {
		this.mSelect = select;
	}
	/**
	 * @param selectChildPos セットする selectChildPos
	 */
	public void setSelectChildPos(int selectChildPos) {
		this.mSelectChildPos = selectChildPos;
	}
	/**
	 * @param selectGroupPos セットする selectGroupPos
	 */
	public void setSelectGroupPos(int selectGroupPos) {
		this.mSelectGroupPos = selectGroupPos;
	}


}
