/*
 * Sends address-book, business-card image and chat-service requests to a remote server by POST and
 * turns the XML replies into result objects. Each public method configures the one shared
 * HttpRequester in the same order: HTTP method, action file, action, clear old parameters, set new
 * ones, then execute. A null reply becomes a McopException carrying the status code; otherwise the
 * text is parsed with the shared XmlPullParser and the root element goes to a private convert
 * method. Every response converter copies the status with ResponseParser and reads the payload
 * only when the code is 200. Both collaborators live in fields and are reconfigured on every call,
 * so two calls running at once on one instance would overwrite each other's parameters.
 */
package jp.selrerex.common.data.address2;

import android.text.TextUtils;
import android.util.Base64;

import com.google.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.selrerex.android.data.state.ContactGrouping;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.address.AddressHolderData;
import jp.selrerex.common.data.businesschat.BusinessChat;
import jp.selrerex.common.data.businesschat.BusinessChatInfo;
import jp.selrerex.common.data.businesschat.BusinessChatList;
import jp.selrerex.common.data.businesschat.BusinessChatListData;
import jp.selrerex.common.data.businesschat.BusinessChatUserFilter;
import jp.selrerex.common.data.businesschat.ProviderUserIds;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.xmlpull.v1.XmlPullParser;

/**
 * アドレス帳API.
 */
public class AddressServiceImpl implements AddressService, Cancelable {

    /** XMLParser. */
    private XmlPullParser mParser;

    /** HttpAccess. */
    private HttpRequester mAccess;

    /**
     * インスタンス生成.
     * @param parser XmlPullParser
     * @param access HttpRequester
     */
    @Inject
    public AddressServiceImpl(final XmlPullParser parser,
            final HttpRequester access) {
        // The parser and requester are injected once and kept for the object's lifetime; every
        // request method reuses the same requester, and every XML reply is read through this one
        // parser via XmlUtil.getRoot.
        this.mParser = parser;
        this.mAccess = access;
    }

    /**
     * Cancellation is forwarded only when the injected requester also implements Cancelable; with
     * any other requester this method does nothing.
     */
    @Override
    public void cancel() {

        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * 削除.
     * @param request deleteAddressリクエスト
     * @return AddressResultデータ
     * @throws AccountException AccountException
     * @throws CommunicationException CommunicationException
     * @throws ServerException ServerException
     * @throws RequestException RequestException
     * @throws ResourceException ResourceException
     * @throws SslConnectionException SslConnectionException
     * @throws ValidationException ValidationException
     * @throws SessionException SessionException
     */
    @Override
    public AddressResult deleteAddress(final DeleteAddressRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {

        // Validation runs before any setting on the shared requester is changed, so the requester
        // is configured only after the check has completed.
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        // The provider number is an int on the request and is sent as its decimal text, for
        // example 3 becomes "3".
        String providerNo = Integer.toString(request.getProviderNo());
        String addressId = request.getContactId();
        String folderId = request.getFolderID();

        // The method, action file and action together pick the server endpoint; they are set again
        // on every call because the requester still holds whatever the previous call configured.
        mAccess.setMethod("POST");

        mAccess.setActionFile("Address.do");
        mAccess.setAction("deleteAddress");
        // Clearing must come before the setRequestParameter calls below, otherwise parameters from
        // an earlier request on this shared requester would be sent along with these four.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(DeleteAddressRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        mAccess.setRequestParameter("addressID", addressId);
        mAccess.setRequestParameter("folderID", folderId);
        // doExecute returns the reply body as text; a null result means the call failed, and the
        // status code read right after it goes into the message, for example 500 gives "Http Error
        // : [500]".
        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        // The reply text is turned into an element tree with the shared parser, and
        // convertAddressResponse reads the status and, on code 200, the address list from it.
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);

        return convertAddressResponse(xmlObj);
    }

    /**
     * 名刺画像の削除.
     * @param request deleteImageCardリクエスト
     * @return AddressResultデータ
     * @throws McopException McopException
     */
    @Override
    public AddressResult deleteImageCard(final ImageCardDeleteRequest request)
            throws McopException {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String addressId = request.getContactId();
        // Unlike deleteAddress, no folder id is sent here; the card is addressed only by contact
        // id and image type.
        String imageType = request.getImageType();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        mAccess.setAction("deleteImageCard");
        mAccess.clearRequestParameter();
        // The parameter name comes from the request class's SESSIONID_KEY constant, while all
        // other names in this method are literal strings.
        mAccess.setRequestParameter(ImageCardDeleteRequest.SESSIONID_KEY,
                sessionId);
        mAccess.setRequestParameter("providerNo",
                providerNo);
        mAccess.setRequestParameter("addressID", addressId);
        mAccess.setRequestParameter("imageType",
                imageType);

        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);
        return convertAddressResponse(xmlObj);
    }

    /**
     * アドレス情報取得.
     * @param request getAddressリクエスト
     * @return AddressResultデータ
     * @throws AccountException AccountException
     * @throws CommunicationException CommunicationException
     * @throws ServerException ServerException
     * @throws RequestException RequestException
     * @throws ResourceException ResourceException
     * @throws SslConnectionException SslConnectionException
     * @throws ValidationException ValidationException
     * @throws SessionException SessionException
     */
    @Override
    public AddressResult getAddress(final AddressGetRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {

        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String addressId = request.getContactId();
        String folderId = request.getFolderID();
        // The UI address type is sent as decimal text and is also tested as a number below, where
        // 0 turns on the business-card image flag.
        String uiAddressType = Integer.toString(request.getUiAddressType());
        String selrerexUserName = request.getSelrerex_username();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        // The action name is taken from the request rather than fixed, so the same parameter setup
        // serves whichever Address.do action the request reports.
        mAccess.setAction(request.getAction());
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AddressGetRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        // Optional values such as addressID, folderID and selrerexUserName are left out entirely
        // when StringUtil.isEmpty reports them empty, instead of being sent as blank parameters.
        if (!StringUtil.isEmpty(addressId)) {
            mAccess.setRequestParameter("addressID", addressId);
        }
        /** 名刺画像対応. */
        if (request.getUiAddressType() == 0) {
            // Sent only when uiAddressType is 0; for any other value the server receives no
            // supportBizCardImage parameter at all rather than "false".
            mAccess.setRequestParameter("supportBizCardImage", String.valueOf(true));
        }
        if (!StringUtil.isEmpty(folderId)) {
            mAccess.setRequestParameter("folderID", folderId);
        }
        mAccess.setRequestParameter("uiAddressType", uiAddressType);
        if (!StringUtil.isEmpty(selrerexUserName)) {
            mAccess.setRequestParameter("selrerexUserName", selrerexUserName);
        }



        // Failure handling and parsing match the other text-reply methods: null text throws with
        // the status code, anything else is converted as an address response.
        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);

        return convertAddressResponse(xmlObj);
    }

    /**
     * アドレス一覧取得.
     * @param request getAddressListリクエスト
     * @return AddressResultデータ
     * @throws AccountException AccountException
     * @throws CommunicationException CommunicationException
     * @throws ServerException ServerException
     * @throws RequestException RequestException
     * @throws ResourceException ResourceException
     * @throws SslConnectionException SslConnectionException
     * @throws ValidationException ValidationException
     * @throws SessionException SessionException
     */
    @Override
    public AddressResult getAddressList(final AddressListRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {

        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String folderId = request.getFolderID();
        // The offset is computed unconditionally but only sent when no page token is present, see
        // the branch below.
        String offset = Integer.toString(request.getOffset());
        String uiAddressType = Integer.toString(request.getUiAddressType());
        // A non-empty page token takes over from the offset for paging, so a follow-up page
        // request is driven by the token from the previous reply.
        String nextPageToken = request.getNextPageToken();
        // ビジネスチャット対応
        String isGetBusinessChatService = String.valueOf(request.isFolderCompany() &&
                SelrerexApplication.getInstance().isSettingAddressModernUI());
        // 非表示登録（削除機能）
        String hideEnabled = String.valueOf(request.getHideEnabled());

        // Before this point isGetBusinessChatService was computed as "true" only when
        // request.isFolderCompany() returns true and the application singleton's
        // isSettingAddressModernUI() also returns true; the setting is read at call time, and
        // hideEnabled is the request flag as text.
        mAccess.setMethod("POST");

        mAccess.setActionFile("Address.do");
        mAccess.setAction("getAddressList");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AddressListRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        // Here folderID is always sent, even when empty, unlike getAddress which omits an empty
        // folder id.
        mAccess.setRequestParameter("folderID", folderId);
        /** 名刺画像対応. */
        if (request.getUiAddressType() == 0) {
            mAccess.setRequestParameter("supportBizCardImage", String.valueOf(true));
        }
        // Exactly one paging parameter is sent: with token "" and offset 40 the server gets
        // offset=40, while with a non-empty token it gets nextPageToken and no offset.
        if (StringUtil.isEmpty(nextPageToken)) {
            mAccess.setRequestParameter("offset", offset);
        } else {
            mAccess.setRequestParameter("nextPageToken", nextPageToken);
        }
        mAccess.setRequestParameter("uiAddressType", uiAddressType);
        mAccess.setRequestParameter("hideEnabled", hideEnabled);
        // set param ビジネスチャット
        mAccess.setRequestParameter("isGetBusinessChatService", isGetBusinessChatService);
        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);
        return convertAddressResponse(xmlObj);
    }

    /**
     * アバター画像の取得.
     * @param request AddressGetRequestリクエスト
     * @return アバター画像のInputStream
     * @throws McopException McopException
     */
    @Override
    public InputStream getAvatarImage(final AddressGetRequest request)
            throws McopException {
        // Request fields are read directly here; the folder id is optional and the address id is
        // always sent.
        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String folderId = request.getFolderID();
        String addressId = request.getContactId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        // The action comes from getActionImage, which is distinct from the getAction used by
        // getAddress with the same request type.
        mAccess.setAction(request.getActionImage());
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AddressGetRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        mAccess.setRequestParameter("addressID", addressId);
        // Every image-related request in this class sends zip as the text "false".
        mAccess.setRequestParameter("zip", String.valueOf(false));
        if (!StringUtil.isEmpty(folderId)) {
            mAccess.setRequestParameter("folderID", folderId);
        }

        // doExecuteRow returns the raw reply bytes rather than text, so image data is not passed
        // through the XML parser; null bytes are reported the same way as a null text reply.
        byte[] bytes = mAccess.doExecuteRow();
        if (bytes == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        // The whole image is already in memory, so the returned stream reads from the byte array
        // and holds no network connection open.
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Queries the Spika.do getUserServiceList action and returns the list of services with their
     * provider and user ids; a code of 700 in the result marks a reply where some service had no
     * user id.
     */
    @Override
    public BusinessChatListData getBusinessChatInfo(final BusinessChatUserFilter request)
            throws McopException {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        String isIgnoreUser = Boolean.toString(request.isIgnoreUser());
        String providerNo = Integer.toString(request.getProviderNo());
        mAccess.setMethod("POST");
        mAccess.setActionFile("Spika.do");
        mAccess.setAction("getUserServiceList");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(BusinessChatUserFilter.SESSIONID_KEY, sessionId);
        // A user id of 0 is treated as unset and no userID parameter is sent; any other value goes
        // out as decimal text.
        if (request.getUserID() != 0) {
            String userId = Integer.toString(request.getUserID());
            mAccess.setRequestParameter("userID", userId);
        }
        // The user id list is a single string passed through as is, and is skipped when
        // TextUtils.isEmpty reports it null or zero length.
        if (!TextUtils.isEmpty(request.getUserIds())) {
            mAccess.setRequestParameter("userIDs", request.getUserIds());
        }
        mAccess.setRequestParameter("isIgnoreUser", isIgnoreUser);
        mAccess.setRequestParameter("providerNo", providerNo);

        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);
        // The converter may replace a 200 code with 700, so callers must check the code before
        // reading the business chats.
        return convertBusinessChatResponse(xmlObj);
    }

    /**
     * Queries the Spika.do getGroupChatList action and returns group ids and names; the session
     * key name here comes from ApiRequest rather than from the request's own class.
     */
    @Override
    public BusinessChatList getGroupsChat(final ProviderUserIds request)
            throws McopException {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        mAccess.setMethod("POST");
        mAccess.setActionFile("Spika.do");
        mAccess.setAction("getGroupChatList");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);
        if (!TextUtils.isEmpty(request.getUserIds())) {
            mAccess.setRequestParameter("userIDs", request.getUserIds());
        }
        // The provider number is added last; parameter order follows the sequence of
        // setRequestParameter calls.
        mAccess.setRequestParameter("providerNo", providerNo);
        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);
        // The group list is filled only when the reply code is 200; otherwise the result carries
        // just the status.
        return convertGroupsChatResponse(xmlObj);
    }

    /**
     * 名刺画像の取得.
     * @param request 名刺画像取得リクエスト
     * @return 名刺画像のInputStream
     * @throws McopException MCOP例外
     */
    @Override
    public InputStream getImageCard(final ImageCardGetRequest request)
            throws McopException {
        // Same validation step as the other request methods, before any requester setting changes.
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String imageType = request.getImageType();
        String addressId = request.getContactId();

        mAccess.setMethod("POST");

        mAccess.setActionFile("Address.do");
        mAccess.setAction("getImageCard");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ImageCardGetRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        mAccess.setRequestParameter("addressID", addressId);
        mAccess.setRequestParameter("imageType",
                imageType);
        // The card image is fetched as raw bytes, like the avatar, and returned as an in-memory
        // stream.
        mAccess.setRequestParameter("zip", String.valueOf(false));

        // A null byte array means the call failed and is reported with the status code.
        byte[] bytes = mAccess.doExecuteRow();
        if (bytes == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        return new ByteArrayInputStream(bytes);
    }

    /**
     * 会社フォルダ一覧取得.
     * @param request 会社フォルダ一覧検索リクエスト
     * @return 会社フォルダ一覧検索結果
     * @throws AccountException AccountException
     * @throws CommunicationException CommunicationException
     * @throws ServerException ServerException
     * @throws RequestException RequestException
     * @throws ResourceException ResourceException
     * @throws SslConnectionException SslConnectionException
     * @throws ValidationException ValidationException
     * @throws SessionException SessionException
     */
    @Override
    public MenuTree getMenuTree(final FolderSearchRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {

        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String root = request.getSearchRoot();

        mAccess.setMethod("POST");

        mAccess.setActionFile("Address.do");
        mAccess.setAction("getMenuTree");
        mAccess.clearRequestParameter();
        // The session parameter name is taken from AddressListRequest even though the request is a
        // FolderSearchRequest.
        mAccess.setRequestParameter(AddressListRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        // The search root is sent as folderID, and the business-card flag below is sent as the
        // request's own boolean text in every case, unlike the list methods that send it only for
        // UI type 0.
        mAccess.setRequestParameter("folderID", root);
        /** 名刺画像対応. */
        mAccess.setRequestParameter("supportBizCardImage", String.valueOf(request.isSupportBizCardImage()));

        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);
        // The menu reply is turned into a folder tree by convertFolderResponse, which recurses
        // through nested folder elements.
        return convertFolderResponse(xmlObj);
    }

    /**
     * アドレス帳取込.
     * @param request アドレス帳取込リクエスト
     * @return AddressResultデータ
     * @throws AccountException AccountException
     * @throws CommunicationException CommunicationException
     * @throws ServerException ServerException
     * @throws RequestException RequestException
     * @throws ResourceException ResourceException
     * @throws SslConnectionException SslConnectionException
     * @throws ValidationException ValidationException
     * @throws SessionException SessionException
     */
    @Override
    public AddressResult importAddress(final ImportAddressRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {

        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String paramJson = request.getParamJson();

        mAccess.setMethod("POST");

        mAccess.setActionFile("Address.do");
        mAccess.setAction("importAddress");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ImportAddressRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        // The JSON parameter is passed through as one string without any inspection or encoding in
        // this method.
        mAccess.setRequestParameter("paramJson", paramJson);

        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);
        return convertAddressResponse(xmlObj);
    }

    /**
     * アドレス帳に保存.
     * @param request addressSaveリクエスト
     * @return AddressResultデータ
     * @throws AccountException AccountException
     * @throws CommunicationException CommunicationException
     * @throws ServerException ServerException
     * @throws RequestException RequestException
     * @throws ResourceException ResourceException
     * @throws SslConnectionException SslConnectionException
     * @throws ValidationException ValidationException
     * @throws SessionException SessionException
     */
    @Override
    public AddressResult saveAddress(final AddressSaveRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {

        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String addressId = request.getContactId();
        String folderId = request.getFolderID();

        mAccess.setMethod("POST");

        mAccess.setActionFile("Address.do");
        // The action is taken from the request, while saveBizCardAddress uses the same request
        // type with a fixed action name.
        mAccess.setAction(request.getAction());
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AddressSaveRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        if (!StringUtil.isEmpty(addressId)) {
            mAccess.setRequestParameter("addressID", addressId);
        }
        if (!StringUtil.isEmpty(folderId)) {
            mAccess.setRequestParameter("folderID", folderId);
        }

        // Each item's id becomes the parameter name. TEXT and IMG items send their text value; a
        // SELECT item sends one setRequestParameter call per selected option, all under the same
        // item id, and sends nothing when its select field is null or no option is selected.
        for (AddressItem item : request.getAddressHolder().getItems()) {
            String value = item.getTextValue();
            // The comparison is case-sensitive, so only the exact string "SELECT" takes the option
            // branch; any other type sends the text value.
            if (item.getType().equals("SELECT")) {
                // 選択肢
                if (item
                        .getSelect() != null) {
                    for (AddressItem.SelectOption option : item
                            .getSelect()
                            .getOptions()) {
                        if (option.getSelected()) {
                            mAccess.setRequestParameter(item.getId(),
                                    option.getId());
                        }
                    }
                }
            } else {
                mAccess.setRequestParameter(item.getId(), value);
            }
        }

        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);

        return convertAddressResponse(xmlObj);
    }

    /**
     * 名刺アドレス帳に保存.
     * @param request 名刺保存リクエスト
     * @return 名刺保存結果
     * @throws McopException MCOP例外
     */
    @Override
    public AddressResult saveBizCardAddress(final AddressSaveRequest request)
            throws McopException {
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String addressId = request.getContactId();
        String folderId = request.getFolderID();

        mAccess.setMethod("POST");

        mAccess.setActionFile("Address.do");
        // The action is fixed to importBizCardImage here, whatever the request's own action
        // reports, and the business-chat flag is always sent as "true".
        mAccess.setAction("importBizCardImage");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AddressSaveRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo",
                providerNo);
        if (!StringUtil.isEmpty(addressId)) {
            mAccess.setRequestParameter("addressID", addressId);
        }
        if (!StringUtil.isEmpty(folderId)) {
            mAccess.setRequestParameter("folderID",
                    folderId);
        }
        // ビジネスチャット対応
        mAccess.setRequestParameter("isGetBusinessChatService", "true");
        //レスポンスは常にzip解凍しない
        mAccess.setRequestParameter("zip", String.valueOf(false));

        // 名刺画像表面
        if (request.getImageCardFrontSideData() != null
                && request.getImageCardFrontSideSize() != null) {
            // The front image is sent only when both its data and its size are non-null; the bytes
            // are Base64 encoded with Android's DEFAULT flags, which insert line breaks in the
            // output.
            String imageStr = Base64.encodeToString(
                    request.getImageCardFrontSideData(), Base64.DEFAULT);
            mAccess.setRequestParameter("imageCardFrontSideData", imageStr);
            mAccess.setRequestParameter("imageCardFrontSideSize",
                    request.getImageCardFrontSideSize());
        }
        // 名刺画像裏面
        if (request.getImageCardBackSideData() != null
                && request.getImageCardBackSideSize() != null) {
            // The back side follows the same rule on its own, so a request may carry the front
            // only, the back only, both or neither.
            String imageStr = Base64.encodeToString(
                    request.getImageCardBackSideData(), Base64.DEFAULT);
            mAccess.setRequestParameter("imageCardBackSideData", imageStr);
            mAccess.setRequestParameter("imageCardBackSideSize",
                    request.getImageCardBackSideSize());
        }
        // 個別項目
        for (AddressItem item : request.getAddressHolder().getItems()) {
            // Item encoding is the same as in saveAddress: SELECT items send each selected option
            // id under the item id, all other types send their text value.
            String value = item.getTextValue();
            if (item.getType().equals("SELECT")) {
                // 選択肢
                if (item
                        .getSelect() != null) {
                    for (AddressItem.SelectOption option : item
                            .getSelect()
                            .getOptions()) {
                        if (option.getSelected()) {
                            mAccess.setRequestParameter(item.getId(),
                                    option.getId());
                        }
                    }
                }
            } else {
                mAccess.setRequestParameter(item.getId(), value);
            }
        }

        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);
        // The reply is converted like every other address reply, so the saved entry is available
        // only when the code is 200.
        return convertAddressResponse(xmlObj);
    }

    /**
     * グループ作成.
     * @param request グループ作成リクエスト
     * @return アドレス帳保存結果
     * @throws AccountException AccountException
     * @throws CommunicationException CommunicationException
     * @throws ServerException ServerException
     * @throws RequestException RequestException
     * @throws ResourceException ResourceException
     * @throws SslConnectionException SslConnectionException
     * @throws ValidationException ValidationException
     * @throws SessionException SessionException
     */
    @Override
    public AddressResult saveGroup(final SaveGroupRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String folderId = request.getFolderID();
        String groupName = request.getGroupName();

        mAccess.setMethod("POST");

        mAccess.setActionFile("Address.do");
        mAccess.setAction("saveGroup");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(SaveGroupRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        // The folder id and group name are sent as given, even when empty, since no emptiness
        // check is made here.
        mAccess.setRequestParameter("folderID", folderId);
        mAccess.setRequestParameter("groupName", groupName);

        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);
        return convertAddressResponse(xmlObj);
    }

    /**
     * 名刺のスキャン.
     * @param request ImageUploadRequestリクエスト
     * @return Addresスキャン結果
     * @throws McopException McopException
     */
    @Override
    public AddressResult scanCard(final ImageUploadRequest request)
            throws McopException {
        // Validation runs before the image path is used to build the File below.
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        byte[] data = request.getImageData();
        // The File is used only for its name and length; the bytes actually sent come from
        // getImageData, not from reading the file. For a path ending in "card.jpg" the image name
        // is "card.jpg".
        File file = new File(request.getFilePath());
        String name = file.getName();
        // File.length gives 0 for a path that does not exist, so imageSize may be "0" even when
        // image data is present.
        String size = file.length() + "";

        mAccess.setMethod("POST");

        mAccess.setActionFile("Address.do");
        mAccess.setAction("scanCard");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter("zip", String.valueOf(false));
        mAccess.setRequestParameter(ImageUploadRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo",
                providerNo);

        // The image bytes travel Base64 encoded inside an ordinary request parameter rather than
        // as a multipart file part.
        String imageStr = Base64.encodeToString(data, Base64.DEFAULT);
        mAccess.setRequestParameter("imageData",
                imageStr);
        mAccess.setRequestParameter("imageName", name);
        mAccess.setRequestParameter("imageSize", size);

        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);
        return convertAddressResponse(xmlObj);
    }

    /**
     * アドレス情報検索.
     * @param request SearchConditionリクエスト
     * @return AddressResultデータ
     * @throws AccountException AccountException
     * @throws CommunicationException CommunicationException
     * @throws ServerException ServerException
     * @throws RequestException RequestException
     * @throws ResourceException ResourceException
     * @throws SslConnectionException SslConnectionException
     * @throws ValidationException ValidationException
     * @throws SessionException SessionException
     */
    @Override
    public AddressResult searchAddress(final SearchCondition request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {

        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String folderId = request.getFolderID();
        String target = request.getTarget();
        String keyword = request.getKeyword();
        String offset = Integer.toString(request.getOffset());
        String uiAddressType = Integer.toString(request.getUiAddressType());
        String nextPageToken = request.getNextPageToken();
        // ビジネスチャット対応
        String isGetBusinessChatService = String.valueOf(request.isFolderCompany() &&
                SelrerexApplication.getInstance().isSettingAddressModernUI());
        // 非表示登録（削除機能）
        String hideEnabled = String.valueOf(request.getHideEnabled());

        mAccess.setMethod("POST");

        mAccess.setActionFile("Address.do");
        mAccess.setAction("searchAddress");
        mAccess.clearRequestParameter();
        // This search takes folderID, target and keyword as given, with no emptiness checks on
        // them.
        mAccess.setRequestParameter(SearchCondition.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        mAccess.setRequestParameter("folderID", folderId);
        mAccess.setRequestParameter("target", target);
        mAccess.setRequestParameter("keyword", keyword);
        // Paging follows the same rule as getAddressList: offset when the token is empty,
        // nextPageToken alone otherwise.
        if (StringUtil.isEmpty(nextPageToken)) {
            mAccess.setRequestParameter("offset", offset);
        } else {
            mAccess.setRequestParameter("nextPageToken", nextPageToken);
        }
        mAccess.setRequestParameter("uiAddressType", uiAddressType);
        mAccess.setRequestParameter("hideEnabled", hideEnabled);
        // set param ビジネスチャット
        mAccess.setRequestParameter("isGetBusinessChatService", isGetBusinessChatService);
        // 名刺画像対応.
        if (request.getUiAddressType() == 0) {
            // As in the list methods, the business-card image flag is sent only for UI address
            // type 0.
            mAccess.setRequestParameter("supportBizCardImage", String.valueOf(true));
        }

        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);
        return convertAddressResponse(xmlObj);
    }

    /**
     * フィールド情報検索.
     * @param request SearchConditionリクエスト
     * @return AddressResultデータ
     * @throws McopException McopException
     */
    @Override
    public AddressResult searchFieldAddress(final SearchCondition request)
            throws McopException {
        RequestChecker.checkRequest(request);
        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String target = request.getTarget();
        String keyword = request.getKeyword();
        String uiAddressType = Integer.toString(request.getUiAddressType());

        mAccess.setMethod("POST");

        mAccess.setActionFile("Address.do");
        mAccess.setAction("searchFieldAddress");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(SearchCondition.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        // The request's target is sent under the name "field" here, whereas searchAddress sends it
        // as "target"; no folder or paging parameters are sent.
        mAccess.setRequestParameter("field", target);
        mAccess.setRequestParameter("keyword", keyword);
        mAccess.setRequestParameter("uiAddressType", uiAddressType);

        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);
        return convertAddressResponse(xmlObj);
    }

    /**
     * アバター画像の保存.
     * @param request アバター保存リクエスト
     * @return アバター保存結果
     * @throws McopException MCOP例外
     */
    @Override
    public AddressResult uploadAvatar(final FolderImageRequest request)
            throws McopException {
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String addressId = request.getAddressId();
        String folderId = request.getFolderID();
        String mImagePath = request.getImagePath();

        mAccess.setMethod("POST");

        mAccess.setActionFile("Address.do");
        mAccess.setAction(request.getAction());
        mAccess.clearRequestParameter();
        // Only zip goes through the ordinary parameter list; the session, provider, address and
        // folder values are placed in the multipart entity built below.
        mAccess.setRequestParameter("zip", String.valueOf(false));

        // The image is sent as a multipart file part read from the path, unlike uploadImageCard
        // which Base64 encodes bytes held in memory.
        MultipartEntityBuilder mBuilder = MultipartEntityBuilder.create();
        try {
            // FileBody refers to the file at the given path, so the file has to exist and be
            // readable when the entity is written during doExecute.
            mBuilder.addPart("imageData", new FileBody(new File(mImagePath)));
            // Each text part is declared as text/plain with a null charset argument.
            mBuilder.addPart(FolderImageRequest.SESSIONID_KEY, new StringBody(sessionId, "text/plain", null));
            mBuilder.addPart("providerNo", new StringBody(providerNo, "text/plain", null));
            mBuilder.addPart("addressID", new StringBody(addressId, "text/plain", null));
            // The folder part is added only when TextUtils.isEmpty reports the folder id
            // non-empty.
            if (!TextUtils.isEmpty(folderId)) {
                mBuilder.addPart("folderID", new StringBody(folderId, "text/plain", null));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The built multipart entity is handed to the requester as the request body before
        // execution.
        mAccess.setHTTPEntity(mBuilder.build());

        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);
        return convertAddressResponse(xmlObj);
    }

    /**
     * 名刺画像の保存.
     * @param request 名刺保存リクエスト
     * @return 名刺保存結果
     * @throws McopException MCOP例外
     */
    @Override
    public AddressResult uploadImageCard(final ContactImageRequest request)
            throws McopException {
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());
        String contactId = request.getContactId();
        byte[] imageCard = request.getImageData();
        String imageType = request.getImageType();
        // As in scanCard, the File supplies only the name and size, while the image bytes come
        // from getImageData.
        File file = new File(request.getImagePath());
        String name = file.getName();
        String size = file.length() + "";

        mAccess.setMethod("POST");

        mAccess.setActionFile("Address.do");
        mAccess.setAction("uploadImageCard");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ContactImageRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);
        mAccess.setRequestParameter("zip", String.valueOf(false));
        mAccess.setRequestParameter("imageType", imageType);

        // The card image is Base64 encoded with Android's DEFAULT flags and sent with its type,
        // contact id, name and size as plain parameters.
        String imageStr = Base64.encodeToString(imageCard, Base64.DEFAULT);
        mAccess.setRequestParameter("imageData", imageStr);
        mAccess.setRequestParameter("addressID", contactId);
        mAccess.setRequestParameter("imageName", name);
        mAccess.setRequestParameter("imageSize", size);

        String inputXml = mAccess.doExecute();
        if (inputXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement xmlObj = XmlUtil.getRoot(mParser, inputXml);
        return convertAddressResponse(xmlObj);
    }

    // -----------------------------------------------------------
    // 変換メソッド
    /**
     * XMLからAddressResultへ変換.
     * @param addressXml レスポンスXML
     * @return AddressResultデータ
     */
    private AddressResult convertAddressResponse(final XmlElement addressXml) {
        // ResponseParser fills the status fields first; the address list is read only for code
        // 200, so for any other code the result is returned with addresses left unset.
        AddressResult result = new AddressResult();
        ResponseParser.xmlObject2Respose(addressXml, result);
        if (result.getCode() == 200) {
            // On success the payload sits under a response element, which convertAddresses reads
            // next.
            XmlElement xmlResponse = addressXml
                    .getElement("response");
            result.setAddresses(convertAddresses(xmlResponse));
        }
        return result;
    }

    /**
     * Addressesデータ取得.
     * @param xmlResponse AddressResultデータ
     * @return AddressListResponse AddressResultデータ
     */
    private AddressListResponse convertAddresses(final XmlElement xmlResponse) {
        // Reads the addresses element under the response and copies its paging and permission
        // attributes, its sort definition and its address entries into one list response.
        AddressListResponse data = new AddressListResponse();
        XmlElement xmlHead = xmlResponse.getElement("addresses");
        // The over flag is given false as its fallback argument, while readonly below is given
        // true, so an entry list with no readonly attribute is read-only by default.
        data.setOver(StringUtil.toBoolean(xmlHead
                .getAttribute("over"), false));
        data.setReadOnly(StringUtil.toBoolean(
                xmlHead.getAttribute("readonly"), true));
        data.setOverOffest(StringUtil.toBoolean(xmlHead.getAttribute("overOffest"), false));
        data.setAsyncSupport(StringUtil.toBoolean(xmlHead.getAttribute("asyncSupport"), false));
        // The next-page token is copied as the raw attribute value and may be null when the server
        // sends none; the list methods then page by offset.
        data.setNextPageToken(xmlHead.getAttribute("nextPageToken"));
        // The sort holder is null when no sort element or no sort items are present, see
        // convertSort.
        data.setSortHolder(convertSort(xmlHead));
        data.setAddress(convertAddress(xmlHead));

        // The login address id is copied as the raw attribute text with no conversion.
        data.setLoginAddressId(xmlHead.getAttribute("loginAddressId"));

        return data;
    }

    /**
     * Addressesを取得.
     * @param xmlResponse AddressHolderデータ
     * @return AddressHolderData AddressHolderデータ
     */
    private AddressEntry convertAddressesHolder(
            final XmlElement xmlResponse) {
        // Reads the first address inside the addresses element as a single entry, rather than the
        // full list that convertAddress builds.
        XmlElement xmlHead = xmlResponse.getElement("addresses");
        return convertAddressHolder(xmlHead);
    }

    /**
     * Walks the group children of the groups element by index until getElement returns null,
     * copying each group's id and name into a BusinessChat; no groups gives an empty list.
     */
    private List<BusinessChat> convertGroupsChat(final XmlElement xmlResponse) {
        XmlElement addressXml = xmlResponse.getElement("groups");
        List<BusinessChat> groupsChat = new ArrayList<>();
        int idx = 0;
        XmlElement chatData;
        while ((chatData = addressXml.getElement("group", idx++)) != null) {
            BusinessChat businessEntry = new BusinessChat();
            String messageId = chatData.getAttribute("id");
            String messageValue = chatData.getAttribute("name");
            businessEntry.setId(messageId);
            businessEntry.setName(messageValue);
            groupsChat.add(businessEntry);
        }
        return groupsChat;
    }

    /**
     * Returns null as soon as any service has an empty user id, discarding entries already
     * collected; with three services where the second lacks userid, the result is null, not a
     * one-item list.
     */
    private List<BusinessChatInfo> convertBusinessChat(final XmlElement xmlResponses) {
        List<BusinessChatInfo> businessChat = new ArrayList<>();
        int idx = 0;
        XmlElement businessChatXml;
        while ((businessChatXml = xmlResponses.getElement("service", idx++)) != null) {
            String providerno = businessChatXml.getAttribute("providerno");

            String userid = businessChatXml.getAttribute("userid");
            if (TextUtils.isEmpty(userid)) {
                return null;
            }
            String moconaviuserid = businessChatXml.getAttribute("moconaviuserid");

            businessChat.add(new BusinessChatInfo(providerno, userid, moconaviuserid));
        }
        return businessChat;
    }

    /**
     * Fills the status from the reply and reads the groups only when the code is 200.
     */
    private BusinessChatList convertGroupsChatResponse(final XmlElement xmlObj) {
        BusinessChatList result = new BusinessChatList();
        ResponseParser.xmlObject2Respose(xmlObj, result);
        if (result.getCode() == 200) {
            XmlElement xmlResponse = xmlObj
                    .getElement("response");
            result.setGroupsChat(convertGroupsChat(xmlResponse));
        }
        return result;
    }

    /**
     * On code 200 the services element is read if present; when it is absent the result keeps code
     * 200 with no business chats set.
     */
    private BusinessChatListData convertBusinessChatResponse(final XmlElement xmlObj) {
        BusinessChatListData result = new BusinessChatListData();
        ResponseParser.xmlObject2Respose(xmlObj, result);
        if (result.getCode() == 200) {
            XmlElement xmlResponse = xmlObj
                    .getElement("response");
            XmlElement addressXml = xmlResponse.getElement("services");
            if (addressXml != null) {
                List<BusinessChatInfo> services  = convertBusinessChat(addressXml);
                // A null list means some service had no user id, and the code is replaced by 700
                // so callers see a non-200 result.
                if (services == null) {
                    // ユーザーIDのないサービスがある場合
                    result.setCode(700);
                } else {
                    // The stored list comes from a second call on the same element; since the
                    // first call returned non-null, every service in it has a user id.
                    result.setBusinessChats(convertBusinessChat(addressXml));
                }
            }
        }
        return result;
    }

    /**
     * フィルダ要素を取得.
     * @param xmlResponse フィルダ要素
     * @return 会社フォルダ一覧検索結果
     */
    private MenuTree convertFolderResponse(final XmlElement xmlResponse) {
        // Reads the menus element under the response on code 200 and turns its folder children
        // into the menu list.
        MenuTree result = new MenuTree();
        ResponseParser.xmlObject2Respose(xmlResponse, result);
        if (result.getCode() == 200) {
            XmlElement addressXml = xmlResponse
                    .getElement("response");
            // The same variable is reused to step down from response to menus before converting
            // the folders.
            addressXml = addressXml.getElement("menus");
            result.setMenus(convertFolder(addressXml));
        }
        return result;
    }

    /**
     * AddressHolderを取得.
     * @param xmlResponse レスポンスXML
     * @return AddressHolderData AddressHolderデータ
     */
    private AddressHolderData convertAddressHolderResponse(
            final XmlElement xmlResponse) {
        // Wraps a single entry: the status comes from ResponseParser, and on code 200 the first
        // address under response/addresses is converted.
        AddressHolderData result = new AddressHolderData();
        ResponseParser.xmlObject2Respose(xmlResponse, result);
        if (result.getCode() == 200) {
            XmlElement xmlHead = xmlResponse.getElement("response");
            result.setAddressHolder(convertAddressesHolder(xmlHead));
        }
        return result;
    }

    /**
     * Addressesを取得.
     * @param addressXml Addressesxmlオブジェクト
     * @return AddressHolderData AddressHolderデータ
     */
    private AddressEntry convertAddressHolder(
            final XmlElement addressXml) {

        // Only the first address child is read here, since getElement is called without an index.
        XmlElement xmlAddress = addressXml;
        XmlElement xmlAddressItem = xmlAddress
                .getElement("address");

        AddressEntry addressHolderData = new AddressEntry();
        addressHolderData.setContactId(xmlAddressItem
                .getAttribute("id"));
        // canDelete is given false as its fallback and readonly is given true.
        addressHolderData.setCanDelete(StringUtil
                .toBoolean(xmlAddressItem
                                .getAttribute("canDelete"),
                        false));
        addressHolderData.setReadOnly(StringUtil
                .toBoolean(xmlAddressItem
                        .getAttribute("readonly"), true));
        addressHolderData.setFormat(xmlAddressItem
                .getAttribute("format"));
        addressHolderData.setKana(xmlAddressItem
                .getAttribute("kana"));

        // Items are converted after the read-only flag is set because convertAddressItem uses that
        // flag for each item's default editability.
        List<AddressItem> items = convertAddressItem(addressHolderData,
                xmlAddressItem);

        // The display values computed by ContactGrouping from the kana and format attributes need
        // the item list, so items are stored first.
        addressHolderData.setItems(items);

        /** 表示値・表示補助情報 Java側処理追加分. */
        addressHolderData.setKanaValue(ContactGrouping.findValue(
                xmlAddressItem.getAttribute("kana"), items));
        // The formatted value is built from the format attribute together with the parsed items.
        addressHolderData.setFormattedValue(ContactGrouping.formattedValue(
                xmlAddressItem.getAttribute("format"), items));

        /** スケジュールアプリ連携対応. */
        addressHolderData.setScheduleFederationId(
                xmlAddressItem.getAttribute("scheduleFederationId"));

        // The schedule federation id has been copied as raw attribute text before the entry is
        // returned.
        return addressHolderData;
    }

    /**
     * Addressを取得.
     * @param addressXml Addressesxmlオブジェクト
     * @return AddressHolderData AddressHolderデータ
     */
    private List<AddressEntry> convertAddress(final XmlElement addressXml) {
        // Walks every address child by index until getElement returns null; each becomes one
        // AddressEntry, and no address children give an empty list.
        List<AddressEntry> addressHolderData = new ArrayList<AddressEntry>();
        int idx = 0;
        XmlElement xmlAddress;
        while ((xmlAddress = addressXml.getElement("address", idx++)) != null) {
            AddressEntry entry = new AddressEntry();
            entry.setContactId(xmlAddress.getAttribute("id"));
            entry.setCanDelete(StringUtil.toBoolean(
                    xmlAddress.getAttribute("canDelete"),
                    false));
            entry.setReadOnly(StringUtil.toBoolean(
                    xmlAddress.getAttribute("readonly"), true));
            entry.setFormat(xmlAddress.getAttribute("format"));
            entry.setKana(xmlAddress.getAttribute("kana"));

            // As in convertAddressHolder, the read-only flag is set before items are parsed,
            // because it decides each item's default editability.
            List<AddressItem> items = convertAddressItem(entry, xmlAddress);
            entry.setItems(items);

            /** 表示値・表示補助情報 Java側処理追加分. */
            entry.setKanaValue(ContactGrouping.findValue(
                    xmlAddress.getAttribute("kana"), items));
            entry.setFormattedValue(ContactGrouping.formattedValue(
                    xmlAddress.getAttribute("format"), items));

            // The entry is added before its schedule federation id is set; the list holds the same
            // object, so the later setter is still seen through the list.
            addressHolderData.add(entry);

            /** スケジュールアプリ連携対応. */
            entry.setScheduleFederationId(
                    xmlAddress.getAttribute("scheduleFederationId"));
        }
        // Entries stay in the order of the address elements in the XML.
        return addressHolderData;
    }

    /**
     * アドレス項目情報を取得.
     * @param xmlItem Addressesxmlオブジェクト
     * @param address AddressHolderデータ
     * @return List<AddressItem> List<AddressItem>AddressHolderデータ
     */
    private List<AddressItem> convertAddressItem(final AddressEntry address,
            final XmlElement xmlItem) {
        // Editability defaults to the opposite of the entry's read-only flag; with no readonly
        // attribute the entry is read-only, so items without an editable attribute are not
        // editable.
        boolean def = !address.getReadOnly();
        List<AddressItem> addressitem = new ArrayList<AddressItem>();
        XmlElement xmlItems;
        int idx = 0;
        // Walks item children by index until getElement returns null, building one AddressItem per
        // item element with the owning entry as its parent.
        while ((xmlItems = xmlItem.getElement("item", idx++)) != null) {
            int dispNo = 0;
            AddressItem items = new AddressItem();
            items.setParent(address);
            items.setId(xmlItems.getAttribute("id"));
            String type = xmlItems.getAttribute("type");

            // The raw value is stored first; only SELECT items replace it below.
            items.setTextValue(xmlItems.getAttribute("value"));
            // Types are normalised: a missing, empty or "TEXT" type gives TEXT, "IMG" gives IMG,
            // "SELECT" gives SELECT, and any other type falls back to TEXT.
            if (StringUtil.isEmpty(type) || type.equals("TEXT")) {
                items.setType("TEXT");
            } else if (type.equals("IMG")) {
                items.setType("IMG");
            } else if (type.equals("SELECT")) {
                items.setType("SELECT");
                // The options may come back null when the item has no select child, and
                // saveAddress then sends nothing for that item.
                items.setSelect(convertAddressItemOption(xmlItems));
                // カンマ区切りの値を改行区切りに置き換える

                if (xmlItems.getAttribute("value") != null) {
                    // replaceAll treats "," as a regex, and since a comma has no special meaning
                    // every comma becomes a newline; "a,b" is stored as "a" and "b" on two lines.
                    items.setTextValue(xmlItems.getAttribute("value").replaceAll(",", "\n"));
                }
            } else {
                items.setType("TEXT");
            }

            // Items with no validation attribute get the text "none" and no ItemValidation object.
            String validation = "none";
            if (xmlItems.getAttribute("validation") != null) {
                // The validation details are parsed from var children of the item, and the
                // attribute text itself is kept as the validation name.
                items.setItemValidation(convertValidation(xmlItems));
                validation = xmlItems.getAttribute("validation");
            }
            items.setValidation(validation);

            // A missing display number is given 0 as its fallback, which places that item first in
            // the sort below.
            dispNo = StringUtil.toInt(xmlItems.getAttribute("dispNo"), 0);
            items.setDisplayNo(dispNo);
            String dispName = xmlItems.getAttribute("dispName");
            // An absent or empty display name falls back to the item id, so each item always has
            // some label.
            if (dispName == null || dispName.isEmpty()) {
                dispName = items.getId();
            }
            items.setDispName(dispName);
            // The editable attribute is read with the entry-level default computed at the top of
            // this method.
            items.setEditable(StringUtil.toBoolean(
                    xmlItems.getAttribute("editable")
                    , def));
            items.setAction(xmlItems.getAttribute("action"));
            items.setMean(xmlItems.getAttribute("mean"));

            /** スケジュールアプリ連携対応. */
            items.setAddPhoneNumber(StringUtil.toBoolean(
                    xmlItems.getAttribute("addPhoneNumber"), false));
            items.setAddLastName(StringUtil.toBoolean(
                    xmlItems.getAttribute("addLastName"), false));
            items.setAddFirstName(StringUtil.toBoolean(
                    xmlItems.getAttribute("addFirstName"), false));
            // The server attribute addEmailAddress feeds setAddMailAddress; the other schedule
            // flags use matching names, and all are given false as their fallback.
            items.setAddMailAddress(StringUtil.toBoolean(
                    xmlItems.getAttribute("addEmailAddress"), false));
            items.setHide(StringUtil.toBoolean(xmlItems.getAttribute("hide"), false));
            /** ビジネスチャット対応. */
            items.setProviderNo(StringUtil.toInt(xmlItems.getAttribute("providerNo"), 0));
            // Provider number and user id are given 0 as their fallback when absent.
            items.setUserID(StringUtil.toInt(xmlItems.getAttribute("userID"), 0));
            addressitem.add(items);
        }

        // Items are ordered by display number ascending; Collections.sort is stable, so items with
        // equal numbers keep their XML order, and Integer.compare cannot overflow the way a
        // subtraction could.
        Collections.sort(addressitem, new Comparator<AddressItem>() {
            @Override
            public int compare(final AddressItem lhs, final AddressItem rhs) {
                return Integer.compare(lhs.getDisplayNo(), rhs.getDisplayNo());
            }
        });
        return addressitem;
    }

    /**
     * 選択を取得.
     * @param xmlItem Addressesxmlオブジェクト
     * @return SelectField 選択肢
     */
    private AddressItem.SelectField convertAddressItemOption(final XmlElement xmlItem) {

        // Reads the option children of the item's select element; a missing select element gives
        // null rather than an empty field.
        AddressItem.SelectField selectField = new AddressItem.SelectField();
        List<AddressItem.SelectOption> options = new ArrayList<AddressItem.SelectOption>();
        XmlElement addressXml;
        XmlElement optionXml;
        int idx;

        addressXml = xmlItem.getElement("select");
        if (addressXml == null) {
            return null;
        }
        idx = 0;
        // Each option keeps its id and display name, and options stay in XML order.
        while ((optionXml = addressXml.getElement("option", idx++)) != null) {
            AddressItem.SelectOption option = new AddressItem.SelectOption();
            option.setId(optionXml.getAttribute("id"));
            option.setDipsName(optionXml.getAttribute("dispName"));
            // Any non-empty selected attribute marks the option selected, whatever its text, even
            // "false"; an absent or empty attribute leaves it unselected.
            if (optionXml.getAttribute("selected") != null
                    && !StringUtil.isEmpty(optionXml.getAttribute("selected"))) {
                option.setSelected(true);
            } else {
                option.setSelected(false);
            }
            options.add(option);
        }
        selectField.setOptions(options);
        return selectField;
    }

    /**
     * バリデーションを要求.
     * @param xmlItem AddressesxmlData
     * @return ItemValidation バリデーションデータ
     */
    private AddressItem.ItemValidation convertValidation(final XmlElement xmlItem) {
        // Collects var children of the item element, each holding a varName and a varValue child.
        AddressItem.ItemValidation itemValidation = new AddressItem.ItemValidation();
        List<AddressItem.ItemValidationVar> vars = new ArrayList<AddressItem.ItemValidationVar>();
        XmlElement xmlVar;
        int idx=0;
        while ((xmlVar = xmlItem.getElement("var", idx++)) != null) {
            AddressItem.ItemValidationVar validationVar = new AddressItem.ItemValidationVar();
            // getText is called directly on the child, so a var element lacking varName or
            // varValue makes getElement return null and this call throw.
            validationVar.setVarName(xmlVar.getElement("varName").getText());
            validationVar.setVarValue(xmlVar.getElement("varValue").getText());
            vars.add(validationVar);
        }
        itemValidation.setVar(vars);
        return itemValidation;
    }

    /**
     * フィルダー情報を取得.
     * @param xml 会社フォルダ一覧検索リクエスト
     * @return List<FolderItem>フィルダー一覧
     */
    private List<FolderItem> convertFolder(final XmlElement xml) {
        // Turns each folder child into a FolderItem and recurses into it, so nested folder
        // elements become a tree of child items; an element with no folder children gives an empty
        // list.
        List<FolderItem> folderList = new ArrayList<FolderItem>();

        /** 取得した一覧の分処理を行う. */
        XmlElement xmlFolder;
        int idx = 0;
        while ((xmlFolder = xml.getElement("folder", idx++)) != null) {
            String id = xmlFolder.getAttribute("folderID");
            String menuId = xmlFolder.getAttribute("menuID");
            String name = xmlFolder.getAttribute("name");
            boolean canEditGroup = StringUtil.toBoolean(xmlFolder.getAttribute("canEditGroup"), false);
            boolean enableSetReadUnread = StringUtil.toBoolean(xmlFolder.getAttribute("readUnreadEnabled"), false);
            // The unread count is given -1 as its fallback when the attribute is missing or not a
            // number.
            int unreadCount = StringUtil.toInt(xmlFolder.getAttribute("unreadcnt"), -1);
            // The count is forced to -1 whenever read/unread is not enabled; unreadcnt="5" with no
            // readUnreadEnabled attribute still gives -1.
            if (!enableSetReadUnread) {
                unreadCount = -1;
            }
            boolean defaultFlag = StringUtil.toBoolean(xmlFolder.getAttribute("defaultFlag"), false);

            /** フィルダ情報を設定する. */
            FolderItem item = new FolderItem(id, menuId, name, unreadCount, defaultFlag, canEditGroup);
            // The read/unread flag is written straight to the public field after construction,
            // since the constructor does not take it.
            item.enableSetReadUnread = enableSetReadUnread;
            item.setCanNew(
                    StringUtil.toBoolean(xmlFolder.getAttribute("canNew"), false));
            // hasChild is set only when the attribute is present; Boolean.valueOf gives true for
            // "true" in any letter case and false for any other text.
            String hasChild = xmlFolder.getAttribute("hasChild");
            if (hasChild != null) {
                item.setHasChild(Boolean.valueOf(hasChild));
            }
            /** 子フォルダを再帰的に変換する. */
            List<FolderItem> childList = convertFolder(xmlFolder);
            // Children are converted from folder elements nested inside this folder; recursion
            // depth equals the nesting depth of the XML, and a leaf folder adds nothing.
            for (FolderItem child : childList) {
                item.addChild(child);
            }
            folderList.add(item);
        }
        return folderList;
    }

    /**
     * グルーピングデータを設定.
     * @param xml SearchConditionリクエスト
     * @return SortHolder グルーピングデータ
     */
    private SortHolder convertSort(final XmlElement xml) {
        // Returns null when there is no sort element or when it has no sortItem children, so
        // callers store a null sort holder in both cases.
        XmlElement xmlSort = xml.getElement("sort");
        if (xmlSort != null) {
            List<SortItem> sortItem = convertSortItem(xmlSort);
            if (!sortItem.isEmpty()) {
                SortHolder sortHolder = new SortHolder();
                sortHolder.setSelected(xmlSort.getAttribute("selected"));
                sortHolder.setSortItems(sortItem);
                return sortHolder;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * 並び替えデータを設定.
     * @param xmlSort SearchConditionリクエスト
     * @return SortItems 並び替えデータ
     */
    private List<SortItem> convertSortItem(final XmlElement xmlSort) {
        // Copies every sortItem child's attributes as raw strings; the display number stays text
        // and is parsed only for the ordering below.
        List<SortItem> sortItems = new ArrayList<SortItem>();
        XmlElement xml;
        int idx = 0;
        while ((xml = xmlSort.getElement("sortItem", idx++)) != null) {
            SortItem item = new SortItem();
            item.setId(xml.getAttribute("id"));
            item.setDispName(xml.getAttribute("dispName"));
            item.setDispNo(xml.getAttribute("dispNo"));
            item.setSortItemId(xml.getAttribute("sortItemId"));
            item.setSortCompare(xml.getAttribute("sortCompare"));
            item.setSortOrder(xml.getAttribute("sortOrder"));
            item.setIndexItemId(xml.getAttribute("indexItemId"));
            sortItems.add(item);
        }
        // Ordering parses the display numbers as ints with 0 as the fallback, so "2" comes before
        // "10" in numeric order rather than text order, and an unparseable value sorts as 0.
        Collections.sort(sortItems, (lhs, rhs) -> {
            int lhsDispNo = StringUtil.toInt(lhs.getDispNo(), 0);
            int rhsDispNo = StringUtil.toInt(rhs.getDispNo(), 0);
            return lhsDispNo - rhsDispNo;
        });
        return sortItems;
    }
}
