package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.form.GridData;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.Workspace;
import jp.selrerex.common.data.form.WorkspaceInfo;

/**
 * This holds one page's data as a Serializable object. Serializing throws NotSerializableException
 * if any held value isn't Serializable.
 */
public class PageData implements Serializable {

	/**
	 * Changing the fields without changing this ID can make older serialized pages deserialize
	 * into mismatched fields.
	 */
	private static final long serialVersionUID = 1L;
		
	/** SearchResult */
	private SearchResult mEntityObjects;

	/** 基本情報データ */
	private WorkspaceInfo mFormData;

	/** グリッドデータ */
	private GridData mGridData;

	/** ナビゲーションアイコン情報一覧 */
	private WorkspaceInfo mNavigationData;
	
	/** サイトマップ画面フラグ */
	private boolean mIsSitemap;
	
	/** ワークスペースデータ */
	private Workspace mWorkspaceData = null;
	
	/**
	 * @return the EntityObjects
	 */
	public SearchResult getEntityObjects() {
		return mEntityObjects;
	}

	/**
	 * データ取得。
	 * @return the FormData
	 */
	public WorkspaceInfo getFormData() {
		return mFormData;
	}

	/**
	 * @return the GridData
	 */
	public GridData getGridData() {
		return mGridData;
	}

	/**
	 * @return the NavigationData
	 */
	public WorkspaceInfo getNavigationData() {
		return mNavigationData;
	}
	
	/**
	 * @return the WorkspaceData
	 */
	public Workspace getWorkspaceData() {
		return mWorkspaceData;
	}

	/**
	 * サイトマップ画面データフラグ取得。
	 * @return サイトマップ画面フラグ（true:サイトマップ画面データ）
	 */
	public boolean isSitemap() {
		return mIsSitemap;
	}

	/**
	 * @param objects SearchResult設定
	 */
	public void setEntityObjects(SearchResult objects) {
		mEntityObjects = objects;
	}

	/**
	 * @param workspace FormData設定
	 */
	public void setFormData(WorkspaceInfo workspace) {
		mFormData = workspace;
	}

	/**
	 * @param data GridData設定
	 */
	public void setGridData(GridData data) {
		mGridData = data;
	}

	/**
	 * @param workspace NavigationData設定
	 */
	public void setNavigationData(WorkspaceInfo workspace) {
		mNavigationData = workspace;
	}

	/**
	 * サイトマップ画面データフラグ設定。
	 * @param isSitemap サイトマップ画面データフラグ（true:サイトマップ画面データ）
	 */
	public void setSitemap(boolean isSitemap) {
		mIsSitemap = isSitemap;
	}

	/**
	 * @param workspace WorkspaceData設定
	 */
	public void setWorkspaceData(Workspace workspace) {
		this.mWorkspaceData = workspace;
	}
}
