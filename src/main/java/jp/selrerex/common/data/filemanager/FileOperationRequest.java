/*
 * Input for FileManager.fileOperation. It carries a provider number, an operation name, a source
 * folder ID, a list of file IDs and a destination folder ID, all set once in the constructor. The
 * action string goes to ApiRequest. The Copy, Move and Delete constants supply the expected
 * operation names.
 */
package jp.selrerex.common.data.filemanager;

import java.util.List;

import jp.selrerex.common.data.ApiRequest;

public class FileOperationRequest extends ApiRequest
{
	/**
	 * Intended values for the operation field; the constructor does not compare operation against
	 * them, so any string is stored as given.
	 */
	public static final String Copy = "copy";
	public static final String Move = "move";
	public static final String Delete = "delete";

	public static final String PROVIDERNO_KEY = "providerNo";
	public static final String OPERATION_KEY = "operation";
	public static final String FOLDERID_KEY = "folderID";
	/**
	 * Holds "fileID" even though it is paired with a list of IDs here.
	 */
	public static final String FILEIDLIST_KEY = "fileID";
	public static final String DESTFOLDERID_KEY = "destinationFolderID";

	private int mProviderNo;
	private String mOperation;
	private String mFolderId;
	private List<String> mFileIdList;
	private String mDestFolderId;

	public FileOperationRequest(String action, int providerNo, String operation, String folderId, List<String> fileIdList, String destFolderId)
	{
		super(action);

		mProviderNo = providerNo;
		mOperation = operation;
		mFolderId = folderId;
		// The list is stored by reference, not copied, so later changes made by the caller show
		// through getFileIdList; null is kept as null.
		mFileIdList = fileIdList;
		mDestFolderId = destFolderId;
	}

	public String getDestFolderId()
	{
		return mDestFolderId;
	}

	public List<String> getFileIdList()
	{
		return mFileIdList;
	}

	public String getFolderId()
	{
		return mFolderId;
	}

	public String getOperation()
	{
		return mOperation;
	}

	public int getProviderNo()
	{
		return mProviderNo;
	}

}
