/*
 * Input for FileManager.getFile, holding a provider number, file ID and page set in the
 * constructor. Its fields and key strings match ConvertFileRequest exactly, but the two classes
 * share no type below ApiRequest, so one cannot be passed where the other is expected.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.ApiRequest;

public class GetFileRequest extends ApiRequest
{
	public static final String PROVIDERNO_KEY = "providerNo";
	public static final String FILEID_KEY = "fileID";
	public static final String PAGE_KEY = "page";

	private int mProviderNo;
	private String mFileId;
	private int mPage;

	public GetFileRequest(String action, int providerNo, String fileId, int page)
	{
		super(action);

		mProviderNo = providerNo;
		mFileId = fileId;
		mPage = page;
	}

	public String getFileId()
	{
		return mFileId;
	}

	public int getPage()
	{
		return mPage;
	}

	public int getProviderNo()
	{
		return mProviderNo;
	}
}
