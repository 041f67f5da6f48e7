/*
 * Implements the card (contact) service on top of one injected HttpRequester and one
 * XmlPullParser, both kept for the life of the instance. Each public operation follows the same
 * steps: it validates the query with RequestChecker, sets the method and action, clears and
 * refills the request parameters, calls doExecute, and turns a null body into an McopException
 * that carries the HTTP status. It then parses the XML reply. Parsing copies the common response
 * fields first and returns early when the code is not 200; otherwise it reads the "cards" or
 * "groups" element. Operations that return a card list follow the "next" page attribute and merge
 * each later page into the first result.
 */
package jp.selrerex.common.data.card;

import com.google.inject.Inject;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * Because the requester is a shared field whose method, action and parameters are rewritten at the
 * start of every operation, each request reflects only the settings made in that call.
 */
public class CardApiImpl implements Cancelable, CardService {

    /**
     * Requester reused by every operation; the method, action file, action and parameter set are
     * all replaced before each doExecute call.
     */
    private HttpRequester mAccess;

    /**
     * Parser reused for every reply, both through XmlDocument and through XmlUtil.getRoot.
     */
    private XmlPullParser mParser;

    @Inject
    public CardApiImpl(XmlPullParser parser, HttpRequester access, String parserName) {
        mParser = parser;
        mAccess = access;
    }

    /**
     * Parses a raw reply with the instance parser and passes false, so a 200 reply without a
     * groups element throws NetworkException instead of returning null.
     */
    private CardGroupResponse convert2CardGroupListResponse(String response) throws NetworkException {
        XmlDocument doc = new XmlDocument(mParser, response);
        return convert2CardGroupListResponse(doc, false);
    }

    /**
     * Static so that callers already holding an XmlDocument can reuse it. There are three
     * outcomes: a response with a non-200 code and no group list, null when groups is absent and
     * isAllowNoGroups is true, or a response whose group list is filled. A NetworkException is
     * thrown when groups is absent and absence is not allowed.
     */
    public static CardGroupResponse convert2CardGroupListResponse(
            XmlDocument doc, boolean isAllowNoGroups) throws NetworkException {
        // root
        XmlElement root = doc.getXmlObject();

        // response
        CardGroupResponse resp = new CardGroupResponse();
        // Fills the code and other common fields from the root; this has to happen before the code
        // check below, which reads them.
        ResponseParser.xmlObject2Respose(root, resp);
        // コードが200以外の場合、ここで抜ける
        if (resp.getCode() != 200) {
            return resp;
        }
        // Reached only with code 200, where a response element is expected under the root.
        XmlElement respElement = root.getElement("response");

        // groups
		XmlElement groupElement = respElement.getElement("groups");
		if (groupElement == null) {
			// groupsタグが無くてもよい場合は null を返す
			if (isAllowNoGroups) {
				// The caller receives null here, not a response object, so the status code is not
				// available to it in this case.
				return null;
			}
			// groupsタグが無ければ、通信エラー
			throw new NetworkException("cannot find groups tag.");
		}
		// group list
		resp.setGroupList(CardItemConverter.convert2GroupList(groupElement));
        return resp;
    }

    /**
     * Same entry point as the group variant, for card lists: it passes false, so a missing cards
     * element is an error.
     */
    private ContactListResult convert2CardListResponse(String response) throws NetworkException {
        XmlDocument doc = new XmlDocument(mParser, response);
        return convert2CardListResponse(doc, false);
    }

    /**
     * Returns a non-200 response without a card list, null when cards is absent and allowed, or a
     * response with paging values and cards filled. A NetworkException is thrown when cards is
     * absent and absence is not allowed.
     */
    public static ContactListResult convert2CardListResponse(
            XmlDocument doc, boolean isAllowNoCards) throws NetworkException {
        // root
        XmlElement root = doc.getXmlObject();

        // response
        ContactListResult resp = new ContactListResult();
        // Copies code and shared fields before the 200 check reads them.
        ResponseParser.xmlObject2Respose(root, resp);
        // コードが200以外の場合、ここで抜ける
        if (resp.getCode() != 200) {
            return resp;
        }
        // The response element is read only after a 200 code has been confirmed.
        XmlElement respElement = root.getElement("response");

        // cards
		XmlElement cardsElement = respElement.getElement("cards");
		if (cardsElement == null) {
			// cardsタグが無くてもよい場合は null を返す
			if (isAllowNoCards) {
				// Null rather than an empty result, so callers passing true must check for null.
				return null;
			}
			// cardsタグが無ければ、通信エラー
			throw new NetworkException("cannot find cards tag.");
		}
		// cards tag
		{
	        // next page
			String next = cardsElement.getAttribute("next");
			// -1 is the fallback for a missing or unreadable attribute. The paging loops continue
			// only while next is greater than 0, so next="3" makes the next request ask for page
			// 3, while a missing attribute (-1) or "0" ends the loop.
			resp.setNext(StringUtil.toInt(next, -1));

	        // prev page
			String prev = cardsElement.getAttribute("prev");
			// Previous page number, defaulting to -1 the same way; the paging loops in this class
			// do not read it.
			resp.setPrevious(StringUtil.toInt(prev, -1));

	        // per paging
			String paging = cardsElement.getAttribute("paging");
			// Page size from the "paging" attribute, -1 when absent.
			resp.setPaging(StringUtil.toInt(paging, -1));

	        // total count
			String total = cardsElement.getAttribute("total");
			// Total reported by the server, -1 when absent; during paging each later page
			// overwrites it.
			resp.setTotal(StringUtil.toInt(total, -1));
		}

		// Converts the card children of the cards element into the result's list; this is the list
		// that later pages are appended to.
		resp.setCardList(CardItemConverter.convert2CardItemList(cardsElement, 100));

        return resp;
    }

    /**
     * Fetches the single page named by the query's pageNo and parses it as a card list that must
     * contain a cards element.
     */
    private ContactListResult getCardListInternal(ContactQuery contactQuery)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // リクエスト状態をチェックする
        RequestChecker.checkRequest(contactQuery);

        // Session id is sent under the shared key defined by ContactQuery.
        String sessionId = contactQuery.getSessionId();

        int pageNo = contactQuery.getPageNo();
        // -1 is the same value the parser stores for an absent "next", so a page number that was
        // never set or never received is rejected here before any request is sent.
        if (pageNo == -1) {
            throw new NetworkException("Illegal pageNo");
        }
        String pageNoString = Integer.toString(pageNo);

        // データ取得に必要なパラメータをセットする。
        mAccess.setMethod("POST");
        mAccess.setActionFile("Card.do");
        mAccess.setAction("getCardList");

        // Clearing removes parameters left over from an earlier call on the same requester, such
        // as the many fields that saveCard sets.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("pageNo", pageNoString);

        // A null body is treated as an HTTP failure; the status code is read from the requester
        // right after the call.
        String response = mAccess.doExecute();
        if (response == null) {
            int status = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", status));
        }

        ContactListResult result = convert2CardListResponse(response);
        return result;
    }

    /**
     * Fetches the page that follows prevResult and merges it into prevResult, which it mutates and
     * returns.
     */
    private ContactListResult getCardListInternal(ContactQuery contactQuery,
            ContactListResult prevResult)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {

        // Writes the next page number into the caller's query, so after paging finishes the query
        // keeps the number of the last page requested.
        contactQuery.setPageNo(prevResult.getNext());
        ContactListResult thisResult = getCardListInternal(contactQuery);

        // 今回取得できたカード一覧を、追加する
        if (thisResult.getCardList().size() > 0) {
            // Appends in page order, so the first page's cards stay first in the list.
            prevResult.getCardList().addAll(thisResult.getCardList());
        }

        // 以前のイベントが無い場合のみ、今回のイベントを引き継ぐ
        if (prevResult.getEvent() == null
                && thisResult.getEvent() != null) {
            // Keeps the first non-null event seen across pages; later events are ignored once one
            // has been stored.
            prevResult.setEvent(thisResult.getEvent());
        }

        // nextの値はカードリスト取得serviceの結果を取得する
        prevResult.setNext(thisResult.getNext());

        // totalの値はカードリスト取得serviceの結果を取得する
        prevResult.setTotal(thisResult.getTotal());

        // Example: page 1 has next=2, page 2 has next=3, page 3 has next=-1; the loop calls this
        // method twice and the returned object holds the cards of all three pages with next=-1.
        return prevResult;
    }

    /**
     * Cancellation is forwarded only when the injected requester also implements Cancelable;
     * otherwise the call has no effect.
     */
    @Override
    public void cancel() {
        if (mAccess instanceof Cancelable) {
            Cancelable cancel = (Cancelable) mAccess;
            cancel.cancel();
        }
    }

    /**
     * Parses the reply to a single-card request into a list result holding exactly one card.
     */
    public ContactListResult convert2CardResponse(String xmlStr)
            throws NetworkException {
        // root
        XmlElement root = XmlUtil.getRoot(mParser, xmlStr);

        // response
        ContactListResult resp = new ContactListResult();
        // Fills the common fields; a non-200 code returns immediately without a card list.
        ResponseParser.xmlObject2Respose(root, resp);
        // コードが200以外の場合、ここで抜ける
        if (resp.getCode() != 200) {
            return resp;
        }
        XmlElement respElement = root.getElement("response");

        // cards
        XmlElement cardsElement = respElement.getElement("cards");
        // Unlike the list parser, there is no option to accept a missing cards element here.
        if (cardsElement == null) {
            // cardsタグが無ければ、通信エラー
            throw new NetworkException("cannot find cards tag.");
        }

        // card
        XmlElement cardElement = cardsElement.getElement("card");
        // Only the first card element is read; any further card elements are ignored.
        if (cardElement == null) {
            // cardタグが無ければ、通信エラー
            throw new NetworkException("cannot find card tag.");
        }
        ContactItem card = CardItemConverter.convert2CardItem(cardElement,
                100);
        // Wraps the one converted card in a one-element list so that callers can treat this result
        // like any list result.
        List<ContactItem> list = new Vector<ContactItem>(1);
        list.add(card);
        resp.setCardList(list);
        return resp;
    }

    /**
     * カード削除.
     *
     * @param contactQuery 削除するカードを含む要求
     * @return 削除後のカード一覧
     */
    @Override
    public ContactListResult deleteCard(ContactQuery contactQuery)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // リクエスト状態をチェックする
        RequestChecker.checkRequest(contactQuery);

        // The query must carry the card to delete, and its number is the only card field sent.
        String sessionId = contactQuery.getSessionId();
        ContactItem card = contactQuery.getCardItem();
        // Both checks run before the requester is touched, so invalid input leaves the requester's
        // earlier settings in place.
        if (card == null) {
            throw new IllegalArgumentException("CardItem is null.");
        }
        int cardNo = card.getCardNo();
        // -1 marks a card without a number, which cannot be deleted.
        if (cardNo == -1) {
            throw new IllegalArgumentException("Illegal card number.");
        }
        String cardNoString = Integer.toString(cardNo);

        // データ取得に必要なパラメータをセットする。
        mAccess.setMethod("POST");
        mAccess.setActionFile("Card.do");
        mAccess.setAction("deleteCard");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionId);
        // cardNoString always holds a number at this point because of the -1 check above.
        if (cardNoString != null) {
            mAccess.setRequestParameter("cardNo", cardNoString);
        }

        String response = mAccess.doExecute();
        if (response == null) {
            int status = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", status));
        }

        // The delete reply is parsed as the first page of the remaining card list.
        ContactListResult result = convert2CardListResponse(response);
        // Further pages are fetched with the same query; paging changes that query's pageNo but
        // not its card item.
        while (result.getNext() > 0) {
            result = getCardListInternal(contactQuery, result);
        }

        return result;
    }

    /**
     * カード取得.
     *
     * @param contactQuery 取得するカード番号を含む要求
     * @return 取得したカード
     */
    @Override
    public ContactListResult getCard(ContactQuery contactQuery)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // リクエスト状態をチェックする
        RequestChecker.checkRequest(contactQuery);

        // Unlike deleteCard and saveCard, this reads the card number directly from the query
        // instead of from a card item.
        String sessionId = contactQuery.getSessionId();

        // No -1 check is made here, so whatever number the query holds is sent as-is.
        String cardNoString = Integer.toString(contactQuery.getCardNo());

        // データ取得に必要なパラメータをセットする。
        mAccess.setMethod("POST");
        mAccess.setActionFile("Card.do");
        mAccess.setAction("getCard");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("cardNo", cardNoString);

        String response = mAccess.doExecute();
        if (response == null) {
            int status = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", status));
        }

        // The reply must contain cards and at least one card element, or a NetworkException is
        // raised.
        ContactListResult result = convert2CardResponse(response);
        return result;
    }

    @Override
    public CardGroupResponse getCardGroupList(CardGroupRequest cardGroupRequest)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {

        // リクエスト状態をチェックする
        RequestChecker.checkRequest(cardGroupRequest);

        // The group list request sends only the session id.
        String sessionId = cardGroupRequest.getSessionId();

        // データ取得に必要なパラメータをセットする。
        mAccess.setMethod("POST");
        mAccess.setActionFile("Card.do");
        mAccess.setAction("getCardGroupList");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(CardGroupRequest.SESSIONID_KEY, sessionId);

        String response = mAccess.doExecute();
        if (response == null) {
            int status = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", status));
        }

        // Parsed with absence not allowed, so a 200 reply always comes back with a group list or
        // an exception is thrown.
        CardGroupResponse result = convert2CardGroupListResponse(response);
        return result;
    }

    /**
     * Starts from the page number already in the query and then follows "next" until it is 0 or
     * negative. The pages are merged into the first result.
     */
    @Override
    public ContactListResult getCardList(ContactQuery contactQuery)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {

        // all cards
        ContactListResult result = getCardListInternal(contactQuery);
        // The query's pageNo is advanced on each iteration, so the caller's query object ends up
        // changed.
        while (result.getNext() > 0) {
            result = getCardListInternal(contactQuery, result);
        }

        return result;
    }

    /**
     * カード保存.
     *
     * @param contactQuery 保存するカードを含む要求
     * @return 保存後のカード一覧
     */
    @Override
    public ContactListResult saveCard(ContactQuery contactQuery)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // リクエスト状態をチェックする
        RequestChecker.checkRequest(contactQuery);

        // The query must carry the card; every card field is read from it.
        String sessionId = contactQuery.getSessionId();
        ContactItem card = contactQuery.getCardItem();
        if (card == null) {
            throw new IllegalArgumentException("CardItem is null.");
        }
        // When the card number is -1, cardNoString stays null and the cardNo parameter is left out
        // of the request entirely; any other number is sent.
        String cardNoString = null;
        int cardNo = card.getCardNo();
        if (cardNo != -1) {
            cardNoString = Integer.toString(cardNo);
        }
        // Each null text field is replaced with an empty string, so every field parameter below is
        // always present in the request.
        String lastName = card.getLastName();
        if (lastName == null) {
            lastName = "";
        }
        String lastNameKana = card.getLastNameKana();
        if (lastNameKana == null) {
            lastNameKana = "";
        }
        String firstName = card.getFirstName();
        if (firstName == null) {
            firstName = "";
        }
        String firstNameKana = card
                .getFirstNameKana();
        if (firstNameKana == null) {
            firstNameKana = "";
        }
        // The group number is always sent, even when it is -1.
        String groupId = Integer.toString(card
                .getGroupNo());
        String phone1 = card.getPhone1();
        if (phone1 == null) {
            phone1 = "";
        }
        String phone2 = card.getPhone2();
        if (phone2 == null) {
            phone2 = "";
        }
        String phone3 = card.getPhone3();
        if (phone3 == null) {
            phone3 = "";
        }
        String email1 = card.getEmail1();
        if (email1 == null) {
            email1 = "";
        }
        String email2 = card.getEmail2();
        if (email2 == null) {
            email2 = "";
        }
        String email3 = card.getEmail3();
        if (email3 == null) {
            email3 = "";
        }
        String displayName = card.getDisplayName();
        if (displayName == null) {
            displayName = "";
        }
        String companyName = card
                .getCompanyName();
        if (companyName == null) {
            companyName = "";
        }
        String companyNameKana = card
                .getCompanyNameKana();
        if (companyNameKana == null) {
            companyNameKana = "";
        }
        String department = card.getDepartment();
        if (department == null) {
            department = "";
        }
        String position = card.getPosition();
        if (position == null) {
            position = "";
        }
        String fax = card.getFax();
        if (fax == null) {
            fax = "";
        }
        String zip = card.getPostalCode();
        if (zip == null) {
            zip = "";
        }
        // The state, city and street values are held in address1 to address3 locally but are sent
        // under the keys "state", "city" and "street".
        String address1 = card.getState();
        if (address1 == null) {
            address1 = "";
        }
        String address2 = card.getCity();
        if (address2 == null) {
            address2 = "";
        }
        String address3 = card.getStreet();
        if (address3 == null) {
            address3 = "";
        }
        String url = card.getUrl();
        if (url == null) {
            url = "";
        }
        String about = card.getAbout();
        if (about == null) {
            about = "";
        }
        String imID = card.getImId();
        if (imID == null) {
            imID = "";
        }

        // データ取得に必要なパラメータをセットする。
        mAccess.setMethod("POST");
        mAccess.setActionFile("Card.do");
        mAccess.setAction("saveCard");

        // Clearing matters most here, because this call sets the largest parameter set and a later
        // call must not carry these fields.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionId);
        if (cardNoString != null) {
            mAccess.setRequestParameter("cardNo", cardNoString);
        }
        mAccess.setRequestParameter("groupNo", groupId);
        mAccess.setRequestParameter("lastname", lastName);
        mAccess.setRequestParameter("lastnameKana",
                lastNameKana);
        mAccess.setRequestParameter("firstname", firstName);
        mAccess.setRequestParameter("firstnameKana",
                firstNameKana);
        mAccess.setRequestParameter("phone1", phone1);
        mAccess.setRequestParameter("phone2", phone2);
        mAccess.setRequestParameter("phone3", phone3);
        mAccess.setRequestParameter("email1", email1);
        mAccess.setRequestParameter("email2", email2);
        mAccess.setRequestParameter("email3", email3);
        mAccess.setRequestParameter("displayName", displayName);
        mAccess.setRequestParameter("company", companyName);
        mAccess.setRequestParameter("companyKana",
                companyNameKana);
        mAccess.setRequestParameter("department", department);
        mAccess.setRequestParameter("position", position);
        mAccess.setRequestParameter("fax", fax);
        mAccess.setRequestParameter("postalcode", zip);
        mAccess.setRequestParameter("state", address1);
        mAccess.setRequestParameter("city", address2);
        mAccess.setRequestParameter("street", address3);
        mAccess.setRequestParameter("url", url);
        mAccess.setRequestParameter("about", about);
        mAccess.setRequestParameter("imID", imID);

        String response = mAccess.doExecute();
        if (response == null) {
            int status = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", status));
        }

        // The save reply is the first page of the card list; later pages are merged exactly as in
        // getCardList.
        ContactListResult result = convert2CardListResponse(response);
        while (result.getNext() > 0) {
            result = getCardListInternal(contactQuery, result);
        }

        return result;
    }

    /**
     * カードグループ保存.
     *
     * @param cardGroupRequest グループの操作情報
     * @return グループ一覧
     */
    @Override
    public CardGroupResponse saveCardGroup(CardGroupRequest cardGroupRequest)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {

        // リクエスト状態をチェックする
        RequestChecker.checkRequest(cardGroupRequest);

        // The group number and name are sent exactly as the request holds them; the name is not
        // defaulted when it is null.
        String sessionId = cardGroupRequest.getSessionId();
        String groupno = Integer.toString(cardGroupRequest.getGroupNo());
        String groupName = cardGroupRequest.getGroupName();

        // データ取得に必要なパラメータをセットする。
        mAccess.setMethod("POST");
        mAccess.setActionFile("Card.do");
        mAccess.setAction("saveCardGroup");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(CardGroupRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("groupNo", groupno);
        mAccess.setRequestParameter("groupName", groupName);

        String response = mAccess.doExecute();
        if (response == null) {
            int status = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", status));
        }

        // root
        XmlElement root = XmlUtil.getRoot(mParser, response);

        // response
        CardGroupResponse resp = new CardGroupResponse();
        // The reply is parsed in place with XmlUtil.getRoot rather than through XmlDocument, and
        // the rules match the group list parser with absence not allowed.
        ResponseParser.xmlObject2Respose(root, resp);
        // コードが200以外の場合、ここで抜ける
        if (resp.getCode() != 200) {
            // On a non-200 code the response is returned without a group list.
            return resp;
        }
        XmlElement respElement = root.getElement("response");

        // groups
        XmlElement groupElement = respElement.getElement("groups");
        // A 200 reply without groups is treated as a communication error.
        if (groupElement == null) {
            // groupsタグが無ければ、通信エラー
            throw new NetworkException("cannot find groups tag.");
        }

        // group list
        resp.setGroupList(CardItemConverter.convert2GroupList(groupElement));

        // Returns the full group list as it stands after the save.
        return resp;
    }

    /**
     * アドレス検索
     * @param query 検索条件
     * @return 該当カードの番号一覧
     */
    @Override
    public ContactListResult searchCard(ContactQuery query) throws McopException, NetworkException {
        // リクエスト状態をチェックする
        RequestChecker.checkRequest(query);

        // Keyword and target are sent unchanged; a null value is passed to the requester as is.
        String sessionId = query.getSessionId();
        String searchKey = query.getKeyword();
        String field = query.getTarget();

        // データ取得に必要なパラメータをセットする。
        mAccess.setMethod("POST");
        mAccess.setActionFile("Card.do");
        mAccess.setAction("searchCard");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("keyword", searchKey);
        mAccess.setRequestParameter("target", field);

        // 通信本体
        String response = mAccess.doExecute();
        if (response == null) {
            int status = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", status));
        }

        // root
        XmlElement root = XmlUtil.getRoot(mParser, response);

        // response
        ContactListResult resp = new ContactListResult();
        // Common fields are filled first, and a non-200 code skips the card parsing.
        ResponseParser.xmlObject2Respose(root, resp);
        // コードが200以外の場合、ここで抜ける
        if (resp.getCode() != 200) {
            return resp;
        }
        XmlElement respElement = root.getElement("response");

        // cards
        XmlElement cardsElement = respElement.getElement("cards");
        // The cards element must exist, but it may contain no card children.
        if (cardsElement == null) {
            // cardsタグが無ければ、通信エラー
            throw new NetworkException("cannot find cards tag.");
        }

        // 結果格納用リスト
        List<ContactItem> contacts = new Vector<ContactItem>();
        // 繰り返しタグ
        int index = 0;
        XmlElement cardElement = null;
        // The post-increment asks for card 0, then card 1, and so on; the loop stops at the first
        // index with no element.
        while ((cardElement = cardsElement.getElement("card", index++)) != null) {

            // 各項目取得
            ContactItem card = new ContactItem();

            String cardNo = cardElement.getAttribute("cardNo");
            // Only the card number is filled; every other field keeps ContactItem's defaults, and
            // a missing or unreadable cardNo becomes -1.
            card.setCardNo(StringUtil.toInt(cardNo, -1));
            contacts.add(card);
        }

        // With no card children the list is empty rather than null.
        resp.setCardList(contacts);
        return resp;
    }

    /**
     * 箇所から住所取得<br>
     * 現在はcard_noを取得するだけ
     * @param query 検索条件
     * @return 該当カードの番号一覧
     */
    @Override
    public ContactListResult searchFieldCard(ContactQuery query) throws McopException, NetworkException {
        // リクエスト状態をチェックする
        RequestChecker.checkRequest(query);

        // Same request and parse pattern as searchCard, with an added provider number.
        String sessionId = query.getSessionId();
        // The provider number is sent as a decimal string, including -1 or 0 if the query holds
        // them.
        String providerno = Integer.toString(query.getProviderNo());
        String keyword = query.getKeyword();
        String target = query.getTarget();

        // データ取得に必要なパラメータをセットする。
        mAccess.setMethod("POST");
        mAccess.setActionFile("Card.do");
        // The action name on the server is "searchFieldAddress", which differs from this method's
        // name.
        mAccess.setAction("searchFieldAddress");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerno);
        // The query's target is sent under the key "field" here, while searchCard sends it under
        // "target".
        mAccess.setRequestParameter("field", target);
        mAccess.setRequestParameter("keyword", keyword);

        // 通信本体
        String response = mAccess.doExecute();
        if (response == null) {
            int status = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", status));
        }

        // root
        XmlElement root = XmlUtil.getRoot(mParser, response);

        // response
        ContactListResult resp = new ContactListResult();
        // Common fields are filled, and a non-200 code returns before the cards element is read.
        ResponseParser.xmlObject2Respose(root, resp);
        // コードが200以外の場合、ここで抜ける
        if (resp.getCode() != 200) {
            return resp;
        }
        XmlElement respElement = root.getElement("response");

        // cards
        XmlElement cardsElement = respElement.getElement("cards");
        // A missing cards element raises NetworkException; an empty one yields an empty list.
        if (cardsElement == null) {
            // cardsタグが無ければ、通信エラー
            throw new NetworkException("cannot find cards tag.");
        }

        // 結果格納用リスト
        List<ContactItem> contacts = new Vector<ContactItem>();
        // 繰り返しタグ
        int index = 0;
        XmlElement cardElement = null;
        // Walks card children by increasing index until the first missing one, the same way
        // searchCard does.
        while ((cardElement = cardsElement.getElement("card", index++)) != null) {

            // 各項目取得
            ContactItem card = new ContactItem();

            String cardNo = cardElement.getAttribute("cardNo");
            // As in searchCard, a missing or unreadable cardNo is stored as -1, and the other
            // fields are left unset.
            card.setCardNo(StringUtil.toInt(cardNo, -1));
            contacts.add(card);
        }

        // The list holds one entry per card element, in document order.
        resp.setCardList(contacts);
        return resp;
    }

}
