/*
 * Carries the data for sending or acting on one mail message as an ApiRequest built for a given
 * user: provider numbers, subject, body, To, Cc and Bcc lists, a sequence number, and optional
 * meeting, folder, reply, forward, attachment and read-receipt settings. The two shorter
 * constructors chain into the full one, passing false for ownBcc and null for the meeting and
 * folder values; every other field is set afterwards through setters. Enum-typed values are stored
 * as their toString form. getSubject and getBody return an empty string for null, and getMailType
 * and getMenuId return one when the stored value is the UNKNOWN enum's string.
 */
package jp.selrerex.common.data.mail;

import java.util.List;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

public class OutgoingMail extends ApiRequest {

    /**
     * Public string constants naming fields and values; none is read inside this class, so
     * changing one affects only code outside it that refers to it.
     */
    public static final String MENU_ID_KEY = "menuID";

    public static final String PAGE_NO_KEY = "pageNo";

    public static final String MAIL_TYPE_KEY = "mailType";

    public static final String MESSAGE_ID_KEY = "messageID";

    public static final String PROVIDER_NO_KEY = "providerNo";

    public static final String FROM_PROVIDER_NO_KEY = "fromProviderNo";

    public static final String SUBJECT_KEY = "subject";

    public static final String BODY_KEY = "body";

    public static final String TO_KEY = "to";

    public static final String CC_KEY = "cc";

    public static final String BCC_KEY = "bcc";

    public static final String OWN_BCC_KEY = "ownBcc";

    public static final String NEED_MAILLIST_KEY = "needMailList";

    public static final String FOLDER_ID_KEY = "folderID";

    public static final String SRC_FOLDER_ID_KEY = "srcFolderID";

    public static final String SEQ_NO_KEY = "seqNo";

    public static final String SRCMESSAGE_ID_KEY = "srcMessageID";

    public static final String PREVENT_MISTRANSMISSION_SEQ_KEY = "preventMistransmissionSeq";

    public static final String MEETING_REQUEST_ID_KEY = "meetingRequestID";

    public static final String MEETING_RESPONSE_TYPE_KEY = "meetingResponseType";

    public static final String TIMEZONE = "timeZone";

    public static final String REQUIRED_MAIL_FORMAT_KEY = "format";

    public static final String X_ACCEPT_MAIL_FORMAT_KEY = "X-Accept-MailFormat";

    public static final String X_ACCEPT_MAIL_FORMAT_VALUE = "text,html";

    public static final String ATTACHMENT_FILE_NAME = "attachmentFileName";

    public static final String ATTACHMENT_EXISTS = "attachmentExists";

    public static final String ATTACHMENT_FILE_SIZE = "attachmentFileSize";

    public static final String USE_STORED_RECIPIENTS = "useStoredRecipients";

    public static final String ATTACHMENT_FILE_DATA = "attachmentData";

    public static final String ATTACHMENT_SERVICE_FILE_ID = "attachmentServiceFileId";

    public static final String ATTACHMENT_SERVICE_FILE_PROVIDER_NO = "attachmentServiceFileProviderNo";

    public static final String FORWARD_KEY = "forward";

    public static final String REPLY_KEY = "reply";

    public static final String REPLY_TO_ALL_KEY = "replyToAll";

    public static final String REQUESTING_READ_RECEIPT_KEY = "requestingReadReceipt";

    /**
     * Holds FolderType.toString() from setMenuId, or null until that setter runs.
     */
    private String mMenuId;

    /**
     * Holds MailType.toString() from setMailType and stays null until that setter runs, which
     * getMailType relies on.
     */
    private String mMailType;

    private String mSrcMessageId;

    private String mPreventMistransmissionSeq;

    private int mProviderNo;

    /**
     * No constructor sets this field; it stays 0 until setFromProviderNo is called.
     */
    private int mFromProviderNo;

    private List<String> mToAddrList;

    private List<String> mCcAddrList;

    private List<String> mBccAddrList;

    private String mBody;

    private String mSubject;

    private boolean mOwnBcc = false;

    private int mSeqNo;

    private int mPageNo;

    private String mFolderId;

    private String mSrcFolderId;

    private boolean mNeedMailList = false;

    private String mMessageId;

    /** 予定リクエストID */
    private String mMeetingRequestId;

    /** 予定応答種別 */
    private String mMeetingResponseType;

    /**
     * Starts true, while every other boolean flag here starts false; only setDraftList changes it.
     */
    private boolean mDraftList = true;

    private String mTimeZone = null;

    private boolean mReply;

    private boolean mReplyToAll;

    private boolean mForward;

    /**
     * The attachment lists start null, and their getters return that null rather than an empty
     * list.
     */
    private List<AttachFileInfo> mAttachList;

    private boolean mAttachExists = false;

    private boolean useStoredRecipients;

    private List<ServiceFileAttachment> mFileServiceAttachItems;

    private boolean requestingReadReceipt;

    /**
     * Delegates with ownBcc false. Its fromProviderNo argument is passed on as the full
     * constructor's providerNo, so it is stored in mProviderNo.
     */
    public OutgoingMail(String user, int fromProviderNo, String subject,
            String body,
            List<String> toAddrList, List<String> ccAddrList,
            List<String> bccAddrList, int seqNo) {
        this(user, fromProviderNo, subject, body, toAddrList, ccAddrList,
                bccAddrList, false, seqNo);
    }

    /**
     * Delegates with null for the meeting request id, meeting response type and folder id.
     */
    public OutgoingMail(String user, int fromProviderNo, String subject,
            String body,
            List<String> toAddrList, List<String> ccAddrList,
            List<String> bccAddrList, boolean ownBcc, int seqNo) {
        this(user, fromProviderNo, subject, body, toAddrList, ccAddrList,
                bccAddrList, ownBcc, seqNo, null, null, null);
    }

    /**
     * Stores the three list references as given, without copying, so later changes to a caller's
     * list show through the getters. The last parameter shares the field's name, so this.mFolderId
     * is needed to reach the field.
     */
    public OutgoingMail(String user, int providerNo, String subject,
            String body,
            List<String> toAddrList, List<String> ccAddrList,
            List<String> bccAddrList, boolean ownBcc, int seqNo,
            String meetingReqId, String meetingResType, String mFolderId) {
        super(user);
        mProviderNo = providerNo;
        mSubject = subject;
        mBody = body;
        mToAddrList = toAddrList;
        mCcAddrList = ccAddrList;
        mBccAddrList = bccAddrList;
        mOwnBcc = ownBcc;
        mSeqNo = seqNo;
        mMeetingRequestId = meetingReqId;
        mMeetingResponseType = meetingResType;
        this.mFolderId = mFolderId;
    }

    public boolean getAttachExists() {
        return mAttachExists;
    }

    public List<AttachFileInfo> getAttachList() {
        return mAttachList;
    }

    public List<String> getBccAddrList() {
        return mBccAddrList;
    }

    /**
     * Returns an empty string instead of null, so callers need no null check on the body.
     */
    public String getBody() {
        return (mBody == null) ? "" : mBody;
    }

    public List<String> getCcAddrList() {
        return mCcAddrList;
    }

    public List<ServiceFileAttachment> getFileServiceAttachItems() {
        return mFileServiceAttachItems;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public int getFromProviderNo() {
        return mFromProviderNo;
    }

    /**
     * Returns an empty string when the stored value equals MailType.UNKNOWN's string, for example
     * after setMailType(MailType.UNKNOWN). equals is called on mMailType, so setMailType must have
     * run before this.
     */
    public String getMailType() {
        if (mMailType.equals(MailType.UNKNOWN.toString()))
            return "";
        return mMailType;
    }

    public String getMeetingRequestId() {
        return mMeetingRequestId;
    }

    public String getMeetingResponseType() {
        return mMeetingResponseType;
    }

    /**
     * Checks for null first: it returns null if setMenuId was never called, an empty string for
     * FolderType.UNKNOWN, and the stored string otherwise.
     */
    public String getMenuId() {
        if (mMenuId != null && mMenuId.equals(FolderType.UNKNOWN.toString()))
            return "";
        return mMenuId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public String getPreventMistransmissionSeq() {
        return mPreventMistransmissionSeq;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    public boolean getRequestingReadReceipt() {
        return requestingReadReceipt;
    }

    public int getSeqNo() {
        return mSeqNo;
    }

    public String getSrcMessageId() {
        return mSrcMessageId;
    }

    /**
     * Like getBody, turns a null subject into an empty string.
     */
    public String getSubject() {
        return (mSubject == null) ? "" : mSubject;
    }

    public List<String> getToAddrList() {
        return mToAddrList;
    }

    public String getmSrcFolderId() {
        return mSrcFolderId;
    }

    public String getmTimeZone() {
        return mTimeZone;
    }

    public boolean isDraftList() {
        return mDraftList;
    }

    public boolean isNeedMailList() {
        return mNeedMailList;
    }

    public boolean isOwnBcc() {
        return mOwnBcc;
    }

    public boolean isReply() {
        return mReply;
    }

    public boolean isReplyToAll() {
        return mReplyToAll;
    }

    public boolean isUseStoredRecipients() {
        return useStoredRecipients;
    }

    public boolean ismForward() {
        return mForward;
    }

    public void setAttachExists(boolean mAttachExists) {
        this.mAttachExists = mAttachExists;
    }

    public void setAttachList(List<AttachFileInfo> mAttachList) {
        this.mAttachList = mAttachList;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setDraftList(boolean draftList) {
        mDraftList = draftList;
    }

    public void setFileServiceAttachItems(
            List<ServiceFileAttachment> fileServiceAttachItems) {
        mFileServiceAttachItems = fileServiceAttachItems;
    }

    public void setFolderId(String mFolderId) {
        this.mFolderId = mFolderId;
    }

    public void setFromProviderNo(int mFromProviderNo) {
        this.mFromProviderNo = mFromProviderNo;
    }

    /**
     * Calls toString on the argument, so getMailType compares strings later; a null argument
     * throws NullPointerException here.
     */
    public void setMailType(MailType mailType) {
        mMailType = mailType.toString();
    }

    public void setMeetingRequestId(String meetingRequestId) {
        mMeetingRequestId = meetingRequestId;
    }

    public void setMeetingResponseType(String meetingResponseType) {
        mMeetingResponseType = meetingResponseType;
    }

    /**
     * Stores the folder's toString, which getMenuId compares against FolderType.UNKNOWN; a null
     * argument throws NullPointerException.
     */
    public void setMenuId(FolderType folder) {
        mMenuId = folder.toString();
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    public void setNeedMailList(boolean needMailList) {
        mNeedMailList = needMailList;
    }

    public void setPageNo(int pageNo) {
        mPageNo = pageNo;
    }

    public void setPageNo(String messageId) {
        mMessageId = messageId;
    }

    public void setPreventMistransmissionSeq(
            String preventMistransmissionSeq) {
        mPreventMistransmissionSeq = preventMistransmissionSeq;
    }

    public void setReply(boolean reply) {
        mReply = reply;
    }

    public void setReplyToAll(boolean replyToAll) {
        mReplyToAll = replyToAll;
    }

    public void setRequestingReadReceipt(boolean requestingReadReceipt) {
        this.requestingReadReceipt = requestingReadReceipt;
    }

    public void setSrcMessageId(String srcMessageId) {
        mSrcMessageId = srcMessageId;
    }

    public void setUseStoredRecipients(boolean useStoredRecipients) {
        this.useStoredRecipients = useStoredRecipients;
    }

    public void setmForward(boolean mForward) {
        this.mForward = mForward;
    }

    public void setmSrcFolderId(String mSrcFolderId) {
        this.mSrcFolderId = mSrcFolderId;
    }

    public void setmTimeZone(String mTimeZone) {
        this.mTimeZone = mTimeZone;
    }
}
