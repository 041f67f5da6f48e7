/*
 * Input for FileManager.getFolderTree. The folder ID and folder count are stored here, while the
 * action and provider number are passed up to FolderSearchRequest. All values are fixed at
 * construction.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.FolderSearchRequest;

public class FolderTreeRequest extends FolderSearchRequest
{
	public static final String FOLDERID_KEY = "folderID";
	public static final String FOLDERCOUNT_KEY = "folderCount";

	private String mFolderId;
	private int mFolderCount;

	public FolderTreeRequest(String action, int providerNo, String folderId, int folderCount)
	{
		super(action, providerNo);
		mFolderId = folderId;
		mFolderCount = folderCount;
	}

	public int getFolderCount()
	{
		return mFolderCount;
	}

	public String getFolderId()
	{
		return mFolderId;
	}

}
