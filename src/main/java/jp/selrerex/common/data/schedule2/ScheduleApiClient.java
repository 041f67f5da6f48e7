/*
 * Builds schedule API requests on one shared HttpRequester and turns the XML replies into result
 * objects. Each public call clears the requester's parameters, sets POST, the action file and an
 * action name, then adds its own keys. It calls doExecute and throws HttpException carrying the
 * status code when no body comes back. Otherwise the body is parsed through the shared
 * XmlPullParser: ResponseParser fills the common fields first, and only a code of 200 leads to the
 * detailed tree walk. The requester and parser are fields reused by every call, so calls that
 * interleave on one instance would mix their parameters.
 */
package jp.selrerex.common.data.schedule2;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.XmlParseException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * サーバ接続用クラス
 */
public class ScheduleApiClient implements Cancelable, ScheduleService {

	// クラス定数
	private static final String API_VER = "2.1";
	/**
	 * HTTP method set by every public request path, either directly or through setCommonReqParam.
	 */
	private static final String METHOD = "POST";
	/**
	 * Action names passed to setAction; each public request method picks exactly one of these.
	 */
	private static final String ACTION_SAVE = "saveSchedule";
	private static final String ACTION_MENUTREE = "getMenuTree";
	private static final String ACTION_DELETE = "deleteSchedule";
	private static final String ACTION_GETGROUPLIST = "getScheduleGroupList";
	private static final String ACTION_GETSCHEDULE = "getSchedule";

	// API要求パラメータ
	private static final String PARAM_SCHEDULEID = "scheduleID";

	private static final String KEY_FOLDERID = "folderID";
	private static final String KEY_MENUID = "menuID";
	/**
	 * saveSchedule calls setRequestParameter with this key once for each entry in the user ID
	 * list.
	 */
	private static final String KEY_USERID = "userID";
	private static final String KEY_RESOURCE_ID = "resourceID";
	private static final String KEY_ROOM_ID = "roomID";

	/**
	 * Requester shared by all calls; each public request method clears its parameters before
	 * adding new ones.
	 */
	private HttpRequester mAccess;
	/**
	 * Parser handed to XmlUtil.getRoot for every response, so it is reused rather than created per
	 * call.
	 */
	private XmlPullParser mParser;
	/**
	 * Action URL for every request; getMenuTree rejects an empty value, while the other methods
	 * pass it through unchecked.
	 */
	private String mActionFile;

	/**
	 * Guice supplies all three collaborators; the injected String becomes the action file used by
	 * every request.
	 */
	@Inject
	public ScheduleApiClient(XmlPullParser xmlPullParser, HttpRequester request, String url) {
		mParser = xmlPullParser;
		mAccess = request;
		mActionFile = url;
	}

	/*
	 * (非 Javadoc)
	 * @see Cancelable#cancel()
	 */
	@Override
	public void cancel() {
		// Cancels only when the requester implements Cancelable; otherwise the call does nothing.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	/*
	 * (非 Javadoc)
	 * @see ScheduleService#deleteSchedule(ScheduleDeleteRequest)
	 */
	@Override
	public UserCalendarList deleteSchedule(final ScheduleDeleteRequest pReq) throws AccountException, CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException, SessionException {

		// パラメータチェック
		Objects.requireNonNull(pReq, "Request parameter is null.");

		// リクエストのパラメータクリア
		mAccess.clearRequestParameter();

		// 共通のリクエストパラメータを付加する
		setCommonReqParam(mAccess, pReq, ACTION_DELETE);

		// ささいなリクエストパラメータを付加する
		mAccess.setRequestParameter(PARAM_SCHEDULEID, pReq.getScheduleID());

		// サーバにリクエストを送信する
		String strXml = mAccess.doExecute();

		// A null body from doExecute is treated as a transport failure, and the status code is
		// read back from the requester to build the message.
		if (strXml == null) {
			// 通信エラー
			int status = mAccess.getStatusCode();
			// For example, a status of 503 produces the message "Http Error : [503]".
			String message = String.format("Http Error : [%d]", status);
			HttpException ex = new HttpException(message);
			throw ex;
		}

		// XML解析
		return convertToSchedule(strXml);

	}

	/*
	 * (非 Javadoc)
	 * @see ScheduleService#getMenuTree(FolderSearchRequest)
	 */
	@Override
	public MenuTree getMenuTree(final FolderSearchRequest pReq)
			throws AccountException, CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException, SessionException {

		// This check runs before the requester is touched, so a missing URL leaves the previous
		// request state intact.
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		// Validation is delegated to RequestChecker before any field of the request is read.
		RequestChecker.checkRequest(pReq);

		String strxml = null;

		// The int provider number is sent as a decimal string; for example, 12 becomes "12".
		String providerNo = Integer.toString(pReq.getProviderNo());
		String sessionId = pReq.getSessionId();

		// HTTP要求の設定を行う
		mAccess.setMethod(METHOD);
		mAccess.setActionFile(mActionFile);
		mAccess.setAction(ACTION_MENUTREE);
		mAccess.clearRequestParameter();
		// Only the session ID and the provider number are sent; no folder, menu or date keys go
		// with this action.
		mAccess.setRequestParameter(FolderSearchRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		// サーバにリクエストを送信する
		strxml = mAccess.doExecute();
		// Same null-body handling as deleteSchedule.
		if (strxml == null) {
			// 通信エラー
			int status = mAccess.getStatusCode();
			String message = String.format("Http Error : [%d]", status);
			HttpException ex = new HttpException(message);
			throw ex;
		}

		// Parses the body into a MenuTree, which can throw XmlParseException when the menus tag is
		// missing.
		return convert2MenuTree(strxml);
	}

	/*
	 * (非 Javadoc)
	 * @see ScheduleService#getSchedule(CalendarQuery)
	 */
	@Override
	public UserCalendarList getSchedule(final CalendarQuery pReq) throws AccountException, CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException, SessionException {

		// パラメータチェック
		Objects.requireNonNull(pReq, "Request parameter is null.");

		// Sends only the common parameters built by setCommonReqParam; no schedule-specific keys
		// are added.
		mAccess.clearRequestParameter();
		// 共通のリクエストパラメータを付加する
		setCommonReqParam(mAccess, pReq, ACTION_GETSCHEDULE);

		// サーバにリクエストを送信する
		String strXml = mAccess.doExecute();

		if (strXml == null) {
			// 通信エラー
			int status = mAccess.getStatusCode();
			String message = String.format("Http Error : [%d]", status);
			HttpException ex = new HttpException(message);
			throw ex;
		}

		// XML解析
		return convertToSchedule(strXml);

	}

	/*
	 * (非 Javadoc)
	 * @see ScheduleService#getScheduleGroupList(CalendarRequest)
	 */
	@Override
	public ScheduleGroupList getScheduleGroupList(final CalendarRequest pReq) throws AccountException, CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException, SessionException {

		// パラメータチェック
		Objects.requireNonNull(pReq, "Request parameter is null.");

		// CalendarRequest does not go through setCommonReqParam, so method, action file and action
		// are set here directly.
		mAccess.setMethod(METHOD);
		mAccess.setActionFile(mActionFile);
		mAccess.setAction(ACTION_GETGROUPLIST);

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, pReq.getSessionId());
		mAccess.setRequestParameter("providerNo",
				Integer.toString(pReq.getProviderNo()));
		mAccess.setRequestParameter(KEY_MENUID, pReq.getMenuId());
		mAccess.setRequestParameter(KEY_FOLDERID, pReq.getFolderId());
		// Tells the server which calendar API version the client supports, here "2.1".
		mAccess.setRequestParameter("supportedCalendarApiVersion", API_VER);

		// The timeZone key is sent only when the request carries a non-null value.
		if (pReq.getmTimeZone() != null) {
			mAccess.setRequestParameter("timeZone", pReq.getmTimeZone());
		}

		// リクエストを送信する
		String strXml = mAccess.doExecute();

		if (strXml == null) {
			// 通信エラー
			int status = mAccess.getStatusCode();
			String message = String.format("Http Error : [%d]", status);
			HttpException ex = new HttpException(message);
			throw ex;
		}

		// XML解析
		return convertToGroupList(strXml);

	}

	/*
	 * (非 Javadoc)
	 * @see ScheduleService#saveSchedule(ScheduleEntry)
	 */
	@Override
	public UserCalendarList saveSchedule(final ScheduleEntry pReq) throws AccountException, CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException, SessionException {

		// パラメータチェック
		Objects.requireNonNull(pReq, "Request parameter is null.");
		// リクエストパラメータクリア
		mAccess.clearRequestParameter();

		// 共通のリクエストパラメータを付加する
		setCommonReqParam(mAccess, pReq, ACTION_SAVE);

		// An empty or null ID sends no scheduleID key at all.
		String scheduleID = pReq.getScheduleID();
		if (!StringUtil.isEmpty(scheduleID)) {
			mAccess.setRequestParameter(PARAM_SCHEDULEID, scheduleID);
		}

		// ささいなリクエストパラメータを付加する
		mAccess.setRequestParameter("begin",
				CalendarDateUtils.toTimeString(pReq.getBegin()));
		// Begin and end are formatted as time strings and date as a date string, all by
		// CalendarDateUtils.
		mAccess.setRequestParameter("end",
				CalendarDateUtils.toTimeString(pReq.getEnd()));
		mAccess.setRequestParameter("date",
				CalendarDateUtils.toDateString(pReq.getDate()));
		mAccess.setRequestParameter("scheduleMemo", pReq.getScheduleMemo());
		mAccess.setRequestParameter("schedulePlace", pReq.getSchedulePlace());
		mAccess.setRequestParameter("scheduleSubject", pReq.getScheduleSubject());

		// リクエストパラメータを付加する
		List<String> userIdlist = pReq.getUserIdList();
		// A null user list is rejected only after the common parameters are already on the
		// requester; they stay there until the next call clears them. An empty list passes and
		// sends no userID key.
		if (userIdlist == null) {
			throw new IllegalArgumentException("userId list is null");
		}
		else {
			for (String userId : userIdlist) {
				mAccess.setRequestParameter(KEY_USERID, userId);
			}
		}

		// The registration type is sent through its toString form and is omitted when null.
		RegistrationType type = pReq.getCalendarRegistrationType();
		if (type != null) {
			mAccess.setRequestParameter("calendarRegistrationType",
					type.toString());
		}

		// リソースIDリストを設定する
		List<String> resList = pReq.getResourceIdList();
		// One resourceID parameter is added per list entry, and likewise one roomID per room entry
		// below.
		for (String resourceId : resList) {
			mAccess.setRequestParameter(KEY_RESOURCE_ID, resourceId);
		}

		// 会議室IDリストを設定する
		List<String> roomList = pReq.getRoomIdList();
		for (String roomID : roomList) {
			mAccess.setRequestParameter(KEY_ROOM_ID, roomID);
		}

		// リクエストを送信する
		String strXml = mAccess.doExecute();

		if (strXml == null) {
			// 通信エラー
			int status = mAccess.getStatusCode();
			String message = String.format("Http Error : [%d]", status);
			HttpException ex = new HttpException(message);
			throw ex;
		}

		// XML解析
		return convertToSchedule(strXml);

	}

	/**
	 * XML解析
	 */
	private MenuTree convert2MenuTree(final String pXml) throws XmlParseException {

		// Parses the common response fields first, then builds the folder and menu tree, then the
		// optional function list.
		MenuTree menutree = null;
		XmlElement maintag, menusTag;
		XmlElement parenttag;
		int parentCtr = 0;

		// 親ダミータグ
		XmlElement dmyfolder = XmlUtil.getRoot(mParser, pXml);
		menutree = new MenuTree();
		ResponseParser.xmlObject2Respose(dmyfolder, menutree);

		// On any code other than 200, the tree returns with only the common fields filled and
		// menus left unset.
		int status = menutree.getCode();
		if (status != 200) {
			// エラーの場合
			return menutree;
		}

		// response
		maintag = dmyfolder.getElement("response");
		// Even with a 200 code, a response without a menus tag is an error.
		menusTag = maintag.getElement("menus");

		if (menusTag == null) {
			// <menus> タグ無し
			throw new XmlParseException("cannot find menus tag.");
		}
		// タグ解析し、menutreeを組み立
		// 1. <folder>
		// 2. <folder> の子ツリー
		// 3. <menu>
		// 4. <menu>の子ツリー
		// 1と3から始まるFolderItemTreeを作る
		List<FolderItem> itemtree = new Vector<FolderItem>();
		FolderItem item;

		// folderタグ
		for (parentCtr = 0;; parentCtr++) {
			// getElement with an index returns null past the last match, which ends the loop. All
			// folders are therefore added before any menu, whatever their order in the document.
			parenttag = menusTag.getElement("folder", parentCtr);
			if (parenttag == null) {
				break;
			}

			// setFolderItem recurses into nested folder tags, so each entry carries its whole
			// subtree.
			item = setFolderItem(parenttag);
			itemtree.add(item);
		}

		// menuタグ
		for (parentCtr = 0;; parentCtr++) {
			parenttag = menusTag.getElement("menu", parentCtr);
			if (parenttag == null) {
				break;
			}
			// setMenuItem returns null for a menu with an empty menuID, and such menus are left
			// out of the tree.
			FolderItem temp = setMenuItem(parenttag);
			if (temp != null) {
				itemtree.add(setMenuItem(parenttag));
			}
		}
		// 解析結果をmenutreeに格納する
		menutree.setMenus(itemtree);

		// availableFunction
		maintag = dmyfolder.getElement("response");
		// availableFunctions is optional; when it is absent, setAvailableFunctions is never
		// called.
		menusTag = maintag.getElement("availableFunctions");

		if (menusTag != null) {
			List<FunctionInfo> flist = new ArrayList<FunctionInfo>();
			// Functions are walked by count and index rather than until null.
			int fcnt = menusTag.getElementCount("function");
			for (int i = 0; i < fcnt; i++) {
				FunctionInfo info = new FunctionInfo();
				XmlElement fTag = menusTag.getElement("function", i);
				// <name>
				XmlElement nTag = fTag.getElement("name");
				// A FunctionInfo is added even when it has no name tag or text; its name is then
				// simply not set.
				if (nTag != null) {
					String temp = nTag.getText();
					if (temp != null) {
						info.setName(temp);
					}
				}
				flist.add(info);
			}
			menutree.setAvailableFunctions(flist);
		}
		return menutree;
	}

	/**
	 * スケジュール（期間）リスト
	 * 
	 * @param pRoot
	 * @return
	 */
	private List<DailySchedules> convertToCalendar(final XmlElement pRoot) {
		// Builds one DailySchedules per schedules child, in document order. A null root gives an
		// empty list.
		List<DailySchedules> retList = new Vector<DailySchedules>();
		if (pRoot == null) {
			return retList;
		}
		for (int i = 0;; i++) {
			XmlElement calendarTag = pRoot.getElement("schedules", i);
			if (calendarTag == null) {
				break;
			}
			DailySchedules scheduleInDays = new DailySchedules();
			// A missing or unparseable more attribute defaults to false through
			// StringUtil.toBoolean.
			scheduleInDays.setMore(StringUtil.toBoolean(calendarTag.getAttribute("more"), false));
			scheduleInDays.setDate(CalendarDateUtils.toDate(calendarTag.getAttribute("date")));
			scheduleInDays.setSchedulesData(convertToSchedulesData(calendarTag));
			retList.add(scheduleInDays);
		}
		return retList;
	}

	/**
	 * スケジュールグループリスト
	 * 
	 * @param pXml スケジュールグループリストのXML
	 */
	private ScheduleGroupList convertToGroupList(final String pXml) {
		// Follows the same pattern as convertToSchedule: common fields first, then the detail walk
		// only on code 200.
		XmlElement root = XmlUtil.getRoot(mParser, pXml);

		ScheduleGroupList rtnList = new ScheduleGroupList();
		ResponseParser.xmlObject2Respose(root, rtnList);

		int status = rtnList.getCode();
		if (status != 200) {
			// エラーの場合
			return rtnList;
		}
		convertToGroups(root, rtnList);

		return rtnList;
	}

	/**
	 * グループメンバーリスト
	 * 
	 * @param pRoot グループメンバーリストのルートタグ
	 * @return 変換済みグループメンバー情報
	 */
	private List<Attendee> convertToGroupMember(final XmlElement pRoot) {
		// pRoot must be non-null because it is dereferenced at once. A group without a members tag
		// gets an empty member list.
		List<Attendee> retList = new Vector<Attendee>();
		XmlElement memberContainer = pRoot.getElement("members");
		if (memberContainer == null) {
			return retList;
		}
		for (int i = 0;; i++) {
			XmlElement memberTag = memberContainer.getElement("member", i);
			if (memberTag == null) {
				break;
			}
			Attendee attendee = new Attendee();
			attendee.setOwner(StringUtil.toBoolean(memberTag.getAttribute("owner"), false));
			attendee.setUserID(memberTag.getAttribute("userID"));
			// authedit defaults to true, unlike owner, which defaults to false.
			attendee.setEditable(StringUtil.toBoolean(memberTag.getAttribute("authedit"), true));
			attendee.setAttendeeType(memberTag.getAttribute("attendeeType"));
			// An empty member text falls back to the userID; for example, member text "" with
			// userID "u1" gives the user name "u1".
			attendee.setUserName(StringUtil.isEmpty(memberTag.getText()) ? attendee.getUserID()
					: memberTag.getText());
			retList.add(attendee);
		}
		return retList;
	}

	/**
	 * スケジュールグループリストの情報
	 * 
	 * @param pRoot
	 * @param pList
	 */
	private void convertToGroups(final XmlElement pRoot, final ScheduleGroupList pList) {

		// response<groups>
		XmlElement groupContainer = pRoot.getElement("response").getElement("groups");
		// The list is always set on pList, even when the groups tag is missing.
		List<ScheduleGroup> groupList = new Vector<ScheduleGroup>();

		// Without a groups tag, registration types and edit items are skipped entirely.
		if (groupContainer == null) {
			pList.setGroup(groupList);
			return;
		}

		XmlElement typesElement;
		XmlElement oldtypeElement;
		// The newer format carries a calendarRegistrationTypes element; each type's name goes to
		// both the name list and the detailed list.
		typesElement = pRoot.getElement("response").getElement("calendarRegistrationTypes");
		if (typesElement != null) {
			int typesNum = typesElement.getElementCount("type");
			// 新仕様
			for (int i = 0; i < typesNum; i++) {
				CalendarPlace info = new CalendarPlace();
				XmlElement typeTag = typesElement.getElement("type", i);
				String name = typeTag.getAttribute("name");
				String displayName = typeTag.getAttribute("displayName");
				String canReserveResource = typeTag.getAttribute("canReserveResource");
				info.setName(name);
				info.setDisplayName(displayName);
				info.setCanReserveResource(canReserveResource);// canReserveResource属性をset
				// 場所オプションをセットする
				int cntPlaceOption = typeTag.getElementCount("placeOptions");
				// Only the first option of the first placeOptions element is read, even if more
				// are present.
				if (cntPlaceOption != 0) {
					XmlElement placeOptionElement = typeTag.getElement("placeOptions")
							.getElement("option");
					CalendarPlaceOptions poption = new CalendarPlaceOptions();
					poption.setName(placeOptionElement.getAttribute("name"));
					poption.setDisplayName(placeOptionElement.getAttribute("displayName"));
					poption.setType(placeOptionElement.getAttribute("type"));
					poption.setValue(placeOptionElement.getAttribute("value"));
					info.setCalendarPlaceOptions(poption);
				}
				pList.addCalendarRegistrationType(name);
				pList.addCalendarRegistrationTypes(info);
			}
		}
		else {
			// The older format keeps the types as a comma-separated attribute on the groups
			// element.
			oldtypeElement = groupContainer;
			// 旧仕様
			String typesAttr = oldtypeElement.getAttribute("calendarRegistrationType");
			if (typesAttr != null) {
				// For example, "a,b" adds "a" and "b". An empty attribute yields one empty-string
				// entry, so the default below is not applied in that case.
				String[] types = typesAttr.split(",");
				for (int i = 0; i < types.length; i++) {
					pList.addCalendarRegistrationType(types[i]);
				}
			}

			// When no type was found, BYDELEGATE is added so the list is never empty in this
			// branch.
			if (pList.getCalendarRegistrationTypeList().size() == 0) {
				pList.addCalendarRegistrationType(RegistrationType.BYDELEGATE.toString());
			}

		}

		// Each group is built with its members parsed by convertToGroupMember.
		for (int i = 0;; i++) {
			XmlElement groupTag = groupContainer.getElement("group", i);
			if (groupTag == null) {
				break;
			}
			ScheduleGroup group = new ScheduleGroup();
			group.setGroupID(groupTag.getAttribute("groupID"));
			group.setName(groupTag.getAttribute("name"));
			group.setGroupMember(convertToGroupMember(groupTag));
			groupList.add(group);
		}
		pList.setGroup(groupList);

		// response<editItems>
		XmlElement editItemsContainer = pRoot.getElement("response").getElement("editItems");
		if (editItemsContainer != null) {
			List<ScheduleEditItem> editItemList = new ArrayList<ScheduleEditItem>();
			int num = editItemsContainer.getElementCount("editItem");
			for (int i = 0; i < num; i++) {
				XmlElement editItemTag = editItemsContainer.getElement("editItem", i);
				String name = editItemTag.getAttribute("name");
				String displayName = editItemTag.getAttribute("displayName");
				String displayPosition = editItemTag.getAttribute("displayPosition");
				String type = editItemTag.getAttribute("type");
				if (name == null) {
					name = "";
				}
				if (displayName == null) {
					displayName = "";
				}
				if (displayPosition == null) {
					displayPosition = "";
				}
				if (type == null) {
					type = "";
				}
				ScheduleEditItem editItemItem = new ScheduleEditItem();
				editItemItem.setName(name);
				editItemItem.setDisplayName(displayName);
				editItemItem.setDisplayPosition(displayPosition);
				editItemItem.setType(type);
				editItemItem.setOptionScheduleEditItems(convertToOptionEditItems(editItemTag));
				editItemList.add(editItemItem);
			}
			pList.setScheduleEditItems(editItemList);
		}

	}

	/**
	 * OptionタグからTextValueのリストを取得する
	 * 
	 * @param pRoot <editItem>タグ
	 * @return List<TextValue> Option属性のリスト
	 */
	private List<TextValue> convertToOptionEditItems(final XmlElement pRoot) {
		// Each option becomes a TextValue, with a null value or text replaced by an empty string;
		// a null root gives an empty list.
		List<TextValue> retList = new ArrayList<TextValue>();
		if (pRoot != null) {
			String value = "";
			String text = "";

			int num = pRoot.getElementCount("option");
			for (int i = 0; i < num; i++) {
				XmlElement optionTag = pRoot.getElement("option", i);
				value = optionTag.getAttribute("value");
				text = optionTag.getText();
				if (value == null) {
					value = "";
				}
				if (text == null) {
					text = "";
				}
				TextValue textValueItem = new TextValue();
				textValueItem.setTextNode(text);
				textValueItem.setValue(value);

				retList.add(textValueItem);
			}
		}
		return retList;
	}

	/**
	 * XML解析
	 */
	private UserCalendarList convertToSchedule(final String pXml) {

		// 共通部分のXMLを解析する
		XmlElement root = XmlUtil.getRoot(mParser, pXml);

		UserCalendarList scheduleList = new UserCalendarList();
		ResponseParser.xmlObject2Respose(root, scheduleList);

		// On any code other than 200, the list returns with only the common fields and no
		// calendars.
		int status = scheduleList.getCode();
		if (status != 200) {
			// エラーの場合
			return scheduleList;
		}

		// 固有部分を解析してScheduleListを作る

		// response<calendars>
		XmlElement calendarsContainer = root.getElement("response").getElement("calendars");

		// calendars属性
		scheduleList.setStartdate(CalendarDateUtils.toDate(calendarsContainer
				.getAttribute("startdate")));
		// Start and end dates come from attributes parsed by CalendarDateUtils.toDate, and the
		// group ID is copied as it stands.
		scheduleList.setEnddate(CalendarDateUtils.toDate(calendarsContainer.getAttribute("enddate")));
		scheduleList.setGroupID(calendarsContainer.getAttribute("groupID"));

		// calendarリスト
		scheduleList.setCalendar(convertToUserCalendar(calendarsContainer));
		return scheduleList;

	}

	/**
	 * スケジュールリスト
	 * 
	 * @param pRoot
	 * @return
	 */
	private List<ScheduleItem> convertToSchedulesData(final XmlElement pRoot) {
		// Builds one ScheduleItem per schedule child; a null root gives an empty list.
		List<ScheduleItem> retList = new Vector<ScheduleItem>();
		if (pRoot == null) {
			return retList;
		}
		for (int i = 0;; i++) {
			XmlElement scheduleTag = pRoot.getElement("schedule", i);
			if (scheduleTag == null) {
				break;
			}
			ScheduleItem schedule = new ScheduleItem();
			schedule.setScheduleID(scheduleTag.getAttribute("scheduleID"));
			schedule.setVisible(StringUtil.toBoolean(scheduleTag.getAttribute("visible"), false));
			// getText returns an empty string for a missing tag, so toDateTime receives "" rather
			// than null.
			schedule.setBegin(CalendarDateUtils.toDateTime(getText(scheduleTag, "begin")));
			schedule.setEnd(CalendarDateUtils.toDateTime(getText(scheduleTag, "end")));
			schedule.setPlace(getText(scheduleTag, "place"));
			schedule.setSubject(getText(scheduleTag, "subject"));
			schedule.setMemo(getText(scheduleTag, "memo"));

			// タイムゾーン対応
			XmlElement wrk1 = scheduleTag.getElement("begin");
			// A timezone ID stays null when either the element or its timezone attribute is
			// missing.
			String beginTimezoneId = null;
			if (wrk1 != null) {
				beginTimezoneId = wrk1.getAttribute("timezone");
			}
			XmlElement wrk2 = scheduleTag.getElement("end");
			String endTimezoneId = null;
			if (wrk2 != null) {
				endTimezoneId = wrk2.getAttribute("timezone");
			}
			schedule.setmBeginTimezoneId(beginTimezoneId);
			schedule.setmEndTimezoneId(endTimezoneId);

			// ユーザーID対応
			XmlElement participants = scheduleTag.getElement("members");
			// The participant list is set only when a members tag exists; otherwise it is left
			// untouched.
			if (participants != null) {
				// パーティシパントリストの作成
				List<MemberSearch> parList = new ArrayList<MemberSearch>();
				for (int p = 0;; p++) {
					XmlElement participant = participants.getElement("member", p);
					if (participant == null) {
						break;
					}
					MemberSearch user = new MemberSearch();
					user.setUserID(participant.getAttribute("userID"));
					user.setEditable(StringUtil.toBoolean(participant.getAttribute("authedit"),
							true));
					user.setAttendeeType(participant.getAttribute("attendeeType"));
					// Unlike convertToGroupMember, a participant's name takes the raw text with no
					// fallback to the userID.
					user.setUserName(participant.getText());
					parList.add(user);
				}
				schedule.setParticipantList(parList);
			}
			// An organizer is set only when the organizer tag is present.
			XmlElement organizers = scheduleTag.getElement("organizer");
			if (organizers != null) {
				AddressSearch user = new AddressSearch();
				user.setUserID(organizers.getAttribute("userID"));
				user.setUserName(organizers.getText());
				schedule.setOrganizer(user);
			}

			retList.add(schedule);
		}
		return retList;

	}

	/**
	 * カレンダーリスト
	 */
	private List<UserSchedule> convertToUserCalendar(final XmlElement pRoot) {
		// Walks calendars, then calendar, then schedules, then schedule, producing one
		// UserSchedule per user, each holding its daily schedule lists.
		List<UserSchedule> retList = new Vector<UserSchedule>();
		if (pRoot == null) {
			return retList;
		}
		for (int i = 0;; i++) {
			XmlElement calendarTag = pRoot.getElement("calendar", i);
			if (calendarTag == null) {
				break;
			}
			UserSchedule userCalendar = new UserSchedule();
			userCalendar.setUserID(calendarTag.getAttribute("userID"));
			userCalendar.setCalendar(convertToCalendar(calendarTag));
			retList.add(userCalendar);
		}
		return retList;

	}

	/**
	 * Returns the named child's text, or an empty string when the child is missing or has null
	 * text.
	 */
	private String getText(final XmlElement pTag, final String pParentTagName) {
		String tagValue = "";
		XmlElement parentTag = pTag.getElement(pParentTagName);
		if (parentTag == null) {
			return tagValue;
		}
		if (parentTag.getText() != null) {
			tagValue = parentTag.getText();
		}
		return tagValue;
	}

	/**
	 * 共通のリクエストパラメータを設定
	 */
	private void setCommonReqParam(final HttpRequester pAccess, final CalendarQuery pReq,
			final String pAction) {

		// Does not clear parameters; every caller clears first, so these keys are added to a fresh
		// set.
		pAccess.setMethod(METHOD);
		pAccess.setActionFile(mActionFile);
		pAccess.setAction(pAction);

		pAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, pReq.getSessionId());
		pAccess.setRequestParameter("providerNo",
				Integer.toString(pReq.getProviderNo()));
		pAccess.setRequestParameter(KEY_FOLDERID, pReq.getFolderId());
		pAccess.setRequestParameter(KEY_MENUID, pReq.getMenuId());

		pAccess.setRequestParameter("base",
				CalendarDateUtils.toDateString(pReq.getBase()));
		// start and userID are optional and are omitted when absent. groupID is always sent, with
		// null turned into an empty string.
		if (pReq.getStart() != null) {
			pAccess.setRequestParameter("start", pReq.getStart());
		}
		pAccess.setRequestParameter("type", pReq.getType().toString());

		// ユーザIDの設定
		if (!StringUtil.isEmpty(pReq.getUserID())) {
			pAccess.setRequestParameter(KEY_USERID, pReq.getUserID());
		}

		String groupID = pReq.getGroupID();
		if (groupID == null) {
			groupID = "";
		}
		pAccess.setRequestParameter("groupID", groupID);
	}

	/**
	 * FolderItem をセットする。<br>
	 * フォルダ階層は多階層になることがあるので、再帰で構成する。
	 * 
	 * @param pParent XML解析結果
	 * @return FolderItemｵﾌﾞｼﾞｪｸﾄ
	 */
	private FolderItem setFolderItem(final XmlElement pParent) {
		// Builds one folder and recurses into its nested folder tags; -1 is passed to
		// StringUtil.toInt as the default unread count.
		String cTagName = "folder";
		int idx;
		XmlElement cTag;
		String folderId = pParent.getAttribute("folderID");
		String menuId = pParent.getAttribute("menuID");
		String folderName = pParent.getAttribute("name");
		int unreadCnt = StringUtil.toInt(pParent.getAttribute("unreadcnt"), -1);

		FolderItem item = new FolderItem(folderId, menuId, folderName, unreadCnt, false);

		for (idx = 0;; idx++) {
			cTag = pParent.getElement(cTagName, idx);
			if (cTag == null) {
				break;
			}
			item.addChild(setFolderItem(cTag));
		}
		return item;

	}

	/**
	 * スケジュールMenuItemを取得
	 * 
	 * @param pParent
	 * @return
	 */
	private FolderItem setMenuItem(final XmlElement pParent) {
		// A menu's children are folder tags, each built recursively by setFolderItem.
		String cTagName = "folder";
		int idx;
		XmlElement cTag;

		String menuId = pParent.getAttribute("menuID");
		String menuName = pParent.getAttribute("name");

		FolderItem item;
		// An empty menuID yields null, which convert2MenuTree uses to skip the menu.
		if (StringUtil.isEmpty(menuId)) {
			return null;
		}
		item = new FolderItem(menuId, menuName);
		for (idx = 0;; idx++) {
			cTag = pParent.getElement(cTagName, idx);
			if (cTag == null) {
				break;
			}
			item.addChild(setFolderItem(cTag));
		}
		return item;

	}
}
