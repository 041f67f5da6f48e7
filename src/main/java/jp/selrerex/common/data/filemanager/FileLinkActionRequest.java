/*
 * Carries one link path for FileManager.getFileLinkAction. It is fixed at construction, beside the
 * action handed to ApiRequest.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.ApiRequest;

public class FileLinkActionRequest extends ApiRequest
{
	public static final String FILELINKACTION_KEY = "linkPath";

	private String mLinkPath;

	public FileLinkActionRequest(String action, String linkPath)
	{
		super(action);
		mLinkPath = linkPath;
	}

	public String getLinkPath()
	{
		return mLinkPath;
	}

}
