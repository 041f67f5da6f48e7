/*
 * Holds one API reply: the status code, text and session id, the optional action, event and
 * migration values, any extra Status attributes, and a context object chosen by the caller.
 * ResponseParser fills an instance from the parsed XML, and ApiCallback.receivedResponseData hands
 * it on to the receiver. The CODE_ and E_MST_ constants name values that getCode can return.
 * Fields that are never set keep their starting values: FolderType.UNKNOWN for the folder type,
 * UNDEFINED_PROVIDER_NO for the provider number, 0 for the code and null for the other objects.
 */
package jp.selrerex.common.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.util.EnumLookup;

/**
 * API応答データ
 *
 */
public class ApiResponse implements Serializable {

    /**
     * Fixes the stream version for Java serialization. Changing it makes instances written earlier
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    // -----------------------------------------------------------------
    //  共通APIコード
    // -----------------------------------------------------------------
    /** 成功 */
    public static final int CODE_SUCCESS = 200;
    /** パスワード不一致 */
    public static final int CODE_PASSWORD_UNMATCH = 201;
    /** セッションタイムアウト */
    public static final int CODE_SESSION_TIMEOUT = 202;
    /** 不正なセッション */
    public static final int CODE_INVALID_SESSION = 203;
    /** サービス提供不可能 */
    public static final int CODE_UNAVAILABLE_SERVICE = 209;
    /** ユーザーIDが一致しない */
    public static final int CODE_INVALID_USER_ID = 218;
    /** 認証方法が変更されている */
    public static final int CODE_AUTH_METHOD_CHANGED = 219;
    /** 下書きの最大数超過 */
    public static final int CODE_MAX_DRAFT = 221;
    /** パスワード使用期限エラー */
    public static final int CODE_PASSWORD_EXPIRED_ERROR = 245;
    /** 時間外利用 */
    public static final int CODE_USE_OVERTIME = 280;
    /** 認証認可が必要である*/
    public static final int CODE_OAUTH_REQUIRED = 290;
    /** サーバ移行中URLレスポンス */
    public static final int CODE_MIGRATION_URL = 298;
    /** Too Many Request */
    public static final int CODE_TOO_MANY_REQUEST = 429;
    /** Business Chat Server Error */
    public static final int CODE_BUSINESS_CHAT_SERVER_ERROR = 590;
    /** Spika Server User Error */
    public static final int CODE_SPIKA_SERVER_USER_ERROR = 700;
    /** サービス利用不可ユーザー */
    public static final int CODE_UNAVAILABLE_USER = 621;
    /** ファイルのコピーに失敗 */
    public static final int CODE_FILECOPY_FAILED = 635;
    /** ファイルの移動に失敗 */
    public static final int CODE_FILEMOVE_FAILED = 636;
    /** ファイルが存在しない */
    public static final int CODE_FILE_NOTEXIST = 638;
    /** ファイルアップロード時にファイルが存在していたら */
    public static final int CODE_FILEUPLOAD_EXISTED = 639;
    /** ファイルアップロードに失敗 */
    public static final int CODE_FILEUPLOAD_FAILED = 444;
    /** ファイルの削除に失敗 */
    public static final int CODE_FILEDELETE_FAILED = 637;

    /** アクセストークンが有効でない */
    public static final int CODE_ACCESSTOKEN_NOT_ENABLED = 920;
    /** アクセストークン無効 */
    public static final int CODE_INVALID_ACCESSTOKEN = 921;

    /** 全ユーザー作成エラー */
    public static final int E_MST_CREATE_ALL_USER = 400;
    /** メンバー追加エラー */
    public static final int E_MST_ADD_MEMBER = 403;
    /** 移動先フォルダエラー */
    public static final int CODE_MOVEMAIL_FOLDERERR = 438;
    /** メールの移動に失敗 */
    public static final int CODE_MOVEMAIL_FAIL = 439;
    /** メンバー削除エラー */
    public static final int E_MST_DELETE_MEMBER = 404;
    /** チャットのピン留め上限 */
    public static final int E_MST_PIN_CHAT_LIMITED = 1023;
    /** 閲覧パスワード一致せず */
    public static final int CODE_READ_PW = 491;
    /** 閲覧・編集パスワード */
    public static final int CODE_READ_WRITE_PW = 492;

    // -----------------------------------------------------------------
    //  未定義値
    // -----------------------------------------------------------------
    /** ProviderNoが存在しない */
    public static final int UNDEFINED_PROVIDER_NO = -1;

    /**
     * When passed to getStatusAttribute this name is lower-cased first, so the lookup uses the key
     * "oauthwebproviderno". An entry stored under the mixed-case spelling would not match.
     */
    public static final String STATUS_ATTRIBUTE_OAUTH_WEB_PROVIDER_NO = "oauthWebProviderNo";
    /**
     * The same lower-casing applies here, so the lookup key is "oauthweburl".
     */
    public static final String STATUS_ATTRIBUTE_OAUTH_WEB_URL = "oauthWebUrl";

    // -----------------------------------------------------------------
    //  field
    // ==================================================
    private int mCode;
    private String mText;
    private String mSessionId;
    private String mUrl;
    private String mFolderId;
    /**
     * Starts as UNKNOWN, so a response with no action element still yields a non-null folder type.
     */
    private FolderType mMenuId = FolderType.UNKNOWN;
    private MenuLinkInfo mEvent;
    /**
     * An untyped slot for whatever the caller attaches with setContext. getContext casts it to the
     * requested class on the way out.
     */
    private Object mContext;
    private String apiName;
    private String migrationURL;
    /**
     * Defaults to UNDEFINED_PROVIDER_NO (-1). ResponseParser passes the same value as the fallback
     * to StringUtil.toInt when it reads the providerNo attribute.
     */
    private int mProviderNo = UNDEFINED_PROVIDER_NO;
    /**
     * Null until setStatusAttributes runs, which ResponseParser does only when the Status element
     * returns a non-null attribute map. getStatusAttribute treats null as having no attributes.
     */
    private Map<String, String> mStatusAttributes;
    // ==================================================

    // -----------------------------------------------------------------
    //  getter
    // ==================================================
    /**
     * API名を取得します.
     * @return API名
     */
    public String getApiName() {
        return apiName;
    }

    /**
     * レスポンスコードを返します。
     * @return レスポンスコード
     */
    public int getCode() {
        // ResponseParser reads this from the Status code attribute, with -1 as the fallback. It is
        // 0 if the code was never set.
        return mCode;
    }

    /**
     * 本レスポンスに紐づいたコンテキストを返します.
     * @param clazz このクラスはmContextのクラスと同じである必要がある
     * @return レスポンスに紐づいたコンテキスト
     */
    public <T> T getContext(Class<T> clazz) {
        // Class.cast returns null when no context was set. It throws ClassCastException when the
        // stored object is not an instance of clazz, for example when asking for String after an
        // Integer was stored.
        return clazz.cast(mContext);
    }

    /**
     * 受信したイベント情報を返します。
     * @return イベント情報
     */
    public MenuLinkInfo getEvent() {
        return mEvent;
    }

    /**
     * 受信したフォルダIDを返します。
     * @return フォルダID
     */
    public String getFolderId() {
        return mFolderId;
    }

    /**
     * 受信したフォルダ種別を返します.
     *
     * @return フォルダ種別
     */
    public FolderType getMenuId() {
        return mMenuId;
    }

    /**
     * 受信したマイグレーションURLを取得します.
     * @return 移行先URL
     */
    public String getMigrationURL() {
        return migrationURL;
    }

    /**
     * 受信したProviderNo情報を返します.
     * @return ProviderNo情報
     */
    public int getProviderNo() {
        return mProviderNo;
    }

    /**
     * 受信したセッションIDを返します。
     * @return セッションID
     */
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * 受信StatusタグからAttribute名を指定して対応する値を取得します.<br>
     * Attribute名は小文字に変換して検索します。
     *
     * @param attributeName 名前
     * @return 対応する値。対応なければnull
     */
    public String getStatusAttribute(final String attributeName) {
        // Without an attribute map no Status attributes were recorded, so every lookup returns
        // null.
        if (mStatusAttributes == null) {
            return null;
        }
        // The query is lower-cased before the lookup: getStatusAttribute("oauthWebUrl") reads the
        // entry keyed "oauthweburl". Stored keys must therefore be lower case to be found. A null
        // name throws NullPointerException here.
        return mStatusAttributes.get(attributeName.toLowerCase());
    }

    /**
     * 受信したテキスト情報を返します。
     * @return テキスト情報
     */
    public String getText() {
        return mText;
    }

    /**
     * 受信したURLを返します。
     * @return URL
     */
    public String getUrl() {
        return mUrl;
    }
    // ==================================================

    // -----------------------------------------------------------------
    //  setter
    // ==================================================
    /**
     * API名を設定します.
     * @param apiName API名
     */
    public void setApiName(final String apiName) {
        this.apiName = apiName;
    }

    /**
     * Codeを設定します.
     * @param code Code情報
     */
    public void setCode(final int code) {
        mCode = code;
    }

    /**
     * 本レスポンスに紐づくコンテキストを設定します.
     * @param context コンテキスト
     */
    public void setContext(final Object context) {
        mContext = context;
    }

    /**
     * 受信したイベント情報を設定します。
     * @param event イベント情報
     */
    public void setEvent(final MenuLinkInfo event) {
        mEvent = event;
    }

    /**
     * 受信したフォルダIDを設定します。
     * @param folderId フォルダID
     */
    public void setFolderId(final String folderId) {
        mFolderId = folderId;
    }

    /**
     * サーバで定義されたmenuIdを元にフォルダ種別を設定します.<br>
     * サーバから指定された文字列を{@link EnumLookup#getFolderType}を使用して変換を行い、
     * 変換した結果を受信後のフォルダ種別として設定します。<br>
     * @param menuId フォルダ種別文字列
     */
    public void setMenuId(final String menuId) {
        // The raw server string is turned into a FolderType at this point and only the converted
        // value is kept, so the original text cannot be read back.
        mMenuId = EnumLookup.getFolderType(menuId);
    }

    /**
     * フォルダ種別を設定します.
     * @param menuId フォルダ種別
     */
    public void setMenuId(final FolderType menuId) {
        mMenuId = menuId;
    }

    /**
     * 受信したマイグレーションURLを設定します.
     * @param migrationURL 移行先URL
     */
    public void setMigrationURL(final String migrationURL) {
        this.migrationURL = migrationURL;
    }

    /**
     * 受信したProviderNo情報を設定します.
     * @param providerNo ProviderNo情報
     */
    public void setProviderNo(final int providerNo) {
        mProviderNo = providerNo;
    }

    /**
     * 受信したセッションIDを設定します。
     * @param sessionId セッションID
     */
    public void setSessionId(final String sessionId) {
        mSessionId = sessionId;
    }

    /**
     * 受信したStatusタグの属性情報を設定します.
     * @param attribute 属性リスト
     */
    void setStatusAttributes(Map<String, String> attribute) {
        // Copies the map, so later changes to the caller's map do not reach this response. A null
        // argument makes the HashMap constructor throw NullPointerException. The method is
        // package-private, so only code in this package, such as ResponseParser, can set the
        // attributes.
        mStatusAttributes = new HashMap<>(attribute);
    }

    /**
     * 受信したテキスト情報を設定します。
     * @param text テキスト
     */
    public void setText(final String text) {
        mText = text;
    }

    /**
     * 受信したURLを設定します。
     * @param url URL
     */
    public void setUrl(final String url) {
        mUrl = url;
    }
    // ==================================================
}
