/*
 * Result of FileManager.fileOperation: an error count and a list of failed file IDs. Each is set
 * on its own, so nothing here keeps the count equal to the list size.
 */
package jp.selrerex.common.data.filemanager;

import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class FileOperationResponse extends ApiResponse
{
	private List<String> mErrorFileIdList;
	private int mErrorCount;

	public int getErrorCount()
	{
		return mErrorCount;
	}

	public List<String> getErrorFileIdList()
	{
		return mErrorFileIdList;
	}

	public void setErrorCount(int errorCount)
	{
		mErrorCount = errorCount;
	}

	public void setErrorFileIdList(List<String> errorFileIdList)
	{
		mErrorFileIdList = errorFileIdList;
	}

}
