package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;

/**
 * This identifies a folder by URL, provider number, folder ID and menu type. It is Serializable so
 * it can be saved with state.
 */
public class FolderKey implements Serializable {

	private static final long serialVersionUID = 1L;

	/** URL */
	private String mUrl;

	/** プロバイダ番号 */
	private int mProviderNo;

	/** フォルダID */
	private String mFolderId;

	/** メニューID */
	private FolderType mMenuId;
	
	/** コンストラクタである*/
	public FolderKey()
	{
		// 何もしない　
	}
	
	public FolderKey(ApiResponse response) 
	{
		// All four fields are copied from the response as they are. No null checks are done.
		this.mUrl = response.getUrl();
		this.mProviderNo = response.getProviderNo();
		this.mFolderId = response.getFolderId();
		this.mMenuId = response.getMenuId();
	}

	/**
	 * @return the folderId
	 */
	public String getFolderId() {
		return mFolderId;
	}

	/**
	 * @return the menuId
	 */
	public FolderType getMenuId() {
		return mMenuId;
	}

	/**
	 * @return the providerNo
	 */
	public int getProviderNo() {
		return mProviderNo;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * @param folderId the folderId to set
	 */
	public void setFolderId(String folderId) {
		this.mFolderId = folderId;
	}

	/**
	 * @param menuId the menuId to set
	 */
	public void setMenuId(FolderType menuId) {
		this.mMenuId = menuId;
	}

	/**
	 * @param providerNo the providerNo to set
	 */
	public void setProviderNo(int providerNo) {
		this.mProviderNo = providerNo;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.mUrl = url;
	}

}
