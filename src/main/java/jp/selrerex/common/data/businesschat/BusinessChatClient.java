/*
 * Sends one business chat call through an injected HttpRequester to a fixed proxy endpoint and
 * turns the reply into a BusinessChatResult. getBusinessChatResponse first calls
 * prepareForRequest. That method clears the requester's parameters and fills headers, body and URL
 * from the request's connection map. The caller then adds the session header and parameter, runs
 * the call as text or as raw bytes, and parses the reply. The requester and the XML parser are
 * instance state shared by every call, so each call rewrites the requester's settings in place,
 * and cancel() acts on that same requester.
 */
package jp.selrerex.common.data.businesschat;

import android.text.TextUtils;

import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.xmlpull.v1.XmlPullParser;

/**
 * 施策チャットAPI用のクライアント
 */
public class BusinessChatClient implements Cancelable, BusinessChatApi {

    /**
     * Prefix put in front of the API name to build the path sent in X-SpikaReqUrlPath.
     */
    public static final String BASE_URL = "/Server/wwwroot/v1";
    /**
     * Connection map key whose value is the API path. It is compared against FILE_DOWNLOAD and
     * USER_UPLOAD_FILE to choose the response type.
     */
    public static final String BUSINESSCHAT_API_NAME = "chatApiName";

    public static final String BUSINESSCHAT_CONNECTION_DIALOG_MESSAGE = "dialog_message";
    public static final String BUSINESSCHAT_CONNECTION_DOWNLOAD_FILE_TYPE = "download_file_type";
    /** スピカヘッダ */
    public static final String BUSINESSCHAT_CONNECTION_HEADERS = "headersSpika";
    public static final String BUSINESSCHAT_CONNECTION_HTTP_METHOD = "HTTPMethod";
    public static final String BUSINESSCHAT_CONNECTION_ORGANIZATION_ID = "organization_id";

    /** スピカボディー */
    public static final String BUSINESSCHAT_CONNECTION_PARAMS = "params";
    public static final String BUSINESSCHAT_CONNECTION_PASSWORD = "password";
    public static final String BUSINESSCHAT_CONNECTION_PROG_ENTITY = "entity";
    public static final String BUSINESSCHAT_CONNECTION_PROVIDER_NO = "providerNo";

    public static final String BUSINESSCHAT_CONNECTION_SESSION_ID = "SessionId";
    public static final String BUSINESSCHAT_CONNECTION_USERNAME = "username";
    public static final String BUSINESSCHAT_NEED_SHOW_DIALOG = "need_show_dialog";
    public static final String BUSINESSCHAT_NEED_SHOW_DIALOG_TOO_MANY = "need_show_dialog_too_many";
    public static final String BUSINESSCHAT_REQUEST_PRIORITY = "request_priority";
    public static final String BUSINESSCHAT_REQUEST_STATUS = "request_status";
    public static final String BUSINESSCHAT_SERVER_URI = "ServiceProxy/Spika";

    /**
     * JSON key read by isJSONError. A value of 2000 there counts as no error.
     */
    private static final String CODE = "code";
    public static final String CONTENT_APPLICATION_FORM = "application/x-www-form-urlencoded";
    public static final String CONTENT_TYPE_JSON = "application/json";
    public static final String CONTENT_TYPE_URLENCODED = "application/x-www-form-urlencoded";
    public static final String DOWNLOAD_FILE_TYPE_NONE = "0";
    public static final String DOWNLOAD_FILE_TYPE_STICKER = "1";
    /**
     * Together with USER_UPLOAD_FILE, these API names switch the call to byte-array mode.
     */
    public static final String FILE_DOWNLOAD = "/file/download";
    public static final String HTTP_CONTENT_TYPE = "Content-Type";
    /** スピカプロキシ用定数 */
    public static final String HTTP_METHOD_GET = "GET";
    public static final String HTTP_METHOD_POST = "POST";
    public static final String REQUEST_STATUS_PRESENCE = "presence";
    public static final String USER_UPLOAD_FILE = "/file/upload";
    /**
     * Used both as a connection map key and as the request parameter name it is copied to.
     */
    public static final String USE_EXPECT_CONTINUE = "http.protocol.expect-continue";
    public static final String X_MOCONAVIPROVIDERNO = "X-selrerexProviderNo";
    public static final String X_MOCONAVISESSION = "X-selrerexSession";
    public static final String X_SPIKAREQMETHOD = "X-SpikaReqMethod";
    public static final String X_SPIKAREQURLPATH = "X-SpikaReqUrlPath";

    /**
     * Requester whose parameters, headers, entity, method and URI are set again on every call.
     * cancel() also forwards to it.
     */
    private HttpRequester mAccess;

    /**
     * Parser reused for every reply in getBusinessChatResponse.
     */
    private XmlPullParser mParser;

    @Inject
    public BusinessChatClient(final XmlPullParser aParser,
            final HttpRequester aAccess) {
        mAccess = aAccess;
        mParser = aParser;
    }

    /**
     * Returns true only when the text parses as a JSON object whose "code" is an int other than
     * 2000. Non-JSON text and a missing or non-int code both raise JSONException and give false.
     * Examples: {"code":4001} gives true, {"code":2000} gives false, and plain bytes give false.
     */
    private static boolean isJSONError(String aErrorInfo) {
        boolean lRetValue = false;
        try {
            org.json.JSONObject lObj = new org.json.JSONObject(aErrorInfo);
            lRetValue = (lObj.getInt(CODE) != 2000);
        } catch (org.json.JSONException e) {
            /* JSONでない場合はエラーとしない */
        }
        return lRetValue;
    }

    /**
     * リクエストパラメータをプロキシ用に変換
     * 
     * @param aDataMap
     * @return
     */
    private String moconviProxyUrlStringWithMessage(
            HashMap<String, Object> aDataMap) {
        // Builds the proxied path as BASE_URL plus the API name. For GET only, it appends the
        // params as a query string, with "?" before the first pair and "&" before each later one.
        // Example: API name /users with params a=1 and b=2 gives /Server/wwwroot/v1/users?a=1&b=2.
        String lUrl = BASE_URL + aDataMap.get(BUSINESSCHAT_API_NAME);
        // For any other method the params are not put in the path here; prepareForRequest sends
        // them as the form body instead.
        if (HTTP_METHOD_GET.equals(aDataMap.get(BUSINESSCHAT_CONNECTION_HTTP_METHOD))) {
            int lIdx = 0;
            List<NameValuePair> lParams = (List<NameValuePair>) aDataMap
                    .get(BUSINESSCHAT_CONNECTION_PARAMS);
            if (lParams != null) {
                for (NameValuePair lPair : lParams) {
                    lIdx++;
                    String lPrex = null;
                    if (lIdx == 1) {
                        lPrex = "?";
                    } else {
                        lPrex = "&";
                    }
                    lUrl = new StringBuilder().append(lUrl).append(lPrex)
                            .append(lPair.getName()).append("=").append(lPair.getValue())
                            .toString();
                }
            }
        }
        return lUrl;
    }

    /**
     * Loads the requester from the request's connection map, in this order: action, cleared
     * parameters, Spika headers, custom headers, Content-Type, body, method and URI. The session
     * values are added by the caller afterwards.
     */
    private void prepareForRequest(BusinessChatRequest aRequest, final String aUrl) {
        /* 催事チャット情報を取得 */
        HashMap<String, Object> dataParam = aRequest
                .getBusinessChatConnectionParameter();
        /* 添付ファイルがある場合 */
        HttpEntity lEntity = null;
        // An entity in the map is preferred over params and is sent as the body unchanged.
        if (dataParam.get(BUSINESSCHAT_CONNECTION_PROG_ENTITY) != null) {
            lEntity = (HttpEntity) dataParam
                    .get(BUSINESSCHAT_CONNECTION_PROG_ENTITY);
        }
        /* HTTPリクエストヘッダ用のContent-Type */
        String headerContentType = null;
        if (dataParam.get(HTTP_CONTENT_TYPE) != null) {
            headerContentType = (String) dataParam
                    .get(HTTP_CONTENT_TYPE);
        }
        /* アクション設定 */
        mAccess.setActionFile(BusinessChatApi.ACTION_FILE);
        mAccess.setAction(" ");
        // Drops parameters left from an earlier call. This is why the session parameter must be
        // set only after this method returns.
        mAccess.clearRequestParameter();
        /* Spika関連パラメータ */
        if (dataParam.get(USE_EXPECT_CONTINUE) != null) {
            mAccess.setRequestParameter(USE_EXPECT_CONTINUE, String
        		.valueOf(dataParam.get(USE_EXPECT_CONTINUE)));
        }
        mAccess.setRequestParameter("zip", "false");
        mAccess.setRequestHeader(X_SPIKAREQMETHOD, String.valueOf(dataParam
                .get(BUSINESSCHAT_CONNECTION_HTTP_METHOD)));
        mAccess.setRequestHeader(X_SPIKAREQURLPATH,
                moconviProxyUrlStringWithMessage(dataParam));
        mAccess.setRequestHeader(X_MOCONAVIPROVIDERNO, String
                .valueOf(dataParam.get(BUSINESSCHAT_CONNECTION_PROVIDER_NO)));
        /* ヘッダ書き込み */
        List<NameValuePair> lHeader = (List<NameValuePair>) dataParam
                .get(BUSINESSCHAT_CONNECTION_HEADERS);
        if (lHeader != null) {
            for (NameValuePair lPair : lHeader) {
                mAccess.setRequestHeader(lPair.getName(), lPair.getValue());
            }
        }
        /* Content-Typeヘッダを設定 */
        if (!TextUtils.isEmpty(headerContentType)) {
            // Set after the custom header list, and only when the map holds a non-empty value.
            mAccess.setRequestHeader(HTTP_CONTENT_TYPE, headerContentType);
        }
        /* パラメータ設定 */
        if (lEntity != null) {
            /* ファイル添付の場合 */
            mAccess.setHTTPEntity(lEntity);
        } else {
            // Without an entity, the params list is form-encoded in the requester's character
            // encoding. If that encoding is unsupported, the error is turned into an
            // IllegalArgumentException.
            try {
                List<NameValuePair> lParams = (List<NameValuePair>) dataParam
                        .get(BUSINESSCHAT_CONNECTION_PARAMS);
                UrlEncodedFormEntity lCurEntity = new UrlEncodedFormEntity(
                        lParams, mAccess.getCharacterEncoding());
                mAccess.setHTTPEntity(lCurEntity);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(String.format(
                        "Unknown encoding [%s]",
                        mAccess.getCharacterEncoding()), e);
            }
        }
        // The outer request is always a POST; the real method reaches the proxy through
        // X-SpikaReqMethod.
        mAccess.setMethod(HTTP_METHOD_POST);
        /* URL設定 */
        mAccess.setUriText(concatBusinessChatUri(aUrl));
    }

    @Override
    public void cancel() {
        // Does nothing when the requester does not implement Cancelable.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /** URLからスピカ接続先を作成 */
    public String concatBusinessChatUri(final String uri) {
        // Joins the base URL and BUSINESSCHAT_SERVER_URI with exactly one slash. Both "base" and
        // "base/" give "base/ServiceProxy/Spika".
        return new StringBuilder().append(uri)
                .append((uri.endsWith("/") ? "" : "/"))
                .append(BUSINESSCHAT_SERVER_URI).toString();
    }

    @Override
    @SneakyThrows
    public BusinessChatResult getBusinessChatResponse(
            BusinessChatRequest request, final String url, final String aSessionId) {
        /* レスポンスタイプ */
        ResponseType lResTp = ResponseType.STRING;
        // A null request fails here, before the requester is touched.
        Objects.requireNonNull(request, "Request parameter is null.");

        request.setResponseContext(request.getResponseReceiver());

        // Must run before the two session lines below, because it clears the request parameters.
        prepareForRequest(request, url);
        mAccess.setRequestHeader(X_MOCONAVISESSION, aSessionId);
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, aSessionId);

        // Download and upload API names are read as raw bytes, and every other name is read as a
        // string. The map's API name must be non-null here, or equals throws.
        if (request.getBusinessChatConnectionParameter().get(
                BUSINESSCHAT_API_NAME).equals(FILE_DOWNLOAD)
                || request.getBusinessChatConnectionParameter().get(
                        BUSINESSCHAT_API_NAME)
                        .equals(USER_UPLOAD_FILE)) {
            /* ユーザ画像・ファイルのダウンロード・アップロードを行う場合 */
            lResTp = ResponseType.BYTE_ARRAY;
        }

        /* リクエスト実行 */
        Object lBuffer = null;
        try {
            if (lResTp == ResponseType.BYTE_ARRAY) {
                lBuffer = mAccess.doExecuteRow();
            } else {
                lBuffer = mAccess.doExecute();
            }
        } catch (McopException e) {
            /* そのまま投げる */
            throw e;
        }

        // A null reply is reported as an McopException carrying the requester's HTTP status code.
        if (lBuffer == null) {
            int lHttpCode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]",
                    lHttpCode));
        }

        /* レスポンスデータを作成 */
        BusinessChatResult data = new BusinessChatResult();
        // The success path is the NetworkException handler below. A parsed response element with
        // code 200 throws one on purpose, and a NetworkException from the parse also lands there.
        // When the response element is present with any other code, or absent, data is returned as
        // filled so far, without listener or UUID.
        try {
            /* XML形式のエラーを取得 */
            XmlElement root = XmlUtil.getRoot(mParser, lBuffer.toString(),
                    false);
            /* response要素がある場合 */
            if (root.getElement("response") != null) {
                /* 施策チャット側のエラー文言あり */
                ResponseParser.xmlObject2Respose(root, data);
                /* 正常コードの場合は例外を投げる */
                if (data.getCode() == HttpURLConnection.HTTP_OK) {
                    throw new NetworkException("");
                }
            }
        } catch (NetworkException e) {
            // In string mode the whole reply text is passed to initWithData.
            if (lResTp == ResponseType.STRING) {
                /* 文字列レスポンスの場合 */
                data.initWithData(lBuffer.toString());
            } else {
                /* レスポンスデータのJSONのエラーをまず取得 */
                String lTmpStr;
                try {
                    // In byte mode the bytes are decoded with the requester's encoding only to
                    // check for a JSON error. A body of {"code":4001} is passed to initWithData as
                    // text. Binary data or {"code":2000} instead gets code 200, and the raw bytes
                    // are kept.
                    lTmpStr = new String((byte[]) lBuffer,
                            mAccess.getCharacterEncoding());
                    if (isJSONError(lTmpStr)) {
                        /* エラーJSONがあった場合 */
                        data.initWithData(lTmpStr);
                    } else {
                        /* レスポンスステータス200を設定 */
                        data.setCode(HttpURLConnection.HTTP_OK);
                        /* バイナリが返った場合 */
                        data.businessChatConnectionResponseByteData = (byte[]) lBuffer;
                    }
                } catch (UnsupportedEncodingException e1) {
                    // An unsupported encoding surfaces as a NetworkException naming the encoding.
                    throw new NetworkException(String.format(
                            "Unknown encoding[%s]",
                            mAccess.getCharacterEncoding()));
                }

            }
            // The receiver and UUID are attached only on this handled path.
            data.setBusinessChatRequestListener(request.getResponseReceiver());
            data.setChatUUID(request.getBusinessChatConnectionIdentifiedUUID());
        }
        return data;
    }

    /**
     * 施策チャットのレスポンスタイプ
     */
    public enum ResponseType {
        STRING, // 文字列
        BYTE_ARRAY // バイト配列
    }

}
