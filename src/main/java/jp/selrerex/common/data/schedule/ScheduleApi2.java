/*
 * Wraps an XML-over-HTTP calendar API. Each public method checks a request object and sets up the
 * shared HttpRequester with POST, the action file "Calendar.do" and an action name. It then fills
 * in parameters, executes, and passes the returned XML to a matching parse method. Each parse
 * method fills the common response fields through ResponseParser and returns early when the code
 * is not 200; otherwise it walks the "response" element through parseScheduleElement or
 * parseUpdateSchedulesElement. The injected requester and pull parser are reused by every call, so
 * each call overwrites the previous call's method, action and parameters. A null body from the
 * requester becomes an McopException carrying the HTTP status code.
 */
package jp.selrerex.common.data.schedule;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.schedule2.ScheduleChange;
import jp.selrerex.common.data.schedule2.AddressSearch;
import jp.selrerex.common.data.schedule2.MemberSearch;
import jp.selrerex.common.data.schedule2.ScheduleEditItem;
import jp.selrerex.common.data.schedule2.NameValue;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkTimeoutException;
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

/**
 * Implements the schedule operations and also forwards cancellation to the requester when the
 * requester supports it.
 */
public class ScheduleApi2 implements Cancelable, ScheduleApi {
  /**
   * Pull parser that every parse method hands to XmlUtil.getRoot, so one instance serves each
   * response in turn.
   */
  private XmlPullParser mParser;
  /**
   * Requester whose method, action file, action and parameters are rewritten by every public call
   * before doExecute, so settings from one call are replaced by the next.
   */
  private HttpRequester mAccess;

  /**
   * Guice supplies both collaborators, and nothing else in the class assigns them, so they stay
   * fixed for the object's lifetime.
   */
  @Inject
  public ScheduleApi2(XmlPullParser parser, HttpRequester access) {
    mParser = parser;
    mAccess = access;
  }

  /**
   * Builds the parameter name for a classification edit item. For example, key "category" gives
   * "editItem.category". Used by registerSchedule and updateSchedule.
   */
  private String formatScheduleEditItemKey(String key) {
    return "editItem." + key;
  }

  /**
   * Returns the text of the named child of root, turning a missing child or a null text into "" so
   * callers can pass the result straight to setters and date converters. Root itself must be
   * non-null, because getElement is called on it.
   */
  private String getText(XmlElement root, String name) {
    XmlElement element = root.getElement(name);

    if (element == null) {
      return "";
    }

    String text = element.getText();
    if (text == null) {
      return "";
    }

    return text;
  }

  /**
   * Parses a reply that carries one schedule. Shared by getScheduleDetail and updateAnswerState.
   */
  private ScheduleDetailResponse parseGetScheduleDetailResponse(String xml)
      throws NetworkTimeoutException {
    // 返値
    ScheduleDetailResponse respose = new ScheduleDetailResponse();

    // 共通のレスポンス部分を解析
    XmlElement root = XmlUtil.getRoot(mParser, xml);
    // Copies the code and other common fields from the root; that code decides whether the body is
    // read at all.
    ResponseParser.xmlObject2Respose(root, respose);

    // エラーならこの時点でかえす
    if (respose.getCode() != 200) {
      // A non-200 reply returns only the common fields, and the schedule is never set.
      return respose;
    }

    // responseタグを取得
    XmlElement responseTag = root.getElement("response");

    // scheduleタグ取得
    XmlElement scheduleTag = responseTag.getElement("schedule");

    // scheduleタグが無ければ期待した結果が得られていない。
    if (scheduleTag == null) {
      // A 200 reply without a schedule element is not returned as a response; callers receive a
      // NetworkTimeoutException instead.
      throw new NetworkTimeoutException("cannot find schedule element.");
    }

    // 結果からスケジュールを生成
    ScheduleItem scheduleItem = parseScheduleElement(scheduleTag);

    // 生成したスケジュールをセット
    respose.setSchedule(scheduleItem);

    // On success the response holds the common fields plus the one parsed item.
    return respose;
  }

  /**
   * Parses a range listing into one DailySchedules per calendar element, in document order, each
   * holding the schedule items found under that calendar.
   */
  private SchedulesOutlineResponse parseGetSchedulesOutlineResponse(String xml)
      throws NetworkTimeoutException {
    // 返値
    SchedulesOutlineResponse respose = new SchedulesOutlineResponse();

    // 共通のレスポンス部分を解析
    XmlElement root = XmlUtil.getRoot(mParser, xml);
    // The same common-field step as in the detail parser must run first, because the code it sets
    // is checked next.
    ResponseParser.xmlObject2Respose(root, respose);

    // エラーならこの時点でかえす
    if (respose.getCode() != 200) {
      // Error replies leave the timezone flag, reachedMax and the calendar list unset.
      return respose;
    }

    // responseタグを取得
    XmlElement responseTag = root.getElement("response");

    // calendarsタグ取得
    XmlElement calendarsTag = responseTag.getElement("calendars");

    // calendarsタグが無ければ期待した結果が得られていない。
    if (calendarsTag == null) {
      // As in the detail parser, a 200 reply lacking the calendars element aborts with
      // NetworkTimeoutException rather than returning an empty listing.
      throw new NetworkTimeoutException("cannot find calendars element.");
    }

    // timeZoneTypeを取得
    String timeZoneType = calendarsTag.getAttribute("timeZoneType");
    // Only the exact value "Both" enables timezones. "both", an empty string or a missing
    // attribute all give "None".
    if (timeZoneType != null && timeZoneType.equals("Both")) {
      respose.setmEnableTimezone("Both");
    } else {
      respose.setmEnableTimezone("None");
    }

    // reachedMaxを取得
    String reachedMax = calendarsTag.getAttribute("reachedMax");
    // A missing reachedMax attribute reaches toBoolean as null, with false as the fallback value.
    respose.setReachedMax(StringUtil.toBoolean(reachedMax, false));

    // calendarsタグ内のcalendarタグ数分ループ
    for (int i = 0; i < calendarsTag.getElementCount("calendar"); i++) {
      // Example: three calendar children produce three DailySchedules, added in the same order.
      // getElementCount is re-read on each pass, and the element is not changed inside the loop.
      DailySchedules dailySchedules = new DailySchedules();

      // calendarタグ取得
      XmlElement data = calendarsTag.getElement("calendar", i);

      // calendarタグから属性取得
      String attrDate = data.getAttribute("date");
      // The more attribute is converted the same way as reachedMax, with false as the fallback.
      String attrMore = data.getAttribute("more");

      // The date attribute goes to CalendarDateUtils.toDate with no null check here.
      dailySchedules.setDate(CalendarDateUtils.toDate(attrDate));
      dailySchedules.setMore(StringUtil.toBoolean(attrMore, false));

      // 登録データリスト初期化
      List<ScheduleItem> list = new ArrayList<>();

      // calendarタグ内のschedule数分ループ
      for (int j = 0; j < data.getElementCount("schedule"); j++) {

        // 結果からスケジュールを生成
        ScheduleItem scheduleItem = parseScheduleElement(data.getElement("schedule", j));

        // スケジュールをリストに登録
        list.add(scheduleItem);

      }

      // A calendar with no schedule children still gets an empty list, not null.
      dailySchedules.setSchedulesData(list);

      // Days are appended to the response in the order their calendar elements appear.
      respose.addCalendar(dailySchedules);
    }

    return respose;
  }

  /**
   * Parses a registration reply. No body element is read, so the result holds only the common
   * fields whatever the code is.
   */
  private ScheduleRegisterResponse parseRegisterScheduleResponse(String xml) {
    // 返値
    ScheduleRegisterResponse response = new ScheduleRegisterResponse();

    // 共通のレスポンス部分を解析
    XmlElement root = XmlUtil.getRoot(mParser, xml);
    ResponseParser.xmlObject2Respose(root, response);

    // エラーならこの時点でかえす
    if (response.getCode() != 200) {
      return response;
    }

    return response;
  }

  /**
   * Parses a removal reply, which may also list schedules that changed as a result.
   */
  private ScheduleRemoveResponse parseRemoveScheduleResponse(String xml) {
    // 返値
    ScheduleRemoveResponse respose = new ScheduleRemoveResponse();

    // 共通のレスポンス部分を解析
    XmlElement root = XmlUtil.getRoot(mParser, xml);
    ResponseParser.xmlObject2Respose(root, respose);

    // エラーならこの時点でかえす
    if (respose.getCode() != 200) {
      // A non-200 reply leaves the change list unset.
      return respose;
    }

    // responseタグを取得
    XmlElement responseTag = root.getElement("response");

    // updateSchedulesタグ取得
    XmlElement updateSchedulesTag = responseTag.getElement("updatedSchedules");

    // updateSchedulesタグが無い場合
    if (updateSchedulesTag == null) {
      // A 200 reply without updatedSchedules is still returned as-is; the change list is simply
      // not set.
      return respose;
    }

    // 結果からリストの変化をパース
    List<ScheduleChange> changes = parseUpdateSchedulesElement(updateSchedulesTag);

    // 変化リストをセット
    respose.setUpdateScheduleList(changes);

    // The change list is attached only when the updatedSchedules element was present.
    return respose;
  }

  /**
   * Turns one schedule element into a ScheduleItem. The id and flags come from attributes and the
   * times and text fields from child texts. Then the optional organizer, editItems, members and
   * answerStates blocks are read, each set on the item only when its element exists. Missing child
   * texts and missing attributes inside those blocks become "".
   */
  private ScheduleItem parseScheduleElement(XmlElement scheduleTag) {
    // スケジュールのインスタンス生成
    ScheduleItem scheduleItem = new ScheduleItem();

    // スケジュールタグから属性取得
    String attrScheduleID = scheduleTag.getAttribute("scheduleID");
    // The uneditable and visible flags default to false when the attribute is missing.
    String attrUneditable = scheduleTag.getAttribute("uneditable");
    String attrVisible = scheduleTag.getAttribute("visible");

    // スケジュールタグから要素取得
    String beginElement = getText(scheduleTag, "begin");
    String endElement = getText(scheduleTag, "end");
    String subjectElement = getText(scheduleTag, "subject");
    String placeElement = getText(scheduleTag, "place");
    String memoElement = getText(scheduleTag, "memo");

    // スケジュールIDがnullか空の場合
    if (attrScheduleID == null || attrScheduleID.isEmpty()) {
      // A missing or empty id is replaced by a random UUID, so every parsed item has a non-empty
      // id, even one the server did not send.
      attrScheduleID = UUID.randomUUID().toString();
    }

    // bodyFormat属性のnullチェック
    String bodyFormat = "Text";
    // "Text" is kept only when there is no memo element. When memo exists, its bodyformat
    // attribute is used as returned, with no fallback.
    XmlElement memoTag = scheduleTag.getElement("memo");
    if (memoTag != null) {
      bodyFormat = memoTag.getAttribute("bodyformat");
    }
    scheduleItem.setBodyFormat(bodyFormat);

    // タイムゾーンIdの取得
    String beginTimezone = null;
    // Timezone ids stay null unless the begin or end element exists and carries a timezone
    // attribute.
    XmlElement beginTag = scheduleTag.getElement("begin");
    if (beginTag != null) {
      beginTimezone = beginTag.getAttribute("timezone");
    }

    String endTimezone = null;
    XmlElement endTag = scheduleTag.getElement("end");
    if (endTag != null) {
      endTimezone = endTag.getAttribute("timezone");
    }

    // スケジュールに登録
    scheduleItem.setScheduleID(attrScheduleID);
    scheduleItem.setUneditable(StringUtil.toBoolean(attrUneditable, false));
    scheduleItem.setVisible(StringUtil.toBoolean(attrVisible, false));
    // Begin and end may be "" here when their elements are missing; converting that is left to
    // CalendarDateUtils.toDateTime.
    scheduleItem.setBegin(CalendarDateUtils.toDateTime(beginElement));
    scheduleItem.setEnd(CalendarDateUtils.toDateTime(endElement));
    scheduleItem.setSubject(subjectElement);
    scheduleItem.setPlace(placeElement);
    scheduleItem.setMemo(memoElement);
    scheduleItem.setmBeginTimezoneId(beginTimezone);
    scheduleItem.setmEndTimezoneId(endTimezone);

    // organizerタグ取得
    XmlElement organizerTag = scheduleTag.getElement("organizer");

    // タグが存在する場合のみ
    if (organizerTag != null) {
      // organizerタグから各属性値取得
      String vUserId = organizerTag.getAttribute("userID");
      String vAddressSearchField = organizerTag.getAttribute("addressSearchField");
      String vAddressSearchKey = organizerTag.getAttribute("addressSearchKey");
      // The organizer's display name comes from the element text, and the user id and search keys
      // come from attributes.
      String vName = organizerTag.getText();

      // null文字チェック
      vUserId = vUserId == null ? "" : vUserId;
      vAddressSearchField = vAddressSearchField == null ? "" : vAddressSearchField;
      vAddressSearchKey = vAddressSearchKey == null ? "" : vAddressSearchKey;
      vName = vName == null ? "" : vName;

      // 登録インスタンス生成
      AddressSearch oValue = new AddressSearch();

      // インスタンスに設定
      oValue.setUserID(vUserId);
      oValue.setAddressSearchField(vAddressSearchField);
      oValue.setAddressSearchKey(vAddressSearchKey);
      oValue.setUserName(vName);

      // スケジュールに登録
      scheduleItem.setOrganizer(oValue);
    }

    // editItemsタグ取得
    XmlElement editItemsTag = scheduleTag.getElement("editItems");

    // タグが存在する場合のみ
    if (editItemsTag != null) {
      // 分類区分リスト初期化
      List<ScheduleEditItem> vExtItemList = new ArrayList<>();

      // editItemsタグの子供分だけループ
      int vExtItemLen = editItemsTag.getElementCount("editItem");
      // Each editItem child becomes one ScheduleEditItem in document order. An editItems element
      // with no children gives an empty list, which is still set on the item.
      for (int i = 0; i < vExtItemLen; i++) {

        // editItemタグ取得
        XmlElement data = editItemsTag.getElement("editItem", i);

        // editItemタグから各属性値取得
        String vName = data.getAttribute("name");
        String vDisplayName = data.getAttribute("displayName");
        String vDisplayPosition = data.getAttribute("displayPosition");
        String vType = data.getAttribute("type");
        String vValue = data.getAttribute("value");
        // Both the value attribute and the element's own text are kept, stored as value and
        // textNode respectively.
        String vTextNode = data.getText();

        // null文字チェック
        vName = vName == null ? "" : vName;
        vDisplayName = vDisplayName == null ? "" : vDisplayName;
        vDisplayPosition = vDisplayPosition == null ? "" : vDisplayPosition;
        vType = vType == null ? "" : vType;
        vValue = vValue == null ? "" : vValue;
        vTextNode = vTextNode == null ? "" : vTextNode;

        // 登録インスタンス生成
        ScheduleEditItem oValue = new ScheduleEditItem();

        // インスタンスに設定
        oValue.setName(vName);
        oValue.setDisplayName(vDisplayName);
        oValue.setDisplayPosition(vDisplayPosition);
        oValue.setType(vType);
        oValue.setValue(vValue);
        oValue.setTextNode(vTextNode);

        // 分類リストに登録
        vExtItemList.add(oValue);
      }

      // スケジュールに登録
      scheduleItem.setmScheduleEditItemList(vExtItemList);
    }

    // membersタグ取得
    XmlElement membersTag = scheduleTag.getElement("members");

    // タグが存在する場合のみ
    if (membersTag != null) {
      // 共有対象者リスト初期化
      List<MemberSearch> vMemberList = new ArrayList<>();

      // membersタグの子供分だけループ
      for (int i = 0; i < membersTag.getElementCount("member"); i++) {

        // memberタグ取得
        XmlElement data = membersTag.getElement("member", i);

        // memberタグから各属性値取得
        String vUserId = data.getAttribute("userID");
        // A member's name comes from the element text, and its id and attendee type from
        // attributes, each defaulting to "".
        String vAttendeeType = data.getAttribute("attendeeType");
        String vName = data.getText();

        // null文字チェック
        vUserId = vUserId == null ? "" : vUserId;
        vAttendeeType = vAttendeeType == null ? "" : vAttendeeType;
        vName = vName == null ? "" : vName;

        // 登録インスタンス生成
        MemberSearch oValue = new MemberSearch();

        // インスタンスに設定
        oValue.setUserID(vUserId);
        oValue.setAttendeeType(vAttendeeType);
        oValue.setUserName(vName);

        // リストに登録
        vMemberList.add(oValue);
      }

      // スケジュールに登録
      scheduleItem.setParticipantList(vMemberList);
    }

    // answerStatesタグ取得
    XmlElement answerStateListTag = scheduleTag.getElement("answerStates");

    // タグが存在する場合のみ
    if (answerStateListTag != null) {
      // 回答状態リスト初期化
      List<NameValue> vAnswerStateList = new ArrayList<>();

      // answerStatesタグの子供分だけループ
      int lenAnswerStateList = answerStateListTag.getElementCount("answerState");
      // Each answerState gives a NameValue that pairs the value attribute with the displayed text.
      for (int i = 0; i < lenAnswerStateList; i++) {

        // answerStateタグ取得
        XmlElement data = answerStateListTag.getElement("answerState", i);

        // 各属性値取得
        String valueValue = data.getAttribute("value");
        String displayValue = data.getText();

        // null文字チェック
        valueValue = valueValue == null ? "" : valueValue;
        displayValue = displayValue == null ? "" : displayValue;

        // 登録インスタンス生成
        NameValue oValue = new NameValue();

        // インスタンスに設定
        oValue.setValue(valueValue);
        oValue.setDisplayName(displayValue);

        // リストに登録
        vAnswerStateList.add(oValue);
      }

      // スケジュールに登録
      scheduleItem.setAnswerStateList(vAnswerStateList);
    }

    // For blocks whose element was missing, no list is set, so the item keeps whatever its own
    // defaults are.
    return scheduleItem;
  }

  /**
   * Same shape as the removal parser: common fields first, then an optional updatedSchedules
   * change list.
   */
  private ScheduleUpdateResponse parseUpdateScheduleResponse(String xml) {
    // 返値
    ScheduleUpdateResponse respose = new ScheduleUpdateResponse();

    // 共通のレスポンス部分を解析
    XmlElement root = XmlUtil.getRoot(mParser, xml);
    ResponseParser.xmlObject2Respose(root, respose);

    // エラーならこの時点でかえす
    if (respose.getCode() != 200) {
      return respose;
    }

    // responseタグを取得
    XmlElement responseTag = root.getElement("response");

    // updateSchedulesタグ取得
    XmlElement updateSchedulesTag = responseTag.getElement("updatedSchedules");

    // updateSchedulesタグが無い場合
    if (updateSchedulesTag == null) {
      // No updatedSchedules under a 200 reply still counts as a normal result, without a change
      // list.
      return respose;
    }

    // 結果からリストの変化をパース
    List<ScheduleChange> changes = parseUpdateSchedulesElement(updateSchedulesTag);

    // 変化リストをセット
    respose.setUpdateScheduleList(changes);

    return respose;
  }

  /**
   * Builds one ScheduleChange per schedule child, pairing the target's old id and time range with
   * the new id from updatedItems. Zero schedule children return an empty list.
   */
  private List<ScheduleChange> parseUpdateSchedulesElement(XmlElement updateSchedulesTag) {
    // 返値 リスト
    List<ScheduleChange> scheduleChangeList = new ArrayList<>();

    // updateSchedulesタグに子供が存在
    int len = updateSchedulesTag.getElementCount("schedule");
    for (int i = 0; i < len; i++) {
      // scheduleChangeインスタンス生成
      ScheduleChange seduleChange = new ScheduleChange();

      // scheduleタグ
      XmlElement scheduleTag = updateSchedulesTag.getElement("schedule", i);

      // targetタグ
      XmlElement targetTag = scheduleTag.getElement("target");
      // Each schedule child must contain target and updatedItems elements, because getText
      // dereferences the element it is given. Missing scheduleID, begin or end children under them
      // give "".
      String targetScheduleID = getText(targetTag, "scheduleID");
      String targetBegin = getText(targetTag, "begin");
      String targetEnd = getText(targetTag, "end");

      seduleChange.setOldScheduleID(targetScheduleID);
      seduleChange.setBegin(CalendarDateUtils.toDateTime(targetBegin));
      seduleChange.setEnd(CalendarDateUtils.toDateTime(targetEnd));

      // updatedItemsタグ
      XmlElement updatedItemsTag = scheduleTag.getElement("updatedItems");
      // The id from updatedItems is stored next to the old id, so callers can map each old
      // schedule to its new one.
      String newScheduleID = getText(updatedItemsTag, "scheduleID");

      seduleChange.setNewScheduleID(newScheduleID);

      // scheduleChangeリストに登録
      scheduleChangeList.add(seduleChange);
    }
    // The list keeps the document order of the schedule children.
    return scheduleChangeList;
  }

  /*
   * (non-Javadoc)
   *
   * @see jp.selrerex.common.data.Cancelable#cancel()
   */
  @Override
  public void cancel() {
    // Only a requester that implements Cancelable is cancelled; otherwise this does nothing.
    if (mAccess instanceof Cancelable) {
      ((Cancelable) mAccess).cancel();
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see jp.selrerex.common.data.schedule.ScheduleApi#getScheduleDetail(
   * jp.selrerex.common.data.schedule.ScheduleDetailRequest)
   */
  @Override
  @SneakyThrows
  public ScheduleDetailResponse getScheduleDetail(ScheduleDetailRequest _param)
      throws AccountException, CommunicationException, ServerException, RequestException,
      ResourceException, SslConnectionException, ValidationException, NetworkTimeoutException,
      SessionException {
    // Checks the request, sets up the getScheduleDetail action, executes and parses. A null
    // request throws NullPointerException, and an empty session or schedule id throws
    // IllegalArgumentException, all before the requester is touched.
    if (_param == null) {
      throw new NullPointerException("Request parameter is null.");
    }

    if (StringUtil.isEmpty(_param.getSessionId())) {
      throw new IllegalArgumentException("Illegal sessionId (null or empty).");
    }

    if (StringUtil.isEmpty(_param.getScheduleId())) {
      throw new IllegalArgumentException("Illegal scheduleId (null or empty).");
    }

    // httpアクセスの前に内容をリセット
    mAccess.setMethod("POST");
    // The method, action file and action are set on every call because the requester is shared
    // with the other operations.
    mAccess.setActionFile("Calendar.do");
    mAccess.setAction("getScheduleDetail");

    // リクエストパラメータ設定
    mAccess.clearRequestParameter();
    // 必須項目
    mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, _param.getSessionId());
    // providerNo and other are always sent, as their String.valueOf text.
    mAccess.setRequestParameter("providerNo", String.valueOf(_param.getProviderNo()));
    mAccess.setRequestParameter("scheduleID", _param.getScheduleId());
    mAccess.setRequestParameter("other", String.valueOf(_param.isOther()));

    // 省略可
    if (_param.getAcceptBodyFormat() != null) {
      // Optional parameters are added only when set; acceptBodyFormat is converted with
      // String.valueOf.
      mAccess.setRequestParameter("acceptBodyFormat", String.valueOf(_param.getAcceptBodyFormat()));
    }
    if (_param.getmTimeZone() != null){
      mAccess.setRequestParameter("timeZone", _param.getmTimeZone());
    }
    // userID is skipped when null or empty, whereas timeZone above is sent whenever it is
    // non-null, even if empty.
    if (!StringUtil.isEmpty(_param.getUserId())) {
      mAccess.setRequestParameter("userID", _param.getUserId());
    }
    // The target date is sent in date-only form through toDateString.
    if (_param.getTargetDate() != null) {
      mAccess.setRequestParameter("targetDate",
          CalendarDateUtils.toDateString(_param.getTargetDate()));
    }

    // httpアクセス
    String xml = mAccess.doExecute();

    // Only a non-null body is parsed; null is treated as a failed exchange.
    if (xml != null) {
      // レスポンスパース
      return parseGetScheduleDetailResponse(xml);
    }

    // httpアクセス失敗
    int code = mAccess.getStatusCode();
    // Example: status 500 gives the message "Http Error : [500]". Lombok's @SneakyThrows lets
    // checked exceptions outside the throws clause propagate unwrapped.
    throw new McopException(String.format("Http Error : [%d]", code));
  }

  /*
   * (non-Javadoc)
   *
   * @see jp.selrerex.common.data.schedule.ScheduleApi#getSchedulesOutline(
   * jp.selrerex.common.data.schedule.SchedulesOutlineRequest)
   */
  @Override
  @SneakyThrows
  public SchedulesOutlineResponse getSchedulesOutline(SchedulesOutlineRequest _param)
      throws AccountException, CommunicationException, ServerException, RequestException,
      ResourceException, SslConnectionException, ValidationException, NetworkTimeoutException,
      SessionException {
    // Checks the request, sets up the getSchedulesOutline action, executes and parses. Session id,
    // base begin date, begin date and calendar type are all required; missing ones throw before
    // any request is built.
    if (_param == null) {
      throw new NullPointerException("Request parameter is null.");
    }

    if (StringUtil.isEmpty(_param.getSessionId())) {
      throw new IllegalArgumentException("Illegal sessionId (null or empty).");
    }

    if (_param.getBaseBeginDate() == null) {
      throw new IllegalArgumentException("Illegal baseBeginDate (null).");
    }

    if (_param.getBeginDate() == null) {
      throw new IllegalArgumentException("Illegal beginDate (null).");
    }

    if (_param.getCalnedarType() == null) {
      throw new IllegalArgumentException("Illegal calendarType (null).");
    }

    // httpアクセスの前に内容をリセット
    mAccess.setMethod("POST");
    mAccess.setActionFile("Calendar.do");
    mAccess.setAction("getSchedulesOutline");

    // リクエストパラメータ設定
    mAccess.clearRequestParameter();
    // 必須項目
    mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, _param.getSessionId());
    // providerNo, other and the paging values below are always sent, as String.valueOf text.
    mAccess.setRequestParameter("providerNo", String.valueOf(_param.getProviderNo()));
    mAccess.setRequestParameter("other", String.valueOf(_param.isOther()));
    // Both base begin and begin dates are sent in date-only form.
    mAccess.setRequestParameter("baseBeginDate", CalendarDateUtils
        .toDateString(_param.getBaseBeginDate()));
    mAccess
        .setRequestParameter("beginDate", CalendarDateUtils.toDateString(_param.getBeginDate()));
    // offsetCount, isContinue and currentTotalCount let the caller continue a listing; they go out
    // on every call, even as defaults.
    mAccess.setRequestParameter("offsetCount", String.valueOf(_param.getOffsetCount()));
    mAccess.setRequestParameter("isContinue", String.valueOf(_param.getIsContinue()));
    mAccess.setRequestParameter("currentTotalCount", String.valueOf(_param.getCurrentTotalCount()));
    // The calendar type is sent as its toString value, which the null check above guarantees can
    // be called.
    mAccess.setRequestParameter("calendarType", _param.getCalnedarType().toString());
    // 省略可
    if (_param.getmTimeZone() != null){
      mAccess.setRequestParameter("timeZone", _param.getmTimeZone());
    }
    // folderID and userID are added only when non-empty.
    if (!StringUtil.isEmpty(_param.getFolderId())) {
      mAccess.setRequestParameter("folderID", _param.getFolderId());
    }

    if (!StringUtil.isEmpty(_param.getUserId())) {
      mAccess.setRequestParameter("userID", _param.getUserId());
    }
    // The base end date is optional and, when given, is formatted like the begin dates.
    if (_param.getBaseEndDate() != null) {
      mAccess.setRequestParameter("baseEndDate",
          CalendarDateUtils.toDateString(_param.getBaseEndDate()));
    }

    // httpアクセス
    String xml = mAccess.doExecute();

    // The reply is parsed into per-day schedules only when a body came back.
    if (xml != null) {
      // レスポンスパース
      return parseGetSchedulesOutlineResponse(xml);
    }

    // httpアクセス失敗
    int code = mAccess.getStatusCode();
    // A null body raises McopException with the status code, as in every other operation.
    throw new McopException(String.format("Http Error : [%d]", code));
  }

  /*
   * (non-Javadoc)
   *
   * @see jp.selrerex.common.data.schedule.ScheduleApi#registerSchedule(
   * jp.selrerex.common.data.schedule.ScheduleRegisterRequest)
   */
  @Override
  @SneakyThrows
  public ScheduleRegisterResponse registerSchedule(ScheduleRegisterRequest _param)
      throws AccountException, CommunicationException, ServerException, RequestException,
      ResourceException, SslConnectionException, ValidationException, SessionException {
    // Checks the request, builds a registerSchedule call and parses the reply. Only session id,
    // begin and end are required. Null subject, place, memo and classify become "" so those fields
    // are always present.
    if (_param == null) {
      throw new NullPointerException("Request parameter is null.");
    }

    if (StringUtil.isEmpty(_param.getSessionId())) {
      throw new IllegalArgumentException("Illegal sessionId (null or empty).");
    }

    if (_param.getBeginDate() == null) {
      throw new IllegalArgumentException("Illegal beginDate (null).");
    }

    if (_param.getEndDate() == null) {
      throw new IllegalArgumentException("Illegal endDate (null).");
    }

    String subject = _param.getSubject();
    if (subject == null) {
      subject = "";
    }

    String place = _param.getPlace();
    if (place == null) {
      place = "";
    }

    String memo = _param.getMemo();
    if (memo == null) {
      memo = "";
    }

    String classify = _param.getClassify();
    if (classify == null) {
      classify = "";
    }

    // httpアクセスの前に内容をリセット
    mAccess.setMethod("POST");
    mAccess.setActionFile("Calendar.do");
    mAccess.setAction("registerSchedule");

    // リクエストパラメータ設定
    mAccess.clearRequestParameter();
    // 必須項目
    mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, _param.getSessionId());
    mAccess.setRequestParameter("providerNo", String.valueOf(_param.getProviderNo()));
    // Begin and end go through toTimeString here, unlike the outline request, which sends
    // date-only values.
    mAccess.setRequestParameter("beginDate", CalendarDateUtils.toTimeString(_param.getBeginDate()));
    mAccess.setRequestParameter("endDate", CalendarDateUtils.toTimeString(_param.getEndDate()));
    mAccess.setRequestParameter("subject", subject);
    mAccess.setRequestParameter("place", place);
    mAccess.setRequestParameter("memo", memo);
    // 省略可

    // 分類
    String scheduleEditItemName = _param.getEditItemName();
    // The classification is sent under "editItem.<name>" only when an edit item name is given.
    // Example: name "category" with a null classify sends editItem.category with "".
    if (!StringUtil.isEmpty(scheduleEditItemName)) {
      mAccess.setRequestParameter(formatScheduleEditItemKey(scheduleEditItemName), classify);
    }

    if (_param.getmTimeZone() != null){
      mAccess.setRequestParameter("timeZone", _param.getmTimeZone());
    }
    // A non-blank begin timezone causes both beginTimeZone and endTimeZone to be sent; a null or
    // whitespace-only begin timezone sends neither.
    if (_param.getmBeginTimezone() != null && !_param.getmBeginTimezone().trim().equals("")) {
      mAccess.setRequestParameter("beginTimeZone", _param.getmBeginTimezone());
      mAccess.setRequestParameter("endTimeZone", _param.getmEndTimezone());
    }
    if (!StringUtil.isEmpty(_param.getFolderId())) {
      mAccess.setRequestParameter("folderID", _param.getFolderId());
    }
    if (_param.getCalendarRegistrationType() != null) {
      // The registration type is sent as its toString value when present.
      mAccess.setRequestParameter("calendarRegistrationType", _param.getCalendarRegistrationType().toString());
    }
    // When only teamsMeeting is given, skypeMeeting goes out as "false", and when only
    // skypeMeeting is given, teamsMeeting goes out as "false".
    if (_param.getTeamsMeeting() != null) {
      mAccess.setRequestParameter("teamsMeeting", _param.getTeamsMeeting());
      mAccess.setRequestParameter("skypeMeeting", "false");
    }
    if (_param.getSkypeMeeting() != null) {
      mAccess.setRequestParameter("skypeMeeting", _param.getSkypeMeeting());
      mAccess.setRequestParameter("teamsMeeting", "false");
    }

    if (_param.getBodyFormat() != null) {
      mAccess.setRequestParameter("bodyFormat", _param.getBodyFormat());
    }

    // Each non-empty user id is passed under the same "userID" name with one call per id. Null or
    // empty entries are skipped, and a null list sends none.
    if(_param.getUserIds() != null){
      for(String userId : _param.getUserIds()){
        if(StringUtil.isEmpty(userId)){
          continue;
        }
        mAccess.setRequestParameter("userID", userId);
      }
    }

    // Resource ids follow the same rule under "resourceID".
    if(_param.getResourceIds() != null){
      for(String resourceId : _param.getResourceIds()){
        if(StringUtil.isEmpty(resourceId)){
          continue;
        }
        mAccess.setRequestParameter("resourceID", resourceId);
      }
    }

    // Room ids follow the same rule under "roomID".
    if(_param.getRoomIds() != null){
      for(String roomId : _param.getRoomIds()){
        if(StringUtil.isEmpty(roomId)){
          continue;
        }
        mAccess.setRequestParameter("roomID", roomId);
      }
    }


    // httpアクセス
    String xml = mAccess.doExecute();

    // A successful body is parsed for the common fields only.
    if (xml != null) {
      // レスポンスパース
      return parseRegisterScheduleResponse(xml);
    }

    // httpアクセス失敗
    int code = mAccess.getStatusCode();
    throw new McopException(String.format("Http Error : [%d]", code));
  }

  /*
   * (non-Javadoc)
   *
   * @see jp.selrerex.common.data.schedule.ScheduleApi#removeSchedule(
   * jp.selrerex.common.data.schedule.ScheduleRemoveRequest)
   */
  @Override
  @SneakyThrows
  public ScheduleRemoveResponse removeSchedule(ScheduleRemoveRequest _param)
      throws AccountException, CommunicationException, ServerException, RequestException,
      ResourceException, SslConnectionException, ValidationException, SessionException {
    // Checks the request, builds a removeSchedule call and parses the reply, including any
    // schedules the server reports as changed. Session id and schedule id are required.
    if (_param == null) {
      throw new NullPointerException("Request parameter is null.");
    }

    if (StringUtil.isEmpty(_param.getSessionId())) {
      throw new IllegalArgumentException("Illegal sessionId (null or empty).");
    }

    if (StringUtil.isEmpty(_param.getScheduleId())) {
      throw new IllegalArgumentException("Illegal scheduleId (null or empty).");
    }

    // httpアクセスの前に内容をリセット
    mAccess.setMethod("POST");
    mAccess.setActionFile("Calendar.do");
    mAccess.setAction("removeSchedule");

    // リクエストパラメータ設定
    mAccess.clearRequestParameter();
    // 必須項目
    mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, _param.getSessionId());
    mAccess.setRequestParameter("providerNo", String.valueOf(_param.getProviderNo()));
    mAccess.setRequestParameter("scheduleID", _param.getScheduleId());
    // 省略可
    if (_param.getmTimeZone() != null){
      // The optional timeZone, userID and targetDate follow the same rules as in
      // getScheduleDetail.
      mAccess.setRequestParameter("timeZone", _param.getmTimeZone());
    }
    if (!StringUtil.isEmpty(_param.getUserId())) {
      mAccess.setRequestParameter("userID", _param.getUserId());
    }
    if (_param.getTargetDate() != null) {
      mAccess.setRequestParameter("targetDate",
          CalendarDateUtils.toDateString(_param.getTargetDate()));
    }

    // httpアクセス
    String xml = mAccess.doExecute();

    // The removal parser may attach a change list from updatedSchedules.
    if (xml != null) {
      // レスポンスパース
      return parseRemoveScheduleResponse(xml);
    }

    // httpアクセス失敗
    int code = mAccess.getStatusCode();
    throw new McopException(String.format("Http Error : [%d]", code));
  }

  /*
   * (non-Javadoc)
   *
   * @see jp.selrerex.common.data.schedule.ScheduleApi#updateAnswerState(
   * jp.selrerex.common.data.schedule.ScheduleDetailRequest)
   */
  @Override
  public ScheduleDetailResponse updateAnswerState(ScheduleDetailRequest _param)
      throws McopException, NetworkTimeoutException {
    // Sends updateAnswerState with the same request type and checks as getScheduleDetail. It
    // parses the reply with the detail parser, so the result carries the schedule as the server
    // returns it. It is not annotated with @SneakyThrows and declares McopException directly.
    if (_param == null) {
      throw new NullPointerException("Request parameter is null.");
    }

    if (StringUtil.isEmpty(_param.getSessionId())) {
      throw new IllegalArgumentException("Illegal sessionId (null or empty).");
    }

    if (StringUtil.isEmpty(_param.getScheduleId())) {
      throw new IllegalArgumentException("Illegal scheduleId (null or empty).");
    }

    // httpアクセスの前に内容をリセット
    mAccess.setMethod("POST");
    mAccess.setActionFile("Calendar.do");
    mAccess.setAction("updateAnswerState");

    // リクエストパラメータ設定
    mAccess.clearRequestParameter();
    // 必須項目
    mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, _param.getSessionId());
    mAccess.setRequestParameter("providerNo", String.valueOf(_param.getProviderNo()));
    mAccess.setRequestParameter("scheduleID", _param.getScheduleId());

    // When no answer state is set, the request carries only session id, providerNo and schedule
    // id.
    if (_param.getAnswerState() != null) {
      mAccess.setRequestParameter("answerState", _param.getAnswerState());
    }

    // httpアクセス
    String xml = mAccess.doExecute();

    // The detail parser is reused here because this reply holds a single schedule element.
    if (xml != null) {
      // レスポンスパース
      return parseGetScheduleDetailResponse(xml);
    }

    // httpアクセス失敗
    int code = mAccess.getStatusCode();
    // Status codes are reported the same way as the other operations.
    throw new McopException(String.format("Http Error : [%d]", code));
  }

  /*
   * (non-Javadoc)
   *
   * @see jp.selrerex.common.data.schedule.ScheduleApi#updateSchedule(
   * jp.selrerex.common.data.schedule.ScheduleUpdateRequest)
   */
  @Override
  @SneakyThrows
  public ScheduleUpdateResponse updateSchedule(ScheduleUpdateRequest _param)
      throws AccountException, CommunicationException, ServerException, RequestException,
      ResourceException, SslConnectionException, ValidationException, SessionException {
    // Checks the request, builds an updateSchedule call and parses the reply with its change list.
    // Session id, schedule id, begin and end are required. Null subject, place, memo and classify
    // become "" before sending.
    if (_param == null) {
      throw new NullPointerException("Request parameter is null.");
    }

    if (StringUtil.isEmpty(_param.getSessionId())) {
      throw new IllegalArgumentException("Illegal sessionId (null or empty).");
    }

    if (StringUtil.isEmpty(_param.getScheduleId())) {
      throw new IllegalArgumentException("Illegal scheduleId (null or empty).");
    }

    if (_param.getBeginDate() == null) {
      throw new IllegalArgumentException("Illegal beginDate (null).");
    }

    if (_param.getEndDate() == null) {
      throw new IllegalArgumentException("Illegal endDate (null).");
    }

    String subject = _param.getSubject();
    if (subject == null) {
      subject = "";
    }

    String place = _param.getPlace();
    if (place == null) {
      place = "";
    }

    String memo = _param.getMemo();
    if (memo == null) {
      memo = "";
    }

    String classify = _param.getClassify();
    if (classify == null) {
      classify = "";
    }

    // httpアクセスの前に内容をリセット
    mAccess.setMethod("POST");
    mAccess.setActionFile("Calendar.do");
    mAccess.setAction("updateSchedule");

    // リクエストパラメータ設定
    mAccess.clearRequestParameter();

    // 必須項目
    mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, _param.getSessionId());
    mAccess.setRequestParameter("providerNo", String.valueOf(_param.getProviderNo()));
    mAccess.setRequestParameter("scheduleID", _param.getScheduleId());
    mAccess.setRequestParameter("beginDate", CalendarDateUtils.toTimeString(_param.getBeginDate()));
    mAccess.setRequestParameter("endDate", CalendarDateUtils.toTimeString(_param.getEndDate()));
    mAccess.setRequestParameter("subject", subject);
    mAccess.setRequestParameter("place", place);
    mAccess.setRequestParameter("memo", memo);
    // bodyFormat is sent on every update, whereas registerSchedule adds it only when it is
    // non-null.
    mAccess.setRequestParameter("bodyFormat", _param.getBodyFormat());


    // 分類
    String scheduleEditItemName = _param.getEditItemName();
    // The classification parameter uses the same "editItem.<name>" key as registration.
    if (!StringUtil.isEmpty(scheduleEditItemName)) {
      mAccess.setRequestParameter(formatScheduleEditItemKey(scheduleEditItemName), classify);
    }

    // タイムゾーン指定
    if (_param.getmTimeZone() != null){
      mAccess.setRequestParameter("timeZone", _param.getmTimeZone());
    }
    // As in registration, a non-blank begin timezone sends both the begin and end timezone values.
    if (_param.getmBeginTimezone() != null && !_param.getmBeginTimezone().trim().equals("")) {
      mAccess.setRequestParameter("beginTimeZone", _param.getmBeginTimezone());
      mAccess.setRequestParameter("endTimeZone", _param.getmEndTimezone());
    }

    // ユーザID
    mAccess.setRequestParameter("userID", _param.getUserId());

    // httpアクセス
    String xml = mAccess.doExecute();

    // The update parser returns the common fields plus any change list.
    if (xml != null) {
      // レスポンスパース
      return parseUpdateScheduleResponse(xml);
    }

    // httpアクセス失敗
    int code = mAccess.getStatusCode();
    // A null body leads to the same status-code McopException as the other operations.
    throw new McopException(String.format("Http Error : [%d]", code));
  }
}
