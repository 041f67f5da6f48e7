/*
 * Sends address-book requests through one HttpRequester and turns the XML replies into result
 * objects. Each public method checks its query with RequestChecker, sets the POST method, action
 * file, action name and parameters on the shared requester, runs doExecute, and hands the reply
 * text to a converter that parses it with the shared XmlPullParser. A null reply becomes an
 * McopException carrying the requester's status code, and a reply whose parsed code is not 200 is
 * returned with only the common response fields filled. Methods wrapped in a try block pass every
 * throwable through rethrowUnchecked, so exceptions outside their throws clause can still escape.
 */
package jp.selrerex.common.data.mail;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.card.CardItemConverter;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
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
 * One instance serves every request type; the parser, requester and action file are set once in
 * the constructor and never reassigned.
 */
public class AddressBookClient implements Cancelable {
  
    /**
     * Passed to XmlUtil.getRoot for every reply this client parses, so all calls on one instance
     * share this parser.
     */
    private XmlPullParser mParser;
    
    /**
     * Shared requester: each public method sets the method, action file, action and parameters and
     * then calls doExecute, so those steps for one request belong together and must not interleave
     * with another call on the same instance.
     */
    private HttpRequester mAccess;
    
    /**
     * Action file sent with every request; only getContactMenu, searchFieldGlobalContact and
     * searchGlobalAddress reject an empty value before sending.
     */
    private String mActionFile;
    
    /**
     * constructor
     * 
     * @param parser parser
     * @param access access
     * @param action action file name.
     */
    public AddressBookClient(XmlPullParser parser, HttpRequester access, String action) {
        // Values are stored as given with no checks; whether the action file is empty is tested
        // later, and only by three of the request methods.
        mParser = parser;
        mAccess = access;
        mActionFile = action;
    }
    
    /**
     * convert to ContactListResult
     * 
     * @param result result
     * @param sourceKind kind of the card source
     * @return ContactListResult
     * @throws NetworkException NetworkException
     */
    private ContactListResult convert2CardListResponse(String result, int sourceKind)
        throws NetworkException {
        // Parses the reply text into an element tree; ResponseParser then copies the common
        // response fields, including the code tested next, into the result object.
        XmlElement root = XmlUtil.getRoot(mParser, result);

        ContactListResult list = new ContactListResult();
        ResponseParser.xmlObject2Respose(root, list);
        // Any code other than 200 returns the result with only those common fields, and no
        // contacts element is required in that case.
        if (list.getCode() != 200) {
            // If there isn't a normal response.
            return list;
        }

        // processing normal.
        XmlElement contacts =
            root.getElement("response").getElement("contacts");
        // A 200 reply must carry response/contacts; without it the call fails instead of returning
        // an empty list.
        if (contacts == null) {
            throw new NetworkException("cannot find contacts tag.");
        }

        // The second argument of each StringUtil call is the value used when the attribute is
        // missing, so a count of -1 means the reply gave no count, not zero contacts, and each
        // flag falls back to false.
        list.setCount(StringUtil.toInt(contacts.getAttribute("count"), -1));
        list.setOver(StringUtil.toBoolean(contacts.getAttribute("over"), false));
        list.setOverOffset(StringUtil.toBoolean(contacts.getAttribute("overOffset"), false));
        list.setAsyncSupport(StringUtil.toBoolean(contacts.getAttribute("asyncSupport"), false));
        // sourceKind is handed through unchanged to the card converter; getContactList,
        // searchContact and searchFieldContact pass 200, and searchGALContact passes 300.
        list.setCardList(CardItemConverter.convert2CardItemList(contacts, sourceKind));
        return list;
    }
    
    /**
     * convert to AddressListResult
     * 
     * @param result result
     * @return AddressListResult
     * @throws NetworkException NetworkException
     */
    private AddressListResult convert2GAddress(String result) throws NetworkException {
        // Same parse and code check as convert2CardListResponse, but a 200 reply may take either
        // of two shapes, gAddress or contacts, and gAddress is preferred when both are present.
        XmlElement root = XmlUtil.getRoot(mParser, result);

        AddressListResult list = new AddressListResult();
        ResponseParser.xmlObject2Respose(root, list);
        if (list.getCode() != 200) {
            // If there isn't a normal response.
            return list;
        }

        // processing normal.
        XmlElement gaddress =
            root.getElement("response").getElement("gAddress");
        
        // contacts is looked up only when gAddress is missing, so it stays null on the gAddress
        // path; the reply fails only when both elements are absent.
        XmlElement contacts = null;
        if (gaddress == null) {
            contacts =
                root.getElement("response").getElement("contacts");
            
            if (contacts == null) {
                throw new NetworkException("cannot find address tag.");
            }
        }

        // i indexes repeated child elements; each loop below reads child i, then child i+1, and
        // stops at the first index that returns null.
        int i = 0;
        XmlElement element = null;
        if (gaddress != null) {
            // gAddress shape: count and over come from its attributes, and each dName child gives
            // one address, its mail attribute as the address and its text as the name.
            list.setCount(StringUtil.toInt(gaddress.getAttribute("count"), -1));
            list.setOver(StringUtil.toBoolean(gaddress.getAttribute("over"), false));
            while ((element = gaddress.getElement("dName", i++)) != null) {
                MailAddress mail = new MailAddress();
                mail.setMail(element.getAttribute("mail"));
                mail.setName(element.getText());
                list.addAddress(mail);
            }
            
            return list;
        } else {
            // contacts shape: each contact child is reduced to one MailAddress holding an address,
            // an optional department and a display name chosen by fallback.
            list.setCount(StringUtil.toInt(contacts.getAttribute("count"), -1));
            list.setOver(StringUtil.toBoolean(contacts.getAttribute("over"), false));
            while ((element = contacts.getElement("contact", i++)) != null) {
                MailAddress mail = new MailAddress();
                
                final String EMAIL1 = "email1";
                final String EMAIL2 = "email2";
                final String EMAIL3 = "email3";
                final int SIZE = 3;
                // Candidate address tags in priority order; the loop below keeps the first one
                // with non-empty text. Example: email1 empty, email2 and email3 both filled gives
                // email2's value. If none has text, setMail is never called.
                List<String> emailList = new Vector<String>(SIZE);
                emailList.add(EMAIL1);
                emailList.add(EMAIL2);
                emailList.add(EMAIL3);
                
                XmlElement email;
                
                for (int k = 0; k < emailList.size(); k++) {
                    email = element.getElement(emailList.get(k));
                    if (isExistText(email)) {
                        mail.setMail(email.getText());
                        break;
                    }
                }

                // Department is copied whenever the element exists, even with empty text, unlike
                // the address and name steps, which test isExistText.
                XmlElement department = element.getElement("department"); 
                if (department != null) {
                    mail.setDepartment(department.getText());
                }             

                // Name fallback order: non-empty displayName, then first and last name joined in
                // locale order, then last name alone, then first name alone, then the address
                // picked above.
                XmlElement displayName = element.getElement("displayName");
                if (!isExistText(displayName)) {
                    XmlElement firstName = element.getElement("firstname");
                    XmlElement lastName = element.getElement("lastname");
                    
                    // Example: firstname A and lastname B give "B A" with a full-width space under
                    // a Japanese or Chinese default locale, and "A B" otherwise.
                    if (isExistText(firstName) && isExistText(lastName)) {
                        mail.setName(getLocaleName(firstName.getText(), lastName.getText()));
                    } else if (!isExistText(firstName)) {
                        if (isExistText(lastName)) {
                            mail.setName(lastName.getText());
                        } else {
                            // Only a non-null address is copied into the name, so a contact with
                            // no name tags and no email tags keeps whatever name MailAddress
                            // starts with.
                            String name = mail.getMail();
                            if (name != null) {
                                mail.setName(name);
                            }
                        }
                    } else {
                        // Only firstname has text here, since the case with both names present is
                        // handled first.
                        mail.setName(firstName.getText());                            
                    }
                } else {
                    mail.setName(displayName.getText());
                }
                
                list.addAddress(mail);
            }
            
            return list;
        }
    }
    
    /**
     * convert to MenuTree
     * 
     * @param result result
     * @return MenuTree
     * @throws NetworkException NetworkException
     */
    private MenuTree convert2MenuTree(String result) throws NetworkException {
        // Same parse and code check as the other converters; a 200 reply must contain
        // response/menus.
        XmlElement root = XmlUtil.getRoot(mParser, result);

        MenuTree tree = new MenuTree();
        ResponseParser.xmlObject2Respose(root, tree);
        if (tree.getCode() != 200) {
            // If there isn't a normal response.
            return tree;
        }

        // processing normal.
        XmlElement menu = root.getElement("response").getElement("menus");

        if (menu == null) {
            throw new NetworkException("cannot find menus tag.");
        }

        int i = 0;
        XmlElement folder;
        // Each folder child becomes one FolderItem in document order; a menus element with no
        // folder children yields an empty list, not null.
        List<FolderItem> folders = new Vector<FolderItem>();
        while ((folder = menu.getElement("folder", i++)) != null) {
            folders.add(setFolderItem(folder));
        }
        tree.setMenus(folders);
        return tree;
    }
    
    /**
     * getLocaleName
     * 
     * @return ロケールに応じた順序の氏名
     */
    private String getLocaleName(String firstName, String lastName) {
        // Only the language part of the default locale is compared, so any country variant of
        // Japanese or Chinese takes the family-name-first order.
        String language = Locale.getDefault().getLanguage();

        if (language.equals(Locale.JAPANESE.getLanguage())
         || language.equals(Locale.CHINESE.getLanguage())) {
            // 日本語・中国語ロケールの場合、名字＋名前の順
            return lastName + "　" + firstName;
        } else {
            // Other languages join given name then family name with an ordinary space, while the
            // branch above joins them with a full-width space.
            return firstName + " " + lastName;
        }
    }
    
    /**
     * 要素にテキストがセットされているか
     * @param element element
     * @return true 存在する false 存在しない
     */
    private boolean isExistText(XmlElement element) {
        // Null and empty text both count as absent, so callers can pass the result of getElement
        // straight in without their own null check.
        if (element == null) {
            return false;
        }
        return !TextUtils.isEmpty(element.getText());
    }
    
    /**
     * parse folder data
     * 
     * @param folder folder data
     * @return folder bean
     */
    private FolderItem setFolderItem(XmlElement folder) {
        // Only the folderID attribute and the element text are read; the type is always UNKNOWN
        // and the remaining constructor arguments are fixed at -1 and false.
        String folderID = folder.getAttribute("folderID");
        String folderName = folder.getText();
        String type = FolderType.UNKNOWN.toString();
        FolderItem item = new FolderItem(folderID, type, folderName, -1, false);
        return item;
    }

    /**
     * cancel
     */
    @Override
    public void cancel() {
        // Forwards only when the requester also implements Cancelable; otherwise cancel does
        // nothing.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }
    
    /**
     * get contact detail
     * 
     * @param param request param
     * @return card list response
     * @throws AccountException AccountException
     * @throws CommunicationException communication exception
     * @throws ServerException server exception
     * @throws RequestException request exception
     * @throws ResourceException resource exception
     * @throws SslConnectionException ssl connection exception
     * @throws ValidationException request validation exception
     * @throws SessionException session exception
     */
    public ContactListResult getContact(ContactQuery param) throws AccountException,
    CommunicationException, ServerException, RequestException, ResourceException,
    SslConnectionException, ValidationException, SessionException {
        try {
            // Validation runs inside the try, so its failures also pass through rethrowUnchecked
            // and reach the caller unchanged.
            RequestChecker.checkRequest(param);

            String token = param.getSessionId();
            String providerNo = Integer.toString(param.getProviderNo());
            String folderId = param.getFolderId();
            String ldap = param.getMenuId();
            String contactId = param.getContactId();
            
            // Sends the same parameters as getContactList, minus offset and count, plus contactID
            // naming the one contact wanted.
            mAccess.setMethod("POST");
            mAccess.setActionFile(mActionFile);
            mAccess.setAction("getContact");
            mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, token);
            mAccess.setRequestParameter("providerNo", providerNo);
            mAccess.setRequestParameter("folderID", folderId);
            mAccess.setRequestParameter("menuID", ldap);
            mAccess.setRequestParameter("contactID", contactId);

            // A null reply means no body came back; the status code is read from the requester to
            // build the message, and the McopException is caught below and rethrown as is.
            String response = mAccess.doExecute();
            if (response == null) {
                int code = mAccess.getStatusCode();
                throw new McopException(String.format("Http Error : [%d]", code));
            }

            // Parsed here rather than through convert2CardListResponse: count, over, overOffset
            // and asyncSupport are not set, and only the first contact element is used.
            XmlElement root = XmlUtil.getRoot(mParser, response);

            ContactListResult list = new ContactListResult();
            ResponseParser.xmlObject2Respose(root, list);
            if (list.getCode() != 200) {
                // If there isn't a normal response.
                return list;
            }

            // processing normal.
            XmlElement contacts = root.getElement("response").getElement("contacts");
            if (contacts == null) {
                throw new NetworkException("cannot find contacts tag.");
            }

            XmlElement contact = contacts.getElement("contact");
            if (contact == null) {
                throw new NetworkException("cannot find contact tag.");
            }

            // The single contact is converted with source kind 200 and wrapped in a one-element
            // list, so callers read it the same way as a list result.
            ContactItem item = CardItemConverter.convert2CardItem(contact, 200);
            Vector<ContactItem> cards = new Vector<ContactItem>(1);
            cards.add(item);
            list.setCardList(cards);
            return list;
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws the original throwable itself; the throw keyword here
            // only lets the method end without a return statement.
            throw rethrowUnchecked(thrown);
        }
    }
    
    /**
     * get contact list
     * 
     * @param param request param
     * @return card list response
     * @throws AccountException AccountException
     * @throws CommunicationException communication exception
     * @throws ServerException server exception
     * @throws RequestException request exception
     * @throws ResourceException resource exception
     * @throws SslConnectionException ssl connection exception
     * @throws ValidationException request validation exception
     * @throws SessionException session exception
     */
    public ContactListResult getContactList(ContactQuery param) throws AccountException,
        CommunicationException, ServerException, RequestException, ResourceException,
        SslConnectionException, ValidationException, SessionException {
        try {
            RequestChecker.checkRequest(param);

            String token = param.getSessionId();
            String providerNo = Integer.toString(param.getProviderNo());
            String folderId = param.getFolderId();
            String ldap = param.getMenuId();
            
            mAccess.setMethod("POST");
            mAccess.setActionFile(mActionFile);
            mAccess.setAction("getContactList");
            mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, token);
            mAccess.setRequestParameter("providerNo", providerNo);
            mAccess.setRequestParameter("folderID", folderId);
            mAccess.setRequestParameter("menuID", ldap);
            // Paging values are sent as decimal strings and are not range-checked here; any limits
            // are left to RequestChecker and the server.
            mAccess.setRequestParameter("offset",
                Integer.toString(param.getOffset()));
            mAccess.setRequestParameter("count",
                Integer.toString(param.getCount()));

            String response = mAccess.doExecute();
            if (response == null) {
                int code = mAccess.getStatusCode();
                throw new McopException(String.format("Http Error : [%d]", code));
            }

            return convert2CardListResponse(response, 200);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }
    
    /**
     * get menu tree
     * 
     * @param param parameter
     * @return menu tree
     * @throws AccountException AccountException
     * @throws CommunicationException communication exception
     * @throws ServerException server exception
     * @throws RequestException request exception
     * @throws ResourceException resource exception
     * @throws SslConnectionException ssl connection exception
     * @throws ValidationException request validation exception
     * @throws SessionException session exception
     */
    public MenuTree getContactMenu(FolderSearchRequest param) throws AccountException,
        CommunicationException, ServerException, RequestException, ResourceException,
        SslConnectionException, ValidationException, SessionException {
        try {
            // Checked before validation and inside the try, so the IllegalArgumentException is
            // rethrown unchanged rather than wrapped.
            if (StringUtil.isEmpty(mActionFile)) {
                throw new IllegalArgumentException("action url is null.");
            }

            RequestChecker.checkRequest(param);

            String providerNo = Integer.toString(param.getProviderNo());
            String token = param.getSessionId();
            
            mAccess.setMethod("POST");
            mAccess.setActionFile(mActionFile);
            mAccess.setAction("getContactMenu");
            // Only the session and provider number are sent; the menu tree request takes no folder
            // or menu ID.
            mAccess.setRequestParameter(FolderSearchRequest.SESSIONID_KEY, token);
            mAccess.setRequestParameter("providerNo", providerNo);
            
            String response = mAccess.doExecute();
            if (response == null) {
                int code = mAccess.getStatusCode();
                throw new McopException(String.format("Http Error : [%d]", code));
            }

            return convert2MenuTree(response);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }
    
    /**
     * search card list
     * @param param parameter
     * @return card list result
     * @throws McopException server exception
     * @throws NetworkException network exception
     */
    public ContactListResult searchContact(ContactQuery param) throws McopException,
        NetworkException {
        // No try block here: exceptions from validation, the requester or parsing propagate as
        // thrown, and only McopException and NetworkException are declared.
        RequestChecker.checkRequest(param);

        String token = param.getSessionId();
        String providerNo = Integer.toString(param.getProviderNo());
        String folderId = param.getFolderId();
        String ldap = param.getMenuId();
        String keyword = param.getKeyword();
        String target = param.getTarget();

        mAccess.setMethod("POST");
        mAccess.setActionFile(mActionFile);
        // Action searchContact2 carries keyword and target alongside the folder and menu IDs.
        mAccess.setAction("searchContact2");
        mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, token);
        mAccess.setRequestParameter("providerNo", providerNo);
        mAccess.setRequestParameter("folderID", folderId);
        mAccess.setRequestParameter("menuID", ldap);
        mAccess.setRequestParameter("keyword", keyword);
        mAccess.setRequestParameter("target", target);

        String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        return convert2CardListResponse(response, 200);
    }
    
    /**
     * search card list
     * @param param parameter
     * @return card list result
     * @throws McopException server exception
     * @throws NetworkException network exception
     */
    public ContactListResult searchFieldContact(ContactQuery param) throws McopException,
        NetworkException {
        RequestChecker.checkRequest(param);

        String token = param.getSessionId();
        String providerNo = Integer.toString(param.getProviderNo());
        String keyword = param.getKeyword();
        String target = param.getTarget();

        mAccess.setMethod("POST");
        mAccess.setActionFile(mActionFile);
        // Uses the same searchFieldAddress action as searchFieldGlobalContact, but sends target as
        // the field and parses the reply as a contact list instead of an address list.
        mAccess.setAction("searchFieldAddress");
        mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, token);
        mAccess.setRequestParameter("providerNo", providerNo);
        mAccess.setRequestParameter("field", target);
        mAccess.setRequestParameter("keyword", keyword);

        String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        return convert2CardListResponse(response, 200);
    }
    
    /**
     * search global folder Contact
     * @param param parameter
     * @return global address result
     * @throws McopException server exception
     * @throws NetworkException network exception
     */
    public AddressListResult searchFieldGlobalContact(SearchCondition param)
        throws McopException, NetworkException {
        // Same empty action file check as searchGlobalAddress, but without a try block, so the
        // exception propagates directly.
        if (StringUtil.isEmpty(mActionFile)) {
            throw new IllegalArgumentException("action url is null.");
        }

        RequestChecker.checkRequest(param);

        String providerNo = Integer.toString(param.getProviderNo());
        String token = param.getSessionId();
        String field = param.getSearchField();
        String keyword = param.getSearchKey();
        
        mAccess.setMethod("POST");
        mAccess.setActionFile(mActionFile);
        mAccess.setAction("searchFieldAddress");
        mAccess.setRequestParameter(SearchCondition.SESSIONID_KEY, token);
        mAccess.setRequestParameter("providerNo", providerNo);
        mAccess.setRequestParameter("field", field);
        mAccess.setRequestParameter("keyword", keyword);

        String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        // The reply may use either the gAddress or the contacts shape; convert2GAddress accepts
        // both.
        return convert2GAddress(response);
    }
    
    /**
     * search card list
     * @param param parameter
     * @return card list result
     * @throws McopException server exception
     * @throws NetworkException network exception
     */
    public ContactListResult searchGALContact(ContactQuery param) throws McopException,
        NetworkException {
        RequestChecker.checkRequest(param);

        String token = param.getSessionId();
        String providerNo = Integer.toString(param.getProviderNo());
        String folderId = param.getFolderId();
        String ldap = param.getMenuId();
        String displayName = param.getSearchDisplayName();
        String departmentKey = param.getSearchDepartment();
        
        mAccess.setMethod("POST");
        mAccess.setActionFile(mActionFile);
        // Searches by display name and department keys within the given folder and menu.
        mAccess.setAction("searchGalContact");
        mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, token);
        mAccess.setRequestParameter("providerNo", providerNo);
        mAccess.setRequestParameter("folderID", folderId);
        mAccess.setRequestParameter("menuID", ldap);
        mAccess.setRequestParameter("displayNameKey",
            displayName);
        mAccess.setRequestParameter("departmentKey",
            departmentKey);

        String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        // The only caller that passes source kind 300 to the card converter.
        return convert2CardListResponse(response, 300);
    }
    
    /**
     * search global address
     * @param param parameter
     * @return global address result
     * @throws AccountException AccountException
     * @throws CommunicationException communication exception
     * @throws ServerException server exception
     * @throws RequestException request exception
     * @throws ResourceException resource exception
     * @throws SslConnectionException ssl connection exception
     * @throws ValidationException request validation exception
     * @throws SessionException session exception
     */
    public AddressListResult searchGlobalAddress(SearchCondition param) throws AccountException,
        CommunicationException, ServerException, RequestException, ResourceException,
        SslConnectionException, ValidationException, SessionException {
        try {
            if (StringUtil.isEmpty(mActionFile)) {
                throw new IllegalArgumentException("action url is null.");
            }

            RequestChecker.checkRequest(param);

            String providerNo = Integer.toString(param.getProviderNo());
            String token = param.getSessionId();
            // The three search keys are sent as given, and detail is always sent as true.
            String key1 = param.getKey1();
            String key2 = param.getKey2();
            String key3 = param.getKey3();
            
            mAccess.setMethod("POST");
            mAccess.setActionFile(mActionFile);
            mAccess.setAction("GAddress");
            mAccess.setRequestParameter(SearchCondition.SESSIONID_KEY, token);
            mAccess.setRequestParameter("providerNo", providerNo);
            mAccess.setRequestParameter("key1", key1);
            mAccess.setRequestParameter("key2", key2);
            mAccess.setRequestParameter("key3", key3);
            mAccess.setRequestParameter("detail", "true");
 
            String response = mAccess.doExecute();
            if (response == null) {
                int code = mAccess.getStatusCode();
                throw new McopException(String.format("Http Error : [%d]", code));
            }

            return convert2GAddress(response);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * rethrow a throwable without declaring it as a checked exception
     * 
     * @param thrown throwable to rethrow
     * @return never returns
     * @throws T always
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased at run time, so the original
        // throwable is thrown as is, with no wrapping; callers can therefore throw checked
        // exceptions their throws clause does not list.
        throw (T) thrown;
    }
}
