/*
 * Keeps the state of an entity selection list as one Serializable object: a list of EntityRecord,
 * a parallel list of checked flags, and a flag that starts as false. The getters return the stored
 * lists themselves, so a caller's changes to a returned list show up here.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.form.EntityRecord;

/**
 * エンティティリスト選択画面状態クラスです。
 * 
 */
public class EntityListState implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<EntityRecord> mList;
	/**
	 * Kept apart from mList, and nothing in this class keeps the two lengths equal, so callers
	 * must pair the indexes themselves.
	 */
	private List<Boolean> mBooleanList;
	private boolean mShowFirst;
	
	/**
	 * コンストラクタ
	 */
	public EntityListState() {
		super();
		
		// Sets the same value as the field default; only setShowFirst changes it.
		mShowFirst = false;
	}
	
	/**
	 * ユーザーの選択をチェックしているかどうかを示すboolean値を取得します。
	 * @return ユーザーの選択をチェックしているかどうかを示すboolean値
	 */
	public List<Boolean> getBooleanList() {
		return this.mBooleanList;
	}
	
	/**
	 * エンティティ情報のオブジェクトリストを取得します。
	 * @return エンティティ情報のオブジェクトリスト
	 */
	public List<EntityRecord> getEntityObjectList() {
		return mList;
	}
	
	/**
	 * 最初に表示するかどうかのboolean値を取得します。
	 * @return 最初に表示するかどうかのboolean値
	 */
	public boolean isShowFirst() {
		return this.mShowFirst;
	}
	
	/**
	 * ユーザーの選択をチェックしているかどうかを示すboolean値を設定します。
	 * @param booleanList ユーザーの選択をチェックしているかどうかを示すboolean値
	 */
	public void setBooleanList(final List<Boolean> booleanList) {
		this.mBooleanList = booleanList;
	}
	
	/**
	 * エンティティ情報のオブジェクトリストを設定します。
	 * @param list エンティティ情報のオブジェクトリスト
	 */
	public void setEntityObjectList(final List<EntityRecord> list) {
		mList = list;
	}
	
	/**
	 * 最初に表示するかどうかのboolean値を設定します。
	 * @param showFirst 最初に表示するかどうかのboolean値
	 */
	public void setShowFirst(final boolean showFirst) {
		this.mShowFirst = showFirst;
	}
}
