/*
 * Implements MemoService by sending POST requests for the Memo.do endpoint through one shared
 * HttpRequester and turning the XML replies into response objects. Each public method resets the
 * requester's method, action file, action and parameters, executes it, throws McopException when
 * no body comes back, and hands the XML to a matching convertTo... method. Those converters parse
 * the XML with the injected XmlPullParser and let ResponseParser fill the common status fields.
 * They read memo data only when the code is 200. Create, detail and update replies yield one
 * MemoItem, list replies a list, and delete replies carry status only.
 */
package jp.selrerex.common.data.memo;

import com.google.inject.Inject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailServiceImpl;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;

import org.xmlpull.v1.XmlPullParser;

public class MemoClient implements MemoService {

    private final String RESPONSE_KEY       = "response";
    private final String MEMOS_KEY          = "Memos";
    private final String MEMO_KEY           = "memo";
    private final String TOTAL_KEY          = "total";
    private final String ID_KEY             = "MemoId";
    private final String CONTENT_KEY        = "Content";
    private final String CREATED_DATE_KEY   = "DateTimeCreated";
    private final String CONTENT_SUNMARRY_KEY = "ContentSummary";
    private final String IS_ALL_PROPERTIES_KEY = "IsAllProperties";

    /**
     * Both collaborators are shared by every call on this instance, so each request method
     * rebuilds the requester's whole configuration before executing.
     */
    private XmlPullParser mParser;
    private HttpRequester mAccess;

    /**
     * Guice supplies the parser and requester; getMenuTree also passes them on to MailServiceImpl.
     */
    @Inject
    public MemoClient(XmlPullParser parser, HttpRequester requester) {
        mParser = parser;
        mAccess = requester;
    }

    /**
     * Formats with the "yyyy-MM-dd HH:mm:ss" pattern; no time zone is set, so the JVM default zone
     * applies. A new formatter is built on each call because SimpleDateFormat instances are not
     * thread-safe, which keeps this static helper usable from any thread.
     */
    public static String convertDate2String(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Expects the single memo under response/memo, the shape used by create, detail and update
     * replies.
     */
    private MemoItem convertRootToMemoItem(XmlElement root) {
        XmlElement e = root.getElement(RESPONSE_KEY).getElement(MEMO_KEY);
        return convertToMemoItem(e);
    }

    /**
     * Reads the string as UTC wall-clock time, so "2020-01-02 03:04:05" becomes that instant in
     * UTC. On a ParseException the trace is printed and null is returned, so callers must handle a
     * null Date.
     */
    public static Date convertStringToDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private CreateMemoResponse convertToMemoCreateResponse(String xml) {
        XmlElement root = XmlUtil.getRoot(mParser, xml);
        CreateMemoResponse response = new CreateMemoResponse();
        ResponseParser.xmlObject2Respose(root, response);
        // Memo fields are read only on 200, so on any other code the item stays unset and parsing
        // never touches elements an error reply may lack.
        if ( response.getCode() == 200 ) {
            response.setItem( convertRootToMemoItem(root) );
        }
        return response;
    }

    private DeleteMemoResponse convertToMemoDeleteResponse(String xml)  {
        XmlElement root = XmlUtil.getRoot(mParser, xml);
        DeleteMemoResponse response = new DeleteMemoResponse();
        ResponseParser.xmlObject2Respose(root, response);
        return response;
    }

    private MemoDetailResponse convertToMemoDetailResponse(String xml) {
        XmlElement root = XmlUtil.getRoot( mParser, xml);
        MemoDetailResponse response = new MemoDetailResponse();
        ResponseParser.xmlObject2Respose(root, response);
        if ( response.getCode() == 200 ) {
            response.setMemoItem( convertRootToMemoItem(root) );
        }
        return response;
    }

    /**
     * Each child element is looked up by key and its text copied. The creation date stays a raw
     * string. IsAllProperties uses Boolean.parseBoolean, so only "true" in any letter case gives
     * true, and anything else, including null, gives false.
     */
    private MemoItem convertToMemoItem(XmlElement e) {
        MemoItem item = new MemoItem();
        item.setId( e.getElement( ID_KEY ).getText() );
        item.setContent( e.getElement( CONTENT_KEY ).getText() );
        item.setCreateDateStr( e.getElement( CREATED_DATE_KEY ).getText() );
        item.setAllProperties( Boolean.parseBoolean(e.getElement( IS_ALL_PROPERTIES_KEY ).getText()));
        return item;
    }

    private void convertToMemoList(XmlElement root, MemoListResponse response) {
        XmlElement memosElement = root.getElement(RESPONSE_KEY).getElement(MEMOS_KEY);
        List<MemoItem> memoItems = new ArrayList<MemoItem>();
        int index = 0;
        XmlElement memoElement;
        // Walks indexed memo children until getElement returns null. For three memo elements,
        // indexes 0, 1 and 2 are added and index 3 ends the loop. With no memo elements the
        // response gets an empty list, not null.
        while ( (memoElement = memosElement.getElement(MEMO_KEY, index++)) != null) {
            memoItems.add( convertToMemoItem(memoElement) );
        }
        response.setMemoItems(memoItems);
    }

    private MemoListResponse convertToMemoListResponse(String xml) {
        XmlElement root = XmlUtil.getRoot(mParser, xml);
        MemoListResponse response = new MemoListResponse();
        ResponseParser.xmlObject2Respose(root, response);
        if ( response.getCode() == 200 ) {
            convertToMemoList(root, response);
        }
        return response;
    }

    private MemoUpdateResponse convertToMemoUpdateResponse(String xml) {
        XmlElement root = XmlUtil.getRoot(mParser, xml);
        MemoUpdateResponse response = new MemoUpdateResponse();
        ResponseParser.xmlObject2Respose(root, response);
        if ( response.getCode() == 200 ) {
            response.setItem( convertRootToMemoItem(root) );
        }
        return response;
    }

    @Override
    public CreateMemoResponse createMemo(CreateMemoRequest req) throws McopException {

        // Fails fast with NullPointerException before the shared requester is touched.
        Objects.requireNonNull(req, "Request parameter is null.");
        // HTTPリクエストの為の準備
        mAccess.setMethod("POST");
        mAccess.setActionFile( "Memo.do" );
        mAccess.setAction( "insertNote" );
        // Clearing must come before the new parameters, or values left from the previous call on
        // this shared requester would be sent too.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(MemoRequest.SESSIONID_KEY, req.getSessionId());
        mAccess.setRequestParameter( "providerNo", Integer.toString( req.getProviderNo() ));
        mAccess.setRequestParameter( "folderID", req.getFolderId() );
        mAccess.setRequestParameter("Content", req.getContent());
        // The creation date is sent as text by convertDate2String.
        mAccess.setRequestParameter("DateTimeCreated", convertDate2String( req.getCreatedDate() ));

        // execute
        String xml = mAccess.doExecute();
        // A null body is treated as an HTTP failure, and the requester's status code goes into the
        // message, for example "Http Error : [500]".
        if ( xml == null ) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format( "Http Error : [%d]", code ));
        }

        return convertToMemoCreateResponse( xml );
    }

    @Override
    public DeleteMemoResponse deleteMemo(DeleteMemoRequest req) throws McopException {

        Objects.requireNonNull(req, "Request parameter is null.");
        // HTTPリクエストの為の準備
        mAccess.setMethod("POST");
        mAccess.setActionFile( "Memo.do" );
        mAccess.setAction( "deleteNote" );
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(MemoRequest.SESSIONID_KEY, req.getSessionId());
        mAccess.setRequestParameter( "providerNo", Integer.toString( req.getProviderNo() ));
        mAccess.setRequestParameter( "folderID", req.getFolderId() );

        // setRequestParameter is called once per id under the same MemoId key. With an empty id
        // list, no MemoId parameter is sent at all.
        for (String s : req.getMemoIds()) {
            mAccess.setRequestParameter("MemoId", s);
        }

        // execute
        String xml = mAccess.doExecute();
        if ( xml == null ) {
            int code = mAccess.getStatusCode();
            throw new McopException( String.format( "Http Error : [%d]", code ));
        }
        return convertToMemoDeleteResponse( xml );
    }

    @Override
    public MemoDetailResponse getMemoDetail(GetMemoDetailRequest req) throws McopException {

        Objects.requireNonNull(req, "Request parameter is null.");
        // HTTPリクエストの為の準備
        mAccess.setMethod("POST");
        mAccess.setActionFile( "Memo.do" );
        mAccess.setAction( "getNoteDetail" );
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(MemoRequest.SESSIONID_KEY, req.getSessionId());
        mAccess.setRequestParameter( "providerNo", Integer.toString( req.getProviderNo() ));
        mAccess.setRequestParameter( "folderID", req.getFolderId() );
        mAccess.setRequestParameter( "MemoId", req.getMemoID() );
        // Both format parameters ask the server for text bodies.
        mAccess.setRequestParameter( "acceptBodyFormat", "text" );
        mAccess.setRequestParameter( "requiredBodyFormat", "text" );

        // execute
        String xml = mAccess.doExecute();
        if ( xml == null ) {
            int code = mAccess.getStatusCode();
            throw new McopException( String.format( "Http Error : [%d]", code ));
        }

        return convertToMemoDetailResponse(xml);
    }

    @Override
    public MemoListResponse getMemoList(MemoListRequest req) throws McopException {

        Objects.requireNonNull(req, "Request parameter is null.");

        // HTTPリクエストの為の準備
        mAccess.setMethod("POST");
        mAccess.setActionFile( "Memo.do" );
        mAccess.setAction( "getListNote" );
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, req.getSessionId());
        mAccess.setRequestParameter( "providerNo", Integer.toString( req.getProviderNo() ));
        mAccess.setRequestParameter( "folderID", req.getFolderId() );
        // The base memo id is passed as baseMemoID along with the folder id.
        mAccess.setRequestParameter( "baseMemoID", req.getBaseMemoId() );
        mAccess.setRequestParameter( "acceptBodyFormat", "text" );
        mAccess.setRequestParameter( "requiredBodyFormat", "text" );

        // execute
        String xml = mAccess.doExecute();
        if ( xml == null ) {
            int code = mAccess.getStatusCode();
            throw new McopException( String.format( "Http Error : [%d]", code ));
        }

        return convertToMemoListResponse(xml);
    }


    @Override
    public MenuTree getMenuTree(FolderSearchRequest req) throws McopException, NetworkException {
        // A new MailServiceImpl is built on each call with this client's parser and requester and
        // the Memo.do action file, so the folder lookup goes to the memo endpoint. It also
        // reconfigures the shared requester.
        return new MailServiceImpl(mParser, mAccess, "Memo.do").getFolderSelected(req);
    }

    @Override
    public MemoUpdateResponse updateMemo(MemoUpdateRequest req) throws McopException {

        Objects.requireNonNull(req, "Request parameter is null.");
        // HTTPリクエストの為の準備
        mAccess.setMethod("POST");
        mAccess.setActionFile( "Memo.do" );
        mAccess.setAction( "updateNote" );
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(MemoRequest.SESSIONID_KEY, req.getSessionId());
        mAccess.setRequestParameter("providerNo", Integer.toString( req.getProviderNo() ));
        mAccess.setRequestParameter("folderID", req.getFolderId() );
        mAccess.setRequestParameter("Content", req.getContent() );
        // The update sends the new content and the target MemoId. Unlike create, it sends no
        // creation date.
        mAccess.setRequestParameter("MemoId", req.getMemoId() );

        // execute
        String xml = mAccess.doExecute();
        if ( xml == null ) {
            int code = mAccess.getStatusCode();
            throw new McopException( String.format( "Http Error : [%d]", code ));
        }
        return convertToMemoUpdateResponse( xml );
    }

}
