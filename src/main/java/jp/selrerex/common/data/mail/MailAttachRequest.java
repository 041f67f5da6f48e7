package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ApiRequest;

/**
 * 添付ファイル情報取得要求パラメータ
 */
public class MailAttachRequest extends ApiRequest {

	/** プロバイダ番号 */
	public static final String PROVIDER_NO_KEY = "providerNo";
	/** フォルダID */
	public static final String FOLDER_ID_KEY = "folderID";
	/** メニューID */
	public static final String MENU_ID_KEY = "menuID";
	/** ファイル番号 */
	public static final String FILE_NO_KEY = "fileNo";
	/** メールタイプ */
	public static final String MAIL_TYPE_KEY = "mailType";
	/** メッセージID */
	public static final String MESSAGE_ID_KEY = "messageID";
	/** 圧縮の指定 */
	public static final String GZIP_KEY = "gzip";
	/** ページ番号 */
	public static final String PAGE_NO_KEY = "pageNo";

	/** ファイル番号の未定義値  */
	public static final int UNDEFINED_FILE_NO = -1;
	/** ページ番号の未定義値  */
	public static final int UNDEFINED_PAGE_NO = -1;

	/**
	 * MailAttachRequest タイプ指定ありバージョン
	 * @param sessionId
	 * @param providerNo
	 * @param folderId
	 * @param folderType
	 * @param mailType
	 * @param messageId
	 * @param fileNo
	 */
	public MailAttachRequest(String sessionId, int providerNo, String folderId, FolderType folderType, MailType mailType, String messageId,
			int fileNo) {
		// Without a page number, page 1 is requested.
		this(sessionId, providerNo,folderId,folderType,mailType,messageId,fileNo,1);
	}

	/**
	 * MailAttachRequest ページ番号指定ありバージョン
	 * @param sessionId
	 * @param providerNo
	 * @param folderId
	 * @param folderType
	 * @param mailType
	 * @param messageId
	 * @param fileNo
	 * @param pageNo
	 */
	public MailAttachRequest(String sessionId, int providerNo, String folderId, FolderType folderType, MailType mailType, String messageId,
			int fileNo, int pageNo) {
		// Only the session ID goes to ApiRequest; everything else is kept here.
		super(sessionId);
		mProviderNo = providerNo;
		mFolderId = folderId;
		// folderType and mailType are stored as their string forms, so both must be non-null.
		mMenuId = folderType.toString();
		mMailType = mailType.toString();
		mMessageId = messageId;
		mFileNo = fileNo;
		mPageNo = pageNo;
	}

	/** プロバイダ番号 */
	private int mProviderNo;
	/** フォルダID */
	private String mFolderId;
	/** メニュID */
	private String mMenuId;
	/** ファイル番号 */
	private int mFileNo;
	/** メールタイプ */
	private String mMailType;
	/** メッセージID */
	private String mMessageId;
	/** 返り値のタイプ指定 .svgz固定*/
	private String mGzip=".svgz";
	/** ページ番号 */
	private int mPageNo;

	/** @return mFileNo */
	public int getFileNo() {
		return mFileNo;
	}

	/** @return mFolderId */
	public String getFolderId() {
		return mFolderId;
	}

	/** @return mGzip */
	public String getGzip() {
		return mGzip;
	}

	/** @return mMailType */
	public String getMailType() {
		// An UNKNOWN mail type is returned as an empty string; any other value is returned as
		// stored.
		if ( mMailType.equals(MailType.UNKNOWN.toString())) {
			return "";
		} else {
			return mMailType;
		}
	}

	/** @return mMenuId */
	public String getMenuId() {
		// An UNKNOWN folder type is returned as an empty menu ID; any other value is returned as
		// stored.
		if (mMenuId.equals(FolderType.UNKNOWN.toString())) {
			return "";
		} else {
			return mMenuId;
		}
	}

	/** @return mMessageId */
	public String getMessageId() {
		return mMessageId;
	}

	/** @return mPageNo */
	public int getPageNo() {
		return mPageNo;
	}

	/** @return mProviderNo */
	public int getProviderNo() {
		return mProviderNo;
	}

}
