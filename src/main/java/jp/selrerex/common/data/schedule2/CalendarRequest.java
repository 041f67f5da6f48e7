package jp.selrerex.common.data.schedule2;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiRequest;

/**
 * スケジュールorアドレス帳照会要求のベースクラス。
 */
public class CalendarRequest extends ApiRequest {

    /** プロバイダ番号REQUESTキー */
    public static final String PROVIDER_NO_KEY = "providerNo";

    /** フォルダIDキー */
    public static final String FOLDER_ID_KEY = "folderID";

    /** スケジュールコンテント種別PARAMキー */
    public static final String MENU_ID_KEY = "menuID";

    /** 利用可能カレンダーAPIバージョンREQUESTキー */
    public static final String CALENDAR_API_VERSION_KEY = "supportedCalendarApiVersion";

    /**
     * ボディをHTML化するかどうか
     */
    private boolean mCalendarHtmlFormatBody;

    /** プロバイダ番号 */
    private int mProviderNo;

    /** フォルダID */
    private String mFolderId;

    /** タイプ */
    private String mMenuId;

    /** 明示的にtimeZoneを設定する場合*/
    private String mTimeZone;


    /**
     * コンストラクタ。タイプを指定する。
     *
     * @param sessionId
     *            セッションID
     * @param providerNo
     *            配信先番号
     * @param folderId
     *            フォルダID
     * @param folderType
     *            フォルダタイプ
     */
    public CalendarRequest(String sessionId, int providerNo, String folderId, FolderType folderType) {
        // folderType must not be null, because its toString() becomes the menu id.
        super(sessionId);
        mProviderNo = providerNo;
        mFolderId = folderId;
        // Derived from the folder type; setMenuId can override it later.
        mMenuId = folderType.toString();
        // Null means no time zone was set explicitly.
        mTimeZone = null;
    }

    /**
     * ボディがHTML化されているかどうかを返す。
     *
     * @return ボディがHTML化されている場合は、true ボディがHTML以外は、false
     */
    public boolean getCalendarHtmlFormatBody() {
        // False unless setCalendarHtmlFormatBody(true) was called.
        return mCalendarHtmlFormatBody;
    }

    /**
     * フォルダIDを返す。
     *
     * @return フォルダID
     */
    public String getFolderId() {
        return mFolderId;
    }

    /**
     * メニューIDを返す。
     *
     * @return メニューID
     */
    public String getMenuId() {
        return mMenuId;
    }

    /**
     * プロバイダ番号を取得する。
     *
     * @return プロバイダ番号
     */
    public int getProviderNo() {
        return mProviderNo;
    }

    /**
     * 明示的に指定されたTimeZoneを返す。
     *
     * @return TimeZone
     */
    public String getmTimeZone() {
        // Null unless setmTimeZone was called.
        return mTimeZone;
    }

    /**
     * ボディをHTML化するかどうかを設定する。
     *
     * @param calendarbody
     *            ボディ
     */
    public void setCalendarHtmlFormatBody(boolean calendarbody) {
        mCalendarHtmlFormatBody = calendarbody;
    }

    /**
     * フォルダIDを設定する。
     *
     * @param folderId
     *            フォルダID
     */
    public void setFolderId(String folderId) {
        mFolderId = folderId;
    }

    /**
     * メニューIDを設定する。
     *
     * @param menuId
     *            メニューID
     */
    public void setMenuId(String menuId) {
        // Overrides the menu id derived from the folder type in the constructor.
        mMenuId = menuId;
    }

    /**
     * プロバイダNoを設定する。
     *
     * @param providerNo
     *            設定するプロバイダNO
     */
    public void setProviderNo(int providerNo) {
        mProviderNo = providerNo;
    }

    /**
     * 明示的にtimeZoneを設定する。
     *
     * @param mTimeZone
     *            設定する timeZone
     */
    public void setmTimeZone(String mTimeZone) {
        this.mTimeZone = mTimeZone;
    }

}
