/*
 * Input for FileManager.getFileList: a folder ID, keyword, sort type, page and an include-folder
 * flag. The action and provider number go to the FolderSearchRequest superclass. Every value is
 * fixed at construction and exposed only through getters.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.FolderSearchRequest;

public class FileListRequest extends FolderSearchRequest
{
	public static final String FOLDERID_KEY = "folderID";
	public static final String INCLUDEFOLDER_KEY = "includeFolder";
	public static final String KEYWORD_KEY = "keyword";
	public static final String SORTTYPE_KEY = "sorttype";
	public static final String PAGE_KEY = "page";

	private String mFolderId;
	private boolean mGetIncludeFolder;
	private String mKeyword;
	private String mSortType;
	private int mPage;

	/**
	 * Delegates to the full constructor with getIncludeFolder set to false, so callers that leave
	 * it out get a false flag.
	 */
	public FileListRequest(String action, int providerNo, String folderId, String keyword, String sortType, int page)
	{
		this(action, providerNo, folderId, keyword, sortType, page, false);
	}

	public FileListRequest(String action, int providerNo, String folderId, String keyword, String sortType, int page, boolean getIncludeFolder)
	{
		// The provider number is handed to FolderSearchRequest and is not kept in a field of this
		// class.
		super(action, providerNo);

		mFolderId = folderId;
		mKeyword = keyword;
		mSortType = sortType;
		mPage = page;
		mGetIncludeFolder = getIncludeFolder;
	}

	public String getFolderId()
	{
		return mFolderId;
	}

	public boolean getGetIncludeFolder()
	{
		return mGetIncludeFolder;
	}

	public String getKeyword()
	{
		return mKeyword;
	}

	public int getPage()
	{
		return mPage;
	}

	public String getSortType()
	{
		return mSortType;
	}
}
