/*
 * Mail API request carrying the values for listing, searching and acting on messages: provider,
 * menu and folder, page and sequence numbers, address, subject and body filters, a date range,
 * message IDs and read-receipt flags. The *_KEY constants are strings named after those values.
 * The constructors put every field in an unset state: null strings, -1 numbers, and false flags
 * except needMailList, which starts true. Text setters turn empty input into null and date setters
 * format a Calendar as text. The message-ID list and the read-receipt map are created only when
 * the first entry is added.
 */
package jp.selrerex.common.data.mail;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.util.StringUtil;

public class MailRequest extends ApiRequest
{
    public static final String COUNT_KEY = "count";
    public static final String FOLDER_ID_KEY = "folderID";
    public static final String FROM_ADDR_KEY = "fromAddr";
    public static final String FROM_DATE_KEY = "begin";
    public static final String GET_FOLDERINFO_KEY = "getFolderInfo";
    public static final String MENU_ID_KEY = "menuID";
    public static final String MESSAGE_ID_KEY = "messageID";
    public static final String NEEDMAILLIST_KEY = "needMailList";
    public static final String PAGE_NO_KEY = "pageNo";
    public static final String PROVIDER_NO_KEY = "providerNo";
    public static final String READ_KEY = "read";
    public static final String SEQ_NO_KEY = "seqNo";
    public static final String TIMEZONE ="timeZone";
    public static final String SUBJECT_KEY = "subject";
    public static final String TO_ADDR_KEY = "toAddr";
    public static final String TO_DATE_KEY = "end";

    public static final String X_ACCEPT_MAIL_FORMAT_KEY = "X-Accept-MailFormat";
    public static final String X_ACCEPT_MAIL_FORMAT_VALUE = "text,html";

	public static final String BODY_KEY = "body";
	
    public static final String ASYNC_BODY_KEY = "asyncBody";
    public static final String MAX_BODY_SIZE_KEY = "maxBodySize";
    /**
     * String form of -1, named as the unlimited body-size value.
     */
    public static final String MAX_BODY_SIZE_VALUE_UNLIMIT = "-1";
    public static final String REQUIRED_MAIL_FORMAT_KEY = "requiredMailFormat";
    public static final String REQUIRED_MAIL_FORMAT_VALUE = "text";
    
    public static final String READ_RECEIPT_REQUESTED = "readReceiptRequested";
    /**
     * Read-receipt indices are 1 here and 0 for SENDING_READ_RECEPT_INDEX, so an array indexed by
     * both needs length 2.
     */
    public static final int READ_RECEIPT_REQUESTED_INDEX = 1;
    public static final String SENDING_READ_RECEIPT = "sendingReadReceipt";
    public static final int SENDING_READ_RECEPT_INDEX = 0;
    /**
     * Null until the first addReadSendingReadReceiptList call, so its getter can return null; the
     * arrays are kept by reference.
     */
    protected HashMap<String, boolean[]> readSendingReadReceiptList;
    /**
     * Not set by any constructor, so it stays false until setSupportsReadReceiptOnRemove is
     * called.
     */
    private boolean supportsReadReceiptOnRemoveValue;
    public static final String SUPPORTS_READ_RECEIPT_ON_REMOVE = "supportsReadReceiptOnRemove";
    
    /**
     * -1 means unset; the constructors pass a literal -1 for provider and page, which equals these
     * constants.
     */
    public static final int UNDEFINED_PROVIDER_NO = -1;
    public static final int UNDEFINED_PAGE_NO = -1;
    public static final int UNDEFINED_SEQ_NO = -1;

    private int mSeqNo;
    private int mProviderNo;
    private String mMenuId;
    private String mFolderId;
    private int mPageNo;

    private String mFromAddr;
    private String mToAddr;
    private String mSubject;
    private String mBody;
    private String mFromDate;
    private String mToDate;
    /**
     * Null until addMessageId is first called.
     */
    private List<String> mMessageIdList;
    /**
     * Public with no getter: code reads the field directly and writes it through setReadFlag.
     */
    public boolean mReadFlag;
    
    private boolean mAsyncBody;
    /**
     * -1 by default, the same unset marker used for the page and sequence numbers.
     */
    private int mCount;
    private String mTimeZone;
    
    /**
     * Public fields with getters and setters; getFolderInfo starts false and needMailList starts
     * true.
     */
    public boolean mGetFolderInfo;
    public boolean mNeedMailList;

    /**
     * Delegates with provider -1, FolderType.UNKNOWN, a null folder and page -1, so getMenuId
     * returns "".
     */
    public MailRequest(String url)
    {
        this(url, -1, FolderType.UNKNOWN, null, -1);
    }

    /**
     * The chained constructor first sets mSeqNo to UNDEFINED_SEQ_NO, so this assignment has to
     * follow it.
     */
    public MailRequest(String url, int seqNo)
    {
    	this(url, -1, FolderType.UNKNOWN, null, -1);
        mSeqNo = seqNo;
    }

    public MailRequest(String url, int providerNo, FolderType menuId, String folderId)
    {
        this(url, providerNo, menuId, folderId, -1);
    }

    /**
     * Main constructor, which resets every field. menuId must not be null, because calling
     * toString on null throws NullPointerException; the text is stored so getMenuId can compare it
     * with FolderType.UNKNOWN.
     */
    public MailRequest(String url, int providerNo, FolderType menuId, String folderId, int pageNo)
    {
        super(url);
        this.mMessageIdList = null;
        this.mSeqNo = UNDEFINED_SEQ_NO;
        this.mFromAddr = null;
        this.mToAddr = null;
        this.mSubject = null;
        this.mBody = null;
        this.mFromDate = null;
        this.mToDate = null;
        this.mReadFlag = false;
        this.mAsyncBody = false;
        this.mCount = -1;
        this.mTimeZone = null;
        this.mProviderNo = providerNo;
        this.mMenuId = menuId.toString();
        this.mFolderId = folderId;
        this.mPageNo = pageNo;
        this.mGetFolderInfo = false;
        this.mNeedMailList = true;
    }

    public MailRequest(String url, String fromAddr, int providerNo, FolderType menuId, String folderId)
    {
        this(url, fromAddr, providerNo, menuId, folderId, -1);
    }

    /**
     * Repeats the main constructor's setup instead of chaining to it, and sets mFromAddr last,
     * after the null reset. Unlike setFromAddr, it keeps an empty fromAddr as given.
     */
    public MailRequest(String url, String fromAddr,int providerNo, FolderType menuId, String folderId, int pageNo)
    {
        super(url);
        this.mMessageIdList = null;
        this.mSeqNo = UNDEFINED_SEQ_NO;
        this.mFromAddr = null;
        this.mToAddr = null;
        this.mSubject = null;
        this.mBody = null;
        this.mFromDate = null;
        this.mToDate = null;
        this.mReadFlag = false;
        this.mAsyncBody = false;
        this.mCount = -1;
        this.mTimeZone = null;
        this.mProviderNo = providerNo;
        this.mMenuId = menuId.toString();
        this.mFolderId = folderId;
        this.mPageNo = pageNo;
        this.mGetFolderInfo = false;
        this.mNeedMailList = true;
        this.mFromAddr = fromAddr;
    }


    /**
     * Returns a Vector, whose methods are synchronized.
     */
    private List<String> createMessageIdList() {
        return new Vector<String>();
    }

    /**
     * Creates the list on first use. Duplicate and null IDs are appended as given, in call order.
     */
    public void addMessageId(String messageId) {
        if (this.mMessageIdList == null) {
            this.mMessageIdList = createMessageIdList();
        }
        this.mMessageIdList.add(messageId);
    }
    /**
     * Creates the map on first use; adding an existing key again replaces its earlier array.
     */
    public void addReadSendingReadReceiptList(String key, boolean[] value) {
        if (this.readSendingReadReceiptList == null) {
        	this.readSendingReadReceiptList = new HashMap<String, boolean[]>();
        }
        this.readSendingReadReceiptList.put(key, value);
    }
    
    public String getBody()
    {
        return this.mBody;
    }

    public int getCount()
    {
        return this.mCount;
    }

    public String getFolderId()
    {
        return this.mFolderId;
    }

    public String getFromAddr()
    {
        return this.mFromAddr;
    }

    public String getFromDate()
    {
        return this.mFromDate;
    }

    public String getMenuId()
    {
        // UNKNOWN maps to "": a request built with FolderType.UNKNOWN reports an empty menu ID,
        // not the enum's text.
        if (this.mMenuId.equals(FolderType.UNKNOWN.toString())) {
            return "";
        }
        return this.mMenuId;
    }

    /**
     * Returns the live internal list, or null if no ID has been added.
     */
    public List<String> getMessageIdList() {
        return this.mMessageIdList;
    }

    public int getPageNo()
    {
        return this.mPageNo;
    }

    public int getProviderNo()
    {
        return this.mProviderNo;
    }

    public HashMap<String, boolean[]> getReadSendingReadReceiptList() {
        return this.readSendingReadReceiptList;
    }

    public int getSeqNo()
    {
        return this.mSeqNo;
    }

    public String getSubject()
    {
        return this.mSubject;
    }

    public boolean getSupportsReadReceiptOnRemove() {
        return this.supportsReadReceiptOnRemoveValue;
    }

    public String getToAddr()
    {
        return this.mToAddr;
    }

    public String getToDate()
    {
        return this.mToDate;
    }

    public String getmTimeZone() {
        return this.mTimeZone;
    }

    public boolean isAsyncBody()
    {
        return this.mAsyncBody;
    }

    public boolean isGetFolderInfo()
    {
        return this.mGetFolderInfo;
    }

    public boolean isNeedMailList()
    {
        return this.mNeedMailList;
    }

    public void setAsyncBody(boolean async)
    {
        this.mAsyncBody = async;
    }

    public void setBody(String body)
    {
        // Input that StringUtil.isEmpty reports as empty is stored as null, so this setter never
        // leaves an empty string behind.
        if (StringUtil.isEmpty(body)) {
            this.mBody = null;
        }
        else {
            this.mBody = body;
        }
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void setFolderId(String folderId)
    {
        this.mFolderId = folderId;
    }

    public void setFromAddr(String addr)
    {
        // Empty input becomes null, the same as the constructors' unset value.
        if (StringUtil.isEmpty(addr)) {
            this.mFromAddr = null;
        }
        else {
            this.mFromAddr = addr;
        }
    }

    public void setFromDate(Calendar cal)
    {
        if(cal == null)
        {
            mFromDate = null;
        }
        else
        {
            // Builds year-month-day hour:minute:second in the Calendar's own fields and zone.
            // Calendar.MONTH counts from zero, hence the +1: a MONTH of 0 with hour 9 and minute 7
            // gives "-01-" and "09:07". A null Calendar clears the start bound.
            mFromDate = String.format("%d-%02d-%02d %02d:%02d:%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
        }
    }

    public void setGetFolderInfo(boolean getFolderInfo)
    {
        this.mGetFolderInfo = getFolderInfo;
    }

    public void setNeedMailList(boolean needMailList)
    {
        this.mNeedMailList = needMailList;
    }

    public void setProviderNo(int providerNo)
    {
        this.mProviderNo = providerNo;
    }

    public void setReadFlag(boolean read)
    {
        this.mReadFlag = read;
    }

    public void setSeqNo(int seqNo)
    {
        this.mSeqNo = seqNo;
    }

    public void setSubject(String subject)
    {
        // Empty subjects are stored as null, so they are the same as no subject filter.
        if (StringUtil.isEmpty(subject)) {
            this.mSubject = null;
        }
        else {
            this.mSubject = subject;
        }
    }

    public void setSupportsReadReceiptOnRemove(boolean value) {
        this.supportsReadReceiptOnRemoveValue = value;
    }

    public void setToAddr(String addr)
    {
        // Empty input becomes null, the same as in setFromAddr.
        if (StringUtil.isEmpty(addr)) {
            this.mToAddr = null;
        }
        else {
            this.mToAddr = addr;
        }
    }

    public void setToDate(Calendar cal)
    {
        if(cal == null)
        {
            mToDate = null;
        }
        else
        {
            // Same format and zero-based month handling as setFromDate; null clears the end bound.
            mToDate = String.format("%d-%02d-%02d %02d:%02d:%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
        }
    }

    public void setmTimeZone(String mTimeZone) {
        this.mTimeZone = mTimeZone;
    }
}
