/*
 * Describes one file-manager entry, a file or a folder, with its id, name, date and size text,
 * parent folder, folder permissions and conversion state. The conversion state is an AttachStatus
 * that can be set directly or looked up from the server's status text. It crosses Android
 * component boundaries as a Parcelable by writing the whole object as one Serializable. Every
 * field reachable from it must therefore be serializable.
 */
package jp.selrerex.common.data.filemanager;

import java.io.Serializable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ファイル管理のファイル（フォルダ）情報
 */
public class FileItem implements Serializable, Parcelable
{
	private static final long serialVersionUID = 1L;

	/**
	 * 変換状態
	 */
	public static enum AttachStatus {
		/**
		 * Each constant carries the exact text matched against a status string; UNKNOWN is the
		 * result for text that matches none.
		 */
		NONE("none"), DOING("doing"), PRINTING("printing"), SUCCESS("success"), FAILURE("failure"),
		UNKNOWN("Unknown");

		private final String mStatus;

		private AttachStatus(String status) {
			mStatus = status;
		}

		@Override
		public String toString() {
			return mStatus;
		}
	}

	private String mFileId;
	private String mFilename;
	private String mDateStr;
	private String mSizeStr;
	private String mParentFolderId;
	private FolderInfo mFolderInfo;
	private boolean mConvert;
	private boolean mZipExpand;
	private boolean mFolderType;
	/**
	 * Null until one of the setAttachStatus overloads is called.
	 */
	private AttachStatus mAttachStatus;

	/**
	 * A linear scan comparing each constant's text case-sensitively. For example, "doing" gives
	 * DOING, while "Doing" or null gives UNKNOWN.
	 */
	public static AttachStatus getAttachStatus(String status)
	{
		for (AttachStatus s : AttachStatus.values()) {
			if (s.toString().equals(status)) {
				return s;
			}
		}
		return AttachStatus.UNKNOWN;
	}

	public AttachStatus getAttachStatus()
	{
		return mAttachStatus;
	}

	public String getDateStr()
	{
		return mDateStr;
	}

	public String getFileId()
	{
		return mFileId;
	}

	public String getFilename()
	{
		return mFilename;
	}

	public FolderInfo getFolderInfo()
	{
		return mFolderInfo;
	}

	public String getParentFolderId()
	{
		return mParentFolderId;
	}

	public String getSizeStr()
	{
		return mSizeStr;
	}

	public boolean isConvert()
	{
		return mConvert;
	}

	public boolean isFolderType()
	{
		return mFolderType;
	}

	public boolean isZipExpand()
	{
		return mZipExpand;
	}

	public void setAttachStatus(AttachStatus status)
	{
		mAttachStatus = status;
	}

	/**
	 * Unrecognised text is stored as UNKNOWN, never as null.
	 */
	public void setAttachStatus(String status)
	{
		mAttachStatus = getAttachStatus(status);
	}

	public void setConvert(boolean convert)
	{
		mConvert = convert;
	}

	public void setDateStr(String dateStr)
	{
		mDateStr = dateStr;
	}

	public void setFileId(String fileId)
	{
		mFileId = fileId;
	}

	public void setFilename(String filename)
	{
		mFilename = filename;
	}

	public void setFolderInfo(FolderInfo folderInfo)
	{
		mFolderInfo = folderInfo;
	}

	public void setFolderType(boolean folderType)
	{
		mFolderType = folderType;
	}

	public void setParentFolderId(String parentFolderId)
	{
		mParentFolderId = parentFolderId;
	}

	public void setSizeStr(String sizeStr)
	{
		mSizeStr = sizeStr;
	}

	public void setZipExpand(boolean zipExpand)
	{
		mZipExpand = zipExpand;
	}

	public static final Parcelable.Creator<FileItem> CREATOR = new Parcelable.Creator<FileItem>() {
		// Reads back what writeToParcel wrote. A subclass such as LinkItem comes back as its own
		// class, with its fields.
		public FileItem createFromParcel(Parcel in) { return (FileItem) in.readSerializable(); }
		public FileItem[] newArray(int size) { return new FileItem[size]; }
	};

	/**
	 * No file descriptors are written, hence 0.
	 */
	public int describeContents() { return 0; }

	/**
	 * The flags are ignored; the parcel holds this object's serialized form, including subclass
	 * fields.
	 */
	public void writeToParcel(Parcel dest, int flags) { dest.writeSerializable(this); }
}
