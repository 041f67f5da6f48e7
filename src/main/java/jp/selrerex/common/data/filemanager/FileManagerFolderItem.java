/*
 * A mail folder item extended with a child folder count, the folder's FolderInfo and a sub-folder
 * flag. The flag is the only value that can change after construction.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.FolderItem;

/**
 * ファイル管理のフォルダ
 */
public class FileManagerFolderItem extends FolderItem
{
	private static final long serialVersionUID = 1L;

	/** 子フォルダ数（-1は不明） */
	private final int mFolderCount;
	private final FolderInfo mFolderInfo;
	private boolean mSubFolderStatus;

	public FileManagerFolderItem(String id, String type, String name, int unread, int folderCount)
	{
		// Without an XML element, FolderInfo.parse(null) gives no parent id and allows every
		// operation.
		this(id, type, name, unread, folderCount, FolderInfo.parse(null));
	}

	public FileManagerFolderItem(String id, String type, String name, int unread, int folderCount,
			FolderInfo folderInfo)
	{
		// This class always passes false as the fifth FolderItem argument.
		super(id, type, name, unread, false);
		mFolderCount = folderCount;
		mFolderInfo = folderInfo;
	}

	public int getFolderCount()
	{
		return mFolderCount;
	}

	public FolderInfo getFolderInfo()
	{
		return mFolderInfo;
	}

	public boolean isSubFolderStatus()
	{
		return mSubFolderStatus;
	}

	public void setSubFolderStatus(boolean subFolderStatus)
	{
		mSubFolderStatus = subFolderStatus;
	}
}
