/*
 * Implements the Mss contact service over HTTP. Each public call checks its query with
 * RequestChecker, builds a POST to the "Mss.do" endpoint on the shared HttpRequester, and turns
 * the XML reply into a result object. Every call follows the same order: set the method, action
 * file and action, clear old parameters, add this call's parameters, then execute. A null body
 * from doExecute becomes a McopException carrying the last status code. Otherwise the XML is read
 * with the shared XmlPullParser, and any result code other than 200 is returned with only the
 * common response fields filled. Contact lists, single contacts, the folder tree and phone-call
 * results each have their own conversion path.
 */
package jp.selrerex.common.data.mss;

import com.google.inject.Inject;

import java.util.List;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.card.CardItemConverter;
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
 * MssRepositoryは、Mssサービスへの問い合わせを抽象化したものです。
 */
public class MssRepository implements Cancelable, MssService {
    
    /**
     * Shared request builder. Every public method overwrites its method, action and parameters
     * before executing, so two calls running at once on one instance could mix their parameters.
     */
    private HttpRequester access;
    /**
     * Pull parser reused for every reply. It is handed to XmlUtil.getRoot or XmlDocument for each
     * response, so it is state shared across calls just like the requester.
     */
    private XmlPullParser parser;
    
    /**
     * コンストラクタ
     * @param parser XmlPullParserオブジェクト
     * @param access HttpRequesterオブジェクト
     */
    @Inject
    public MssRepository(XmlPullParser parser, HttpRequester access) {
        // Both collaborators come from Guice injection and are kept for the life of the
        // repository; nothing in this class creates or replaces them.
        this.parser = parser;
        this.access = access;
    }

    /**
     * Turns a makePhoneCall reply into a PhoneCallResponse. The common fields are filled first.
     * When the code is 200, the text of response/phoneCallResult becomes the message; otherwise
     * the response is returned without a message.
     */
    private PhoneCallResponse convert2MakePhoneCallResponse(String responseXml) {
        XmlElement xmlObject = XmlUtil.getRoot(parser, responseXml);
        PhoneCallResponse response = new PhoneCallResponse();
        ResponseParser.xmlObject2Respose(xmlObject, response);
        if(response.getCode() != 200) {
            return response;
        }
        
        response.setMessage(xmlObject.getElement("response").getElement("phoneCallResult").getText());
        
        return response;
    }

    /**
     * Builds a ContactPage from a contact-list reply; list, search, save and delete all use it.
     * Paging flags come from attributes of the contacts element, then each contact child becomes a
     * Contact in document order.
     */
    private ContactPage convert2MssList(String responseXml) throws NetworkException {
        
        XmlElement rootTree = XmlUtil.getRoot(parser, responseXml);
        
        ContactPage mssListResponse = new ContactPage();
        ResponseParser.xmlObject2Respose(rootTree, mssListResponse);
        // Non-200 replies stop here with no flags or items read, so callers must check the code
        // before trusting the page contents.
        if(mssListResponse.getCode() != 200) {
            return mssListResponse;
        }
        
        //レスポンス部分をXMLからMssListResponseオブジェクトに変換する
        XmlElement contacts = rootTree.getElement("response").getElement("contacts");
        // Each of the four list flags passes false as the fallback to StringUtil.toBoolean, so a
        // reply without the attribute gives a page whose flag is false.
        String readonly = contacts.getAttribute("readonly");
        mssListResponse.setReadOnly(StringUtil.toBoolean(readonly, false));
        String over = contacts.getAttribute("over");
        mssListResponse.setOver(StringUtil.toBoolean(over, false));
        String overOffset = contacts.getAttribute("overOffset");
        mssListResponse.setOverOffset(StringUtil.toBoolean(overOffset, false));
        String asyncSupport = contacts.getAttribute("asyncSupport");
        mssListResponse.setAsyncSupport(StringUtil.toBoolean(asyncSupport, false));
        
        // Open-ended index loop: getElement("contact", i) is asked for the i-th contact until it
        // returns null. With three contacts, i runs 0, 1, 2 and stops at 3. An empty contacts
        // element yields an empty page.
        for (int i = 0; ;i++) {
            XmlElement contactsData = contacts.getElement("contact", i);
            if (contactsData == null) {
                break;
            }
            Contact phoneData = new Contact();
            // Only the id and the kana key are read here; the remaining card fields are filled by
            // CardItemConverter from the same element.
            phoneData.setContactId(contactsData.getAttribute("contactID"));
            phoneData.setKey(contactsData.getAttribute("kana"));
            CardItemConverter.convertCardListElemet(contactsData, phoneData);
            mssListResponse.addMssItem(phoneData);
        }
        return mssListResponse;
    }
    
    /**
     * Folder-tree parse for this repository's own calls. It passes false, so a 200 reply without a
     * menus element throws NetworkException instead of returning null.
     */
    private MenuHolder convertFolderTree(String responseXml) throws NetworkException {
        return convertFolderTree(new XmlDocument(parser, responseXml), false);
    }
    
    /**
     * Builds a MenuHolder from a reply holding response/menus with nested folder elements. Callers
     * of this public static form choose what a missing menus element means: true returns null,
     * false throws. Only two levels are read, each top-level folder and its direct child folders;
     * folders nested below that are not visited.
     */
    static public MenuHolder convertFolderTree(XmlDocument xmlDocument, boolean supportMssHolder) throws NetworkException{
        
        XmlElement rootTree = xmlDocument.getXmlObject();
        
        MenuHolder menuHolder = new MenuHolder();
        ResponseParser.xmlObject2Respose(rootTree, menuHolder);
        // On a non-200 code the holder is returned before the menus check, so a failed call never
        // reaches the null-or-throw path.
        if(menuHolder.getCode() != 200) {
            return menuHolder;
        }
        
        //レスポンス部分をXMLからMenuHolderオブジェクトに変換する
        XmlElement menus = rootTree.getElement("response").getElement("menus");
        if(menus == null) {
            if (supportMssHolder == true) {
                return null;
            } else {
                throw new NetworkException("cannot find menus tag.");
            }
        }
        
        // Top-level folders are indexed the same way as contacts: i grows until getElement returns
        // null. Each node is added to the holder only after its children are attached.
        for (int i = 0; ;i++) {
            
            XmlElement menuTag = menus.getElement("folder", i);
            if (menuTag == null) {
                break;
            }
            FolderNode menuData = getMssHolder(menuTag);
            
            // The inner index j restarts at 0 for each parent and searches only inside that
            // parent's element.
            for (int j = 0; ; j++) {
                XmlElement menuChildTag = menuTag.getElement("folder", j);
                if(menuChildTag == null) {
                    break;
                }
                FolderNode menuChildData = getMssHolder(menuChildTag);
                menuData.addChild(menuChildData);
            }
            menuHolder.addMssHolder(menuData);
        }
        return menuHolder;
    }
    
    /**
     * Builds one FolderNode from a folder element's attributes. The three permission flags and
     * visible pass true as the fallback, unlike the list flags, so a folder lacking them is
     * treated as allowed and shown. The type is picked from the menu id read back from the node,
     * not from the raw attribute text.
     */
    private static FolderNode getMssHolder(XmlElement menuTag) {
        FolderNode menuData = new FolderNode();
        menuData.setFolderId(menuTag.getAttribute("folderID"));
        menuData.setMenuId(menuTag.getAttribute("menuID"));
        menuData.setName(menuTag.getAttribute("name"));
        
        menuData.setCanNew(StringUtil.toBoolean(menuTag.getAttribute("canNew"), true));                            //true
        menuData.setCanSearch(StringUtil.toBoolean(menuTag.getAttribute("canSearch"), true));                      //true
        menuData.setCanEditGroup(StringUtil.toBoolean(menuTag.getAttribute("canEditGroup"), true));                //true
        menuData.setVisible(StringUtil.toBoolean(menuTag.getAttribute("visible"), true));

        // Maps the menu id onto a FolderType2. For example, a node whose menu id is GROUP_CONTACTS
        // gets GROUP, and any id outside the six listed cases gets UNKOWN.
        FolderType2 type;
        switch (menuData.getMenuId()) {
        case COMPANY_CONTACTS:
            type = FolderType2.ORGANIZATION;
            break;
        case SHARED_CONTACTS:
            type = FolderType2.SHARED;
            break;
        case PERSONAL_CONTACTS:
            type = FolderType2.PERSONAL;
            break;
        case GROUP_CONTACTS_FOLDER:
            type = FolderType2.GROUPHOLDER;
            break;
        case GROUP_CONTACTS:
            type = FolderType2.GROUP;
            break;
        case MSS_MAKE_PHONECALL:
            type = FolderType2.MAKE_PHONECALL;
            break;
        default:
            type = FolderType2.UNKOWN;
            break;
        }
        menuData.setType(type);

        return menuData;
    }
    
    /**
     * Reads the readonly attribute of one contact field element, with false as the fallback.
     * getMss calls it only after its own null check, so the null branch is not reached from there.
     */
    private boolean isReadOnly(XmlElement element) {
        if(element == null) {
            return false;
        }
        return StringUtil.toBoolean(element.getAttribute("readonly"), false);
    }

    /**
     * Cancels the in-flight request only when the injected requester itself implements Cancelable;
     * otherwise the call does nothing.
     */
    @Override
    public void cancel() {
        if(access instanceof Cancelable) {
            ((Cancelable)access).cancel();
        }
    }
    
    /**
     * Deletes one contact through the deleteContact action and answers with a ContactPage parsed
     * like a contact list. The query is checked before any requester state is touched, so if the
     * check throws, the requester keeps the previous call's settings.
     */
    @Override
    public ContactPage deleteMss(MssContactRequest contactRequest) throws McopException, NetworkException {
        //Parameterチェック
        RequestChecker.checkRequest(contactRequest);
        
        /* 削除 */
        String sessionid = contactRequest.getSessionId();
        // The provider number is sent as its decimal text; for example, 12 becomes "12".
        String providerNo = Integer.toString(contactRequest.getProviderNo());
        String folderId = contactRequest.getFolderId();
        String contactID = contactRequest.getContactId();
                
        access.setMethod("POST");
        access.setActionFile("Mss.do");
        access.setAction("deleteContact");
        // Parameters left on the shared requester by the previous call are cleared here, after the
        // action setup and before this call's own parameters are added.
        access.clearRequestParameter();
        access.setRequestParameter(MssContactRequest.SESSIONID_KEY, sessionid);
        access.setRequestParameter("providerNo", providerNo);
        access.setRequestParameter("folderID", folderId);
        access.setRequestParameter("contactID", contactID);
        
        // A null body is treated as failure. The last status code is read back from the requester
        // and wrapped in a McopException, for example "Http Error : [500]".
        String  response = access.doExecute();
        if (response == null) {
            int statusCode = access.getStatusCode(); // 最終statusCodeを取得
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        return convert2MssList(response);
        
    }

    /**
     * Fetches the folder tree with the getMenuTree action. Only the session id and provider number
     * are sent, and a 200 reply without a menus element is treated as an error.
     */
    @Override
    public MenuHolder getMenuTree(GroupQuery groupQuery) throws McopException, NetworkException {
        //Parameterチェック
        RequestChecker.checkRequest(groupQuery);
        
        /* フォルダ一覧取得 */        
        String sessionid = groupQuery.getSessionId();
        String providerNo = Integer.toString(groupQuery.getProviderNo());

        access.setMethod("POST");
        access.setActionFile("Mss.do");
        access.setAction("getMenuTree");
        access.clearRequestParameter();
        access.setRequestParameter(GroupQuery.SESSIONID_KEY, sessionid);
        access.setRequestParameter("providerNo", providerNo);
        
        String  response = access.doExecute();
        if (response == null) {
            int statusCode = access.getStatusCode(); // 最終statusCodeを取得
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        return convertFolderTree(response);
    }

    /**
     * Fetches one contact with the getContact action and copies every field the reply carries.
     * Unlike the list calls, it parses the reply itself. A 200 reply lacking the contacts or
     * contact element throws NetworkException rather than returning an empty result.
     */
    @Override
    public MssGetResponse getMss(MssContactRequest contactRequest) throws AccountException,
    CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        //Parameterチェック
        RequestChecker.checkRequest(contactRequest);
        
        /* カード詳細を取得 */
        String sessionid = contactRequest.getSessionId();
        String providerNo = Integer.toString(contactRequest.getProviderNo());
        String folderId = contactRequest.getFolderId();
        String contactID = contactRequest.getContactId();
                
        access.setMethod("POST");
        access.setActionFile("Mss.do");
        access.setAction("getContact");
        access.clearRequestParameter();
        access.setRequestParameter(MssContactRequest.SESSIONID_KEY, sessionid);
        access.setRequestParameter("providerNo", providerNo);
        access.setRequestParameter("folderID", folderId);
        access.setRequestParameter("contactID", contactID);
                
        String  response = access.doExecute();
        if (response == null) {
            int statusCode = access.getStatusCode(); // 最終statusCodeを取得
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        XmlElement rootTree = XmlUtil.getRoot(parser, response);
        
        MssGetResponse mssGetResponse = new MssGetResponse();
        ResponseParser.xmlObject2Respose(rootTree, mssGetResponse);
        if(mssGetResponse.getCode() != 200) {
            return mssGetResponse;
        }
        //レスポンス部分をXMLからContactオブジェクトに変換する
        XmlElement contacts = rootTree.getElement("response").getElement("contacts");
        if(contacts == null) {
            throw new NetworkException("cannot find contacts tag.");
        }
        XmlElement mssItemTag = contacts.getElement("contact");
        if(mssItemTag == null) {
            throw new NetworkException("cannot find contact tag.");
        }
        Contact contactItem = new Contact();
        
        contactItem.setContactId(mssItemTag.getAttribute("contactID"));
        contactItem.setKey(mssItemTag.getAttribute("kana"));
        // When the attributes are absent, canDelete falls back to true and readonly falls back to
        // false.
        contactItem.setCanDelete(StringUtil.toBoolean(mssItemTag.getAttribute("canDelete"), true));                //true
        contactItem.setReadOnly(StringUtil.toBoolean(mssItemTag.getAttribute("readonly"), false));                  //false
        // groupNoList is comma-separated: "3,5" adds groups "3" and "5". An empty or absent value
        // adds none. String.split drops trailing empty pieces, so "3,5," also yields just two
        // groups.
        String groupNoList  = mssItemTag.getAttribute("groupNoList");
        if(!StringUtil.isEmpty(groupNoList)) {
            for (String group : groupNoList.split(",")) {
                contactItem.addGroup(group);
            }
        }
        // Each optional field copies its element text and its own readonly flag. A field whose
        // element is absent keeps the Contact's default value and flag.
        XmlElement lastname = mssItemTag.getElement("lastname");
        if(lastname != null) {
            contactItem.setLastName(lastname.getText());
            contactItem.setLastNameReadOnly(isReadOnly(lastname));
        }
        XmlElement lastnameKana = mssItemTag.getElement("lastnameKana");
        if(lastnameKana != null) {
            contactItem.setLastNameKana(lastnameKana.getText());
            contactItem.setLastNameKanaReadOnly(isReadOnly(lastnameKana));
        }
        XmlElement firstname = mssItemTag.getElement("firstname");
        if(firstname != null) {
            contactItem.setFirstName(firstname.getText());
            contactItem.setFirstNameReadOnly(isReadOnly(firstname));
        }
        XmlElement firstnameKana = mssItemTag.getElement("firstnameKana");
        if(firstnameKana != null) {
            contactItem.setFirstNameKana(firstnameKana.getText());
            contactItem.setFirstNameKanaReadOnly(isReadOnly(firstnameKana));
        }
        XmlElement phone1 = mssItemTag.getElement("phone1");
        if(phone1 != null) {
            contactItem.setPhone1(phone1.getText());
            contactItem.setPhone1ReadOnly(isReadOnly(phone1));
        }
        XmlElement phone2 = mssItemTag.getElement("phone2");
        if(phone2 != null) {
            contactItem.setPhone2(phone2.getText());
            contactItem.setPhone2ReadOnly(isReadOnly(phone2));
        }
        XmlElement phone3 = mssItemTag.getElement("phone3");
        if(phone3 != null) {
            contactItem.setPhone3(phone3.getText());
            contactItem.setPhone3ReadOnly(isReadOnly(phone3));
        }
        XmlElement email1 = mssItemTag.getElement("email1");
        if(email1 != null) {
            contactItem.setEmail1(email1.getText());
            contactItem.setEmail1ReadOnly(isReadOnly(email1));
        }
        XmlElement email2 = mssItemTag.getElement("email2");
        if(email2 != null) {
            contactItem.setEmail2(email2.getText());
            contactItem.setEmail2ReadOnly(isReadOnly(email2));
        }
        XmlElement email3 = mssItemTag.getElement("email3");
        if(email3 != null) {
            contactItem.setEmail3(email3.getText());
            contactItem.setEmail3ReadOnly(isReadOnly(email3));
        }
        XmlElement displayName = mssItemTag.getElement("displayName");
        if(displayName != null) {
            contactItem.setDisplayName(displayName.getText());
            contactItem.setDisplayNameReadOnly(isReadOnly(displayName));
        }
        XmlElement company = mssItemTag.getElement("company");
        if(company != null) {
            contactItem.setCompanyName(company.getText());
            contactItem.setCompanyNameReadOnly(isReadOnly(company));
        }
        XmlElement companyKana = mssItemTag.getElement("companyKana");
        if(companyKana != null) {
            contactItem.setCompanyNameKana(companyKana.getText());
            contactItem.setCompanyNameKanaReadOnly(isReadOnly(companyKana));
        }
        XmlElement department = mssItemTag.getElement("department");
        if(department != null) {
            contactItem.setDepartment(department.getText());
            contactItem.setDepartmentReadOnly(isReadOnly(department));
        }
        XmlElement position = mssItemTag.getElement("position");
        if(position != null) {
            contactItem.setPosition(position.getText());
            contactItem.setPositionReadOnly(isReadOnly(position));
        }
        XmlElement fax = mssItemTag.getElement("fax");
        if(fax != null) {
            contactItem.setFax(fax.getText());
            contactItem.setFaxReadOnly(isReadOnly(fax));
        }
        XmlElement postalcode = mssItemTag.getElement("postalcode");
        if(postalcode != null) {
            contactItem.setPostalCode(postalcode.getText());
            contactItem.setPostalCodeReadOnly(isReadOnly(postalcode));
        }
        XmlElement state = mssItemTag.getElement("state");
        if(state != null) {
            contactItem.setState(state.getText());
            contactItem.setStateReadOnly(isReadOnly(state));
        }
        XmlElement city = mssItemTag.getElement("city");
        if(city != null) {
            contactItem.setCity(city.getText());
            contactItem.setCityReadOnly(isReadOnly(city));
        }
        XmlElement street = mssItemTag.getElement("street");
        if(street != null) {
            contactItem.setStreet(street.getText());
            contactItem.setStreetReadOnly(isReadOnly(street));
        }
        XmlElement url    = mssItemTag.getElement("url");
        if(url != null) {
            contactItem.setUrl(url.getText());
            contactItem.setUrlReadOnly(isReadOnly(url));
        }
        XmlElement about = mssItemTag.getElement("about");
        if(about != null) {
            contactItem.setAbout(about.getText());
            contactItem.setAboutReadOnly(isReadOnly(about));
        }
        XmlElement imID = mssItemTag.getElement("imID");
        if(imID != null) {
            contactItem.setImId(imID.getText());
            contactItem.setImIdReadOnly(isReadOnly(imID));
        }
        XmlElement groupDescription = mssItemTag.getElement("groupDescription");
        if(groupDescription != null) {
            contactItem.setGroupDescription(groupDescription.getText());
            contactItem.setGroupDescriptionReadOnly(isReadOnly(groupDescription));
        }

        mssGetResponse.setMssItem(contactItem);
        
        return mssGetResponse;
    }   

    /**
     * Pages through a folder's contacts with getContactList. Offset and count are sent as decimal
     * text, so offset 20 and count 10 become "20" and "10". The reply is parsed by the same
     * converter as search, save and delete.
     */
    @Override
    public ContactPage getMssList(ListQuery listQuery) throws AccountException, 
    CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        //Parameterチェック
        RequestChecker.checkRequest(listQuery);
        
        /* カード一覧取得 */
        String sessionid = listQuery.getSessionId();
        String providerNo = Integer.toString(listQuery.getProviderNo());
        String folderId = listQuery.getFolderId();
   
        access.setMethod("POST");
        access.setActionFile("Mss.do");
        access.setAction("getContactList");
        access.clearRequestParameter();
        access.setRequestParameter(ListQuery.SESSIONID_KEY, sessionid);
        access.setRequestParameter("providerNo", providerNo);
        access.setRequestParameter("folderID", folderId);
        access.setRequestParameter("offset", Integer.toString(listQuery.getOffset()));
        access.setRequestParameter("count", Integer.toString(listQuery.getCount()));

        String  response = access.doExecute();
        if (response == null) {
            int statusCode = access.getStatusCode(); // 最終statusCodeを取得
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        return convert2MssList(response);
    }
    
    /**
     * Asks the server to place a call to phoneNumber for the given contact through the
     * makePhoneCall action. The contact id goes under contactID, and on success the reply's
     * phoneCallResult text is returned as the message.
     */
    @Override
    public PhoneCallResponse makePhoneCall(ContactPhone contactPhone) throws AccountException, CommunicationException, 
    ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        //Parameterチェック
        RequestChecker.checkRequest(contactPhone);
        
        /* 発信 */
        String sessionid = contactPhone.getSessionId();
        String providerNo = Integer.toString(contactPhone.getProviderNo());
        String callid = contactPhone.getContactId();
        String phoneNo = contactPhone.getPhoneNumeber();
        
        access.setMethod("POST");
        access.setActionFile("Mss.do");
        access.setAction("makePhoneCall");
        access.clearRequestParameter();
        access.setRequestParameter(MssContactRequest.SESSIONID_KEY, sessionid);
        access.setRequestParameter("providerNo", providerNo);
        access.setRequestParameter("phoneNumber", phoneNo);
        access.setRequestParameter("contactID", callid);
        
        String  response = access.doExecute();
        if (response == null) {
            int statusCode = access.getStatusCode(); // 最終statusCodeを取得
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }
        
        return convert2MakePhoneCallResponse(response);
    }

    /**
     * Registers or updates a contact group with saveContactGroup. The server answers with the
     * folder tree, which is parsed like getMenuTree, so a 200 reply without menus throws.
     */
    @Override
    public MenuHolder saveGroup(GroupQuery groupQuery) throws AccountException, CommunicationException, 
    ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        //Parameterチェック
        RequestChecker.checkRequest(groupQuery);
        
        /* グループ情報の登録/更新 */
        String sessionid = groupQuery.getSessionId();
        String providerNo = Integer.toString(groupQuery.getProviderNo());
        String folderId = groupQuery.getFolderId();
        String groupName = groupQuery.getGroupName();

        access.setMethod("POST");
        access.setActionFile("Mss.do");
        access.setAction("saveContactGroup");
        access.clearRequestParameter();
        access.setRequestParameter(GroupQuery.SESSIONID_KEY, sessionid);
        access.setRequestParameter("providerNo", providerNo);
        access.setRequestParameter("folderID", folderId);
        access.setRequestParameter("groupName", groupName);
        
        String  response = access.doExecute();
        if (response == null) {
            int statusCode = access.getStatusCode(); // 最終statusCodeを取得
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        return convertFolderTree(response);
    }

    /**
     * Registers or updates a contact with saveContact and answers with a ContactPage. Every null
     * field is turned into an empty string before sending. Each field is sent only when its
     * read-only flag is false, so a read-only field is left out of the request entirely rather
     * than sent empty.
     */
    @Override
    public ContactPage saveMss(ContactQuery contactQuery) throws AccountException, CommunicationException, 
    ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        
        //Parameterチェック
        RequestChecker.checkRequest(contactQuery);
        
        /* カード情報の登録/更新 */
        String sessionid = contactQuery.getSessionId();
        String providerNo = Integer.toString(contactQuery.getProviderNo());
        String folderId = contactQuery.getFolderId();
        String contactID = contactQuery.getContactId();
    
        // Mssカード
        Contact mss = contactQuery.getMssItem();
        // A missing card is rejected with IllegalArgumentException, and this happens only after
        // the generic request check has passed.
        if(mss == null) {
            throw new IllegalArgumentException("MssItem is null.");
        }
        
        // Null becomes "", so a writable field with no value is still sent as an empty parameter
        // rather than omitted.
        String lastname = mss.getLastName();
        if(lastname == null) {
            lastname = "";
        }
        String lastnameKana = mss.getLastNameKana();
        if(lastnameKana == null) {
            lastnameKana = "";
        }
        String firstname = mss.getFirstName();
        if(firstname == null) {
            firstname = "";
        }
        String firstnameKana = mss.getFirstNameKana();
        if(firstnameKana == null) {
            firstnameKana = "";
        }
        String phone1 = mss.getPhone1();
        if(phone1 == null) {
            phone1 = "";
        }
        String phone2 = mss.getPhone2();
        if(phone2 == null) {
            phone2 = "";
        }
        String phone3 = mss.getPhone3();
        if(phone3 == null) {
            phone3 = "";
        }
        String email1 = mss.getEmail1();
        if(email1 == null) {
            email1 = "";
        }
        String email2 = mss.getEmail2();
        if(email2 == null) {
            email2 = "";
        }
        String email3 = mss.getEmail3();
        if(email3 == null) {
            email3 = "";
        }
        String displayName = mss.getDisplayName();
        if(displayName == null) {
            displayName = "";
        }
        String company = mss.getCompanyName();
        if(company == null) {
            company = "";
        }
        String companyKana = mss.getCompanyNameKana();
        if(companyKana == null) {
            companyKana = "";
        }
        String department = mss.getDepartment();
        if(department == null) {
            department = "";
        }
        String position = mss.getPosition();
        if(position == null) {
            position = "";
        }
        String fax = mss.getFax();
        if(fax == null) {
            fax = "";
        }
        String postalcode = mss.getPostalCode();
        if(postalcode == null) {
            postalcode = "";
        }
        String state = mss.getState();
        if(state == null) {
            state = "";
        }
        String city = mss.getCity();
        if(city == null) {
            city = "";
        }
        String street = mss.getStreet();
        if(street == null) {
            street = "";
        }
        String url = mss.getUrl();
        if(url == null) {
            url = "";
        }
        String about = mss.getAbout();
        if(about == null) {
            about = "";
        }
        String imID = mss.getImId();
        if(imID == null) {
            imID = "";
        }
        
        // Joins the group ids with a comma between items only: ["3", "5"] gives "3,5". goups stays
        // null for a null or empty list, and then no groupNoList is sent.
        StringBuilder goups = null;
        List<String> list = mss.getGroupList();
        if(list != null && list.size() > 0) {
            goups = new StringBuilder();
            for (String mGroupNumId : list) {
                if(goups.length() > 0) {
                    goups.append(",");
                }
                goups.append(mGroupNumId);
            }
        }
        
        access.setMethod("POST");
        access.setActionFile("Mss.do");
        access.setAction("saveContact");
        access.clearRequestParameter();
        access.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionid);
        access.setRequestParameter("providerNo", providerNo);
        access.setRequestParameter("folderID", folderId);
        // 既存カードの更新時のみcontactIDを送る
        if(!StringUtil.isEmpty(contactID)) {
            access.setRequestParameter("contactID", contactID);
        }

        // 読み取り専用の項目は送らない
        if(!mss.isGroupReadOnly()) {
            if(goups != null) {
                access.setRequestParameter("groupNoList", goups.toString());
            }
        }
        // Each following field is paired with its own read-only flag from the Contact, matching
        // the per-field flags getMss reads from the reply.
        if(!mss.isLastNameReadOnly()) {
            access.setRequestParameter("lastname", lastname);
        }
        if(!mss.isLastNameKanaReadOnly()) {
            access.setRequestParameter("lastnameKana", lastnameKana);
        }
        if(!mss.isFirstNameReadOnly()) {
            access.setRequestParameter("firstname", firstname);
        }
        if(!mss.isFirstNameKanaReadOnly()) {
            access.setRequestParameter("firstnameKana", firstnameKana);
        }
        if(!mss.isPhone1ReadOnly()) {
            access.setRequestParameter("phone1", phone1);
        }
        if(!mss.isPhone2ReadOnly()) {
            access.setRequestParameter("phone2", phone2);
        }
        if(!mss.isPhone3ReadOnly()) {
            access.setRequestParameter("phone3", phone3);;
        }
        if(!mss.isEmail1ReadOnly()) {
            access.setRequestParameter("email1", email1);
        }
        if(!mss.isEmail2ReadOnly()) {
            access.setRequestParameter("email2", email2);
        }
        if(!mss.isEmail3ReadOnly()) {
            access.setRequestParameter("email3", email3);
        }
        if(!mss.isDisplayNameReadOnly()) {
            access.setRequestParameter("displayName", displayName);
        }
        if(!mss.isCompanyNameReadOnly()) {
            access.setRequestParameter("company", company);
        }
        if(!mss.isCompanyNameKanaReadOnly()) {
            access.setRequestParameter("companyKana", companyKana);
        }
        if(!mss.isDepartmentReadOnly()) {
            access.setRequestParameter("department", department);
        }
        if(!mss.isPositionReadOnly()) {
            access.setRequestParameter("position", position);
        }
        if(!mss.isFaxReadOnly()) {
            access.setRequestParameter("fax", fax);
        }
        if(!mss.isPostalCodeReadOnly()) {
            access.setRequestParameter("postalcode", postalcode);
        }
        if(!mss.isStateReadOnly()) {
            access.setRequestParameter("state", state);
        }
        if(!mss.isCityReadOnly()) {
            access.setRequestParameter("city", city);
        }
        if(!mss.isStreetReadOnly()) {
            access.setRequestParameter("street", street);
        }
        if(!mss.isUrlReadOnly()) {
            access.setRequestParameter("url", url);
        }
        if(!mss.isAboutReadOnly()) {
            access.setRequestParameter("about", about);
        }
        if(!mss.isImIdReadOnly()) {
            access.setRequestParameter("imID", imID);
        }
        
        String  response = access.doExecute();
        if (response == null) {
            int statusCode = access.getStatusCode(); // 最終statusCodeを取得
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        // The reply to a save is a contact list, parsed by the same converter as getMssList.
        return convert2MssList(response);
        
    }
    
    /**
     * Searches a folder with the searchContact2 action. The target is sent as its toString text
     * together with the keyword. Matches come back in the same contact-list shape as getMssList.
     */
    @Override
    public ContactPage searchMssList(KeywordQuery keywordQuery) throws McopException, NetworkException {
        //Parameterチェック
        RequestChecker.checkRequest(keywordQuery);
        
        /* 検索 */
        String sessionid = keywordQuery.getSessionId();
        String providerNo = Integer.toString(keywordQuery.getProviderNo());
        String folderId = keywordQuery.getFolderId();
        String target = keywordQuery.getTarget().toString();
        String keyword = keywordQuery.getKeyword();

        access.setMethod("POST");
        access.setActionFile("Mss.do");
        access.setAction("searchContact2");
        access.clearRequestParameter();
        access.setRequestParameter(KeywordQuery.SESSIONID_KEY, sessionid);
        access.setRequestParameter("providerNo", providerNo);
        access.setRequestParameter("folderID", folderId);
        access.setRequestParameter("target", target);
        access.setRequestParameter("keyword", keyword);
        
        
        String  response = access.doExecute();
        if (response == null) {
            int statusCode = access.getStatusCode(); // 最終statusCodeを取得
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        return convert2MssList(response);
    }
}
