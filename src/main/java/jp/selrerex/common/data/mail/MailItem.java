/*
 * Holds one mail message as a mutable bean: sender, recipient lists, bodies, flags, attachments
 * and paging numbers, which callers fill through setters and read back through getters. The
 * recipient lists start null and are created on the first non-empty address added, and their
 * getters hand out read-only views. The attachment list exists from construction and is returned
 * as is. The from address is created empty on first read if it was never set. The nested
 * MailAddress pairs an address string with a display name and is built by the add and set methods.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.MailType;
import jp.selrerex.common.util.EnumLookup;
import jp.selrerex.common.util.StringUtil;

/**
 * Implements Serializable, so every stored field value, including MailType, MailAttachment and
 * MailAddress objects, must also be serializable for an instance to be written.
 */
public class MailItem implements Serializable {

	/**
	 * View kind codes; getViewType in this class returns only VIEW_NORMAL_ITEM, and the other two
	 * codes are not returned anywhere here.
	 */
	public static final int VIEW_NORMAL_ITEM = 0;
	public static final int VIEW_DUMMY_ITEM = 1;
	public static final int VIEW_LOADING_MORE = 2;

	private static final long serialVersionUID = 1L;
	/**
	 * Bit flags combined by getMailStatus: READ is bit 0 and ATTACH is bit 1, and NONE adds no
	 * bit.
	 */
	private static final int READ = 1;
	private static final int ATTACH = 2;

	private static final int NONE = 0;

	/**
	 * Possible getMailStatus results, each the OR of the READ and ATTACH bits; for example a read
	 * mail with attachments gives 1 | 2 = 3, which is READ_WITH_ATTACH.
	 */
	public static final int UNREAD_NO_ATTACH = 0;
	public static final int READ_NO_ATTACH = 1;
	public static final int UNREAD_WITH_ATTACH = 2;
	public static final int READ_WITH_ATTACH = 3;

	public static final int MAX_ATTACH_LIST = 10;

	/**
	 * Values meaning not set; mPrev, mNext and mTotal start at UNDEFINED_PAGING and mSeqNo at
	 * UNDEFINED_SEQ_NO, while the other fields start at the Java defaults.
	 */
	public static final int UNDEFINED_PROVIDER_NO = -1;
	public static final int UNDEFINED_PAGING = 0;
	public static final int UNDEFINED_COUNT = -1;
	public static final int UNDEFINED_SEQ_NO = -1;
	public static final boolean UNDEFINED_GOTALL_FLAG = false;
	public static final boolean UNDEFINED_MORE_FLAG = false;
	public static final boolean UNDEFINED_MEETINGREQUEST_FLAG = false;
	public static final boolean UNDEFINED_READ_FLAG = false;
	public static final boolean UNDEFINED_SIGNED = false;
	public static final boolean UNDEFINED_SECRET = false;
	public static final boolean UNDEFINED_READ_RECEIPT_REQUESTED = false;

	private MailType mMailType;
	private boolean mMore;
	private boolean mGotAll;
	private MailAddress mFrom;
	/**
	 * These lists stay null until the matching add method receives a non-empty address, so their
	 * getters return null rather than an empty list for a mail with no such recipients.
	 */
	private List<MailAddress> mToAddressList = null;
	private List<MailAddress> mCcAddressList = null;
	private List<MailAddress> mBccAddressList = null;
	private List<MailAddress> mReplyToList = null;
	private boolean mRead;
	private int mAttach; // 0: none, greater than 0: attachment exists
	private String mSentDate;
	private String mTextBody;
	private String mHTMLBody;
	private String mFolderId;
	private int mProviderNo;
	private String mMessageId;
	private String mActionId;
	private String mSubject;
	private int mPrev = UNDEFINED_PAGING;
	private int mNext = UNDEFINED_PAGING;
	private int mTotal = UNDEFINED_PAGING;
	private int mSeqNo = UNDEFINED_SEQ_NO;
	private boolean degitalSigned;
	private boolean secretMail;
	private boolean readReceiptRequested;
	private boolean isSendingReadReceiptParams;
	private boolean mSelected = false;

	/**
	 * Created at construction and never replaced, so getAttachList never returns null and
	 * setAttachList refills this same Vector.
	 */
	private List<MailAttachment> mAttachList = new Vector<MailAttachment>();

	private boolean mMeetingRequest = false;

	private boolean mAsyncBody = false; // 非同期のbody取得を行う場合にtrue

	/**
	 * Appends without any check, so null or repeated items are stored as given; mAttach is left
	 * unchanged.
	 */
	public void addAttachItem(MailAttachment item) {
		mAttachList.add(item);
	}

	/**
	 * Returns without change when StringUtil.isEmpty reports addr empty, creates the list on first
	 * use, then appends a new MailAddress; duplicate addresses are kept. addCcAddress, addReplyTo
	 * and addToAddress follow the same steps for their own lists.
	 */
	public void addBccAddress(String addr, String name) {

		if (StringUtil.isEmpty(addr)) {
			return;
		}

		if (mBccAddressList == null) {
			mBccAddressList = new Vector<MailAddress>();
		}

		MailAddress to = new MailAddress(addr, name);
		mBccAddressList.add(to);
	}

	public void addCcAddress(String addr, String name) {

		if (StringUtil.isEmpty(addr)) {
			return;
		}

		if (mCcAddressList == null) {
			mCcAddressList = new Vector<MailAddress>();
		}

		MailAddress cc = new MailAddress(addr, name);
		mCcAddressList.add(cc);
	}

	public void addReplyTo(String addr, String name) {

		if (StringUtil.isEmpty(addr)) {
			return;
		}

		if (mReplyToList == null) {
			mReplyToList = new Vector<MailAddress>();
		}

		MailAddress to = new MailAddress(addr, name);
		mReplyToList.add(to);
	}

	public void addToAddress(String addr, String name) {

		if (StringUtil.isEmpty(addr)) {
			return;
		}

		if (mToAddressList == null) {
			mToAddressList = new Vector<MailAddress>();
		}

		MailAddress to = new MailAddress(addr, name);
		mToAddressList.add(to);
	}

	public String getActionId() {
		return mActionId;
	}

	/**
	 * 添付ファイル有無を取得します.
	 * @return 添付ファイル有りの場合、0より大きい数値が返ります
	 */
	public int getAttach() {
		return mAttach;
	}

	/**
	 * Returns the live list rather than a read-only view, so changes made by the caller alter this
	 * item.
	 */
	public List<MailAttachment> getAttachList() {
		return mAttachList;
	}

	/**
	 * Returns null when no BCC address was ever added, otherwise a read-only view that still shows
	 * addresses added later.
	 */
	public List<MailAddress> getBccAddressList() {
		if (mBccAddressList == null) return null;
		return Collections.unmodifiableList(mBccAddressList);
	}

	public List<MailAddress> getCcAddressList() {
		if (mCcAddressList == null) return null;
		return Collections.unmodifiableList(mCcAddressList);
	}

	public String getFolderId() {
		return mFolderId;
	}

	/**
	 * Never returns null: when no from address was set, it stores and returns a MailAddress with
	 * an empty address and name, so later reads get that same object.
	 */
	public MailAddress getFromAddress() {
		if (mFrom == null) {
			mFrom = new MailAddress("", "");
		}
		return mFrom;
	}

	public String getHTMLBody() {
		return mHTMLBody;
	}

	/**
	 * Builds the status by OR-ing flag bits: an unread mail with mAttach 0 gives 0, and a read one
	 * with mAttach 2 gives 1 | 2 = 3. Any positive mAttach counts as having attachments.
	 */
	@Deprecated
	public int getMailStatus() {
		int status = NONE;
		status |= (this.isRead() ? READ : NONE);
		status |= (this.getAttach() > 0 ? ATTACH : NONE);
		return status;
	}

	public MailType getMailType() {
		return mMailType;
	}

	public String getMessageId() {
		return mMessageId;
	}

	public int getNext() {
		return mNext;
	}

	public int getPrev() {
		return mPrev;
	}

	public int getProviderNo() {
		return mProviderNo;
	}

	public List<MailAddress> getReplyTo() {
		if (mReplyToList == null) return null;
		return Collections.unmodifiableList(mReplyToList);
	}

	public String getSentDate() {
		return mSentDate;
	}

	public int getSeqNo() {
		return mSeqNo;
	}

	public String getSubject() {
		return mSubject;
	}

	public String getTextBody() {
		return mTextBody;
	}

	public List<MailAddress> getToAddressList() {
		if (mToAddressList == null) return null;
		return Collections.unmodifiableList(mToAddressList);
	}

	public int getTotal() {
		return mTotal;
	}

	/**
	 * Returns VIEW_NORMAL_ITEM in every case for this class.
	 */
	public int getViewType() {
		return VIEW_NORMAL_ITEM;
	}

	public boolean hasMore() {
		return mMore;
	}

	public boolean isAsyncBody() {
		return mAsyncBody;
	}

	public boolean isDegitalSigned() {
		return degitalSigned;
	}

	public boolean isGotAll() {
		return mGotAll;
	}

	public boolean isMeetingRequest() {
		return mMeetingRequest;
	}

	public boolean isRead() {
		return mRead;
	}

	public boolean isReadReceiptRequested() {
		return readReceiptRequested;
	}

	public boolean isSecretMail() {
		return secretMail;
	}

	public boolean isSelected() {
		return mSelected;
	}

	public boolean isSendingReadReceiptParams() {
		return isSendingReadReceiptParams;
	}

	public void setActionId(String id) {
		mActionId = id;
	}

	public void setAsyncBody(boolean asBody) {
		mAsyncBody = asBody;
	}

	public void setAttach(int attach) {
		mAttach = attach;
	}

	/**
	 * Clears the current contents, then copies the given items into the existing Vector, so the
	 * caller's list does not become the backing list. A null argument makes addAll throw after the
	 * clear.
	 */
	public void setAttachList(List<MailAttachment> list) {
		if (!mAttachList.isEmpty()) {
			mAttachList.clear();
		}
		mAttachList.addAll(list);
	}

	public void setDegitalSigned(boolean degitalSigned) {
		this.degitalSigned = degitalSigned;
	}

	public void setFolderId(String folderId) {
		mFolderId = folderId;
	}

	/**
	 * Replaces the from address with a new MailAddress; unlike the recipient add methods, it makes
	 * no empty check here.
	 */
	public void setFromAddress(String addr, String name) {
		mFrom = new MailAddress(addr, name);
	}

	public void setGotAll(boolean gotAll) {
		mGotAll = gotAll;
	}

	public void setHTMLBody(String body) {
		mHTMLBody = body;
	}

	/**
	 * Stores the MailType that EnumLookup.getMailType returns for the given string, not the string
	 * itself.
	 */
	public void setMailType(String mailType) {
		mMailType = EnumLookup.getMailType(mailType);
	}

	public void setMeetingRequest(boolean request) {
		mMeetingRequest = request;
	}

	public void setMessageId(String id) {
		mMessageId = id;
	}

	/**
	 * Setting more to true also sets mNext to 1, overwriting any earlier setNext value; false
	 * leaves mNext as it was. Call setNext after setMore if a different next value is wanted.
	 */
	public void setMore(boolean more) {
		if (more) {
			mNext = 1;
		}
		mMore = more;
	}

	public void setNext(int next) {
		mNext = next;
	}

	public void setPrev(int prev) {
		mPrev = prev;
	}

	public void setProviderNo(int no) {
		mProviderNo = no;
	}

	public void setRead(boolean isRead) {
		mRead = isRead;
	}

	public void setReadReceiptRequested(boolean readReceiptRequested) {
		this.readReceiptRequested = readReceiptRequested;
	}

	public void setSecretMail(boolean secretMail) {
		this.secretMail = secretMail;
	}

	public void setSelected(boolean isSelected) {
		mSelected = isSelected;
	}

	public void setSendingReadReceiptParams(boolean isSendingReadReceiptParams) {
		this.isSendingReadReceiptParams = isSendingReadReceiptParams;
	}

	public void setSentDate(String sentDate) {
		mSentDate = sentDate;
	}

	public void setSeqNo(int seqNo) {
		mSeqNo = seqNo;
	}

	public void setSubject(String subject) {
		mSubject = subject;
	}

	public void setTextBody(String textBody) {
		mTextBody = textBody;
	}

	public void setTotal(int total) {
		mTotal = total;
	}

	/**
	 * Non-static inner class, so each instance holds a reference to the MailItem that created it,
	 * and serializing an address also writes that MailItem.
	 */
	public class MailAddress implements Serializable {

		private static final long serialVersionUID = 1L;

		private String mAddr;
		private String mName;

		/**
		 * Stores both values as given, with no null or empty check.
		 */
		public MailAddress(String addr, String name) {
			mAddr = addr;
			mName = name;
		}

		public String getAddress() {
			return mAddr;
		}

		public String getName() {
			return mName;
		}
	}
}
