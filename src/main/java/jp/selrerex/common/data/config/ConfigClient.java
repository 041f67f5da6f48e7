/*
 * Fetches and updates the client's server-side configuration through one shared HTTP requester,
 * and turns the XML replies into ConfigResponse objects. Each public API call checks the request's
 * session ID and builds a parameter map. It sends that map through sendAccessRequest to an action
 * on Config.do and parses the reply with the injected pull parser. The two fetch calls go through
 * the static convertTo, which reads the whole config tree, while the two update calls read only
 * response/status. Every failure, checked or not, is rethrown unchanged through sneakyThrow.
 * Parsing also writes one chat flag into the global PreferenceStore.
 */
package jp.selrerex.common.data.config;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.HttpStatusException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.util.PreferenceStore;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 *
 * 設定情報の取得・更新
 *
 */
public class ConfigClient implements Cancelable, ConfigApi {

    /**
     * Pull parser used for every reply parsed by this instance; both the convertTo path and the
     * status-only reads in the update methods hand it to the XML helpers.
     */
    private XmlPullParser mParser;

    /**
     * Requester that each sendAccessRequest call reconfigures in full (method, action file,
     * action, parameters), so its state belongs to whichever call set it last; cancel forwards to
     * it.
     */
    private HttpRequester mAccess;

    /**
     * コンストラクタ
     */
    @Inject
    public ConfigClient(XmlPullParser parser, HttpRequester access) {
        this.mParser = parser;
        this.mAccess = access;
    }

    /**
     * リクエストオブジェクトのnullチェックとセッションIDの存在チェックを行う。
     *
     * @param request
     *            リクエストオブジェクト
     * @throws NullPointerException
     *             リクエストオブジェクトがnullの場合。
     * @throws IllegalArgumentException
     *             リクエストオブジェクトのセッションIDが無い場合。
     */
    private void checkNullParamAndSession(ConfigRequest request) {
        // Runs first in every public call, so a null request fails with NullPointerException
        // before any network work starts.
        Objects.requireNonNull(request, "Request parameter is null.");

        // The session ID is the one parameter every Config.do action here sends, so it is checked
        // before any parameter map is built.
        if (StringUtil.isEmpty(request.getSessionId())) {
            throw new IllegalArgumentException("SessionId is null.");
        }
    }

    /**
     * レスポンスオブジェクトに変換します。
     *
     * @param responseText レスポンスXML文字列
     * @return レスポンスオブジェクト
     */
    private ConfigResponse convertTo(String responseText) {
        // Wraps the reply text with the shared parser and passes allowNoConfig false, so a reply
        // without a config element raises NetworkException instead of returning null.
        return convertTo(new XmlDocument(mParser, responseText), false);
    }

    /**
     * レスポンスオブジェクトに変換します。
     *
     * @param document レスポンスXML
     * @param allowNoConfig trueの場合、configタグが無ければnullを返します。falseの場合は例外を送出します。
     * @return レスポンスオブジェクト
     */
    public static ConfigResponse convertTo(XmlDocument document, boolean allowNoConfig) {
        // Reads response/status into session ID, code and text, then maps each config child onto
        // the response. The response, status, config (unless allowNoConfig), actionflg and
        // signature elements are mandatory, and a missing one throws NetworkException; every other
        // child is optional. Any failure, including NumberFormatException from numeric attributes,
        // leaves through sneakyThrow unchanged.
        try {
            XmlElement root = document.getXmlObject();

            ConfigResponse response = new ConfigResponse();

            XmlElement elemResponse = root.getElement("response");
            if (elemResponse == null) {
                throw new NetworkException("cannot find response tag.");
            }

            // response/status
            XmlElement elemStatus = elemResponse.getElement("status");
            if (elemStatus == null) {
                throw new NetworkException("cannot find status tag.");
            }
            response.setSessionId(elemStatus.getAttribute("sessionID"));
            // -1 is the fallback handed to StringUtil.toInt for the status code attribute.
            response.setCode(StringUtil.toInt(elemStatus.getAttribute("code"), -1));
            response.setText(elemStatus.getText());

            // response/config
            XmlElement elemConfig = elemResponse.getElement("config");
            if (elemConfig == null) {
                if (!allowNoConfig) {
                    throw new NetworkException("cannot find config tag.");
                }
                // Reached only with allowNoConfig true; the status just read is dropped and the
                // caller gets null, so callers using this mode must check for it.
                return null;
            }

            XmlElement elemActionflg = elemConfig.getElement("actionflg");

            if (elemActionflg == null) {
                throw new NetworkException("cannot find actionflg tag.");
            }

            XmlElement elemSignature = elemConfig.getElement("signature");
            if (elemSignature == null) {
                throw new NetworkException("cannot find signature tag.");
            }

            final XmlElement elemAnyconnect = elemConfig.getElement("anyconnect");

            final XmlElement elemDepressionflg = elemConfig.getElement("depressionflg");

            final XmlElement elemCopyPaste = elemConfig.getElement("copyandpaste");

            // Boolean.parseBoolean yields true only for "true" in any letter case, so tel="TRUE"
            // enables the link while tel="1" or a missing attribute disables it; the same holds
            // for every flag parsed below.
            response.setTelephoneLinkActionEnable(Boolean
                    .parseBoolean(elemActionflg
                            .getAttribute("tel")));
            response.setMailLinkActionEnable(Boolean
                    .parseBoolean(elemActionflg
                            .getAttribute("mail")));
            response.setUrlLinkActionEnable(Boolean.parseBoolean(elemActionflg.getAttribute("url")));
            response.setFolderFileLinkActionEnable(Boolean
                    .parseBoolean(elemActionflg
                            .getAttribute("folderFile")));
            response.setBrowserFolderFileLinkActionEnable(Boolean
                    .parseBoolean(elemActionflg
                            .getAttribute("connectWithFileManagementService")));
            response.setMyContact(Boolean.parseBoolean(elemActionflg.getAttribute("myContact")));

            response.setEnableFlag(Boolean
                    .parseBoolean(elemSignature.getAttribute("enableFlag")));
            // Integer.parseInt has no fallback: a missing or non-numeric insertPosition throws
            // NumberFormatException and aborts the whole conversion.
            response.setInsertPosition(Integer.parseInt(elemSignature
                    .getAttribute("insertPosition")));
            response.setSignature(elemSignature.getAttribute("signature"));

            final XmlElement elemBrowser = elemConfig.getElement("browser");
            // Defaults are written before the browser check, so a reply without a browser element
            // yields 0 item and depth limits and tabs off; bookmarkEnable and bookmarkEditable
            // stay false whether or not the element exists.
            response.setBookmarkEnable(false);
            response.setBookmarkEditable(false);
            response.setBookmarkCountMax(0);
            response.setBookmarkDepthMax(0);
            response.setBrowserTabEnable(false);
            if (elemBrowser != null) {
                // Once a browser element is present, maxitemnum and maxdepth must both be numeric,
                // or NumberFormatException is thrown.
                response.setBookmarkCountMax(Integer.parseInt(elemBrowser
                        .getAttribute("maxitemnum")));
                response.setBookmarkDepthMax(Integer.parseInt(elemBrowser.getAttribute("maxdepth")));
                response.setBrowserTabEnable(Boolean.parseBoolean(elemBrowser
                        .getAttribute("enableTab")));
            }

            // Without anyconnect the SSID list keeps the response's initial empty string.
            if (elemAnyconnect != null) {
                String wififilter = elemAnyconnect.getAttribute("wifiSSIDList");
                response.setWifissidlist(wififilter);
            }

            if (elemDepressionflg != null) {
                String exporttest = elemDepressionflg.getAttribute("screenCaptureFlg");
                // The flag is inverted: screenCaptureFlg="true" gives allowScreenCapture false,
                // while a missing attribute parses as false and allows capture; without any
                // depressionflg element the field keeps its default false.
                response.setAllowScreenCapture(!Boolean.parseBoolean(exporttest));
                String imageexport = elemDepressionflg.getAttribute("externalOutputMirrorFlg");
                response.setScreenMirroringEnabled(Boolean.parseBoolean(imageexport));
            }

            // Runs whether or not depressionflg and copyandpaste exist, so either argument can be
            // null here.
            response.setCopyAndPasteConfig(CopyAndPasteConfig.parse(elemDepressionflg,
                    elemCopyPaste));

            final XmlElement mcfgwsetting = elemConfig.getElement("mcfgwsetting");
            // All four gateway values are set only when mcfgwsetting exists; otherwise both flags
            // stay false and both strings stay null.
            if (mcfgwsetting != null) {
                response.setOutsideconnection(Boolean.parseBoolean(mcfgwsetting
                        .getAttribute("outsideconnection")));
                String zero50plusactionuri = mcfgwsetting.getAttribute("zero50plusactionuri");
                response.setZero50plusactionuri(zero50plusactionuri);

                response.setAppbootmode(Boolean.parseBoolean(mcfgwsetting
                        .getAttribute("appbootmode")));

                String whitelists = mcfgwsetting.getAttribute("whitelists");
                response.setWhitelists(whitelists);
            }

            response.setCertificateConfig(CertificateConfig.parse(elemConfig
                    .getElement("certificateconfig")));

            final XmlElement serviceCacheConfig = elemConfig.getElement("servicecacheconfig");
            if (serviceCacheConfig != null) {
                // useServiceCache stays false unless servicecacheconfig exists with isValid set to
                // "true".
                response.setUseServiceCache(Boolean
                        .parseBoolean(serviceCacheConfig.getAttribute("isValid")));
            }

            final XmlElement appControl = elemConfig.getElement("appControl");
            if (appControl != null) {
                // The whiteListOr form takes precedence over whiteList: the plain list is read
                // only when parseWhiteListOr returns null. Without appControl both lists stay
                // null.
                final List<AppFilterConfig> whiteListOr = AppFilterConfig.parseWhiteListOr(appControl.getElement("whiteListOr"));
                if (whiteListOr != null) {
                    response.setWhiteList(whiteListOr);
                } else {
                    response.setWhiteList(AppFilterConfig.parseWhiteList(appControl
                            .getElement("whiteList")));
                }
                // Block rules follow the same precedence: blackListAnd first, and blackList only
                // when that yields null.
                final List<AppFilterConfig> blackListAnd = AppFilterConfig.parseBlackListAnd(appControl.getElement("blackListAnd"));
                if (blackListAnd != null) {
                    response.setBlackList(blackListAnd);
                } else {
                    response.setBlackList(AppFilterConfig.parseBlackList(appControl
                            .getElement("blackList")));
                }
            }

            // The chat settings parsed here are also copied into the global PreferenceStore under
            // create_group_chat right after, so this static parse has a side effect beyond the
            // returned object.
            response.setBusinessChatConfig(BusinessChatFeatures.parse(elemConfig
                    .getElement("businessChatConfig")));

            (PreferenceStore.getInstance()).put("create_group_chat",
                    response.getBusinessChatConfig().isCreateGroupChatDisable());

            final XmlElement elemAttachment = elemConfig.getElement("attachment");
            if (elemAttachment != null) {
                // localFileEnable must be set before attachFromCamera, because its value is read
                // back as the camera fallback: localFileEnable="true" with no attachFromCamera
                // gives camera attach true.
                response.setLocalFileEnable(Boolean
                        .parseBoolean(elemAttachment.getAttribute("localFileEnable")));
                response.setServiceFileEnable(Boolean
                        .parseBoolean(elemAttachment.getAttribute("serviceFileEnable")));

                // attachFromCameraが指定されていない場合はlocalFileEnableの値に従う
                response.setAttachFromCamera(StringUtil.toBoolean(
                        elemAttachment.getAttribute("attachFromCamera"),
                        response.getLocalFileEnable()));

                // maxCount and maxSize are parsed only when present, so an absent one leaves 0;
                // maxSize uses Long.parseLong, so a value above Integer.MAX_VALUE, such as
                // 3000000000, still parses.
                if (elemAttachment.getAttribute("maxCount") != null) {
                    response.setLocalFileMaxCount(Integer.parseInt(elemAttachment
                            .getAttribute("maxCount")));
                }
                if (elemAttachment.getAttribute("maxSize") != null) {
                    response.setLocalFileMaxSize(Long.parseLong(elemAttachment
                            .getAttribute("maxSize")));
                }
            }

            final XmlElement elemAvailableFunction = elemConfig.getElement("availableFunctions");
            if (elemAvailableFunction != null) {
                // Collects each function's name text into a set, so a name listed twice is kept
                // once, and functions without a name element or text are skipped; without
                // availableFunctions the response keeps its initial empty set.
                Set<String> hashSet = new HashSet<String>();
                for (int i = 0; i < elemAvailableFunction.getElementCount("function"); i++) {
                    XmlElement function = elemAvailableFunction.getElement("function", i);
                    XmlElement name = function.getElement("name");
                    if (name != null) {
                        String field = name.getText();
                        if (field != null) {
                            hashSet.add(field);
                        }
                    }
                }
                response.setServerAvailableFunctions(hashSet);
            }

            // This parser and the three after it receive their element even when it is absent, as
            // null, unlike the optional blocks above that are guarded here.
            response.setFileOperationConfig(FileOperationConfig.parse(elemConfig
                    .getElement("fileOperationControl")));

            response.setUserSettingConfig(DefaultMailConfig.parse(elemConfig
                    .getElement("userSettings")));

            response.setAttachFileUploadConfig(AttachFileUploadSetting.parse(elemConfig
                    .getElement("attachFileUpload")));

            response.setAddressAvatarConfig(AddressAvatarSetting.parse(elemConfig
                    .getElement("address")));

            return response;

        } catch (Throwable t) {
            // Rethrows whatever was thrown unchanged, so NetworkException and parse errors reach
            // callers even though this method declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    /**
     * サーバに対してリクエストを送信します。
     *
     * @param method POST or GET
     * @param actionFile ActionFile名。設定の場合は Config.do
     * @param action ActionMethod名。
     * @param params リクエストパラメータ
     * @return レスポンスパラメータ
     */
    private String sendAccessRequest(String method, String actionFile, String action,
            Map<String, String> params)
            throws AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException {
        try {
            // Every request setting is overwritten here, and clearRequestParameter drops the
            // previous call's parameters, so a signature sent by a save call, for example, is not
            // sent again with a later fetch.
            mAccess.setMethod(method);
            mAccess.setActionFile(actionFile);
            mAccess.setAction(action);
            mAccess.clearRequestParameter();

            for (Map.Entry<String, String> entry : params.entrySet()) {
                mAccess.setRequestParameter(entry.getKey(), entry.getValue());
            }

            // サーバリクエストを実行
            String response = mAccess.doExecute();
            // A null body is treated as an HTTP failure and reported with the requester's status
            // code; a status of 500 gives "Http Error : [500]".
            if (response == null) {
                // サーバから正常にHTTPレスポンスが取得できなかった場合
                int code = mAccess.getStatusCode();
                throw new HttpStatusException(String.format("Http Error : [%d]", code));
            }
            return response;

        } catch (Throwable t) {
            // Failures from the requester, and the HttpStatusException above, leave unwrapped
            // through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void cancel() {

        // Cancellation is best effort: if the requester does not implement Cancelable, this call
        // does nothing.
        if (mAccess instanceof Cancelable) {

            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * 設定情報を取得します
     *
     * @param request
     *            リクエスト
     * @return レスポンス
     */
    @Override
    public ConfigResponse getMailLinkActionFlag(ConfigRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException {

        // Sends only the session ID to the getMailLinkActionFlag action and parses the reply as a
        // full configuration; a reply without a config element throws NetworkException.
        checkNullParamAndSession(request);

        Map<String, String> params = new HashMap<String, String>();
        params.put(ConfigRequest.SESSIONID_KEY, request.getSessionId());
        String res = sendAccessRequest("POST",
                "Config.do", "getMailLinkActionFlag", params);

        PerfTimer.debug("getMailLinkActionFlag: " + res);

        ConfigResponse response = convertTo(res);

        return response;
    }

    /**
     * 連携管理情報を取得します
     *
     * @param request
     *            リクエスト
     * @return レスポンス
     */
    @Override
    public ConfigResponse getMcForGwSettingData(ConfigRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException {

        // Same flow as getMailLinkActionFlag but with the getMcForGwSettingData action; the reply
        // goes through the same full parse, so every config section present is filled, not only
        // mcfgwsetting.
        checkNullParamAndSession(request);

        Map<String, String> params = new HashMap<String, String>();
        params.put(ConfigRequest.SESSIONID_KEY, request.getSessionId());

        String res = sendAccessRequest("POST",
                "Config.do", "getMcForGwSettingData", params);

        PerfTimer.debug(res);

        ConfigResponse response = convertTo(res);

        return response;
    }

    /**
     * 署名を保存します。
     *
     * @param request
     *            リクエスト
     * @return レスポンス
     */
    @Override
    public ConfigResponse saveMailSignatureData(ConfigRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException {
        // The checks run inside the try, so their NullPointerException or IllegalArgumentException
        // leaves through sneakyThrow unchanged before any request is sent.
        try {
            ConfigResponse response = new ConfigResponse();
            checkNullParamAndSession(request);

            // 署名の有効化フラグ
            String enableFlag = request.getParameter(ConfigRequest.ENABLE_FLAG);
            if (StringUtil.isEmpty(enableFlag)) {
                throw new IllegalArgumentException("Illegal enableFlag (null or empty).");
            }

            // 署名の位置
            String insertPosition = request.getParameter(ConfigRequest.INSERT_POSITION);
            if (StringUtil.isEmpty(insertPosition)) {
                throw new IllegalArgumentException("Illegal insertPosition (null or empty).");
            }

            // 署名
            String signature = request.getParameter(ConfigRequest.SIGNATURE);
            // Unlike the two flags, an empty signature is accepted and only null is rejected, so
            // an empty string can be saved.
            if (signature == null) {
                throw new IllegalArgumentException("Signature is null.");
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put(ConfigRequest.SESSIONID_KEY, request.getSessionId());
            params.put(ConfigRequest.ENABLE_FLAG, enableFlag);
            params.put(ConfigRequest.INSERT_POSITION, insertPosition);
            params.put(ConfigRequest.SIGNATURE, signature);

            // 署名の保存
            String res = sendAccessRequest("POST", "Config.do",
                    "savaSignatureData", params);

            PerfTimer.debug("savaSignatureData: " + res);

            // response/status
            XmlElement elemStatus = XmlUtil.getRoot(mParser, res)
                    .getElement("response").getElement("status");

            // Only response/status is read from a save reply, so every config field of the
            // returned object keeps its default.
            if (elemStatus == null) {
                throw new NetworkException("cannot find status tag.");
            }

            response.setSessionId(elemStatus.getAttribute("sessionID"));
            response.setCode(StringUtil.toInt(elemStatus.getAttribute("code"), -1));
            response.setText(elemStatus.getText());

            return response;

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * ユーザー設定(UserSetting)を更新します。
     *
     * @param request
     *            リクエスト
     * @return レスポンス
     */
    @Override
    public ConfigResponse updateUserSetting(ConfigRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException {
        try {

            checkNullParamAndSession(request);

            Map<String, String> params = new HashMap<String, String>();
            params.put(ConfigRequest.SESSIONID_KEY, request.getSessionId());
            // Name and value are copied as given, with no emptiness check, unlike in
            // saveMailSignatureData.
            params.put(ConfigRequest.USER_SETTING_NAME,
                    request.getParameter(ConfigRequest.USER_SETTING_NAME));
            params.put(ConfigRequest.USER_SETTING_VALUE,
                    request.getParameter(ConfigRequest.USER_SETTING_VALUE));

            PerfTimer.debug(request.getParameter(ConfigRequest.USER_SETTING_VALUE));

            String res = sendAccessRequest("POST", "Config.do",
                    "updateUserSettings", params);

            PerfTimer.debug("updateUserSettings: " + res);

            // As with the save call, the result carries only session ID, status code and text, and
            // userSettingConfig stays null.
            ConfigResponse response = new ConfigResponse();

            // response/status
            XmlElement elemStatus = XmlUtil.getRoot(mParser, res)
                    .getElement("response").getElement("status");

            if (elemStatus == null) {
                throw new NetworkException("cannot find status tag.");
            }

            response.setSessionId(elemStatus.getAttribute("sessionID"));
            response.setCode(StringUtil.toInt(elemStatus.getAttribute("code"), -1));
            response.setText(elemStatus.getText());

            return response;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 検査例外を含め、受け取った例外をラップせずにそのまま再送出します。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable at run time, so the original exception is thrown
        // as is. T is inferred as RuntimeException at each call site, which lets checked
        // exceptions pass without a matching throws clause. The RuntimeException return type lets
        // callers write "throw sneakyThrow(t)" so the compiler sees that branch end.
        throw (T) thrown;
    }
}
