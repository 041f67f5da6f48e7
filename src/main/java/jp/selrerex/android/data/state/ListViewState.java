package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.form.EntityRecord;
import jp.selrerex.common.data.form.GridData;
import jp.selrerex.common.data.form.LookupControl;

/**
 * エンティティ一覧の表示に使う情報を保持する画面状態クラスです。<br>
 * 
 */
public class ListViewState implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts null, and each getter returns the same reference that was set, with no
	 * copying.
	 */
	private String					mCurrentEntityId;
	private LookupControl				mControl;
	private List<EntityRecord>				mEntityList;
	/**
	 * Serializing this state requires the map, its GridData values, LookupControl and EntityRecord
	 * all to be serializable.
	 */
	private Map<String, GridData>	mGridMap;
	/**
	 * Held apart from mEntityList; nothing here keeps the two lists the same length or order.
	 */
	private List<Boolean>			mBooleanList;
	/**
	 * May be null until setSearchValue is called.
	 */
	private String					mSearchValue;
	
	/**
	 * ブール値リストを取得します。
	 * @return ブール値リスト
	 */
	public List<Boolean> getBooleanList() {
		return this.mBooleanList;
	}
	
	/**
	 * Lookupコントロールを取得します。
	 * @return Lookupコントロール
	 */
	public LookupControl getControl() {
		return this.mControl;
	}
	
	/**
	 * 現在のエンティティIDを取得します。
	 * @return 現在のエンティティID
	 */
	public String getCurrentEntityId() {
		return this.mCurrentEntityId;
	}
	
	/**
	 * エンティティレコードリストを取得します。
	 * @return エンティティレコードリスト
	 */
	public List<EntityRecord> getEntityList() {
		return this.mEntityList;
	}
	
	/**
	 * グリッドデータマップを取得します。
	 * @return グリッドデータマップ
	 */
	public Map<String, GridData> getGridMap() {
		return this.mGridMap;
	}
	
	/**
	 * 検索値を取得します。
	 * @return 検索値
	 */
	public String getSearchValue() {
		return this.mSearchValue;
	}
	
	/**
	 * ブール値リストを設定します。
	 * @param booleanList ブール値リスト
	 */
	public void setBooleanList(final List<Boolean> booleanList) {
		this.mBooleanList = booleanList;
	}
	
	/**
	 * Lookupコントロールを設定します。
	 * @param control Lookupコントロール
	 */
	public void setControl(final LookupControl control) {
		this.mControl = control;
	}
	
	/**
	 * 現在のエンティティIDを設定します。
	 * @param currentEntityId 現在のエンティティID
	 */
	public void setCurrentEntityId(final String currentEntityId) {
		this.mCurrentEntityId = currentEntityId;
	}
	
	/**
	 * エンティティレコードリストを設定します。
	 * @param list エンティティレコードリスト
	 */
	public void setEntityList(final List<EntityRecord> list) {
		this.mEntityList = list;
	}
	
	/**
	 * グリッドデータマップを設定します。
	 * @param map グリッドデータマップ
	 */
	public void setGridMap(final Map<String, GridData> map) {
		this.mGridMap = map;
	}
	
	/**
	 * 検索値を設定します。
	 * @param searchValue 検索値
	 */
	public void setSearchValue(final String searchValue) {
		this.mSearchValue = searchValue;
	}
}
