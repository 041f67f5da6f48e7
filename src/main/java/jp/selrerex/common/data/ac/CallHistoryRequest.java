/*
 * Defines the parameter key names for call-history API calls on top of ApiRequest. The string
 * values serve both as keys in the request's parameter map and as the form parameter names that
 * XmlCallHistoryService sends.
 */
package jp.selrerex.common.data.ac;

import jp.selrerex.common.data.ApiRequest;

/**
 * 発着信API用リクエスト
 *
 */
public class CallHistoryRequest extends ApiRequest {
	/** UC契約先No */
	public static final String UC_PROVIDER_NO = "providerNo";
	/** UCアクション */
	public static final String UC_ACTION_CAL = "actioncal";
	/** UCページ No */
	public static final String UC_PAGE_NO = "pageNo";
	/** UC種別 */
	public static final String UC_TYPE = "type";
	/** UC種別 */
	public static final String UC_KIND = "kind";
	/** UC相手先電話番号 */
	public static final String UC_OTHER_PHONE_NUM = "otherPhoneNum";
	/** UC相手先表示名 */
	public static final String UC_OTHER_DISPLAY_NAME = "otherDisplayName";
	/** UC開始日時 */
	public static final String UC_START_DATE = "startDate";
	/** UC呼び出し時間（秒） */
	public static final String UC_ALERT_TIME_SECOND = "alertTimeSecond";
	/** UC通話時間（秒） */
	public static final String UC_CONN_TIME_SECOND = "connTimeSecond";
	/** UCコンタクトID */
	public static final String UC_CONTACT_ID = "contactId";
	/** UC連携先コンタクトプロバイダID */
	public static final String UC_CONTACT_PROOVIDER_ID = "contactProviderId";
	/** UCID */
	public static final String UC_ID = "_id";

	/**
	 * CallHistoryRequestを作成します。
	 *
	 * @param sessionId セッションID
	 */
	public CallHistoryRequest(String sessionId) {
		// The session ID is handed to ApiRequest, and getSessionId later reads it back from there.
		super(sessionId);
	}
}
