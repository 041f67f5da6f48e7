/*
 * One page of a file listing: its items, the folder's info, the current page and the total page
 * count, with checks for a next or previous page.
 */
package jp.selrerex.common.data.filemanager;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

/**
 * ファイル一覧（1ページ分）
 */
public class FileListPage extends ApiResponse implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** 総ページ数 */
	private int mTotal;
	/** 現在のページ（1から） */
	private int mPage;
	private FolderInfo mFolderInfo;
	private List<FileItem> mFileItems;

	/**
	 * On page 3 of 5, both a next and a previous page exist; on page 5 of 5, only a previous page.
	 * With both values left at 0, neither exists.
	 */
	public boolean existNextPage()
	{
		return mPage < mTotal;
	}

	public boolean existPreviousPage()
	{
		return mPage > 1;
	}

	public List<FileItem> getFileItems()
	{
		return mFileItems;
	}

	public FolderInfo getFolderInfo()
	{
		return mFolderInfo;
	}

	public int getPage()
	{
		return mPage;
	}

	public int getTotal()
	{
		return mTotal;
	}

	public void setFileItems(List<FileItem> fileItems)
	{
		mFileItems = fileItems;
	}

	public void setFolderInfo(FolderInfo folderInfo)
	{
		mFolderInfo = folderInfo;
	}

	public void setPage(int page)
	{
		mPage = page;
	}

	public void setTotal(int total)
	{
		mTotal = total;
	}
}
