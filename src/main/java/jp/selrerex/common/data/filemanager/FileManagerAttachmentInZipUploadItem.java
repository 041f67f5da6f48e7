/*
 * Names a file inside a ZIP attachment to save to the file manager: its number within the ZIP, the
 * name to save it under and the ZIP password.
 */
package jp.selrerex.common.data.filemanager;

import java.io.Serializable;

/**
 * ファイル管理へ保存するZIP添付内のファイル
 */
public class FileManagerAttachmentInZipUploadItem implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int mInZipfileNo;
	private String mInZipUploadFileName;
	private String mZipPassword;

	public int getInZipfileNo()
	{
		return mInZipfileNo;
	}

	public String getInZipUploadFileName()
	{
		return mInZipUploadFileName;
	}

	public String getZipPassword()
	{
		return mZipPassword;
	}

	public void setInZipfileNo(int inZipfileNo)
	{
		mInZipfileNo = inZipfileNo;
	}

	/**
	 * Sets the value that getInZipUploadFileName returns, despite the differing method name.
	 */
	public void setUploadFileName(String uploadFileName)
	{
		mInZipUploadFileName = uploadFileName;
	}

	public void setZipPassword(String zipPassword)
	{
		mZipPassword = zipPassword;
	}
}
