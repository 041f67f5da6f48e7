/*
 * Result of FileManager.getFileLinkAction: a link type, a normalized link path and a zip-expand
 * flag, each filled through its setter and read through the matching getter.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.ApiResponse;

public class FileLinkActionResponse extends ApiResponse
{
	private String mLinkType;
	private String mNormalizedLinkPath;
	/**
	 * Stays false until setZipExpand is called.
	 */
	private boolean mZipExpand;

	public String getLinkType()
	{
		return mLinkType;
	}

	public String getNormalizedLinkPath()
	{
		return mNormalizedLinkPath;
	}

	public boolean getZipExpand()
	{
		return mZipExpand;
	}

	public void setLinkType(String linkType)
	{
		this.mLinkType = linkType;
	}

	public void setNormalizedLinkPath(String normalizedLinkPath)
	{
		this.mNormalizedLinkPath = normalizedLinkPath;
	}

	public void setZipExpand(boolean zipExpand)
	{
		this.mZipExpand = zipExpand;
	}

}
