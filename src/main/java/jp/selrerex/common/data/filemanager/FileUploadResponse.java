/*
 * Result of fileUpload and mailAttachmentUpload. It holds an error count and the failed files as
 * FileItem objects, set separately, so the count need not match the list length.
 */
package jp.selrerex.common.data.filemanager;

import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class FileUploadResponse extends ApiResponse
{
	private int mErrorCount;
	private List<FileItem> mErrorFileList;

	public int getErrorCount()
	{
		return mErrorCount;
	}

	public List<FileItem> getErrorFileList()
	{
		return mErrorFileList;
	}

	public void setErrorCount(int errorCount)
	{
		mErrorCount = errorCount;
	}

	public void setErrorFileList(List<FileItem> fileList)
	{
		mErrorFileList = fileList;
	}

}
