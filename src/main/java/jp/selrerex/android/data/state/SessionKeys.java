/*
 * Constants for session storage keys, plus a few int settings: rows per list page, three data
 * modes and two service IDs. isGlobalKey decides on load whether a key's value goes to the global
 * session rather than the per-screen one, by matching it against a fixed subset of these key
 * constants. A key left out of that subset, such as LOGINDATA_KEY, MAIL_LIST_KEY or
 * FOLDER_LIST_KEY, is not treated as global. A new key that must survive in the global session has
 * to be added to that subset as well as defined here.
 */
package jp.selrerex.android.data.state;

import java.util.Arrays;
import java.util.List;

/**
 * セッションストレージのキー一覧
 *
 */
public class SessionKeys {

    /**
     * 認証方法
     */
    public static final String AUTH_METHOD_KEY = "AuthMethod";

    /**
     * 内部サービスリスト
     */
    public static final String SERVICE_LIST_KEY = "ServiceList";

    /**
     * ログインデータ
     */
    public static final String LOGINDATA_KEY = "LoginData";

    /**
     * アカウントリスト
     */
    public static final String ACCOUNT_LIST_KEY = "AccountList";

    /**
     * メールリスト
     */
    public static final String MAIL_LIST_KEY = "MailList";

    /**
     * フォルダリスト
     */
    public static final String FOLDER_LIST_KEY = "FolderList";

    /**
     * This key has no doc comment and is not in the isGlobalKey list, so it is handled as a
     * non-global key.
     */
    public static final String ADDRESSSCAN = "AddressScan";

    /**
     * 名刺グループリスト
     */
    public static final String CARD_GROUP_LIST = "CardGroupList";

    /**
     * 名刺リスト
     */
    public static final String CARD_LIST = "CardList";

    /** 各リストの1ページの最大表示行数 */
    public static final int CRM_LIST_ROW_MAX = 30;

    /**
     * １：名刺
     */
    public static final int DATA_MODE_CARD = 1;
    /**
     * ２：携帯アドレス帳
     */
    public static final int DATA_MODE_CONTACT = 2;
    /**
     * ３：グループ共有アドレス帳
     */
    public static final int DATA_MODE_GALCONTACT = 3;

    /**
     * スケジュールグループリスト
     */
    public static final String SCHEDULE_GROUP_LIST = "ScheduleGroupList";

    /**
     * スケジュールリスト
     */
    public static final String SCHEDULE_LIST = "ScheduleList";

    /**
     * スケジュールカレンダー
     */
    public static final String CALENDAR_MANAGER = "CalendarManager";

    /**
     * スケジュールマップ
     */
    public static final String SCHEDULE_INDEX_MAP = "ScheduleIndexMap";

    /**
     * アドレス用メニューリスト
     */
    public static final String ADDRESS_MENU_LIST = "AddressMenuList";

    /**
     * アドレス帳listデータViewTo受け渡し用
     */
    public static final String ADDRESS_LIST_DATA = "AddressListResponse";

    /**
     * アドレス帳詳細データViewTo受け渡し用
     */
    public static final String ADDRESS_RESPONSE_DATA = "AddressResponse";

    /**
     * iメニューカレンダー表示情報保持用
     */
    public static final String CALENDAR2_WEEK_ACTIVITY_DATA = "Calendar2WeekActivityData";

    /**
     * PDFファイル
     */
    public static final String PDF_DATA = "PdfData";

    /**
     * PDFファイル名
     */
    public static final String PDF_NAME = "PdfName";

    /**
     * Stored next to PDF_DATA and PDF_NAME; none of the three PDF keys are in the isGlobalKey
     * list.
     */
    public static final String PDF_FROM = "PdfFrom";

    /**
     * プラスロジックエンタープライズログイン時送受信データ用
     */
    public static final String PASSLOGICENTERPRISE_AUTHDATA = "passlogicEnterpriseAuthData";
    /**
     * プラグロジェンタープライズログイン時エラーカウント用
     */
    public static final String PINCODE_ERRORCOUNT = "PincodeErrorCount";

    /* プラグロジェンタープライズログイン時のカスタムダイアログの表示/非表示可否 */
    public static final String PINCODE_DIALOGENABLE = "dialogEnable";
    
    /**
     * プラグロジェンタープライズログイン時アプリインストール直後の初回設定.
     */
    public static final String PINCODE_NEWSETTING = "PincodeNewSetting";

    /**
     * プラグロジェンタープライズログイン時の基本設定からのタッチID登録時のリターンパスデータ用
     */
    public static final String PINCODE_TOUCHID_RETURN_SETTING = "PincodeTouchidReturnSetting";

    /**
     * プラスロジックエンタープライズの設定反映を行うフラグ.
     */
    public static final String PINCODE_SETTING = "PincodeSetting";
    
    /**
     * 振り分け用認証完了/未完了の結果格納
     */
    public static final String FUJITSU_AUTH_RESULT = "FujitsuAuthResult";

    /**
     * セキュリティクライアントログイン時のログインモード保持用
     */
    public static final String FUJITSU_AUTH_MODE = "FujitsuAuthMode";

    /**
     * セキュリティクライアントログイン時のエラーカウント用
     */
    public static final String FUJITSU_ERRORCOUNT = "FujitsuErrCount";

    /**
     * セキュリティクライアント未対応端末フラグ用
     */
    public static final String FUJITSU_UNSUPPORTED_TERMINAL = "FujitsuUnsupportedTerminal";

    /**
     * サイトマップレスポンスデータ用
     */
    public static final String SITEMAP_KEY = "SitemapResponse";

    /**
     * ネイティブメール一覧の編集モード：メール移動可能フラグ
     */
    public static final String MAIL_ENABLE_MOVE = "isMoveFromEnabled";

    /**
     * ネイティブメール一覧の編集モード：既読/未読切り替え可能フラグ
     */
    public static final String MAIL_ENABLE_READUNREAD = "enableSetReadUnread";

    /**
     * ネイティブメール検索画面の検索条件保持用
     */
    public static final String MAIL_SEARCH_CONDITION_KEY = "MailSearchCondition";

    /**
     * ネイティブメール設定画面の時刻表示タイムゾーンフラグ保持用
     */
    public static final String ENABLE_TIMEZONE = "timeZoneType";

    /**
     * ネイティブメール設定画面のHTMLメール対応フラグ保持用
     */
    public static final String SUPPORT_HTML_MAIL = "html_mail_send";

    /**
     * フレームワーク用サービスID.
     */
    public static final int SERVICE_ID_RAKUTEN = 1203;

    /**
     * A service ID alongside SERVICE_ID_RAKUTEN; these are int codes, not session key strings, so
     * isGlobalKey never matches them.
     */
    public static final int SERVICE_ID_BIZ_ONE = 1210;

    /**
     * This state key has no doc comment and is not listed in isGlobalKey.
     */
    public static final String HTMLMAIL_HEADER_STATE = "htmlmail_header_state";

    /**
     * スイッチ特有ステート保持用
     */
    public static final String TASK_SWITCH_SELECTED_STATE = "TaskSwitchSelectedState";

    /**
     * スイッチ特有ステート復帰用
     */
    public static final String TASK_SWITCH_RESTORING_STATE = "TaskSwitchRestoringState";

    /**
     * タスクスイッチ用ステート保持及び履歴用一覧
     */
    public static final String TASK_SWITCH_CURRENT_SETTINGS = "TaskSwitchCurrentSetting";

    /**
     * タスクスイッチ機能保存
     */
    public static final String TASK_SWITCH_SAVE_FUNCTION = "TaskSwitchSaveFunction";

    /**
     * タスクスイッチ機能使用中
     */
    public static final String TASK_SWITCH_SELECTED_TASK = "TaskSwitchSelectedTask";

    /**
     * タスクスイッチ処理中サービス確認用
     */
    public static final String TASK_SWITCH_SERVICEACTION = "TaskSwitchServiceAction";

    /**
     * タスクスイッチ履歴選択時に使用
     */
    public static final String TASK_LAUNCH_SERVICEACTIONITEM = "TaskSwitchServiceActionItem";

    /**
     * タスクスイッチ履歴選択時に使用
     */
    public static final String TASK_LAUNCH_SCHEME_URL = "TaskSwitchSchemeUrl";

    /**
     * タスクスイッチ再度もこなびループチェッククリア強制フラグ
     */
    public static final String TASK_SWITCH_NEEDS_JUMP_TO_SELREREX_TOP = "TaskSwitchNeedsJumpToSelrerexTop";

    /**
     * 自動オープンサービスで最初にログインループ対応フラグ
     */
    public static final String AUTOOPENSERVICE_DIDLOGINFLAG = "autoopenservice_didloginflag";


    /**
     * Unlike MAIL_LIST_KEY, this mail index key is in the isGlobalKey list, so its value goes to
     * the global session on load.
     */
    public static final String TASK_SWITCH_SHOWMAILINDEX = "TaskShowMailIndex";

    /**
     * ミスドコール呼び出し時ステート 新規・既存保存時に使用
     */
    public static final String SAVE_MISSED_CALL_STATUS = "SAVE_MISSED_CALL_STATUS";
    /**
     * ミスドコール呼び出し時インテントアクション 新規・既存保存後にアプリに復帰時に使用
     */
    public static final String SAVE_MISSED_CALL_INTENT_ACTION = "SAVE_MISSED_CALL_INTENT_ACTION";

    /**
     * ネイティブメール新着受信など 未復帰状態でロック状態にし、再びアプリ復帰時のスキーム指定を一時保持用
     */
    public static final String MAILDETAIL_NEWMAIL_SCHEME = "maildetail_newmail_scheme";
    /**
     * Host and path prefix are held next to MAILDETAIL_NEWMAIL_SCHEME under separate keys, so a
     * caller restoring the target must read all three; none of them is global.
     */
    public static final String MAILDETAIL_NEWMAIL_HOST = "maildetail_newmail_host";
    public static final String MAILDETAIL_NEWMAIL_PATHPREFIX = "maildetail_newmail_pathprefix";

    /**
     * ロード時にGlobalセッションへ保存すべきかの判定
     *
     * @param key
     * @return
     */
    public static boolean isGlobalKey(String key) {
        // Builds the array again on every call. Matching is exact and case-sensitive via equals:
        // "CardList" returns true, "cardlist" and "LoginData" return false. A null key returns
        // false because the list holds no null. The trailing comma after the last entry is legal
        // in a Java array initializer and adds no element.
        String[] assignKeys = {
                AUTH_METHOD_KEY,
                SERVICE_LIST_KEY,
                ACCOUNT_LIST_KEY,
                CARD_GROUP_LIST,
                CARD_LIST,
                ADDRESS_MENU_LIST,
                PINCODE_ERRORCOUNT,
                PINCODE_DIALOGENABLE,
                PINCODE_NEWSETTING,
                PINCODE_TOUCHID_RETURN_SETTING,
                PINCODE_SETTING,
                FUJITSU_AUTH_RESULT,
                FUJITSU_AUTH_MODE,
                FUJITSU_ERRORCOUNT,
                FUJITSU_UNSUPPORTED_TERMINAL,
                TASK_SWITCH_CURRENT_SETTINGS,
                TASK_SWITCH_NEEDS_JUMP_TO_SELREREX_TOP,
                TASK_SWITCH_SAVE_FUNCTION,
                TASK_SWITCH_SELECTED_TASK,
                TASK_SWITCH_SELECTED_STATE,
                TASK_SWITCH_RESTORING_STATE,
                TASK_SWITCH_SERVICEACTION,
                TASK_SWITCH_SHOWMAILINDEX,
        };
        // Arrays.asList wraps the array in a fixed-size list with no copying; contains then scans
        // it linearly, which is cheap for these 23 entries.
        List<String> key_ar = Arrays.asList(assignKeys);
        return key_ar.contains(key);
    }
}
