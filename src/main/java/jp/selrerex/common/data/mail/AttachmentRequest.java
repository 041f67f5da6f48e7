/*
 * Request for attachment operations that holds a provider number, folder, menu and mail type,
 * message ID, and a list of file numbers. The constructor turns the two enum arguments into
 * strings once. The menu and mail type getters then map the UNKNOWN values back to an empty
 * string. File numbers can come from the constructor, from addFileNo, or from both.
 */
package jp.selrerex.common.data.mail;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

public class AttachmentRequest extends ApiRequest{

	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String FOLDER_ID_KEY = "folderID";
	public static final String MENU_ID_KEY = "menuID";
	public static final String MAIL_TYPE_KEY = "mailType";
	public static final String MESSAGE_ID_KEY = "messageID";
	public static final String FILE_NO_KEY = "fileNo";
	public static final int UNDEFINED_FILE_NO = -1;	
	public static final int UNDEFINED_PAGE_NO = -1;
	
	private int mProviderNo;
	private String mFolderId;
	private String mMenuId;
	private String mMailType;
	private String mMessageId;
	private List<Integer> mFileNoList;
	
	public AttachmentRequest(String fn, int providerNo, String folderId, FolderType menuId, MailType mailType, String messageId, List<Integer> fileNoList){
		super(fn);
		this.mProviderNo = providerNo;
		this.mFolderId = folderId;
		// toString runs right here, so a null menuId or mailType throws a NullPointerException at
		// construction.
		this.mMenuId = menuId.toString(); 
		this.mMailType = mailType.toString();
		this.mMessageId = messageId;
		this.mFileNoList = fileNoList;
	}
	
	/**
	 * A Vector is created only when the constructor received null. Otherwise the number is
	 * appended to the list the caller passed in, which changes that caller's list as well.
	 */
	public void addFileNo( int fileNo ){
		if( mFileNoList == null )
			mFileNoList = new Vector<Integer>();

		mFileNoList.add( fileNo );
	}

	public List<Integer> getFileNoList() {
		return mFileNoList;
	}

	public String getFolderId() {
		return mFolderId;
	}

	public String getMailType() {
		// For example, MailType.UNKNOWN yields "" and any other value yields its own string form.
		if( mMailType.equals( MailType.UNKNOWN.toString()  ) )
			return "";
		else
			return mMailType;
	}
	
	public String getMenuId() {
		if( mMenuId.equals( FolderType.UNKNOWN.toString()  ) )
			return "";
		else
			return mMenuId;
	}

	public String getMessageId() {
		return mMessageId;
	}

	public int getProviderNo() {
		return mProviderNo;
	}
}
