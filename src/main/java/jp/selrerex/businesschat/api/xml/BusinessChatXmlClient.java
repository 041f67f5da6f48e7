/*
 * Sends POST requests through one shared HttpRequester and turns the XML replies into address,
 * department-tree, service-list and avatar results. Each public request method resets the
 * requester's method, action file, action and parameters, then executes the request. A null reply
 * becomes a McopException carrying the HTTP status. Otherwise the text is parsed into an
 * XmlElement tree with the shared pull parser and passed to a private convert method. Those
 * converters first copy the status with ResponseParser and read the payload only for code 200.
 * Because the requester and parser are fields reused by every call, requests on one instance must
 * not overlap.
 */
package jp.selrerex.businesschat.api.xml;

import android.text.TextUtils;
import android.util.Log;

import com.google.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.selrerex.android.data.state.ContactGrouping;
import jp.selrerex.android.renew.core.widget.menutree.model.MenuGroup;
import jp.selrerex.businesschat.models.BusinessChatUserInfo;
import jp.selrerex.businesschat.models.BusinessChatUserInfoResponse;
import jp.selrerex.businesschat.models.LoginSession;
import jp.selrerex.businesschat.models.UserAvatarRequest;
import jp.selrerex.businesschat.views.department.DepartmentFolderItem;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressGetRequest;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.address2.AddressListResponse;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.SortHolder;
import jp.selrerex.common.data.address2.SortItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * Each request method overwrites the requester's settings before executing, so two requests
 * running on the same instance at once would mix their method, action and parameters.
 */
public class BusinessChatXmlClient implements Cancelable {
    private XmlPullParser mParser;
    private HttpRequester mAccess;

    @Inject
    public BusinessChatXmlClient(XmlPullParser parser, HttpRequester accsess) {
        this.mParser = parser;
        this.mAccess = accsess;
    }

    @Override
    public void cancel() {
        // Cancellation is forwarded only when the injected requester also implements Cancelable;
        // otherwise cancel does nothing.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * Queries Address.do with the action named by the request. Provider number and UI address type
     * are always sent as decimal strings, so providerNo 3 becomes "3". Contact ID, folder ID and
     * user name are sent only when non-empty.
     */
    public AddressResult getAddress(AddressGetRequest req)
            throws McopException {
        // The request is checked before the shared requester is changed.
        RequestChecker.checkRequest(req);
        String sessionID = req.getSessionId();
        String providerNo = Integer.toString(req.getProviderNo());
        String contactId = req.getContactId();
        String folderID = req.getFolderID();
        String uiAddressType = Integer.toString(req.getUiAddressType());
        String selrerexUserName = req.getSelrerex_username();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        mAccess.setAction(req.getAction());
        // Clearing comes after the action is set and before any parameter is added, so parameters
        // left by the previous call on this shared requester are not sent again.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AddressGetRequest.SESSIONID_KEY, sessionID);
        mAccess.setRequestParameter("providerNo", providerNo);

        if (!StringUtil.isEmpty(contactId))
            mAccess.setRequestParameter("addressID", contactId);
        if (!StringUtil.isEmpty(folderID))
            mAccess.setRequestParameter("folderID", folderID);
        mAccess.setRequestParameter("uiAddressType", uiAddressType);

        if (!StringUtil.isEmpty(selrerexUserName))
            mAccess.setRequestParameter("selrerexUserName", selrerexUserName);

        // A null reply is treated as a transport failure and the requester's status code goes into
        // the message; for example, status 500 gives "Http Error : [500]".
        String response = mAccess.doExecute();
        if (response == null) {
            int statusCode = mAccess.getStatusCode();
            String message = String.format("Http Error : [%d]", statusCode);
            throw new McopException(message);
        }
        // The status and the payload are both read from this one parsed tree.
        XmlElement root = XmlUtil.getRoot(mParser, response);
        return convertAddressResponse(root);
    }

    /**
     * Requests the department tree from Spika.do, sending only the session ID and the provider
     * number as parameters.
     */
    public MenuGroup getMenuTree(FolderSearchRequest req)
            throws McopException {
        RequestChecker.checkRequest(req);
        String sessionID = req.getSessionId();
        String providerNo = Integer.toString(req.getProviderNo());
        req.getSearchRoot();
        mAccess.setMethod("POST");
        mAccess.setActionFile("Spika.do");
        mAccess.setAction("getDepartmentTree");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter("sessionID", sessionID);
        mAccess.setRequestParameter("providerNo", providerNo);

        String response = mAccess.doExecute();
        if (response == null) {
            int statusCode = mAccess.getStatusCode();
            String message = String.format("Http Error : [%d]", statusCode);
            throw new McopException(message);
        }
        XmlElement root = XmlUtil.getRoot(mParser, response);
        return convertFolderResponse(root);
    }

    /**
     * Fetches the list of services for the session. The session ID is sent twice, once as a
     * request header and once as a parameter.
     */
    public BusinessChatUserInfoResponse getBusinessChatUserInfoList(LoginSession req) throws McopException {
        RequestChecker.checkRequest(req);
        String sessionID = req.getSessionId();
        mAccess.setMethod("POST");
        mAccess.setActionFile("Spika.do");
        mAccess.setAction("getUserServiceList");
        mAccess.clearRequestParameter();
        mAccess.setRequestHeader("X-selrerexSession", sessionID);
        mAccess.setRequestParameter("sessionID", sessionID);
        String response = mAccess.doExecute();
        if (response == null) {
            int statusCode = mAccess.getStatusCode();
            String message = String.format("Http Error : [%d]", statusCode);
            throw new McopException(message);
        }
        XmlElement root = XmlUtil.getRoot(mParser, response);
        return convertBusinessChatUserInfosResponse(root);
    }

    /**
     * Downloads the user's image as raw bytes instead of text, with the zip parameter sent as the
     * string "false". The bytes are wrapped in a ByteArrayInputStream, so the caller reads from
     * memory and closing the stream has no effect.
     */
    public InputStream getBusinessChatUserAvatar(UserAvatarRequest req) throws McopException {
        RequestChecker.checkRequest(req);
        String sessionID = req.getSessionId();
        mAccess.setMethod("POST");
        mAccess.setActionFile("Spika.do");
        mAccess.setAction("getUserImage");
        mAccess.clearRequestParameter();
        mAccess.setRequestHeader("X-selrerexSession", sessionID);
        mAccess.setRequestParameter("sessionID", sessionID);
        mAccess.setRequestParameter("userName", req.getUserId());
        mAccess.setRequestParameter("providerNo", String.valueOf(req.getProviderNo()));
        mAccess.setRequestParameter("zip", String.valueOf(false));
        Log.e("sampleuserapi1", req.getUserId() + " " + req.getProviderNo());
        // The raw variant of execute is used because image bytes must not be decoded as text; null
        // still signals failure, as in the text calls.
        byte[] byteArray = mAccess.doExecuteRow();
        Log.e("sampleuserapi", byteArray == null ? "null" : byteArray.length + " " + req.getUserId() + " " + req.getProviderNo());
        if (byteArray == null) {
            int statusCode = mAccess.getStatusCode();
            String message = String.format("Http Error : [%d]", statusCode);
            throw new McopException(message);
        }
        return new ByteArrayInputStream(byteArray);
    }


    /**
     * ResponseParser fills the status fields from the root. For any code other than 200 the result
     * is returned with its addresses unset, so callers must check the code before reading them.
     */
    private AddressResult convertAddressResponse(XmlElement root) {
        AddressResult response = new AddressResult();
        ResponseParser.xmlObject2Respose(root, response);
        if (response.getCode() != 200) {
            return response;
        }

        // A 200 reply is expected to contain a response element with an addresses child; both are
        // read without null checks.
        XmlElement responseElem = root.getElement("response");
        AddressListResponse addressList;
        addressList = convertAddresses(responseElem);
        response.setAddresses(addressList);

        return response;
    }

    /**
     * The second argument to each toBoolean call is the fallback. It is true for readonly and
     * false for the other three flags, so a list the server does not mark is treated as read-only
     * and not truncated.
     */
    private AddressListResponse convertAddresses(XmlElement responseElem) {
        AddressListResponse addresses = new AddressListResponse();
        XmlElement addressesElem = responseElem.getElement("addresses");
        addresses.setOver(StringUtil.toBoolean(addressesElem.getAttribute("over"), false));
        addresses.setReadOnly(StringUtil.toBoolean(addressesElem.getAttribute("readonly"), true));
        addresses.setOverOffest(StringUtil.toBoolean(addressesElem.getAttribute("overOffest"), false));
        addresses.setAsyncSupport(StringUtil.toBoolean(addressesElem.getAttribute("asyncSupport"), false));
        addresses.setNextPageToken(addressesElem.getAttribute("nextPageToken"));
        addresses.setSortHolder(convertSort(addressesElem));
        addresses.setAddress(convertAddress(addressesElem));
        addresses.setLoginAddressId(addressesElem.getAttribute("loginAddressId"));

        return addresses;
    }

    /**
     * Collects the var children by index until getElement returns null. An item with no var
     * children yields an empty list, not null. Each var is expected to contain both varName and
     * varValue children, because their text is read without a null check.
     */
    private AddressItem.ItemValidation convertValidation(XmlElement itemElem) {
        AddressItem.ItemValidation validations = new AddressItem.ItemValidation();
        List<AddressItem.ItemValidationVar> validationVar = new ArrayList<>();
        int idxValVar = 0;
        while (true) {
            XmlElement subItemElem = itemElem.getElement("var", idxValVar++);
            if (subItemElem == null)
                break;
            AddressItem.ItemValidationVar validationVarItem = new AddressItem.ItemValidationVar();
            XmlElement subSubItemElem = subItemElem.getElement("varName");
            validationVarItem.setVarName(subSubItemElem.getText());
            subSubItemElem = subItemElem.getElement("varValue");
            validationVarItem.setVarValue(subSubItemElem.getText());
            validationVar.add(validationVarItem);
        }
        validations.setVar(validationVar);
        return validations;
    }

    /**
     * Returns null when the item has no select child. Otherwise it returns a SelectField whose
     * option list may be empty.
     */
    private AddressItem.SelectField convertAddressItemOption(XmlElement item) {
        AddressItem.SelectField select = new AddressItem.SelectField();
        List<AddressItem.SelectOption> options = new ArrayList<>();
        XmlElement subitem = item.getElement("select");
        if (subitem == null)
            return null;
        int idxSelect = 0;
        while (true) {
            XmlElement itemTag = subitem.getElement("option", idxSelect++);
            if (itemTag == null)
                break;
            AddressItem.SelectOption itemOption = new AddressItem.SelectOption();
            String id = itemTag.getAttribute("id");
            itemOption.setId(id);
            String dispName = itemTag.getAttribute("dispName");
            itemOption.setDipsName(dispName);
            // Any non-empty selected attribute marks the option as selected, so even "false" or
            // "0" counts as selected; only a missing or empty attribute leaves it unselected.
            if (itemTag.getAttribute("selected") != null && !StringUtil.isEmpty(itemTag.getAttribute("selected")))
                itemOption.setSelected(true);
            else
                itemOption.setSelected(false);
            options.add(itemOption);
        }
        select.setOptions(options);

        return select;
    }

    /**
     * For each address element, builds the entry and its items, then derives the kana value and
     * the formatted value from those items through ContactGrouping. The kana and format attributes
     * name what to look up. The read-only flag falls back to true and canDelete falls back to
     * false.
     */
    private List<AddressEntry> convertAddress(XmlElement addressesElem) {
        List<AddressEntry> addresses = new ArrayList<>();
        int indexAddress = 0;
        while (true) {
            XmlElement item = addressesElem.getElement("address", indexAddress++);
            if (item == null)
                break;
            AddressEntry address = new AddressEntry();
            address.setContactId(item.getAttribute("id"));
            address.setCanDelete(StringUtil.toBoolean(item
                            .getAttribute("canDelete"),
                    false));
            // The read-only flag must be set before convertAddressItem runs, because that method
            // reads it to choose the default for editable.
            address.setReadOnly(StringUtil.toBoolean(item
                            .getAttribute("readonly"),
                    true));
            address.setFormat(item.getAttribute("format"));
            address.setKana(item.getAttribute("kana"));

            List<AddressItem> addrItems = convertAddressItem(address, item);
            address.setItems(addrItems);

            String kanaKey = item.getAttribute("kana");
            // These lookups need the converted item list, so they come after convertAddressItem.
            String kanaVal = ContactGrouping.findValue(kanaKey, addrItems);
            address.setKanaValue(kanaVal);

            String fmt = item.getAttribute("format");
            String fmtVal = ContactGrouping.formattedValue(fmt, addrItems);
            address.setFormattedValue(fmtVal);

            addresses.add(address);

            // The entry is already in the list, but the list holds the same object, so this late
            // assignment still reaches the returned entry.
            address.setScheduleFederationId(item.getAttribute("scheduleFederationId"));
        }
        return addresses;
    }

    /**
     * Items default to editable only when the entry is not read-only. An entry without a readonly
     * attribute therefore has items that are not editable unless an item sets editable itself. The
     * result is ordered by dispNo, ascending.
     */
    private List<AddressItem> convertAddressItem(AddressEntry address, XmlElement item) {
        boolean readonly = address.getReadOnly();
        boolean defaultEditable = !readonly;

        List<AddressItem> items = new ArrayList<AddressItem>();
        int indexItem = 0;

        while (true) {
            XmlElement subitem = item.getElement("item", indexItem++);
            if (subitem == null) {
                break;
            }
            AddressItem addressItem = new AddressItem();
            addressItem.setParent(address);

            addressItem.setId(subitem.getAttribute("id"));

            String type = subitem.getAttribute("type");
            addressItem.setTextValue(subitem.getAttribute("value"));

            // A missing, empty or unrecognised type becomes TEXT. Only IMG and SELECT are kept as
            // they are.
            if (!StringUtil.isEmpty(type) && !type.equals("TEXT")) {
                if (type.equals("IMG")) {
                    addressItem.setType("IMG");
                } else if (type.equals("SELECT")) {
                    addressItem.setType("SELECT");
                    AddressItem.SelectField select = convertAddressItemOption(subitem);
                    addressItem.setSelect(select);
                    // Commas become line breaks for display, so "a,b" is shown as two lines. A
                    // SELECT item without a value keeps a null text value.
                    if (subitem.getAttribute("value") != null) {
                        addressItem.setTextValue(subitem.getAttribute("value").replaceAll(",", "\n"));
                    }
                } else {
                    addressItem.setType("TEXT");
                }
            } else {
                addressItem.setType("TEXT");
            }

            // The validation name defaults to "none". Validation vars are parsed only when the
            // validation attribute is present.
            String validation = "none";
            if (subitem.getAttribute("validation") != null) {
                AddressItem.ItemValidation valuteValidations = convertValidation(subitem);
                addressItem.setItemValidation(valuteValidations);
                validation = subitem.getAttribute("validation");
            }
            addressItem.setValidation(validation);

            // A missing dispNo counts as 0, so items without one sort ahead of items numbered from
            // 1.
            int dispNo = StringUtil.toInt(subitem.getAttribute("dispNo"), 0);
            addressItem.setDisplayNo(dispNo);

            String dispName = subitem.getAttribute("dispName");
            // An item with no display name shows its ID instead.
            if (dispName == null || dispName.isEmpty()) {
                dispName = addressItem.getId();
            }
            addressItem.setDispName(dispName);

            boolean editable = StringUtil.toBoolean(subitem
                    .getAttribute("editable"), defaultEditable);
            addressItem.setEditable(editable);

            String va = subitem.getAttribute("action");
            addressItem.setAction(va);
            va = subitem.getAttribute("mean");
            addressItem.setMean(va);
            addressItem.setAddPhoneNumber(StringUtil.toBoolean(subitem.getAttribute("addPhoneNumber"), false));
            addressItem.setAddLastName(StringUtil.toBoolean(subitem.getAttribute("addLastName"), false));
            addressItem.setAddFirstName(StringUtil.toBoolean(subitem.getAttribute("addFirstName"), false));
            addressItem.setAddMailAddress(StringUtil.toBoolean(subitem.getAttribute("addEmailAddress"), false));
            addressItem.setHide(StringUtil.toBoolean(subitem.getAttribute("hide"), false));

            items.add(addressItem);
        }
        // Collections.sort is stable, so items with equal dispNo keep the order they had in the
        // XML.
        Collections.sort(items, new Comparator<AddressItem>() {
            @Override
            public int compare(AddressItem lhs, AddressItem rhs) {
                return Integer.compare(lhs.getDisplayNo().intValue(), rhs.getDisplayNo().intValue());
            }
        });
        return items;
    }

    /**
     * Walks folder elements recursively. Folders nested inside a folder become its children, and
     * the recursion goes as deep as the XML nests. The user count is parsed with Integer.parseInt,
     * so a missing or non-numeric numberuserofdepart throws NumberFormatException.
     */
    private List<DepartmentFolderItem> convertFolder(XmlElement menu) {
        List<DepartmentFolderItem> entries = new ArrayList<DepartmentFolderItem>();
        int indexFolder = 0;
        while (true) {
            XmlElement item = menu.getElement("folder", indexFolder++);
            if (item == null)
                break;
            String numberuserofdepart = item.getAttribute("numberuserofdepart");
            String folderId = item.getAttribute("folderid");
            String folderName = item.getAttribute("name");
            DepartmentFolderItem entry = new DepartmentFolderItem(folderId, folderName, Integer.parseInt(numberuserofdepart));
            // hasChild tests for any first child element, of any name, not only folder elements.
            if (item.getElement(0) != null)
                entry.setHasChild(true);
            else
                entry.setHasChild(false);
            List<DepartmentFolderItem> subs = convertFolder(item);
            for (DepartmentFolderItem sub : subs) {
                entry.addChild(sub);
            }
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Follows the same status-first pattern as the address reply and reads the folders from
     * response/menus.
     */
    private MenuGroup convertFolderResponse(XmlElement root) {
        MenuGroup response = new MenuGroup();
        ResponseParser.xmlObject2Respose(root, response);
        if (response.getCode() != 200) {
            return response;
        }

        XmlElement responseElem = root.getElement("response");
        XmlElement menuElem = responseElem.getElement("menus");
        List<DepartmentFolderItem> menus = convertFolder(menuElem);
        response.setMenus(menus);

        return response;
    }

    /**
     * Returns null both when there is no sort element and when the sort element has no sortItem.
     * Callers therefore never receive an empty holder.
     */
    private SortHolder convertSort(XmlElement addressesElem) {
        SortHolder sortHolder = null;

        XmlElement item = addressesElem.getElement("sort");
        if (item == null) {
            return null;
        }
        List<SortItem> sortItems = convertSortItem(item);
        if (sortItems.isEmpty()) {
            return null;
        }

        sortHolder = new SortHolder();
        sortHolder.setSelected(item.getAttribute("selected"));
        sortHolder.setSortItems(sortItems);
        return sortHolder;
    }

    private List<SortItem> convertSortItem(XmlElement item) {
        List<SortItem> sortItems = new ArrayList<SortItem>();
        int indexSortItem = 0;

        while (true) {
            XmlElement subitem = item.getElement("sortItem", indexSortItem++);
            if (subitem == null) {
                break;
            }

            SortItem sortItem = new SortItem();
            sortItem.setId(subitem.getAttribute("id"));
            sortItem.setDispName(subitem.getAttribute("dispName"));
            sortItem.setDispNo(subitem.getAttribute("dispNo"));
            sortItem.setSortItemId(subitem.getAttribute("sortItemId"));
            sortItem.setSortCompare(subitem.getAttribute("sortCompare"));
            sortItem.setSortOrder(subitem.getAttribute("sortOrder"));
            sortItem.setIndexItemId(subitem.getAttribute("indexItemId"));

            sortItems.add(sortItem);
        }

        // Orders the items numerically by dispNo, with 0 for a missing or unparsable value. For
        // example, "10" sorts after "2", whereas a string comparison would put it first.
        Collections.sort(sortItems, (SortItem lhs, SortItem rhs) -> StringUtil.toInt(lhs.getDispNo(), 0) - StringUtil.toInt(rhs.getDispNo(), 0));

        return sortItems;
    }

    /**
     * Follows the same status-first pattern; on 200 it reads the service entries from
     * response/services.
     */
    private BusinessChatUserInfoResponse convertBusinessChatUserInfosResponse(XmlElement root) {
        BusinessChatUserInfoResponse response = new BusinessChatUserInfoResponse();
        ResponseParser.xmlObject2Respose(root, response);

        if (response.getCode() != 200)
            return response;
        XmlElement responseElem = root.getElement("response");
        List<BusinessChatUserInfo> services;

        services = convertUserInfo(responseElem.getElement("services"));
        response.setBusinessChatUserInfoList(services);
        return response;
    }

    /**
     * Keeps only the services whose providerNo and userID are both non-empty. TextUtils.isEmpty is
     * true for null and for "", so providerNo "2" with an empty userID is skipped. Both values are
     * parsed as int, so non-numeric text throws NumberFormatException.
     */
    private List<BusinessChatUserInfo> convertUserInfo(XmlElement addressesElem) {
        List<BusinessChatUserInfo> services = new ArrayList<>();
        int indexService = 0;

        while (true) {
            XmlElement item = addressesElem.getElement("service", indexService++);
            if (item == null) {
                break;
            }
            String providerNo = item.getAttribute("providerNo");
            String userId = item.getAttribute("userID");
            if (!TextUtils.isEmpty(providerNo) && !TextUtils.isEmpty(userId))
                services.add(new BusinessChatUserInfo(Integer.parseInt(providerNo), Integer.parseInt(userId)));
        }
        return services;
    }
}
