/*
 * Talks to the server's file-edit action to create a new file, list upload services, save an
 * edited file and start an edit. Each call checks its request, sets POST,
 * FileEditService.ACTION_FILE and an action name on the shared HttpRequester, clears and refills
 * the parameters, runs doExecute and hands the XML text to a parser. Each parser builds the root
 * with XmlUtil.getRoot and the shared XmlPullParser, and lets ResponseParser.xmlObject2Respose
 * fill the common fields. It then reads its own elements only for specific response codes. All
 * calls reconfigure the same requester and parser, so calls on one instance must not overlap.
 */
package jp.selrerex.common.data.fileedit;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;

public class FileEditClient implements Cancelable, FileEditService {


    /**
     * Element names looked up in the XML response; each parser reads KEY_RESPONSE under the root
     * first and then its own child.
     */
    private final static String KEY_RESPONSE = "response";
    private final static String KEY_LOLEAFLET = "loleaflet";
    private final static String KEY_UPLOAD_FILE_SERVICES = "uploadFileServices";

    /**
     * Attribute names read from the KEY_LOLEAFLET element when a convert response has code 200.
     */
    private final static String KEY_ATTR_URL = "url";
    private final static String KEY_ATTR_FILE_PATH = "file_path";

    /**
     * One requester serves every call. Each public method resets its method, action file, action
     * and parameters before doExecute, so settings from an earlier call are overwritten.
     */
    private HttpRequester mAccess;
    /**
     * Reused by every parse through XmlUtil.getRoot rather than created per response.
     */
    private XmlPullParser mParser;

    /**
     * Guice supplies both collaborators, and they are kept for the whole life of the client.
     */
    @Inject
    public FileEditClient(
                XmlPullParser parser,
                HttpRequester access) {

        mParser = parser;
        mAccess = access;
    }

    /**
     * 処理を中止します。
     */
    @Override
    public void cancel() {
        // A requester that does not implement Cancelable is not told anything, so cancel then has
        // no effect.
        if (mAccess instanceof Cancelable) {
            ((Cancelable)mAccess).cancel();
        }
    }

    /**
     * 新規ファイルを作成します。
     *
     * @param param 新規ファイル作成リクエスト
     * @return 変換処理レスポンス
     * @throws AccountException      認証エラー
     * @throws CommunicationException
     *                               通信エラー、レスポンスパースエラー
     * @throws RequestException      リクエストエラー
     * @throws ResourceException     リソースエラー
     * @throws SessionException      セッションエラー
     * @throws ServerException       サーバーエラー
     * @throws SslConnectionException
     *                               SSL接続エラー
     */
    @Override
    @SneakyThrows
    public ConvertResponse createNewFile(NewFileRequest param)
                    throws AccountException,
                    CommunicationException,
                    ServerException,
                    RequestException,
                    ResourceException,
                    SslConnectionException,
                    ValidationException,
                    SessionException {

        // A null request fails with NullPointerException and a null or empty session ID with
        // IllegalArgumentException. Both checks run before mAccess is changed, so a rejected call
        // leaves the requester as the last call set it.
        Objects.requireNonNull(param, "Request parameter is null.");
        if (StringUtil.isEmpty(param.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }

        // POSTメソッドを設定する
        mAccess.setMethod("POST");
        // ACTION_FILEを設定する
        mAccess.setActionFile(FileEditService.ACTION_FILE);
        // URL componentにactionを設定する
        mAccess.setAction("newFile");
        // HttpRequesterのリクエストパラメータをクリアする
        mAccess.clearRequestParameter();
        // リクエストパラメータをセットする
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, param.getSessionId());
        // Edit method and extension are sent as given. The key names come from NewFileRequest,
        // whose KEY_EDIT_METHOD text matches the one used by saveFile and startEdit.
        mAccess.setRequestParameter(NewFileRequest.KEY_EDIT_METHOD, param.getFileEditMethod());
        mAccess.setRequestParameter(NewFileRequest.KEY_EXTENSION, param.getExtension());
        // Httpリクエストを実行する
        String xmlResponse = mAccess.doExecute();
        // レスポンスが無い場合例外を投げる
        if (xmlResponse == null) {
            // A null body is reported with the requester's status code in the message.
            // @SneakyThrows lets this McopException escape although the throws clause does not
            // list it.
            throw new McopException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
        }
        // The returned ConvertResponse has its URL fields only on code 200, so getCode needs
        // checking before buildUrl is relied on.
        ConvertResponse response = parseConvertResponse(xmlResponse);
        return response;
    }

    /**
     * 編集対応サービス情報を取得します。
     *
     * @param param 編集対応サービス情報取得リクエスト
     * @return 編集対応サービス情報取得レスポンス
     * @throws AccountException      認証エラー
     * @throws CommunicationException
     *                               通信エラー、レスポンスパースエラー
     * @throws RequestException      リクエストエラー
     * @throws ResourceException     リソースエラー
     * @throws ServerException       サーバーエラー
     * @throws SslConnectionException
     *                               SSL接続エラー
     */
    @Override
    @SneakyThrows
    public UploadFileServicesResponse getUploadFileServices(UploadFileServicesRequest param)
                    throws AccountException,
                    CommunicationException,
                    ServerException,
                    RequestException,
                    ResourceException,
                    SslConnectionException,
                    ValidationException,
                    SessionException {

        // Same argument checks as createNewFile, again before the requester is touched.
        Objects.requireNonNull(param, "Request parameter is null.");
        if (StringUtil.isEmpty(param.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }
        // POSTメソッドを設定する
        mAccess.setMethod("POST");
        // ACTION_FILEを設定する
        mAccess.setActionFile(FileEditService.ACTION_FILE);
        // URL componentにactionを設定する
        mAccess.setAction("getUploadFileServices");
        // HttpRequesterのリクエストパラメータをクリアする
        mAccess.clearRequestParameter();
        // リクエストパラメータをセットする
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, param.getSessionId());
        // The literal "editMethod" has the same text as the KEY_EDIT_METHOD constants elsewhere.
        // Extension and isEdit are not sent; they are only handed to the parser so they reappear
        // in the response.
        mAccess.setRequestParameter("editMethod", param.getFileEditMethod());
        // Httpリクエストを実行する
        String xmlResponse = mAccess.doExecute();
        // レスポンスが無い場合例外を投げる
        if (xmlResponse == null) {
            throw new McopException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
        }
        UploadFileServicesResponse response = parseConvertUploadFileServices(xmlResponse, param.getExtension(), param.isEdit());
        return response;
    }

    /**
     * ファイル保存の操作を行います。
     *
     * @param param 保存ファイル編集リクエスト
     * @return ファイルアップロードレスポンス
     * @throws AccountException      認証エラー
     * @throws CommunicationException
     *                               通信エラー、レスポンスパースエラー
     * @throws RequestException      リクエストエラー
     * @throws ResourceException     リソースエラー
     * @throws ServerException       サーバーエラー
     * @throws SslConnectionException
     *                               SSL接続エラー
     */
    @Override
    @SneakyThrows
    public FileUploadResponse saveFile(SaveFileRequest param)
                    throws AccountException,
                    CommunicationException,
                    ServerException,
                    RequestException,
                    ResourceException,
                    SslConnectionException,
                    ValidationException,
                    SessionException {

        Objects.requireNonNull(param, "Request parameter is null.");
        if (StringUtil.isEmpty(param.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }

        // Only saveFile normalises the folder with a trailing backslash: "Inbox" becomes "Inbox\"
        // and "Inbox\" is kept. startEdit sends its folderId unchanged.
        String folderId = param.getFolderId();
        if (!folderId.endsWith("\\")) {
            folderId = folderId + "\\";
        }
        // POSTメソッドを設定する
        mAccess.setMethod("POST");
        // ACTION_FILEを設定する
        mAccess.setActionFile(FileEditService.ACTION_FILE);
        // URL componentにactionを設定する
        mAccess.setAction("saveFile");
        // HttpRequesterのリクエストパラメータをクリアする
        mAccess.clearRequestParameter();
        // リクエストパラメータをセットする
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, param.getSessionId());
        mAccess.setRequestParameter(SaveFileRequest.KEY_EDIT_METHOD, param.getFileEditMethod());
        // providerNo goes out as decimal text, for example 3 as "3".
        mAccess.setRequestParameter(SaveFileRequest.KEY_PROVIDER_NO, String.valueOf(param.getProviderNo()));
        mAccess.setRequestParameter(SaveFileRequest.KEY_FOLDER_ID, folderId);
        mAccess.setRequestParameter(SaveFileRequest.KEY_MESSAGE_ID, param.getMessageId());
        mAccess.setRequestParameter(SaveFileRequest.KEY_FILE_ID, String.valueOf(param.getFileId()));
        // The overwrite key is added only when requested, always with the value "1". After
        // clearRequestParameter, a false flag sends no overwrite key at all.
        if (param.isOverWrite()) {
            mAccess.setRequestParameter(SaveFileRequest.KEY_IS_OVERWRITE, "1");
        }
        // Httpリクエストを実行する
        String xmlResponse = mAccess.doExecute();
        // レスポンスが無い場合例外を投げる
        if (xmlResponse == null) {
            throw new McopException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
        }
        // An error list is parsed only for code 639; any other code returns just the common
        // response fields.
        FileUploadResponse response = parseConvertSaveFileResponse(xmlResponse);
        return response;
    }

    /**
     * 編集を開始します。
     *
     * @param param 編集開始リクエスト
     * @return 変換処理レスポンス
     * @throws AccountException      認証エラー
     * @throws CommunicationException
     *                               通信エラー、レスポンスパースエラー
     * @throws RequestException      リクエストエラー
     * @throws ResourceException     リソースエラー
     * @throws SessionException      セッションエラー
     * @throws ServerException       サーバーエラー
     * @throws SslConnectionException
     *                               SSL接続エラー
     */
    @Override
    @SneakyThrows
    public ConvertResponse startEdit(StartEditRequest param)
                    throws AccountException,
                    CommunicationException,
                    ServerException,
                    RequestException,
                    ResourceException,
                    SslConnectionException,
                    ValidationException,
                    SessionException {

        Objects.requireNonNull(param, "Request parameter is null.");
        if (StringUtil.isEmpty(param.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }
        // POSTメソッドを設定する
        mAccess.setMethod("POST");
        // ACTION_FILEを設定する
        mAccess.setActionFile(FileEditService.ACTION_FILE);
        // URL componentにactionを設定する
        mAccess.setAction("startEdit");
        // HttpRequesterのリクエストパラメータをクリアする
        mAccess.clearRequestParameter();
        // リクエストパラメータをセットする
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, param.getSessionId());
        mAccess.setRequestParameter(StartEditRequest.KEY_EDIT_METHOD, param.getFileEditMethod());
        mAccess.setRequestParameter(StartEditRequest.KEY_PROVIDER_NO, String.valueOf(param.getProviderNo()));
        mAccess.setRequestParameter(StartEditRequest.KEY_FOLDER_ID, param.getFolderId());
        mAccess.setRequestParameter(StartEditRequest.KEY_MESSAGE_ID, param.getMessageId());
        // fileNo goes as decimal text and inZipFile as "true" or "false".
        mAccess.setRequestParameter(StartEditRequest.KEY_FILE_NO, String.valueOf(param.getFileNo()));
        mAccess.setRequestParameter(StartEditRequest.KEY_IS_ZIP_FILE, String.valueOf(param.isInZipFile()));
        // zipPassword is sent on every call, whether or not the file is inside a zip.
        mAccess.setRequestParameter(StartEditRequest.KEY_ZIP_PASSWORD, param.getZipPassword());

        // The three businesschat parameters are added only for edits started from business chat;
        // otherwise the request has none of them.
        if (param.isEditFromBusinessChat()) {
            mAccess.setRequestParameter(StartEditRequest.KEY_BUSINESS_CHAT_FILE_ID, param.getBusinesschatFileID());
            mAccess.setRequestParameter(StartEditRequest.KEY_BUSINESS_CHAT_THUMB, param.getBusinesschatThumb());
            mAccess.setRequestParameter(StartEditRequest.KEY_BUSINESS_CHAT_TOKEN, param.getBusinesschatToken());
        }
        // Httpリクエストを実行する
        String xmlResponse = mAccess.doExecute();
        // レスポンスが無い場合例外を投げる
        if (xmlResponse == null) {
            throw new McopException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
        }
        // Shares parseConvertResponse with createNewFile, so the file URL and path follow the same
        // code-200 rule.
        ConvertResponse response = parseConvertResponse(xmlResponse);
        return response;
    }

    /**
     * 変換処理レスポンスにパースします。
     *
     * @param xmlResponse XMLレスポンス
     * @return ConvertResponse 変換処理レスポンス
     */
    private ConvertResponse parseConvertResponse(String xmlResponse) {

        ConvertResponse response = new ConvertResponse();

        // ResponseParser fills the common fields from the parsed root, including the code tested
        // next.
        XmlElement root = XmlUtil.getRoot(mParser, xmlResponse);
        ResponseParser.xmlObject2Respose(root, response);

        // Any code other than 200 leaves fileUrl and filePath null.
        if (response.getCode() == 200) {
            XmlElement responseEl = root.getElement(KEY_RESPONSE);
            XmlElement loleafletEl = responseEl.getElement(KEY_LOLEAFLET);
            // A 200 response without the KEY_LOLEAFLET child also leaves both fields null. The url
            // and file_path attributes are copied as read.
            if (loleafletEl != null) {
                response.setFileUrl(loleafletEl.getAttribute(KEY_ATTR_URL));
                response.setFilePath(loleafletEl.getAttribute(KEY_ATTR_FILE_PATH));
            }
        }

        return response;
    }

    /**
     * ファイルアップロードレスポンスにパースします。
     *
     * @param xmlResponse XMLレスポンス
     * @return FileUploadResponse ファイルアップロードレスポンス
     * @throws NetworkException 解析に失敗した場合。
     */
    private FileUploadResponse parseConvertSaveFileResponse(String xmlResponse) throws NetworkException {

        XmlElement root = XmlUtil.getRoot(mParser, xmlResponse);
        FileUploadResponse response = new FileUploadResponse();
        // The common fields, code included, must be filled before the 639 test below.
        ResponseParser.xmlObject2Respose(root, response);

        // コード639の場合はエラーファイル情報を取り出す
        if (response.getCode() == 639) {

            // For code 639 the errorList element is required; without it the method throws
            // NetworkException rather than returning a partial response.
            XmlElement responseEl = root.getElement(KEY_RESPONSE);
            XmlElement errorListEl = responseEl.getElement("errorList");

            if (errorListEl == null) {
                throw new NetworkException("cannot find mails tag.");
            }

            // The count attribute goes through StringUtil.toInt with 0 as its fallback argument.
            // It is stored apart from the item list, which is built separately below.
            response.setErrorCount(StringUtil.toInt(errorListEl.getAttribute("count"), 0));

            List<FileItem> fileList = new ArrayList<>();

            if (response.getCode() == 639)

            {

                // Exactly one FileItem is built, from errorList's own name, size and date
                // children. Each is copied only when present, so missing ones stay unset.
                FileItem fileItem = new FileItem();

                if (errorListEl.getElement("name") != null) {
                    fileItem.setFilename(errorListEl.getElement("name").getText());
                }

                if (errorListEl.getElement("size") != null) {
                    fileItem.setSizeStr(errorListEl.getElement("size").getText());
                }

                if (errorListEl.getElement("date") != null) {
                    fileItem.setDateStr(errorListEl.getElement("date").getText());
                }

                fileList.add(fileItem);
            }
            response.setErrorFileList(fileList);
        }

        return response;
    }

    /**
     * 編集対応サービス情報取得レスポンスにパースします。
     *
     * @param xmlResponse XMLレスポンス
     * @return UploadFileServicesResponse 編集対応サービス情報取得レスポンス
     */
    private UploadFileServicesResponse parseConvertUploadFileServices(String xmlResponse, String extension, boolean isEdit) {

        UploadFileServicesResponse response = new UploadFileServicesResponse();

        XmlElement root = XmlUtil.getRoot(mParser, xmlResponse);
        ResponseParser.xmlObject2Respose(root, response);

        // Only code 200 fills the service list and echoes extension and isEdit; other codes return
        // the common fields with the list still empty.
        if (response.getCode() == 200) {

            XmlElement responseEl = root.getElement(KEY_RESPONSE);
            XmlElement uploadFileServicesEl = responseEl.getElement(KEY_UPLOAD_FILE_SERVICES);

            // Without the uploadFileServices element, the list stays the response's initial empty
            // ArrayList rather than null.
            if (uploadFileServicesEl != null) {

                List<UploadService> serviceList = new ArrayList<>();
                // Services are read by index in document order, so the list keeps the server's
                // order; a count of 0 yields an empty list.
                int serviceCount = uploadFileServicesEl.getElementCount("service");
                for (int index = 0; index < serviceCount; index++) {
                    XmlElement serviceEl = uploadFileServicesEl.getElement("service", index);
                    String providerNo = serviceEl.getAttribute("providerNo");
                    String serviceName = serviceEl.getAttribute("serviceName");
                    // Missing attributes become empty strings, which UploadService.getProviderNo
                    // later turns into -1 for the provider number.
                    providerNo = providerNo != null ? providerNo : "";
                    serviceName = serviceName != null ? serviceName : "";

                    UploadService service = new UploadService();
                    service.setProviderNo(providerNo);
                    service.setServiceName(serviceName);

                    serviceList.add(service);
                }
                response.setUploadFileServices(serviceList);
            }

            // These two values come from the request, not the XML, and are set only inside the 200
            // branch.
            response.setEdit(isEdit);
            response.setExtension(extension);

        }

        return response;
    }

}
