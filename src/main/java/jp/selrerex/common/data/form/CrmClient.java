/*
 * Sends CRM requests over HTTP POST and turns the XML replies into result objects. Each request
 * method validates its input (most do), then sets up the one shared HttpRequester: method, action
 * file "Crm.do", action name, and a cleared, refilled parameter set. It then runs the requester
 * and parses the reply with XmlUtil.getRoot and the shared XmlPullParser.
 * ResponseParser.xmlObject2Respose fills the common result header first. When that code is not
 * 200, the partly filled object is returned and the body is not read. Otherwise private helpers
 * walk the body: convert2EntityObjects for record lists, getFormViewTag down through
 * getSectionList, getRows and getCells for form layouts, and getSitemapTag for navigation groups.
 */
package jp.selrerex.common.data.form;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.form.FormRow.FormCell;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * The Class CrmClient.
 */
public class CrmClient implements Cancelable, CrmService {
    /**
     * Request ids for executeEntityObjectsMethod. They choose which extra parameters go out with
     * the base set, so they must stay distinct case labels in its switch.
     */
    private static final int GET_ENTITY_OBJECTS = 1;
    private static final int FIND_ENTITY_OBJECTS = 2;
    private static final int GET_ASSOC_ENTITY_OBJECTS = 10;
    /**
     * Ids for getEntityObjectForm. DETAIL_VIEW reads the formview from inside
     * detailview/workspace, while DETAIL_FORM, like any other value, reads formview directly under
     * response.
     */
    private static final int GET_ENTITY_OBJECT_DETAIL_FORM = 100;
    private static final int GET_ENTITY_OBJECT_DETAIL_VIEW = 110;

    /**
     * Year, 1-based month and day joined by slashes with no zero padding, built in
     * getScheduledObjectList; getCalendarValue splits the same slash layout when reading replies.
     */
    private static final String REQUEST_DATE_FORMAT = "%d/%d/%d";
    /**
     * Parser handed to XmlUtil.getRoot for every reply of every request method.
     */
    private XmlPullParser mParser;
    /**
     * One requester reused by every request method. Each call overwrites its method, action and
     * parameters before doExecute, so its state only describes the call in progress.
     */
    private HttpRequester mAccess;

    /**
     * Guice constructor injection supplies both collaborators; no method in this class replaces
     * them afterwards.
     */
    @Inject
    public CrmClient(XmlPullParser mParser, HttpRequester mAccess) {
        this.mParser = mParser;
        this.mAccess = mAccess;
    }

    /**
     * Builds a SearchResult from a record-list reply: header first, then the objects element under
     * response with its order settings and total count, then one EntityRecord per object child
     * carrying every attrval id/value pair. Shared by the entity list, annotation list, template
     * list and annotation update calls.
     */
    private SearchResult convert2EntityObjects(final String xml) throws NetworkException {
        XmlElement root = XmlUtil.getRoot(mParser, xml);

        SearchResult result = new SearchResult();
        ResponseParser.xmlObject2Respose(root, result);
        if (result.getCode() != 200) {
            return result;
        }

        // Only a missing objects element is reported here, as a NetworkException; the response
        // element is read directly once the code is 200.
        XmlElement res = root.getElement("response");
        XmlElement objects = res.getElement("objects");
        if (objects == null) {
            throw new NetworkException("cannot find objects tag.");
        }
        result.setOrderType(objects.getAttribute("ordertype"));
        result.setOrderAttr(objects.getAttribute("orderattr"));
        // totalcount goes through StringUtil.toInt with -1 passed as the default value.
        result.setTotalCount(StringUtil.toInt(objects.getAttribute("totalcount"), -1));

        int num = 0;
        XmlElement object;
        // getElement(name, index) is probed with rising indexes and the loop stops at the first
        // null, so records are added in document order.
        while ((object = objects.getElement("object", num++)) != null) {
            EntityRecord record = new EntityRecord();
            record.setEntityId(object.getAttribute("entityid"));
            record.setObjectId(object.getAttribute("objectid"));
            record.setPrimaryField(object.getAttribute("primaryfield"));

            int n = 0;
            XmlElement av;
            // Attribute pairs are added in document order; how a repeated id is handled is left to
            // EntityRecord.addAttrVal.
            while ((av = object.getElement("attrval", n++)) != null) {
                record.addAttrVal(av.getAttribute("id"), av.getAttribute("value"));
            }
            result.addObject(record);
        }

        return result;
    }

    /**
     * Execute entity objects method.
     * エンティティレコードを返却するメソッドを実行します。
     *
     * @param req       request object
     * @param actionId  method name
     * @param reqMethod request method id.
     * @return search result
     * @throws AccountException            the account exception
     * @throws CommunicationException      the communication exception
     * @throws ServerException             the server exception
     * @throws RequestException            the request exception
     * @throws ResourceException           the resource exception
     * @throws SslConnectionException      the ssl connection exception
     * @throws ValidationException         the validation exception
     * @throws SessionException            the session exception
     */
    private SearchResult executeEntityObjectsMethod(final SearchRequest req, final String actionId, final int reqMethod)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {

        // Validation runs before the shared requester is touched, so a rejected request never
        // changes its settings.
        RequestChecker.checkRequest(req);

        String sessionId = req.getSessionId();
        int providerNo = req.getProviderNo();
        String entityId = req.getEntityId();
        String sProviderNo = Integer.toString(providerNo);

        int page = req.getPage();
        int count = req.getCount();
        String sPage = Integer.toString(page);
        String sCount = Integer.toString(count);
        String sCheckTotalCount = Boolean.toString(req.isCheckTotalCount());
        String orderType = req.getOrderType();
        String orderAttr = req.getOrderAttr();
        // relationKey is read for every request id but is only sent on the associated-objects path
        // below.
        String relationKey = req.getRelationKey();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction(actionId);

        // Setting.
        mAccess.clearRequestParameter();
        // These eight parameters go out for every request id; the switch below only adds to them.
        mAccess.setRequestParameter(SearchRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", sProviderNo);
        mAccess.setRequestParameter("entityid", entityId);
        mAccess.setRequestParameter("page", sPage);
        mAccess.setRequestParameter("count", sCount);
        mAccess.setRequestParameter("checktotalcount", sCheckTotalCount);
        mAccess.setRequestParameter("ordertype", orderType);
        mAccess.setRequestParameter("orderattr", orderAttr);
        // FIND adds the keyword and lookup flag and stops. ASSOC adds the relation entity, object
        // id and relation key, then falls through so it also sends filterids. GET sends only
        // filterids. Any other id sends just the base set.
        switch (reqMethod) {
            case FIND_ENTITY_OBJECTS:
                String crmkeyword = req.getKeyword();
                String islookup = Boolean.toString(req.isLookup());
                mAccess.setRequestParameter("crmkeyword", crmkeyword);
                mAccess.setRequestParameter("islookup", islookup);
                break;
            case GET_ASSOC_ENTITY_OBJECTS:
                String relationEntityId = req.getRelationEntityId();
                String objectid = req.getObjectId();
                mAccess.setRequestParameter("relationentityid", relationEntityId);
                mAccess.setRequestParameter("objectid", objectid);
                mAccess.setRequestParameter("relationkey", relationKey);
                // fall through
            case GET_ENTITY_OBJECTS:
                // filterids をカンマ区切りで設定
                List<String> filterIds = req.getFilterIds();
                // Joins the ids with commas. For ["a", "b", "c"], the first pass creates the
                // builder and appends "a", and later passes append ",b" and ",c", giving "a,b,c".
                // A null list sends no filterids.
                if (filterIds != null) {
                    StringBuilder buf = null;
                    for (String filterid : filterIds) {
                        if (buf == null) {
                            buf = new StringBuilder();
                        } else {
                            filterid = "," + filterid;
                        }
                        buf.append(filterid);
                    }
                    // An empty list leaves buf null, and a list holding a single empty string
                    // gives length 0; in both cases no filterids parameter is sent.
                    if (buf != null && buf.length() != 0) {
                        mAccess.setRequestParameter("filterids", buf.toString());
                    }
                }
                break;
            default:
                break;
        }

        // 通信開始処理～データ取得まで.
        String waitXml = mAccess.doExecute();
        // A null reply from doExecute is treated as an HTTP failure, with the requester's status
        // code put in the message, e.g. a code of 500 gives "Http Error : [500]".
        if (waitXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        // The raw reply text goes to the shared record-list parser, so all four request ids get
        // the same SearchResult layout.
        return convert2EntityObjects(waitXml);
    }

    /**
     * Turns the button children of a buttons element into Button2 items. A null element gives an
     * empty list, never null, so callers store it without checks.
     */
    private List<Button2> getButtonItemList(final XmlElement btns) {
        List<Button2> result = new ArrayList<Button2>();
        if (btns == null) {
            return result;
        }

        int num = 0;
        XmlElement btn;
        while ((btn = btns.getElement("button", num++)) != null) {
            Button2 button = new Button2();

            button.setId(btn.getAttribute("id"));
            button.setLabel(btn.getAttribute("label"));
            button.setName(btn.getAttribute("name"));

            // The action id is copied only when an actionbtn child exists; otherwise it stays at
            // whatever Button2 starts with.
            XmlElement actionBtn = btn.getElement("actionbtn");
            if (actionBtn != null) {
                String actionId = actionBtn.getAttribute("actionid");
                button.setActionId(actionId);
            }

            // A fresh entity list is set only when an entities element is present. Each entity
            // child is then added as an id/label pair in document order.
            XmlElement entities = btn.getElement("entities");
            if (entities != null) {
                button.setEntityItemList(new ArrayList<>());
                int num1 = 0;
                XmlElement entity;
                while ((entity = entities.getElement("entity", num1++)) != null) {
                    String id = entity.getAttribute("id");
                    String label = entity.getAttribute("label");
                    boolean cannew = StringUtil.toBoolean(entity.getAttribute("canNew"), false);
                    button.addEntityItem(id, label);
                }
            }
            result.add(button);
        }

        return result;
    }

    /**
     * Parses a "y/m/d" date and an optional "h:mm" time into a Calendar with seconds and
     * milliseconds at zero. An empty date throws NetworkTimeoutException, and an empty time is
     * read as "00:00".
     */
    private Calendar getCalendarValue(final String date, final String time) throws NetworkTimeoutException {
        if (StringUtil.isEmpty(date)) {
            throw new NetworkTimeoutException("date is null or empty");
        }
        String tmptime = time;
        if (StringUtil.isEmpty(tmptime)) {
            tmptime = "00:00";
        }

        String[] dates = date.split("/");
        String[] times = tmptime.split(":");
        // A wrong part count returns null instead of throwing. A two-part date like "y/m", or a
        // time with no colon such as "9", ends here.
        if (dates.length != 3 || times.length != 2) {
            return null;
        }
        // Calendar.getInstance starts from the current moment in the default time zone; every
        // field that matters is overwritten below.
        Calendar calendar = Calendar.getInstance();
        try {
            // The month is lowered by one because Calendar months start at 0, so date parts [y, 4,
            // d] become MONTH 3. A non-numeric part raises NumberFormatException, which is
            // rethrown below with both inputs in the message.
            calendar.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]),
                    Integer.parseInt(times[0]), Integer.parseInt(times[1]), 0);
            // Clears the milliseconds left from getInstance, so two parses of the same text give
            // equal Calendars.
            calendar.set(Calendar.MILLISECOND, 0);
        } catch (NumberFormatException exp) {
            throw new NetworkTimeoutException(String.format("date[%s] time[%s]", date, tmptime), exp);
        }
        return calendar;
    }

    /**
     * Builds the FormCell list for one row. Null input gives null rather than an empty list, and
     * getRows stores that null as is.
     */
    private List<FormCell> getCells(final XmlElement cells0) {
        if (cells0 == null) {
            return null;   // not specified.
        }
        List<FormCell> cells = new Vector<FormCell>();
        int num = 0;
        XmlElement cell;
        while ((cell = cells0.getElement("cell", num++)) != null) {
            FormCell formCell = new FormCell();
            // rowspan and colspan are read with 1 passed as the default.
            formCell.setRowSpan(StringUtil.toInt(cell.getAttribute("rowspan"), 1));
            formCell.setColSpan(StringUtil.toInt(cell.getAttribute("colspan"), 1));

            int num1 = 0;
            XmlElement ctrl;
            // Here getElement is probed by index alone, so every child element is visited whatever
            // its name. A "label" child sets the cell's label text; any other child builds a
            // control and is passed to setFormControl in document order.
            while ((ctrl = cell.getElement(num1++)) != null) {
                FormControl fctrl = null;
                String ctrlName = ctrl.getName();
                if (ctrlName.equals("label")) {
                    formCell.setLabel(ctrl.getText());
                } else {
                    // Control names are matched ignoring case, while "label" above must match
                    // exactly.
                    if (ctrlName.equalsIgnoreCase("checkboxctrl")) {
                        CheckboxControl cb = new CheckboxControl();
                        fctrl = cb;
                        cb.setName(ctrl.getAttribute("name"));
                        // The checkbox state is the value attribute read as a boolean, with false
                        // passed as the default.
                        boolean checked = StringUtil.toBoolean(ctrl.getAttribute("value"), false);
                        cb.setChecked(checked);
                    } else if (ctrlName.equalsIgnoreCase("datetimectrl")) {
                        DateTimeControl dateime = new DateTimeControl();
                        fctrl = dateime;
                        dateime.setRestriction(ctrl.getAttribute("restriction"));
                        dateime.setValue(ctrl.getAttribute("value"));

                        // The restriction and raw value are kept as given; the date and time
                        // attributes below only feed the optional Calendar.
                        String dateText = ctrl.getAttribute("date");
                        String timeText = ctrl.getAttribute("time");

                        if (!StringUtil.isEmpty(dateText)) {
                            int year = -1;
                            int month = -1;
                            int day = -1;
                            int hour = 0;
                            int minute = 0;
                            {
                                String[] dates = dateText.split("/");
                                // year, month and day stay -1 unless the date text splits into
                                // exactly three parts on "/".
                                if (dates.length == 3) {
                                    year = StringUtil.toInt(dates[0], -1);
                                    month = StringUtil.toInt(dates[1], -1);
                                    day = StringUtil.toInt(dates[2], -1);
                                }
                            }
                            if (!StringUtil.isEmpty(timeText)) {
                                String[] times = timeText.split(":");
                                // hour and minute stay 0 unless the time text splits into exactly
                                // two parts, so a date with an empty or oddly shaped time is read
                                // as midnight.
                                if (times.length == 2) {
                                    hour = StringUtil.toInt(times[0], 0);
                                    minute = StringUtil.toInt(times[1], 0);
                                }
                            }
                            // All three date parts must be positive, so a zero month leaves the
                            // control without a Calendar. Example: parts y, 7 and 15 with time
                            // "8:05" give MONTH 6, DAY_OF_MONTH 15, hour 8 and minute 5.
                            if (year > 0 && month > 0 && day > 0) {
                                Calendar datetime = Calendar.getInstance();
                                datetime.set(year, month - 1, day, hour, minute);
                                datetime.set(Calendar.SECOND, 0);
                                datetime.set(Calendar.MILLISECOND, 0);
                                dateime.setDateTime(datetime);
                            }
                        }
                    } else if (ctrlName.equalsIgnoreCase("inputctrl")) {
                        InputControl input = new InputControl();
                        fctrl = input;
                        input.setRestriction(ctrl.getAttribute("restriction"));
                        input.setValue(ctrl.getAttribute("value"));
                    } else if (ctrlName.equalsIgnoreCase("inputareactrl")) {
                        InputAreaControl input = new InputAreaControl();
                        fctrl = input;
                        input.setRestriction(ctrl.getAttribute("restriction"));
                        input.setValue(ctrl.getAttribute("value"));
                    } else if (ctrlName.equalsIgnoreCase("lookupctrl")) {
                        LookupControl lookup = new LookupControl();
                        fctrl = lookup;
                        lookup.setName(ctrl.getAttribute("name"));
                        lookup.setValue(ctrl.getAttribute("value"));
                        lookup.setValueType(ctrl.getAttribute("valuetype"));
                        lookup.setStyle(ctrl.getAttribute("style"));

                        XmlElement entities = ctrl.getElement("entities");
                        if (entities != null) {
                            int num2 = 0;
                            XmlElement entity;
                            while ((entity = entities.getElement("entity", num2++)) != null) {
                                String id = entity.getAttribute("id");
                                String label = entity.getAttribute("label");
                                boolean cannew = StringUtil.toBoolean(entity.getAttribute("canNew"), false);
                                lookup.addEntityItem(id, label, cannew);
                            }
                        }
                        XmlElement partyIds = ctrl.getElement("partyids");
                        if (partyIds != null) {
                            // The declared party count comes from the num attribute, with 0 as the
                            // default. It is stored apart from the partyid children added below.
                            int partyNum = StringUtil.toInt(partyIds.getAttribute("num"), 0);
                            lookup.setPartyIdNum(partyNum);

                            int num3 = 0;
                            XmlElement partyId;
                            while ((partyId = partyIds.getElement("partyid", num3++)) != null) {
                                String name = partyId.getAttribute("name");
                                String type = partyId.getAttribute("type");
                                // Each party's value is the element's text, while its name and
                                // type are attributes.
                                String value = partyId.getText();
                                lookup.addPartyItem(name, type, value);
                            }
                        }
                    } else if (ctrlName.equalsIgnoreCase("picklistctrl")) {
                        PickListControl picklist = new PickListControl();
                        fctrl = picklist;
                        picklist.setName(ctrl.getAttribute("name"));
                        picklist.setValue(ctrl.getAttribute("value"));

                        XmlElement items = ctrl.getElement("items");
                        if (items != null) {
                            int num4 = 0;
                            XmlElement item;
                            while ((item = items.getElement("item", num4++)) != null) {
                                String id = item.getAttribute("id");
                                String label = item.getAttribute("label");
                                picklist.addItem(id, label);
                            }
                        }
                    } else if (ctrlName.equalsIgnoreCase("radiobuttonctrl")) {
                        RadioButtonControl rbuttons = new RadioButtonControl();
                        fctrl = rbuttons;
                        rbuttons.setName(ctrl.getAttribute("name"));

                        XmlElement buttons = ctrl.getElement("buttons");
                        if (buttons != null) {
                            int num5 = 0;
                            XmlElement button;
                            while ((button = buttons.getElement("button", num5++)) != null) {
                                String id = button.getAttribute("id");
                                String label = button.getAttribute("label");
                                rbuttons.addOptionButton(id, label);
                            }
                        }
                        // The initial value is applied only after all option buttons have been
                        // added.
                        rbuttons.setInitialValue(ctrl.getAttribute("value"));
                    } else if (ctrlName.equalsIgnoreCase("attachmentctrl")) {
                        AttachmentControl attachment = new AttachmentControl();
                        fctrl = attachment;
                        // The attachment count is read from cnt with -1 passed as the default.
                        int cnt = StringUtil.toInt(ctrl.getAttribute("cnt"), -1);
                        attachment.setNum(cnt);
                    } else if (ctrlName.equalsIgnoreCase("memoctrl")) {
                        MemoControl memo = new MemoControl();
                        fctrl = memo;
                    } else {
                        // An unknown element name still yields a control that carries the name, so
                        // the cell is not left empty.
                        fctrl = new UnsupportedControl(ctrlName);
                    }
                    // These shared attributes are applied to every non-label control whatever its
                    // kind. crudflags is read as an int with 0 as the default.
                    fctrl.setId(ctrl.getAttribute("id"));
                    fctrl.setLevel(ctrl.getAttribute("requiredlevel"));
                    fctrl.setPropType(ctrl.getAttribute("proptype"));
                    int crudFlags = StringUtil.toInt(ctrl.getAttribute("crudflags"), 0);
                    fctrl.setCRUDFlag(crudFlags);
                    formCell.setFormControl(fctrl);
                }
            }
            cells.add(formCell);
        }
        return cells;
    }

    /**
     * Gets the entity object form.
     * エンティティオブジェクトの画面定義を返します。
     *
     * @param req       request object
     * @param actionId  method name.
     * @param reqMethod request method id.
     * @return form info.
     * @throws AccountException            the account exception.
     * @throws CommunicationException      the communication exception.
     * @throws ServerException             the server exception.
     * @throws RequestException            the request exception.
     * @throws ResourceException           the resource exception.
     * @throws SslConnectionException      the ssl connection exception.
     * @throws ValidationException         the validation exception.
     * @throws SessionException            the session exception.
     */
    private WorkspaceInfo getEntityObjectForm(final EntityObjectRef req, final String actionId, final int reqMethod)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        // Only session, provider, entity id and object id are sent; the request id changes nothing
        // on the wire, only how the reply is read.
        RequestChecker.checkRequest(req);

        String sessionId = req.getSessionId();
        int providerNo = req.getProviderNo();
        String entityId = req.getEntityId();
        String sProviderNo = Integer.toString(providerNo);
        String objectId = req.getObjectId();

        // HTTPアクセスの設定.
        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction(actionId);

        // Setting.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(EntityObjectRef.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", sProviderNo);
        mAccess.setRequestParameter("entityid", entityId);
        mAccess.setRequestParameter("objectid", objectId);
        // すべてにおいて共通.

        // HTTPアクセス実行.
        String waitXml = mAccess.doExecute();
        if (waitXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        // XMLデータのルートエレメントを取得.
        XmlElement root = XmlUtil.getRoot(mParser, waitXml);

        // レスポンスデータの生成.
        WorkspaceInfo form = new WorkspaceInfo();
        // The header is parsed into the WorkspaceInfo before any body element is looked up, so a
        // non-200 reply returns without touching response.
        ResponseParser.xmlObject2Respose(root, form);
        if (form.getCode() != 200) {
            return form;
        }

        // The body layout depends on the request id; target ends up holding the formview element
        // to parse.
        XmlElement response = root.getElement("response");    // response タグを取得.
        XmlElement target = null;
        switch (reqMethod) {
            case GET_ENTITY_OBJECT_DETAIL_VIEW:
                XmlElement dview = response.getElement("detailview");
                // The detail view reply must wrap everything in a detailview element, whose
                // entityid is copied before anything else.
                if (dview == null) {
                    throw new NetworkException("cannot find detailview tag.");
                }
                // detailview .. entityId.
                form.setEntityId(dview.getAttribute("entityid"));

                XmlElement nav = dview.getElement("navigation");    // navigation タグを取得.
                // A navigation element switches the result into sitemap mode. Groups are read with
                // getSitemapTag and the method returns at once, leaving the form view and
                // workspace id unset.
                if (nav != null) {
                    form.setSitemap(true);
                    form.setGroupList(getSitemapTag(nav));
                    // ワークスペースは未処理.
                    return form;
                }

                XmlElement work = dview.getElement("workspace");    // workspace タグを取得.
                // Without navigation, a workspace element is required. Its id is stored and the
                // sitemap flag is cleared before its formview is taken.
                if (work == null) {
                    throw new NetworkException("cannot find workspace tag.");
                }
                // work → id を取得.
                String workspaceid = work.getAttribute("id");
                form.setWorkspaceId(workspaceid);
                form.setSitemap(false);

                // work → formview を取得.
                target = work.getElement("formview");
                break;
            // The detail form id and any unknown id share this branch, which requires formview
            // directly under response.
            case GET_ENTITY_OBJECT_DETAIL_FORM:
            default:
                // formview を取得.
                target = response.getElement("formview");
                if (target == null) {
                    throw new NetworkException("cannot find formview tag.");
                }
                break;
        }

        // formview のタグの取得.
        Form xform = getFormViewTag(target);
        form.setFormView(xform);
        return form;
    }

    /**
     * Builds a Form from a formview element: the optional new-form count, the button list and then
     * one FormTab per tab, each with its sections.
     */
    private Form getFormViewTag(final XmlElement formview) {
        Form xform = new Form();

        String avaForm = formview.getAttribute("availableFormNewCount");
        // The count is set only when the attribute exists; the parse passes 0 as its default.
        if (avaForm != null) {
            xform.setAvailableFormNewCount(StringUtil.toInt(avaForm, 0));
        }

        // formview → buttons タグを取得
        XmlElement btns = formview.getElement("buttons");
        // The button list is always set, empty when there is no buttons element.
        List<Button2> list = getButtonItemList(btns);
        xform.setButtonItem(list);

        // formview → tabs タグを取得
        XmlElement tabs = formview.getElement("tabs");
        // Without a tabs element the Form is returned carrying its buttons only.
        if (tabs == null) {
            return xform;
        }
        // タブの繰り返し取得
        int tnum = 0;
        XmlElement tab;
        while ((tab = tabs.getElement("tab", tnum++)) != null) {
            FormTab xtab = new FormTab();
            // タブオブジェクトの生成
            xtab.setLabel(tab.getAttribute("label"));

            XmlElement sections = tab.getElement("sections");
            // A tab with no sections element gets a null section list from getSectionList.
            xtab.setSectionList(getSectionList(sections));
            // タブを追加.
            xform.addTab(xtab);
        }
        return xform;
    }

    /**
     * Returns null for a missing rows element; otherwise one FormRow per row child, in document
     * order.
     */
    private List<FormRow> getRows(final XmlElement rows0) {
        if (rows0 == null) {
            return null;
        }

        List<FormRow> rows = new Vector<FormRow>();
        int rnum = 0;
        XmlElement row;
        while ((row = rows0.getElement("row", rnum++)) != null) {
            FormRow frow = new FormRow();
            // The row element itself holds the cell children, so it is passed straight to
            // getCells.
            XmlElement cells0 = row;    // row を取得
            frow.setCellList(getCells(cells0));
            rows.add(frow);
        }
        return rows;
    }

    /**
     * Returns null for a missing sections element; otherwise one FormSection per section child,
     * each with its label and rows.
     */
    private List<FormSection> getSectionList(final XmlElement sections0) {
        if (sections0 == null) {
            return null;
        }
        List<FormSection> sections = new Vector<FormSection>();
        int num = 0;
        XmlElement section;
        while ((section = sections0.getElement("section", num++)) != null) {
            FormSection fsection = new FormSection();
            // showbar is read as a boolean with false passed as the default.
            fsection.setShowBar(StringUtil.toBoolean(section.getAttribute("showbar"), false));
            XmlElement label = section.getElement("label");
            if (label != null) {
                // The section label is the text of a label child element, not an attribute; it is
                // set only when that child exists.
                fsection.setLabel(label.getText());
            }

            // row の繰り返しを取得
            XmlElement rows0 = section.getElement("rows");
            fsection.setRowList(getRows(rows0));

            // セクションをリストに追加.
            sections.add(fsection);
        }

        return sections;
    }

    /**
     * Reads the group tags (id, isdefault, label, icon tag and subareas).
     * @param nav : navigation または area タグ.
     */
    private List<FormArea> getSitemapTag(final XmlElement nav) {
        // Called with a detail view's navigation element and with each sitemap area element; both
        // hold group children in the same layout.
        if (nav == null) {
            return null;
        }
        Vector<FormArea> groups = new Vector<FormArea>();
        int num = 0;
        XmlElement group;
        while ((group = nav.getElement("group", num++)) != null) {
            FormArea formarea = new FormArea();
            formarea.setId(group.getAttribute("id"));
            String isdefault = group.getAttribute("isdefault");
            // A group counts as default for "1" or "true" in any letter case; subareas below
            // accept only "1".
            formarea.setDefault("1".equals(isdefault) || "true".equalsIgnoreCase(isdefault));
            formarea.setLabel(group.getAttribute("label"));

            XmlElement icon0 = group.getElement("icon");    // icon タグ.
            if (icon0 != null) {
                formarea.setIconUrl(icon0.getAttribute("url"));
            }
            // Each subarea child becomes a ViewInfo carrying its entity, workspace, view type and
            // sub type, added to its group in document order.
            int num1 = 0;
            XmlElement subarea1;
            while ((subarea1 = group.getElement("subarea", num1++)) != null) {
                ViewInfo subarea = new ViewInfo();
                subarea.setId(subarea1.getAttribute("id"));
                subarea.setEntityId(subarea1.getAttribute("entityid"));
                subarea.setWorkspaceId(subarea1.getAttribute("workspaceid"));
                subarea.setDefault("1".equals(subarea1.getAttribute("isdefault")));
                subarea.setLabel(subarea1.getAttribute("label"));
                subarea.setViewType(subarea1.getAttribute("viewtype"));
                subarea.setSubType(subarea1.getAttribute("subtype"));

                // The icon URL is optional at both group and subarea level and is set only when an
                // icon child exists.
                XmlElement icon1 = subarea1.getElement("icon");    // icon タグ.
                if (icon1 != null) {
                    subarea.setIconUrl(icon1.getAttribute("url"));
                }
                formarea.addSubArea(subarea);
            }

            groups.add(formarea);
        }
        return groups;
    }

    /**
     * Copies item id/label pairs into the filter in document order; a null items element leaves
     * the filter unchanged.
     */
    private void initFilterSelectorItems(final XmlElement items, final SearchFilter fselector) {
        if (items == null) {
            return;
        }
        int itemnum = 0;
        XmlElement item;
        while ((item = items.getElement("item", itemnum++)) != null) {
            String fid = item.getAttribute("id");
            String label = item.getAttribute("label");
            fselector.addItem(fid, label);
        }
    }

    /**
     * オブジェクトの更新処理.
     *
     * @param req      request object.
     * @param actionId method name.
     * @return form info.
     * @throws AccountException            the account exception.
     * @throws CommunicationException      the communication exception.
     * @throws ServerException             the server exception.
     * @throws RequestException            the request exception.
     * @throws ResourceException           the resource exception.
     * @throws SslConnectionException      the ssl connection exception.
     * @throws ValidationException         the validation exception.
     * @throws SessionException            the session exception.
     */
    private WorkspaceInfo updateObject(final UpdateEntityRequest req,
            final String actionId) throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Shared by updateEntityObject and updateAndSendEmail, which differ only in the action
        // name they pass.
        RequestChecker.checkRequest(req);

        String sessionId = req.getSessionId();
        int providerNo = req.getProviderNo();
        String sProviderNo = Integer.toString(providerNo);

        String objectId = req.getObjectId();
        String paramxml = req.getUpdateXml();

        // アクセスの設定.
        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction(actionId);

        // Setting.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(UpdateEntityRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", sProviderNo);
        mAccess.setRequestParameter("objectid", objectId);
        // The update content travels as the paramxml parameter, taken unchanged from the request.
        mAccess.setRequestParameter("paramxml", paramxml);

        // HTTPアクセス実行.
        String waitXml = mAccess.doExecute();
        if (waitXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        // XMLデータのルートエレメントを取得.
        XmlElement root = XmlUtil.getRoot(mParser, waitXml);

        // レスポンスデータの生成.
        WorkspaceInfo form = new WorkspaceInfo();
        ResponseParser.xmlObject2Respose(root, form);
        if (form.getCode() != 200) {
            return form;
        }

        XmlElement res = root.getElement("response");        // response タグを取得.
        // After a successful update the reply must carry the refreshed formview directly under
        // response.
        XmlElement formview = res.getElement("formview");    // formview を取得.
        if (formview == null) {
            throw new NetworkException("cannot find formview tag.");
        }

        // formview のタグの取得.
        Form xform = getFormViewTag(formview);

        // 解析データをセット.
        form.setFormView(xform);
        return form;
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.Cancelable#cancel()
     */
    @Override
    public void cancel() {
        // Cancellation is forwarded only when the injected requester is itself Cancelable;
        // otherwise this call does nothing.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#createEmail(
     * jp.selrerex.common.data.form.EditableEntityRef)
     */
    @Override
    public WorkspaceInfo createEmail(final EditableEntityRef reqObj)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Sends session, provider, object id and entity id to the createEmail action and returns
        // the new e-mail's form.
        RequestChecker.checkRequest(reqObj);

        String sessionId = reqObj.getSessionId();
        int providerNo = reqObj.getProviderNo();
        String sProviderNo = Integer.toString(providerNo);
        String objectId = reqObj.getObjectId();
        String entityId = reqObj.getEntityId();

        // アクセスの設定.
        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");

        mAccess.setAction("createEmail");
        // Setting.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(EditableEntityRef.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", sProviderNo);
        mAccess.setRequestParameter("objectid", objectId);
        mAccess.setRequestParameter("entityid", entityId);

        // HTTPアクセス実行.
        String waitXml = mAccess.doExecute();
        if (waitXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        // XMLデータのルートエレメントを取得.
        WorkspaceInfo form = new WorkspaceInfo();

        XmlElement root = XmlUtil.getRoot(mParser, waitXml);
        ResponseParser.xmlObject2Respose(root, form);
        if (form.getCode() != 200) {
            return form;
        }

        XmlElement res = root.getElement("response");        // response タグを取得.
        // The workspace id comes from the response element's own id attribute, not from a
        // workspace child.
        form.setWorkspaceId(res.getAttribute("id"));
        XmlElement formview = res.getElement("formview");    // formview を取得.
        // A formview directly under response is required, as in the detail form path.
        if (formview == null) {
            throw new NetworkException("cannot find formview tag.");
        }
        // formview のタグの取得.
        Form xform = getFormViewTag(formview);

        // 解析データをセット.
        form.setFormView(xform);

        return form;
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#findEntityObjects(
     * jp.selrerex.common.data.form.SearchRequest)
     */
    @Override
    public SearchResult findEntityObjects(final SearchRequest req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Keyword search path; executeEntityObjectsMethod adds crmkeyword and islookup to the base
        // parameters.
        return this.executeEntityObjectsMethod(req, "findEntityObjects", FIND_ENTITY_OBJECTS);
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#
     * getAnnotationList(jp.selrerex.common.data.form.SearchRequest)
     */
    @Override
    public SearchResult getAnnotationList(final SearchRequest req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Sends the object id with the paging fields to getAnnotationList and reads the reply as a
        // plain record list.
        String sessionId = req.getSessionId();
        int providerNo = req.getProviderNo();
        String objectId = req.getObjectId();

        String sProviderNo = Integer.toString(providerNo);
        int page = req.getPage();
        int count = req.getCount();
        String sPage = Integer.toString(page);
        String sCount = Integer.toString(count);
        String sCheckTotalCount = Boolean.toString(req.isCheckTotalCount());

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getAnnotationList");

        // Setting.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(SearchRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", sProviderNo);
        mAccess.setRequestParameter("objectid", objectId);
        mAccess.setRequestParameter("page", sPage);
        mAccess.setRequestParameter("count", sCount);
        mAccess.setRequestParameter("checktotalcount", sCheckTotalCount);

        // HTTPアクセス実行.
        String waitXml = mAccess.doExecute();
        if (waitXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        // Annotations come back in the same objects/object/attrval layout as entity records.
        return convert2EntityObjects(waitXml);
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#
     * getAssocEntityObjects(jp.selrerex.common.data.form.SearchRequest)
     */
    @Override
    public SearchResult getAssocEntityObjects(final SearchRequest req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Related-records path, which sends the relation parameters and also any filter ids.
        return executeEntityObjectsMethod(req, "getAssocEntityObjects", GET_ASSOC_ENTITY_OBJECTS);
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#
     * getEntityObjectDetailForm(jp.selrerex.common.data.form.EntityObjectRef)
     */
    @Override
    public WorkspaceInfo getEntityObjectDetailForm(final EntityObjectRef req)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        // Form-only path: formview is read directly under response.
        return getEntityObjectForm(req, "getEntityObjectDetailForm", GET_ENTITY_OBJECT_DETAIL_FORM);
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#
     * getEntityObjectDetailView(jp.selrerex.common.data.form.EntityObjectRef)
     */
    @Override
    public WorkspaceInfo getEntityObjectDetailView(final EntityObjectRef req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Detail view path, which may instead return sitemap groups when the reply has navigation.
        return getEntityObjectForm(req, "getEntityObjectDetailView", GET_ENTITY_OBJECT_DETAIL_VIEW);
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#
     * getEntityObjects(jp.selrerex.common.data.form.SearchRequest)
     */
    @Override
    public SearchResult getEntityObjects(final SearchRequest req) throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException,
            SessionException {
        // Plain listing path, which sends only the filter ids on top of the base parameters.
        return executeEntityObjectsMethod(req, "getEntityObjects", GET_ENTITY_OBJECTS);
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#getGridXml(jp.selrerex.common.data.form.LookupInfo)
     */
    @Override
    public GridData getGridXml(final LookupInfo req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Requests grid column metadata for one view filter and entity, returning the grid ids and
        // the attribute list.
        RequestChecker.checkRequest(req);

        String sessionId = req.getSessionId();
        int providerNo = req.getProviderNo();
        String sProviderNo = Integer.toString(providerNo);
        String viewFilterId = req.getViewFilterId();
        String entityId = req.getEntityId();
        String sIsLookup = Boolean.toString(req.isLookup());

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getGridXml");

        // Setting.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(LookupInfo.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", sProviderNo);
        mAccess.setRequestParameter("viewfilterid", viewFilterId);
        mAccess.setRequestParameter("entityid", entityId);
        mAccess.setRequestParameter("islookup", sIsLookup);

        // HTTPアクセス実行.
        String waitXml = mAccess.doExecute();
        if (waitXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement root = XmlUtil.getRoot(mParser, waitXml);

        GridData data = new GridData();
        ResponseParser.xmlObject2Respose(root, data);
        if (data.getCode() != 200) {
            // safe quit.
            return data;
        }

        XmlElement response = root.getElement("response");
        XmlElement grid = response.getElement("grid");
        // Both grid and attributes are required. An empty attributes element still passes and
        // gives a GridData with no attributes added.
        if (grid == null) {
            throw new NetworkException("cannot find grid tag.");
        }
        // 情報をセット.
        XmlElement attributes = grid.getElement("attributes");
        if (attributes == null) {
            throw new NetworkException("cannot find attributes tag.");
        }
        data.setEntityId(grid.getAttribute("entityid"));
        data.setGridId(grid.getAttribute("gridid"));

        int ano = 0;
        XmlElement attribute;
        // Each attribute child contributes its attributeid and label, added in document order.
        while ((attribute = attributes.getElement("attribute", ano++)) != null) {
            String aid = attribute.getAttribute("attributeid");
            String name = attribute.getAttribute("label");
            data.addAttribute(aid, name);
        }
        return data;
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#getMapList(jp.selrerex.common.data.form.EntityRef)
     */
    @Override
    public UrlData getMapList(final EntityRef req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Asks the getMapUrl action for a URL tied to one entity object.
        RequestChecker.checkRequest(req);

        String sessionId = req.getSessionId();
        int providerNo = req.getProviderNo();
        String sProviderNo = Integer.toString(providerNo);
        String entityId = req.getEntityId();
        String objectId = req.getObjectId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getMapUrl");

        // Setting.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(EntityRef.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", sProviderNo);
        mAccess.setRequestParameter("entityid", entityId);
        mAccess.setRequestParameter("objectid", objectId);

        // HTTPアクセス実行.
        String waitXml = mAccess.doExecute();
        if (waitXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement root = XmlUtil.getRoot(mParser, waitXml);

        UrlData data = new UrlData();

        ResponseParser.xmlObject2Respose(root, data);

        if (data.getCode() != 200) {
            return data;
        }
        XmlElement response = root.getElement("response");
        XmlElement url = response.getElement("url");
        // A missing url element is not an error; the UrlData is returned without a URL.
        if (url != null) {
            String sUrl = url.getText();
            data.setUrl(sUrl);
        }
        return data;
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#
     * getScheduledObjectList(jp.selrerex.common.data.form.DateRangeRef)
     */
    @Override
    public AppointmentList getScheduledObjectList(
            final DateRangeRef req) throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException,
            NetworkTimeoutException, SessionException {

        // Fetches the appointments between two calendar days and builds one ActivityInfo2 per
        // returned object, with start and end turned into Calendars.
        RequestChecker.checkRequest(req);

        String sessionId = req.getSessionId();
        int providerNo = req.getProviderNo();
        String sProviderNo = Integer.toString(providerNo);

        Calendar startDate = req.getStartDate();
        // Both ends are checked before anything is sent, so a null date fails with
        // IllegalArgumentException and no network call.
        if (startDate == null) {
            throw new IllegalArgumentException("Start date is null");
        }
        Calendar endDate = req.getEndDate();
        if (endDate == null) {
            throw new IllegalArgumentException("End date is null");
        }
        // MONTH is raised by one to its 1-based form and only year, month and day are sent, so the
        // time of day in either Calendar is dropped; a Calendar at MONTH 0 and day 5 gives
        // "%d/1/5" with its year.
        String sqlDateStart = String.format(REQUEST_DATE_FORMAT,
                startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH) + 1,
                startDate.get(Calendar.DAY_OF_MONTH));
        String sqlDateEnd = String.format(REQUEST_DATE_FORMAT,
                endDate.get(Calendar.YEAR),
                endDate.get(Calendar.MONTH) + 1,
                endDate.get(Calendar.DAY_OF_MONTH));

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getScheduledObjectList");

        // Setting.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(DateRangeRef.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", sProviderNo);
        mAccess.setRequestParameter("startdate", sqlDateStart);
        mAccess.setRequestParameter("enddate", sqlDateEnd);

        // HTTPアクセス実行.
        String waitXml = mAccess.doExecute();
        if (waitXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        // XMLデータのルートエレメントを取得.
        XmlElement root = XmlUtil.getRoot(mParser, waitXml);

        // レスポンスデータの生成.
        AppointmentList appoints = new AppointmentList();
        ResponseParser.xmlObject2Respose(root, appoints);
        if (appoints.getCode() != 200) {
            return appoints;
        }

        XmlElement res = root.getElement("response");    // response タグを取得.
        XmlElement objects = res.getElement("objects");
        // The objects element's order settings and total count are copied as in
        // convert2EntityObjects, with -1 as the count default.
        appoints.setOrderAttr(objects.getAttribute("orderattr"));
        appoints.setOrderType(objects.getAttribute("ordertype"));
        appoints.setTotalCount(StringUtil.toInt(objects.getAttribute("totalcount"), -1));
        // attrval ids that are mapped onto the appointment; any other id is skipped.
        final String KEY_DISPLAYTEXT = "displaytext";
        final String KEY_STARTDATE = "startdate";
        final String KEY_STARTTIME = "starttime";
        final String KEY_ENDDATE = "enddate";
        final String KEY_ENDTIME = "endtime";
        final String KEY_SUBCODE = "subcode";
        int num = 0;
        XmlElement object;
        while ((object = objects.getElement("object", num++)) != null) {
            ActivityInfo2 appoint = new ActivityInfo2();
            appoint.setEntityId(object.getAttribute("entityid"));
            appoint.setObjectId(object.getAttribute("objectid"));
            appoint.setPrimaryField(object.getAttribute("primaryfield"));

            String strStartDate = null;
            String strStartTime = null;
            String strEndDate = null;
            String strEndTime = null;
            int n = 0;
            XmlElement val;
            // Date and time arrive as separate attrval entries in any order, so the four parts are
            // collected first and combined after the loop.
            while ((val = object.getElement("attrval", n++)) != null) {
                String key = val.getAttribute("id");
                String value = val.getAttribute("value");
                if (KEY_DISPLAYTEXT.equals(key)) {
                    appoint.setDisplayText(value);
                } else if (KEY_STARTDATE.equals(key)) {               // "開始日"
                    strStartDate = value;
                } else if (KEY_STARTTIME.equals(key)) {
                    strStartTime = value;
                } else if (KEY_ENDDATE.equals(key)) {
                    strEndDate = value;
                } else if (KEY_ENDTIME.equals(key)) {
                    strEndTime = value;
                } else if (KEY_SUBCODE.equals(key)) {                 // "サブコード"
                    appoint.setSubCode(value);
                }
            }
            // getCalendarValue throws NetworkTimeoutException when an object has no start or end
            // date, which ends the whole call. A wrongly shaped date or time gives a null Calendar
            // instead.
            appoint.setStartDate(getCalendarValue(strStartDate, strStartTime));
            appoint.setEndDate(getCalendarValue(strEndDate, strEndTime));
            appoints.addAppointment(appoint);
        }
        return appoints;
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#getSitemap(jp.selrerex.common.data.form.KeyedEntity)
     */
    @Override
    public AreaList getSitemap(final KeyedEntity req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Fetches the sitemap: one Tab per area, each holding its groups and subareas.
        RequestChecker.checkRequest(req);

        String sessionId = req.getSessionId();
        int providerNo = req.getProviderNo();
        String sProviderNo = Integer.toString(providerNo);

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getSiteMap");

        // Setting.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(KeyedEntity.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", sProviderNo);

        // HTTPアクセス実行.
        String waitXml = mAccess.doExecute();
        if (waitXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement root = XmlUtil.getRoot(mParser, waitXml);

        // レスポンスデータの生成.
        AreaList sitemap = new AreaList();
        ResponseParser.xmlObject2Respose(root, sitemap);
        if (sitemap.getCode() != 200) {
            return sitemap;
        }

        // sitemap → area の繰り返し.
        XmlElement response = root.getElement("response");
        XmlElement sitemap0 = response.getElement("sitemap");
        // The sitemap element under response is required; an empty one gives an AreaList with no
        // areas.
        if (sitemap0 == null) {
            throw new NetworkException("cannot find sitemap tag.");
        }

        int num = 0;
        XmlElement area;
        while ((area = sitemap0.getElement("area", num++)) != null) {
            Tab tab = new Tab();
            tab.setId(area.getAttribute("id"));
            String isdefault = area.getAttribute("isdefault");
            // Areas count as default only for "1", unlike groups, which also accept "true".
            tab.setDefault("1".equals(isdefault));
            tab.setLabel(area.getAttribute("label"));

            XmlElement icon0 = area.getElement("icon");    // icon タグ.
            if (icon0 != null) {
                String iconurl = icon0.getAttribute("url");
                tab.setIconUrl(iconurl);
            }

            // The area's group children are read with the same helper as the detail view
            // navigation.
            tab.setGroupList(getSitemapTag(area));

            sitemap.addArea(tab);
        }

        return sitemap;
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#getTemplateList(jp.selrerex.common.data.form.TemplateObjectRef)
     */
    @Override
    public SearchResult getTemplateList(final TemplateObjectRef reqObj)
            throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException,
            SessionException {
        // Lists the templates for one entity, returned in the shared record-list form.
        RequestChecker.checkRequest(reqObj);

        String sessionId = reqObj.getSessionId();
        int providerNo = reqObj.getProviderNo();
        String sProviderNo = Integer.toString(providerNo);
        String entityId = reqObj.getEntityId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getTemplateList");

        // Setting.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(TemplateObjectRef.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", sProviderNo);
        mAccess.setRequestParameter("entityid", entityId);

        // HTTPアクセス実行.
        String waitXml = mAccess.doExecute();
        if (waitXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        // Templates use the same objects/object/attrval layout as entity records.
        return convert2EntityObjects(waitXml);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 画面情報取得

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#
     * getTemplateValue(jp.selrerex.common.data.form.TemplateObjectRef)
     */
    @Override
    public PresentationInfo getTemplateValue(final TemplateObjectRef reqObj)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Fetches the presentation texts of one template applied to one object.
        RequestChecker.checkRequest(reqObj);

        String sessionId = reqObj.getSessionId();
        int providerNo = reqObj.getProviderNo();
        String sProviderNo = Integer.toString(providerNo);
        String entityId = reqObj.getEntityId();
        String objectId = reqObj.getObjectId();
        String templateId = reqObj.getTemplateId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getTemplateValue");

        // Setting.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(TemplateObjectRef.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", sProviderNo);
        mAccess.setRequestParameter("entityid", entityId);
        mAccess.setRequestParameter("objectid", objectId);
        mAccess.setRequestParameter("templateid", templateId);

        // HTTPアクセス実行.
        String waitXml = mAccess.doExecute();
        if (waitXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        // XMLデータのルートエレメントを取得.
        XmlElement root = XmlUtil.getRoot(mParser, waitXml);

        PresentationInfo info = new PresentationInfo();
        ResponseParser.xmlObject2Respose(root, info);
        if (info.getCode() != 200) {
            return info;
        }

        XmlElement res = root.getElement("response");
        // response タグを取得.
        XmlElement template;
        // The template element is looked for under response, or directly under the root when there
        // is no response element.
        if (res != null) {
            template = res.getElement("template"); // response -> template
        } else {
            template = root.getElement("template");
        }
        if (template == null) {
            throw new NetworkException("cannot find template tag.");
        }

        XmlElement subjectPresentation = template.getElement("subjectpresentationxml");
        XmlElement presentation = template.getElement("presentationxml");

        // Both presentation texts are optional and set only when their elements exist; each value
        // is the element's text.
        if (subjectPresentation != null) {
            String subjectxml = subjectPresentation.getText();
            info.setSubjectPresentation(subjectxml);
        }
        if (presentation != null) {
            String presentationxml = presentation.getText();
            info.setPresentation(presentationxml);
        }
        return info;
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#getWorkspace(jp.selrerex.common.data.form.WorkspaceRequest)
     */
    @Override
    public Workspace getWorkspace(final WorkspaceRequest req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Fetches a list-view workspace: its entity, view filter, relation key, filter selectors
        // and buttons.
        RequestChecker.checkRequest(req);

        String sessionId = req.getSessionId();
        int providerNo = req.getProviderNo();
        String sProviderNo = Integer.toString(providerNo);
        String workspaceid = req.getWorkspaceId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("getWorkSpace");

        // Setting.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(WorkspaceRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", sProviderNo);
        mAccess.setRequestParameter("workspaceid", workspaceid);

        // ワークスペース取得命令送信.
        String waitXml = mAccess.doExecute();
        if (waitXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        XmlElement root = XmlUtil.getRoot(mParser, waitXml);

        Workspace space = new Workspace();
        ResponseParser.xmlObject2Respose(root, space);
        if (space.getCode() != 200) {
            return space;
        }

        XmlElement response = root.getElement("response");
        XmlElement workspace = response.getElement("workspace");
        if (workspace == null) {
            throw new NetworkException("cannot find workspace tag.");
        }

        // The workspace id is taken before listview is checked, so a reply missing listview fails
        // after this id is read.
        space.setWorkspaceId(workspace.getAttribute("id"));

        XmlElement listview = workspace.getElement("listview");
        // The listview element is required; every field below comes from it.
        if (listview == null) {
            throw new NetworkException("cannot find listview tag.");
        }

        // Workspace → listview.
        // listview → entityid, viewfilterid, filterselector, button.
        String entityid = listview.getAttribute("entityid");
        String filterid = listview.getAttribute("viewfilterid");
        String relation = listview.getAttribute("relationkey");
        space.setEntityId(entityid);
        space.setViewFilterId(filterid);
        space.setRelationKey(relation);

        // listview → filterselectors
        XmlElement fselectors = listview.getElement("filterselectors");
        // Without a filterselectors element the workspace gets no selectors and neither support
        // flag is set here.
        if (fselectors != null) {
            int fnum = 0;
            XmlElement filter;
            while ((filter = fselectors.getElement("filterselector", fnum++)) != null) {
                SearchFilter fselector = new SearchFilter();
                String filtertype = filter.getAttribute("filtertype");
                fselector.setFilterType(filtertype);

                XmlElement label = filter.getElement("label");
                if (label != null) {
                    fselector.setLabel(label.getText());
                }
                // The cases fall through. VIEW sets entity id, sub-filter flag and quick-find id,
                // then the id, then the picklist. SUPER sets the id and picklist, and DATE only
                // the picklist. SEARCH only flags search support, and any other type keeps just
                // its type and label.
                switch (fselector.getFilterType()) {
                    case SEARCH:
                        {
                            space.setSupportSearch(true);
                            break;
                        }
                    case VIEW:
                        String entityId = filter.getAttribute("entityid");
                        String isSubFilter = filter.getAttribute("issubfilter");
                        String quickfindid = filter.getAttribute("quickfindid");
                        fselector.setEntityId(entityId);
                        fselector.setIsSubFilter(isSubFilter);
                        fselector.setQuickFindId(quickfindid);
                        // fall through
                    case SUPER:
                        String superfilterId = filter.getAttribute("id");
                        fselector.setId(superfilterId);
                        // fall through
                    case DATE:
                        {
                            // VIEW, SUPER and DATE all mark the workspace as supporting filters,
                            // even when no picklist follows.
                            space.setSupportFilter(true);
                            XmlElement control0 = filter.getElement("picklistctrl");
                            if (control0 != null) {
                                String defaultItem = control0.getAttribute("defaultitem");
                                fselector.setDefaultItem(defaultItem);

                                XmlElement items = control0.getElement("items");
                                if (items != null) {
                                    // The default item is set before the items, and items are read
                                    // only when both picklistctrl and items exist.
                                    initFilterSelectorItems(items, fselector);
                                }
                            }
                            break;
                        }
                    default:
                        break;
                }
                // Every selector is added, including SEARCH ones and unmatched types.
                space.addFilterSelector(fselector);
            }
        }
        XmlElement buttons0 = listview.getElement("buttons");
        // The button list is always set, empty when listview has no buttons element.
        List<Button2> blist = getButtonItemList(buttons0);
        space.setButtonItem(blist);

        return space;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 画面情報更新
    @Override
    public WorkspaceInfo updateAndSendEmail(
            final UpdateEntityRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException,
            SessionException {
        // Same request and parsing as updateEntityObject; only the action name differs.
        return updateObject(request, "updateAndSendEmail");
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.form.CrmService#updateAnnotation(jp.selrerex.common.data.form.AnnotationQuery)
     */
    @Override
    public SearchResult updateAnnotation(final AnnotationQuery query)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Sends the annotation update plus paging fields, so the reply is the refreshed annotation
        // list instead of a form.
        String sessionId = query.getSessionId();
        int providerNo = query.getProviderNo();
        String objectId = query.getObjectId();
        String annotationId = query.getAnnotaionId();
        String paramxml = query.getParamXml();

        String sProviderNo = Integer.toString(providerNo);
        int page = query.getPage();
        int count = query.getCount();
        String sPage = Integer.toString(page);
        String sCount = Integer.toString(count);
        String sCheckTotalCount = Boolean.toString(query.isCheckTotalCount());

        mAccess.setMethod("POST");
        mAccess.setActionFile("Crm.do");
        mAccess.setAction("updateAnnotation");

        // Setting.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AnnotationQuery.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", sProviderNo);
        mAccess.setRequestParameter("objectid", objectId);
        mAccess.setRequestParameter("annotationid", annotationId);
        // The update content travels as paramxml, taken unchanged from the query.
        mAccess.setRequestParameter("paramxml", paramxml);
        mAccess.setRequestParameter("page", sPage);
        mAccess.setRequestParameter("count", sCount);
        mAccess.setRequestParameter("checktotalcount", sCheckTotalCount);

        // HTTPアクセス実行.
        String waitXml = mAccess.doExecute();
        if (waitXml == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
        // The reply is read as a record list, like getAnnotationList.
        return convert2EntityObjects(waitXml);
    }

    @Override
    public WorkspaceInfo updateEntityObject(
            final UpdateEntityRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException,
            SessionException {
        // Sends the update through the shared updateObject path and returns the refreshed form.
        return updateObject(request, "updateEntityObject");
    }
}
