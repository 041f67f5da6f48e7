/*
 * Request for listing or reading mail, holding a provider number, folder, menu and mail type,
 * message ID, page number and time zone. The constructors turn the enum arguments into strings,
 * and the getters map the UNKNOWN values back to an empty string. The shorter constructor fills in
 * an undefined page number. The time zone is set only through its setter.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

public class MailListRequest extends ApiRequest{

	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String FOLDER_ID_KEY = "folderID";
	public static final String MENU_ID_KEY = "menuID";
	public static final String MAIL_TYPE_KEY = "mailType";
	public static final String MESSAGE_ID_KEY = "messageID";
	public static final String PAGE_NO_KEY = "pageNo";
	public static final String MAX_BODY_SIZE_KEY = "maxBodySize";
	public static final String MAX_BODY_SIZE_VALUE_UNLIMIT = "-1";
	public static final String REQUIRED_MAIL_FORMAT_KEY = "requiredMailFormat";
	public static final String REQUIRED_MAIL_FORMAT_VALUE = "text,html";
	public static final String X_ACCEPT_MAIL_FORMAT_KEY = "X-Accept-MailFormat";
	public static final String X_ACCEPT_MAIL_FORMAT_VALUE = "text,html";

	/**
	 * UNDEFINED_PAGE_NO is the page number that the six-argument constructor fills in.
	 */
	public static final int UNDEFINED_PROVIDER_NO = -1;	
	public static final int UNDEFINED_PAGE_NO = -1;

	/** タイムゾーン */
	public static final String TIMEZONE = "timeZone";
	
	private int mProviderNo;
	private String mFolderId;
	private String mMenuId;
	private String mMailType;
	private String mMessageId;
	private int mPageNo;
	private String mTimeZone;

	/**
	 * Delegates with UNDEFINED_PAGE_NO, so getPageNo returns -1 for requests built this way.
	 */
	public MailListRequest(String url, int providerNo, String folderId, FolderType menuId, MailType mailType, String messageId){
		this( url, providerNo, folderId, menuId, mailType, messageId, UNDEFINED_PAGE_NO);
	}
	
	public MailListRequest(String url, int providerNo, String folderId, FolderType menuId, MailType mailType, String messageId, int pageNo){
		super(url);
		this.mProviderNo = providerNo;
		this.mFolderId = folderId;
		// toString runs here, so a null menuId or mailType fails at construction. The getters
		// later compare these stored strings against the UNKNOWN constants.
		this.mMenuId = menuId.toString();
		this.mMailType = mailType.toString();
		this.mMessageId = messageId;
		this.mPageNo = pageNo;
	}

	public String getFolderId() {
		return mFolderId;
	}

	/**
	 * For example, a request built with MailType.UNKNOWN returns "" here, while any other type
	 * returns its own string form.
	 */
	public String getMailType() {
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

	public int getPageNo() {
		return mPageNo;
	}
	
	public int getProviderNo() {
		return mProviderNo;
	}

	/**
	 * Null until setmTimeZone is called, because no constructor sets it.
	 */
	public String getmTimeZone() {
		return mTimeZone;
	}

	public void setmTimeZone(String mTimeZone) {
		this.mTimeZone = mTimeZone;
	}
}
