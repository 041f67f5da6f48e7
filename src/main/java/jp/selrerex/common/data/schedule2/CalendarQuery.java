package jp.selrerex.common.data.schedule2;

import java.util.Calendar;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.FolderType;

/**
 * スケジュール取得のリクエスト用データ
 */
public class CalendarQuery extends ApiRequest {
	/**
	 * Parameter names used in the schedule request. START_FIRST and START_MIDDLE are the two
	 * values defined here for the START key.
	 */
	public static final String START = "start";
	public static final String START_FIRST = "first";
	public static final String START_MIDDLE = "middle";

	public static final String BASE = "base";
	public static final String TYPE = "type";

	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String FOLDER_ID_KEY = "folderID";
	public static final String MENU_ID_KEY = "menuID";
	public static final String USER_ID = "userID";
	public static final String RESOURCE_ID = "resourceID";
	public static final String ROOM_ID = "roomID";
	public static final String GROUP_ID = "groupID";
	public static final String REGISTRATIONTYPE = "calendarRegistrationType";

	/** プロバイダID */
	private int mProviderNo;
	/** メニューID */
	private String mMenuId = FolderType.CALENDAR.toString();
	/** フォルダID */
	private String mFolderId;
	/** 基準日 */
	private Calendar mBase;
	/** リクエストするスケジュールの単位指定 */
	private RecurrenceType mType;
	/** 開始 */
	private String mStart;
	/** ユーザーID */
	private String mUserID;

	/** グループID */
	private String mGroupID;

	public CalendarQuery(String method, int providerNo, String folderId,
			Calendar base, RecurrenceType type) {
		// The menu ID keeps its default of FolderType.CALENDAR. Start, user ID and group ID stay
		// null until their setters are called.
		super(method);
		mProviderNo = providerNo;
		mFolderId = folderId;
		mBase = base;
		mType = type;
	}

	/**
	 * @return the mBase
	 */
	public Calendar getBase() {
		// This returns the stored instance itself, so changing it in place also changes this
		// query's base date.
		return mBase;
	}

	/**
	 * @return the mFolderId
	 */
	public String getFolderId() {
		return mFolderId;
	}

	/**
	 * @return the mGroupID
	 */
	public String getGroupID() {
		return mGroupID;
	}

	/**
	 * メニューIDを返す
	 * 
	 * @return メニューID
	 */
	public String getMenuId() {
		return mMenuId;
	}

	/**
	 * @return the mProviderNo
	 */
	public int getProviderNo() {
		return mProviderNo;
	}

	/**
	 * @return The start
	 */
	public String getStart() {
		return mStart;
	}

	/**
	 * @return the mType
	 */
	public RecurrenceType getType() {
		return mType;
	}

	/**
	 * @return The userID
	 */
	public String getUserID() {
		return mUserID;
	}

	/**
	 * @param mBase
	 *            the mBase to set
	 */
	public void setBase(Calendar mBase) {
		// The reference is stored as given, so later changes to the caller's Calendar are seen by
		// this query.
		this.mBase = mBase;
	}

	/**
	 * @param mFolderId
	 *            the mFolderId to set
	 */
	public void setFolderId(String mFolderId) {
		this.mFolderId = mFolderId;
	}

	/**
	 * @param mGroupID
	 *            the mGroupID to set
	 */
	public void setGroupID(String mGroupID) {
		this.mGroupID = mGroupID;
	}

	/**
	 * メニューIDをセットする
	 * 
	 * @param menuId
	 */
	public void setMenuId(String menuId) {
		mMenuId = menuId;
	}

	/**
	 * プロバイダを設定
	 * 
	 * @param providerNo
	 */
	public void setProviderNo(int providerNo) {
		mProviderNo = providerNo;
	}

	/**
	 * @param start
	 *            The start to set
	 */
	public void setStart(String start) {
		mStart = start;
	}

	/**
	 * リクエストするスケジュールの単位を設定
	 * 
	 * @param type
	 */
	public void setType(RecurrenceType type) {
		mType = type;
	}

	/**
	 * @param userID
	 *            The userID to set
	 */
	public void setUserID(String userID) {
		mUserID = userID;
	}
}
