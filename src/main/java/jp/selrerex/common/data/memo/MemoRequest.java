/*
 * Base request for memo calls. It adds a provider number and a folder ID to the session ID held by
 * ApiRequest, and defines request key names and body-format values as string constants.
 */
package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.ApiRequest;

public class MemoRequest extends ApiRequest {
	
	/** an HTML body format */
	public static final String HTML_BODY = "html";
	
	/** providerNo */
	public static final String KEY_PROVIDER_NO = "providerNo";
	
	/** folderID */
	public static final String KEY_FOLDER_ID = "folderID";
	
	/** acceptBodyFormat */
	public static final String KEY_ACCEPT_BODY_FORMAT = "acceptBodyFormat";
	
	/** baseMemoID */
	public static final String KEY_BASE_MEMO_ID = "baseMemoID";
	
	/** requiredBodyFormat */
	public static final String KEY_REQUIRED_BODY_FORMAT = "requiredBodyFormat";
	
	/** DateTimeCreated */
	public static final String KEY_DATE_TIME_CREATED = "DateTimeCreated";
	
	/** Content */
	public static final String KEY_CONTENT = "Content";
	
	/** MemoId */
	public static final String KEY_MEMO_ID = "MemoId";
	
	/** a text body format */
	public static final String TEXT_BODY = "text";
	
	
	/**
	 * コンストラクタ
	 * @param sessionId セッションID
	 * @param providerNo プロバイダ番号
	 * @param folderId フォルダID
	 */
	public MemoRequest(String sessionId, int providerNo, String folderId) {
		// The session ID is handed to ApiRequest; no argument is checked here, so a null folder ID
		// or a negative provider number is stored unchanged.
		super(sessionId);
		this.providerNo = providerNo;
		this.folderId = folderId;
	}
	
	/**
	 * Set only through the constructor and setProviderNo; the subclasses pass their own providerNo
	 * argument straight through.
	 */
	private int providerNo;
	/**
	 * Shared by every subclass shown, each of which forwards its folderID constructor argument
	 * here.
	 */
	private String folderId;
	
	public String getFolderId() {
		return folderId;
	}
	
	public int getProviderNo() {
		return providerNo;
	}
	
	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}
	
	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}
}
