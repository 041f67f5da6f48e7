/*
 * Holds a file chosen for upload to the file manager: its source Uri, name, type, bytes to send,
 * last-modified time and size.
 */
package jp.selrerex.common.data.filemanager;

import java.io.Serializable;

import android.net.Uri;

/**
 * ファイル管理へアップロードするファイル
 */
public class FileManagerUploadItem implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Transient because android.net.Uri is not Serializable. After deserialization this field is
	 * null while the other fields come back.
	 */
	private transient Uri mUri;
	private String mFilename;
	private String mFileType;
	private byte[] mSendData;
	private long mLastModified;
	/**
	 * An int, so it cannot hold sizes above Integer.MAX_VALUE bytes, about 2 GB.
	 */
	private int mSize;

	public String getFilename()
	{
		return mFilename;
	}

	public String getFileType()
	{
		return mFileType;
	}

	public long getLastModified()
	{
		return mLastModified;
	}

	public byte[] getSendData()
	{
		return mSendData;
	}

	public int getSize()
	{
		return mSize;
	}

	public Uri getUri()
	{
		return mUri;
	}

	public void setFilename(String filename)
	{
		mFilename = filename;
	}

	public void setFileType(String fileType)
	{
		mFileType = fileType;
	}

	public void setLastModified(long lastModified)
	{
		mLastModified = lastModified;
	}

	public void setSendData(byte[] sendData)
	{
		mSendData = sendData;
	}

	public void setSize(int size)
	{
		mSize = size;
	}

	public void setUri(Uri uri)
	{
		mUri = uri;
	}
}
