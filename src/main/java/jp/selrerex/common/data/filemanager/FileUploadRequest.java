/*
 * Input for FileManager.fileUpload: a provider number, a target folder ID, a list of upload items
 * and an overwrite value, all set in the constructor. The key constants name the per-file fields
 * for name, size, last-modified time and data, beside the request-level ones.
 */
package jp.selrerex.common.data.filemanager;

import java.util.List;

import jp.selrerex.common.data.ApiRequest;

public class FileUploadRequest extends ApiRequest
{
	public static final String PROVIDERNO_KEY = "providerNo";
	public static final String FOLDERID_KEY = "folderID";
	public static final String OVERWRITE_KEY = "overwrite";
	public static final String UPLOADFILENAME_KEY = "uploadFileName";
	public static final String UPLOADFILESIZE_KEY = "uploadFileSize";
	public static final String UPLOADFILELASTMODIFIED_KEY = "uploadFileLastModified";
	public static final String UPLOADFILEDATA_KEY = "uploadFileData";

	private int mProviderNo;
	private String mFolderId;
	private List<FileManagerUploadItem> mFileList;
	/**
	 * An int rather than a boolean; the constructor stores it without checking its range.
	 */
	private int mOverwrite;

	public FileUploadRequest(String action, int providerNo, String folderId, List<FileManagerUploadItem> fileList, int overwrite)
	{
		super(action);
		mProviderNo = providerNo;
		mFolderId = folderId;
		// Kept by reference with no copy or null check; MailAttachmentUploadRequest passes null
		// here, so getFileList can return null.
		mFileList = fileList;
		mOverwrite = overwrite;
	}

	public List<FileManagerUploadItem> getFileList()
	{
		return mFileList;
	}

	public String getFolderId()
	{
		return mFolderId;
	}

	public int getOverwrite()
	{
		return mOverwrite;
	}

	public int getProviderNo()
	{
		return mProviderNo;
	}

}
