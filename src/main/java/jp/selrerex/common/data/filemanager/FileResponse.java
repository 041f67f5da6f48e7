/*
 * Extends AttachFileData with a file ID, a status string and raw bytes; getFile and convertFile
 * both return this type.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.AttachFileData;

public class FileResponse extends AttachFileData
{
	private static final long serialVersionUID = 6600011915022159582L;
	private String mFileId;
	private String mStatus;
	/**
	 * The array is stored and returned by reference with no copy, so changes made through either
	 * side affect the other.
	 */
	private byte[] mRaw;

	public String getFileId()
	{
		return mFileId;
	}

	public byte[] getRaw()
	{
		return mRaw;
	}

	public String getStatus()
	{
		return mStatus;
	}

	public void setFileId(String fileId)
	{
		mFileId = fileId;
	}

	public void setRaw(byte[] raw)
	{
		mRaw = raw;
	}

	public void setStatus(String status)
	{
		mStatus = status;
	}

}
