/*
 * Builds a folder's parent id and six permission flags from an XML element's attributes. Every
 * flag starts true, both as the field default and as the fallback passed to StringUtil.toBoolean.
 * An absent element or attribute therefore allows the operation. Once built, the values can only
 * be read.
 */
package jp.selrerex.common.data.filemanager;

import java.io.Serializable;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtil;

/**
 * フォルダの親フォルダIDと操作権限。属性が無い操作は許可とする。
 */
public class FolderInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String mParentFolderId;
	/**
	 * These defaults also make an instance created with new FolderInfo() allow everything.
	 */
	private boolean mUpload = true;
	private boolean mDelete = true;
	private boolean mCopyFrom = true;
	private boolean mCopyTo = true;
	private boolean mMoveFrom = true;
	private boolean mMoveTo = true;

	/**
	 * 要素の属性（parentFolderID, upload, delete, copyFrom, copyTo, moveFrom, moveTo）から生成する。
	 * 要素がnullの場合はすべて許可。
	 */
	public static FolderInfo parse(XmlElement element)
	{
		FolderInfo info = new FolderInfo();
		// A null element gives all-true flags and a null parent id.
		if (element == null) {
			return info;
		}
		info.mParentFolderId = element.getAttribute("parentFolderID");
		// Each attribute is read on its own with true as its default, so a missing attribute does
		// not affect the others.
		info.mUpload = StringUtil.toBoolean(element.getAttribute("upload"), true);
		info.mDelete = StringUtil.toBoolean(element.getAttribute("delete"), true);
		info.mCopyFrom = StringUtil.toBoolean(element.getAttribute("copyFrom"), true);
		info.mCopyTo = StringUtil.toBoolean(element.getAttribute("copyTo"), true);
		info.mMoveFrom = StringUtil.toBoolean(element.getAttribute("moveFrom"), true);
		info.mMoveTo = StringUtil.toBoolean(element.getAttribute("moveTo"), true);
		return info;
	}

	public String getParentFolderId()
	{
		return mParentFolderId;
	}

	public boolean canUpload()
	{
		return mUpload;
	}

	public boolean canDelete()
	{
		return mDelete;
	}

	public boolean canCopyFrom()
	{
		return mCopyFrom;
	}

	public boolean canCopyTo()
	{
		return mCopyTo;
	}

	public boolean canMoveFrom()
	{
		return mMoveFrom;
	}

	public boolean canMoveTo()
	{
		return mMoveTo;
	}
}
