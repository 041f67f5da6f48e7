/*
 * Identifies a mail attachment to save to the file manager by its file number and the file name to
 * save it under.
 */
package jp.selrerex.common.data.filemanager;

import java.io.Serializable;

/**
 * ファイル管理へ保存するメール添付ファイル
 */
public class FileManagerAttachmentUploadItem implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int mFileNo;
	private String mUploadFileName;

	public int getFileNo()
	{
		return mFileNo;
	}

	public String getUploadFileName()
	{
		return mUploadFileName;
	}

	public void setFileNo(int fileNo)
	{
		mFileNo = fileNo;
	}

	public void setUploadFileName(String uploadFileName)
	{
		mUploadFileName = uploadFileName;
	}
}
