/*
 * Implements the call-history API over HTTP. Each operation configures the shared HttpRequester
 * with POST, the UnifiedCom.do action file, an action name and form parameters, runs it, and
 * parses the returned XML with the injected XmlPullParser. Because every call sets and clears
 * these values on one requester instance, overlapping calls on one service object would mix their
 * settings. A null body from doExecute becomes an exception carrying the HTTP status code.
 * Searches build entries through convertTo, the display-name update uses ResponseParser, and the
 * other operations read only the status element.
 */
package jp.selrerex.common.data.ac;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.selrerex.android.data.state.CallHistoryEntry;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.helper.DateHelper;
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
 * 発着信履歴のXMLファイルからデータを取り出すクラス
 *
 */
public class XmlCallHistoryService implements CallHistoryApi, Cancelable {

	/**
	 * Both collaborators are shared by every operation of this instance; no method creates its own
	 * requester or parser.
	 */
	private XmlPullParser mParser;
	private HttpRequester mAccess;

	/**
	 * Constructed through Guice injection, which supplies the parser and the requester.
	 */
	@Inject
	public XmlCallHistoryService(XmlPullParser parser, HttpRequester requester) {
		mParser = parser;
		mAccess = requester;
	}

	/**
	 * xmlをオブジェクトに変換する
	 * @param xml xml string
	 * @return データオブジェクト
	 * @throws NetworkException
	 */
	private CallHistoryResponse convertTo(String xml) throws NetworkException {
		// Parses the raw string into an element tree and passes it on to the element-based
		// overload.
		XmlDocument doc = new XmlDocument(mParser, xml);
		XmlElement root = doc.getXmlObject();
		return convertTo(root);
	}

	/**
	 * 発着信履歴のデータを取り出す
	 * @param xmlObject
	 * @return データオブジェクト
	 * @throws NetworkException
	 */
	private CallHistoryResponse convertTo(XmlElement xmlObject)
			throws NetworkException {
		XmlElement root = xmlObject;
		CallHistoryResponse response = new CallHistoryResponse();

		// <response>
		//   <status>
		//   <action>
		//   <callhistorys>
		//     <callhistory>
		//   </callhistorys>
		// </response>

		/* response */
		XmlElement responseNode = root.getElement("response");
		// A missing response or status element counts as a malformed reply and raises
		// NetworkException, which searchCallHistory passes on through rethrow.
		if (responseNode == null) {
			throw new NetworkException("cannot find response tag.");
		}

		/* status */
		XmlElement statusNode = responseNode.getElement("status");
		if (statusNode == null) {
			throw new NetworkException("cannot find status tag.");
		}
		// An absent or non-numeric code attribute becomes -1, so it falls into the error branch.
		int code = StringUtil.toInt(statusNode.getAttribute("code"), -1);
		// Any code other than 200 returns early with only the session ID, code and message set.
		// The list and paging fields stay null, so callers have to check the code before reading
		// them.
		if (code != 200) {
			//
			// 成功以外（エラーコードで判断）
			//
			// セッション情報
			response.setSessionId(statusNode.getAttribute("sessionID"));
			// エラーコード
			response.setCode(code);
			// エラーメッセージ
			response.setText(statusNode.getText());
			return response;
		}
		// 成功

		// セッション情報
		response.setSessionId(statusNode.getAttribute("sessionID"));
		// ステータス
		response.setCode(StringUtil.toInt(statusNode.getAttribute("code"), -1));
		// ステータスメッセージ
		response.setText(statusNode.getText());

		/* callhistorys */
		XmlElement callhistorysNode = responseNode.getElement("callhistorys");
		// callhistorys is required only on success; an error reply without it has already returned
		// above.
		if (callhistorysNode == null) {
			throw new NetworkException("cannot find callhistorys tag.");
		}

		/* action */
		XmlElement actionNode = responseNode.getElement("action");
		// The provider number is read once from the action element and copied into every entry
		// below.
		String providerNo = actionNode.getAttribute("providerNo");	//契約先ＮＯ

		String callHistoriesPaging = callhistorysNode.getAttribute("paging");	//検索単位（１ページ最大件数）
		String callHistoriesNext = callhistorysNode.getAttribute("next");	//次へ遷移先ページ
		String callHistoriesPrev = callhistorysNode.getAttribute("prev");	//前へ遷移先ページ
		String callHistoriesTotal = callhistorysNode.getAttribute("total");	//通知履歴情報件数

		//ページ毎取得件数
		int pageCnt = callhistorysNode.getElementCount("callhistory");

		// Missing or non-numeric paging attributes become 0.
		response.setPaging(StringUtil.toInt(callHistoriesPaging, 0)); //検索単位（１ページ最大件数）
		response.setNext(StringUtil.toInt(callHistoriesNext, 0)); //次へ遷移先ページ
		response.setPrev(StringUtil.toInt(callHistoriesPrev, 0)); //前へ遷移先ページ
		response.setTotal(StringUtil.toInt(callHistoriesTotal, 0)); //通知履歴情報件数
		response.setPageDataCnt(pageCnt); //ページ毎取得件数

		List<CallHistoryEntry> list = new ArrayList<CallHistoryEntry>();

		//ページ内の発着信履歴
		for (int i = 0; i < pageCnt; i++) {
			CallHistoryEntry item = new CallHistoryEntry();
			XmlElement callhistoryNode = callhistorysNode.getElement("callhistory", i);

			//発着信履歴ID
			String callhistoryId = callhistoryNode.getAttribute("_id");	//発着信履歴ID
			//異動区分
			String callhistoryType = callhistoryNode.getAttribute("type");	//異動区分
			//種別
			String callhistoryKind = callhistoryNode.getAttribute("kind");	//種別
			//相手先電話番号
			String callhistoryOtherPhoneNum = callhistoryNode.getAttribute("otherPhoneNum");	//相手先電話番号
			//相手先表示名
			String callhistoryOtherDisplayName = callhistoryNode.getAttribute("otherDisplayName");	//相手先表示名
			//開始日時
			String callhistoryStartDate = callhistoryNode.getAttribute("startDate");	//開始日時
			//呼び出し時間(秒)
			String callhistoryAlertTimeSecond = callhistoryNode.getAttribute("alertTimeSecond");	//呼び出し時間(秒)
			//通話時間(秒)
			String callhistoryConnTimeSecond = callhistoryNode.getAttribute("connTimeSecond");	//通話時間(秒)
			//コンタクトID
			String callhistoryContactId = callhistoryNode.getAttribute("contactId");	//コンタクトID
			//ANONYMOUSフラグ
			String callhistoryAnonymous = callhistoryNode.getAttribute("anonymous");	//ANONYMOUSフラグ
			//コンタクト連携先
			String callhistoryContactProviderId = callhistoryNode.getAttribute("contactProviderId");	//コンタクト連携先
			//不達(Missed)フラグ
			String callhistoryMissed = callhistoryNode.getAttribute("missed");	//不達(Missed)フラグ
			//不達(Missed)閲覧フラグ
			String callhistoryRead = callhistoryNode.getAttribute("read");	//不達(Missed)閲覧フラグ

			// canNew is read from the callhistorys element, not from each callhistory, so every
			// entry on one page gets the same value.
			boolean canNew = StringUtil.toBoolean(callhistorysNode.getAttribute("canNew"), false);

			item.setCallhistoryId(callhistoryId); // 発着信履歴ID
			item.setType(callhistoryType); // 発着信区分
			// Numeric fields default to 0 and boolean flags default to false when they are absent
			// or cannot be parsed.
			item.setKind(StringUtil.toInt(callhistoryKind, 0)); // 種別
			item.setPhoneNumber(callhistoryOtherPhoneNum); // 相手先電話番号
			item.setName(callhistoryOtherDisplayName); // 相手先表示名
			item.setStartDate(DateHelper.strToDate(callhistoryStartDate)); // 開始日時
			item.setAlertTimeSecond(StringUtil.toInt(callhistoryAlertTimeSecond, 0)); // 着呼(着信鳴動)時間(単位：秒)
			item.setConnTimeSecond(StringUtil.toInt(callhistoryConnTimeSecond, 0)); // 通話時間(単位：秒)
			// An empty contact ID or the literal text null becomes "0", the same default that
			// saveCallHistory sends for an empty contact ID.
			if (StringUtil.isEmpty(callhistoryContactId) || callhistoryContactId.equals("null")) { // コンタクトID
				callhistoryContactId = "0";
			}
			item.setContactId(callhistoryContactId); // コンタクトID
			item.setAnonymous(StringUtil.toBoolean(callhistoryAnonymous, false)); // anonymous
			item.setProvideNo(StringUtil.toInt(providerNo, 0)); // 契約先ＩＤ
			item.setContactProviderId(StringUtil.toInt(callhistoryContactProviderId, 0)); // コンタクト連携先
			item.setMissed(StringUtil.toBoolean(callhistoryMissed, false)); // 不達フラグ
			item.setRead(StringUtil.toBoolean(callhistoryRead, false)); // 既読フラグ
			item.setCanNew(canNew);
			list.add(item);
		}

		response.setCallHistoryList(list);
		return response;
	}

	/**
	 * 表示名更新のレスポンスを取り出す
	 * @param doc
	 * @return データオブジェクト
	 */
	private CallHistoryResponse convertToUpdateDisplayName(XmlDocument doc) {
		// The display-name reply is parsed by ResponseParser rather than convertTo, so no list or
		// paging values are ever set on it.
		XmlElement root = doc.getXmlObject();
		CallHistoryResponse response = new CallHistoryResponse();
		ResponseParser.xmlObject2Respose(root, response);
		return response;
	}

	@Override
	public CallHistoryResponse callHistoryUpdateDisplayName(CallHistoryRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		try {
			mAccess.setMethod("POST");

			mAccess.setActionFile(ACTION_FILE);
			mAccess.setAction("callHistoryUpdateDisplayName");

			// The method, action file and action are set first. Clearing then drops the previous
			// call's form values so none of them are sent again with this one.
			mAccess.clearRequestParameter();

			// セッションID
			mAccess.setRequestParameter(CallHistoryRequest.SESSIONID_KEY,
					request.getSessionId());
			// 契約先No
			mAccess.setRequestParameter(CallHistoryRequest.UC_PROVIDER_NO,
					request.getParameter(CallHistoryRequest.UC_PROVIDER_NO));
			// 連携先コンタクトプロバイダID
			mAccess.setRequestParameter(
					CallHistoryRequest.UC_CONTACT_PROOVIDER_ID,
					request.getParameter(CallHistoryRequest.UC_CONTACT_PROOVIDER_ID));
			// 相手先電話番号
			mAccess.setRequestParameter(
					CallHistoryRequest.UC_OTHER_PHONE_NUM,
					request.getParameter(CallHistoryRequest.UC_OTHER_PHONE_NUM));

			CallHistoryResponse response = new CallHistoryResponse();
			String xml = mAccess.doExecute();
			// doExecute returns null on a communication failure. The status code is then wrapped
			// in McopException, so status 500 gives the message "Http Error : [500]".
			if (xml == null) {
				// 通信障害
				int responceCode = mAccess.getStatusCode();
				throw new McopException(String.format("Http Error : [%d]", responceCode));
			}

			// The empty response created above is replaced by the parsed result.
			response = convertToUpdateDisplayName(new XmlDocument(mParser, xml));
			return response;

		} catch (Throwable e) {
			// Any Throwable, whether a declared checked exception or an unchecked one, leaves
			// unchanged through rethrow.
			throw rethrow(e);
		}
	}

	@Override
	public void cancel() {
		// Cancellation is forwarded only when the injected requester also implements Cancelable;
		// otherwise this method does nothing.
		if (mAccess instanceof Cancelable) {
			((Cancelable)mAccess).cancel();
		}
	}

	/**
	 * 発着信履歴削除
	 *
	 * {@inheritDoc}
	 *
	 * @see jp.selrerex.common.data.ac.CallHistoryApi#deleteCallHistory(jp.selrerex.common.data.ac.CallHistoryRequest)
	 */
	@Override
	public CallHistoryResponse deleteCallHistory(CallHistoryRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {

		try {
			String xml = "";
			XmlElement node;
			CallHistoryResponse response = new CallHistoryResponse();

			// A null request or an empty session ID is rejected before the requester is touched,
			// so the requester's settings from the previous call remain.
			Objects.requireNonNull(request, "Request parameter is null.");

			String sessionId = request.getSessionId();
			if (StringUtil.isEmpty(sessionId)) {
				throw new IllegalArgumentException("SessionId is null.");
			}
			String providerNo = request.getParameter(CallHistoryRequest.UC_PROVIDER_NO);
			String callhistoryId = request.getParameter(CallHistoryRequest.UC_ID);

			mAccess.setMethod("POST");

			mAccess.setActionFile(ACTION_FILE);
			// The action name is sent twice: once as the requester action and once as the
			// actioncal form parameter.
			mAccess.setAction("callHistoryDelete");

			mAccess.clearRequestParameter();

			// セッションID
			mAccess.setRequestParameter(CallHistoryRequest.SESSIONID_KEY,
					sessionId);
			// アクション指定
			mAccess.setRequestParameter(
					CallHistoryRequest.UC_ACTION_CAL,
					"callHistoryDelete");
			// 契約先No
			mAccess.setRequestParameter(CallHistoryRequest.UC_PROVIDER_NO,
					providerNo);
			// _id is sent unchanged, whether it holds one ID or the comma-separated list from
			// deleteMultiCallOriginationHistory.
			mAccess.setRequestParameter(CallHistoryRequest.UC_ID, callhistoryId);

			xml = mAccess.doExecute();

			//通信エラーでnullが返っている場合はここで処理終了
			if (xml == null) {
				// 通信障害
				int responceCode = mAccess.getStatusCode();
				throw new McopException(String.format("Http Error : [%d]", responceCode));
			}

			// Only the status element is read and its code is returned as is, so a non-200 reply
			// comes back as a normal response, not as an exception.
			XmlElement root = XmlUtil.getRoot(mParser, xml);

			/* response */  // tag
			node = root.getElement("response");

			/* status */ // tag
			node = node.getElement("status");
			if (node == null) {
				throw new NetworkException("cannot find status tag.");
			}

			response.setSessionId(node.getAttribute("sessionID"));
			response.setCode(StringUtil.toInt(node.getAttribute("code"), -1));
			response.setText(node.getText());
			return response;

		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * 発着信バッジカウントリセット
	 *
	 * {@inheritDoc}
	 *
	 * @see jp.selrerex.common.data.ac.CallHistoryApi#resetBadgeCount(jp.selrerex.common.data.ac.CallHistoryRequest)
	 */
	@Override
	public CallHistoryResponse resetBadgeCount(CallHistoryRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {

		try {
			String xml = "";
			XmlElement node;

			mAccess.setMethod("POST");

			mAccess.setActionFile(ACTION_FILE);
			// Sends only the session ID and the provider number; no actioncal parameter is added
			// for this action.
			mAccess.setAction("resetBadgeCount");

			mAccess.clearRequestParameter();

			// セッションID
			mAccess.setRequestParameter(CallHistoryRequest.SESSIONID_KEY,
					request.getSessionId());
			// 契約先No
			mAccess.setRequestParameter(CallHistoryRequest.UC_PROVIDER_NO,
					request.getParameter(CallHistoryRequest.UC_PROVIDER_NO));

			CallHistoryResponse response = new CallHistoryResponse();

			xml = mAccess.doExecute();
			//通信エラーでnullが返っている場合はここで処理終了
			if (xml == null) {
				// 通信障害
				int responceCode = mAccess.getStatusCode();
				throw new McopException(String.format("Http Error : [%d]", responceCode));
			}

			XmlElement root = XmlUtil.getRoot(mParser, xml);

			/* response */ // tag
			node = root.getElement("response");

			/* status */ // tag
			node = node.getElement("status");
			if (node == null) {
				throw new NetworkException("cannot find status tag.");
			}
			// Only the status code is copied; the session ID and the message stay unset for this
			// operation.
			response.setCode(StringUtil.toInt(node.getAttribute("code"), -1));
			// データなし

			return response;

		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * 発着信履歴登録
	 *
	 * {@inheritDoc}
	 *
	 * @see jp.selrerex.common.data.ac.CallHistoryApi#saveCallHistory(jp.selrerex.common.data.ac.CallHistoryRequest)
	 */
	@Override
	public CallHistoryResponse saveCallHistory(CallHistoryRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {

		// The finally block ends the timer whether the call returns or throws.
		long pt = PerfTimer.start();

		try {
			String xml = "";
			XmlElement node;
			CallHistoryResponse response;
			response = new CallHistoryResponse();

			// The request, the session ID and startDate are required; every other parameter may be
			// missing.
			if (request == null) {
				throw new NullPointerException("Request parameter is null.");
			}

			String sessionId = request.getSessionId();
			if (StringUtil.isEmpty(sessionId)) {
				throw new IllegalArgumentException("SessionId is null.");
			}
			String startDate = request.getParameter(CallHistoryRequest.UC_START_DATE);
			if (StringUtil.isEmpty(startDate)) {
				throw new IllegalArgumentException("Illegal startDate (null or empty).");
			}

			String kind = request.getParameter(CallHistoryRequest.UC_KIND);
			String otherPhoneNum = request.getParameter(CallHistoryRequest.UC_OTHER_PHONE_NUM);
			String otherDisplayName = request.getParameter(CallHistoryRequest.UC_OTHER_DISPLAY_NAME);
			String providerNo = request.getParameter(CallHistoryRequest.UC_PROVIDER_NO);
			String alertTimeSecond = request.getParameter(CallHistoryRequest.UC_ALERT_TIME_SECOND);
			String connTimeSecond = request.getParameter(CallHistoryRequest.UC_CONN_TIME_SECOND);
			String contactId = request.getParameter(CallHistoryRequest.UC_CONTACT_ID);

			String type = request.getParameter(CallHistoryRequest.UC_TYPE);
			String contactProviderId = request.getParameter(CallHistoryRequest.UC_CONTACT_PROOVIDER_ID);
			// Empty or missing alert time, connection time, contact ID and contact provider ID are
			// sent as "0". Kind, phone number, display name, provider number and type are
			// forwarded exactly as the request holds them.
			String mAlertTimeSecond = StringUtil.isEmpty(alertTimeSecond) ?
											"0" : alertTimeSecond;
			String mConnTimeSecond = StringUtil.isEmpty(connTimeSecond) ?
											"0" : connTimeSecond;
			String mContactId = StringUtil.isEmpty(contactId) ? "0" : contactId;
			String mContactProviderId = StringUtil.isEmpty(contactProviderId) ?
					"0" : contactProviderId;


			mAccess.setMethod("POST");

			mAccess.setActionFile(ACTION_FILE);
			mAccess.setAction("callHistorySave");

			mAccess.clearRequestParameter();

			// セッションID
			mAccess.setRequestParameter(CallHistoryRequest.SESSIONID_KEY,
					sessionId);
			// アクション
			mAccess.setRequestParameter(CallHistoryRequest.UC_ACTION_CAL,
					"callHistorySave");
			// 契約先No
			mAccess.setRequestParameter(CallHistoryRequest.UC_PROVIDER_NO,
					providerNo);
			// 種別
			mAccess.setRequestParameter(CallHistoryRequest.UC_KIND,
					kind);
			// 相手先電話番号
			mAccess.setRequestParameter(
					CallHistoryRequest.UC_OTHER_PHONE_NUM,
					otherPhoneNum);
			// 相手先表示名
			mAccess.setRequestParameter(
					CallHistoryRequest.UC_OTHER_DISPLAY_NAME,
					otherDisplayName);
			// 開始日時
			mAccess.setRequestParameter(CallHistoryRequest.UC_START_DATE,
					startDate);
			// 呼び出し時間（秒）
			mAccess.setRequestParameter(
					CallHistoryRequest.UC_ALERT_TIME_SECOND,
					mAlertTimeSecond);
			// 通話時間（秒）
			mAccess.setRequestParameter(
					CallHistoryRequest.UC_CONN_TIME_SECOND,
					mConnTimeSecond);
			// コンタクトID
			mAccess.setRequestParameter(CallHistoryRequest.UC_CONTACT_ID,
					mContactId);
			// 種別
			mAccess.setRequestParameter(CallHistoryRequest.UC_TYPE,
					type);
			// 連携先コンタクトプロバイダID
			mAccess.setRequestParameter(
					CallHistoryRequest.UC_CONTACT_PROOVIDER_ID,
					mContactProviderId);

			xml = mAccess.doExecute();
			//通信エラーでnullが返っている場合はここで処理終了
			if (xml == null) {
				// 通信障害
				int responceCode = mAccess.getStatusCode();
				throw new McopException(String.format("Http Error : [%d]", responceCode));
			}

			XmlElement root = XmlUtil.getRoot(mParser, xml);

			/* response */ // tag
			node = root.getElement("response");

			/* status */ // tag
			node = node.getElement("status");
			if (node == null) {
				throw new NetworkException("cannot find status tag.");
			}

			// As in delete, only the status is checked, and any code is returned without raising
			// an exception.
			response.setSessionId(node.getAttribute("sessionID"));
			response.setCode(StringUtil.toInt(node.getAttribute("code"), -1));
			response.setText(node.getText());
			return response;

		} catch (Throwable e) {
			throw rethrow(e);

		} finally {
			PerfTimer.end(pt);
		}
	}

	/**
	 * 発着信検索
	 *
	 * {@inheritDoc}
	 *
	 * @see jp.selrerex.common.data.ac.CallHistoryApi#searchCallHistory(jp.selrerex.common.data.ac.CallHistoryRequest)
	 */
	@Override
	public CallHistoryResponse searchCallHistory(CallHistoryRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {

		try {
			String xml = "";
			CallHistoryResponse response;

			Objects.requireNonNull(request, "Request parameter is null.");

			String sessionId = request.getSessionId();
			if (StringUtil.isEmpty(sessionId)) {
				throw new IllegalArgumentException("SessionId is null.");
			}
			String providerNo = request.getParameter(CallHistoryRequest.UC_PROVIDER_NO);
			// The page number and the type are forwarded exactly as the caller supplied them.
			String pagenNo = request.getParameter(CallHistoryRequest.UC_PAGE_NO);
			String type = request.getParameter(CallHistoryRequest.UC_TYPE);


			mAccess.setMethod("POST");

			mAccess.setActionFile(ACTION_FILE);
			mAccess.setAction("callHistorySearch");

			mAccess.clearRequestParameter();

			// セッションID
			mAccess.setRequestParameter(CallHistoryRequest.SESSIONID_KEY,
					sessionId);
			// アクション指定
			mAccess.setRequestParameter(
					CallHistoryRequest.UC_ACTION_CAL,
					"callHistorySearch");
			// 契約先No
			mAccess.setRequestParameter(CallHistoryRequest.UC_PROVIDER_NO,
					providerNo);
			// ページ番号
			mAccess.setRequestParameter(CallHistoryRequest.UC_PAGE_NO,
					pagenNo);
			// 種別
			mAccess.setRequestParameter(CallHistoryRequest.UC_TYPE,
					type);

			xml = mAccess.doExecute();
			//通信エラーでnullが返っている場合はここで処理終了
			if (xml == null) {
				// 通信障害
				int responceCode = mAccess.getStatusCode();
				throw new McopException(String.format("Http Error : [%d]", responceCode));
			}

			// The whole XML goes through convertTo, which fills in the entries and paging only for
			// a 200 reply.
			response = convertTo(xml);
			return response;

		} catch (Throwable e) {
			throw rethrow(e);
		}

	}

	/**
	 * 宣言されていない検査例外も含め、受け取った例外をそのまま送出する
	 * @param thrown 送出する例外
	 * @return 戻ることはない
	 * @throws T 受け取った例外
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased at run time, so the original Throwable is thrown as
		// is, checked or not. Callers write throw rethrow(e) so the compiler sees that the path
		// ends, and the declared RuntimeException is never actually returned.
		throw (T) thrown;
	}
}
