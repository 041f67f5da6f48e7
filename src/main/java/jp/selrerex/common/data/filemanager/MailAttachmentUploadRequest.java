/*
 * Input for FileManager.mailAttachmentUpload. It reuses FileUploadRequest for the action, target
 * provider number, source folder ID and overwrite value. It adds the source provider number, a
 * destination folder ID, a message ID, accepted and required mail formats, and two lists: plain
 * attachments and entries inside zip attachments. Because the inherited file list is set to null,
 * callers must read the files from these two lists instead.
 */
package jp.selrerex.common.data.filemanager;

import java.util.List;

public class MailAttachmentUploadRequest extends FileUploadRequest
{
	public static final String FROMPROVIDERNO_KEY = "fromProviderNo";
	public static final String DESTINATIONFOLDERID_KEY = "destinationFolderID";
	public static final String MESSAGEID_KEY = "messageID";
	public static final String FILENO_KEY = "fileNo";
	/**
	 * Redeclares the inherited constant with the same text; this field hides the one in
	 * FileUploadRequest, so both names yield "uploadFileName".
	 */
	public static final String UPLOADFILENAME_KEY = "uploadFileName";
	public static final String INZIPFILENO_KEY = "inZipfileNo";
	public static final String INZIPUPLOADFILENAME_KEY = "inZipUploadFileName";
	public static final String ACCEPTMAILFORMAT_KEY = "acceptMailFormat";
	public static final String REQUIREDMAILFORMAT_KEY = "requiredMailFormat";
	public static final String ZIPPASSWORD_KEY = "zipPassword";
	public static final String X_ACCEPT_MAIL_FORMAT_KEY = "X-Accept-MailFormat";

	private int mFromProviderNo;
	private String mDestinationFolderId;
	private String mMessageID;
	private String mAcceptMailFormat;
	private String mRequiredMailFormat;
	private List<FileManagerAttachmentUploadItem> mAttachmentFileList;
	private List<FileManagerAttachmentInZipUploadItem> mAttachmentInZipFileList;

	/**
	 * providerNo and srcFolderId go up as the inherited provider number and folder ID, while
	 * fromProviderNo and destinationFolderId are kept as separate fields here.
	 */
	public MailAttachmentUploadRequest(String action, int providerNo, int fromProviderNo, String srcFolderId, String destinationFolderId, String messageID, String acceptMailFormat , String requiredMailFormat ,List<FileManagerAttachmentUploadItem> attachmentFileList, List<FileManagerAttachmentInZipUploadItem> attachmentInZipFileList,int overwrite)
	{
		// Passes null as the inherited file list, so getFileList returns null on this type.
		super(action, providerNo, srcFolderId, null,overwrite);
		mFromProviderNo = fromProviderNo;
		mDestinationFolderId = destinationFolderId;
		mMessageID = messageID;

		mAcceptMailFormat = acceptMailFormat;
		mRequiredMailFormat = requiredMailFormat;

		// Both lists are stored by reference with no copy or null check, so caller changes to them
		// remain visible through the getters.
		mAttachmentFileList = attachmentFileList;
		mAttachmentInZipFileList = attachmentInZipFileList;
	}

	public String getAcceptMailFormat()
	{
		return mAcceptMailFormat;
	}

	public List<FileManagerAttachmentUploadItem> getAttachmentFileList()
	{
		return mAttachmentFileList;
	}

	public List<FileManagerAttachmentInZipUploadItem> getAttachmentInZipFileList()
	{
		return mAttachmentInZipFileList;
	}

	public String getDestinationFolderId()
	{
		return mDestinationFolderId;
	}

	public int getFromProviderNo()
	{
		return mFromProviderNo;
	}

	public String getMessageID()
	{
		return mMessageID;
	}

	public String getRequiredMailFormat()
	{
		return mRequiredMailFormat;
	}

}
