/*
 * Serves mail operations through the Svgt.do action using an injected XML pull parser and HTTP
 * requester. Most operations hand off to a fresh MailServiceImpl built on the same parser and
 * requester, and attachment fetch and download go to Exchange.do instead. getRecvMail alone builds
 * its own POST request and turns the reply into a MailListResult through convert2MailList.
 * Folder-tree lookup and trash clearing throw ConfigException, while move, read-receipt and
 * read/unread calls return null.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.ConfigException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 *  Svgt.do のアクションを使うメール通信
 */
public class SvgtMailService extends MailServiceFacade implements Cancelable, SvgtMailConstants {


	/**
	 * SvgtMailService
	 * @param parser XMLのパーサ
	 * @param requester リクエスタ
	 */
	@Inject
	public SvgtMailService(XmlPullParser parser, HttpRequester requester) {
		// Passes Svgt.do to MailServiceFacade as the action file, together with the injected
		// parser and requester.
		super(parser, requester, ACTION_FILE);
	}

	@Override
	public void cancel() {
		// Cancellation reaches the requester only when it implements Cancelable; otherwise the
		// call does nothing.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	@Override
	public MailOperationResult clearTrash(MailProviderRequest request) {
		// This action does not serve trash clearing, so callers get a ConfigException instead of a
		// result.
		throw new ConfigException("Svgt:clearTrash unsupport");
	}

	@Override
	public ConvertAttachResult convAttach(AttachmentRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		// A new MailServiceImpl is built on each call over the same parser and requester, so it
		// keeps no state of its own between calls.
		return new MailServiceImpl(mParser, mAccess, ACTION_FILE).convAttach(request);
	}

	@Override
	public MailListResult deleteMail(MailRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		return new MailServiceImpl(mParser, mAccess, ACTION_FILE).deleteMail(request);
	}

	@Override
	public DownloadResponse downloadAttach(AttachmentRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		// Download, like getAttach, goes to Exchange.do rather than Svgt.do.
		return new MailServiceImpl(mParser, mAccess, "Exchange.do").downloadAttach(request);
	}

	@Override
	public MailPage getAttach(AttachmentRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		return new MailServiceImpl(mParser, mAccess, "Exchange.do").getAttach(request);
	}

	@Override
	public MailPage getAttachList(MailListRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		return new MailServiceImpl(mParser, mAccess, ACTION_FILE).getAttachList(request);
	}

	@Override
	public MailPage getMail(MailListRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		return new MailServiceImpl(mParser, mAccess, ACTION_FILE).getMail(request);
	}

	@Override
	public MenuTree getMenuTree(FolderSearchRequest request) {
		throw new ConfigException("Svgt:getMenuTree unsupport");
	}

	@Override
	public MailListResult getRecvMail(MailRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		// ACTION_FILE is a non-empty constant, so this check passes unless the constant changes.
		if ( StringUtil.isEmpty(ACTION_FILE)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(request);
		String mSessionId = request.getSessionId();
		// A provider number of -1 is sent as an empty providerNo parameter rather than being left
		// out.
		String mProviderNo = request.getProviderNo() != -1 ? Integer.toString(request.getProviderNo()) : "";
		String mMenuId = request.getMenuId();
		String mFolderId = request.getFolderId();
		// A page number of -1 leaves mPageNo null, so the pageNo parameter is skipped below; any
		// other value, such as 3, is sent as "3".
		String mPageNo = request.getPageNo() != -1 ? Integer.toString(request.getPageNo()) : null;
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getMailList");
		// The requester is shared with every other operation, so parameters from the previous
		// request must be cleared before new ones are set.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest.SESSIONID_KEY, mSessionId);
		mAccess.setRequestParameter("providerNo", mProviderNo);
		mAccess.setRequestParameter("menuID", mMenuId);
		mAccess.setRequestParameter("folderID", mFolderId);
		// timeZone is sent only when the request carries one.
		if ( !(request.getmTimeZone()==null)) {
			mAccess.setRequestParameter("timeZone",request.getmTimeZone());
		}
		if ( mPageNo != null) {
			mAccess.setRequestParameter("pageNo", mPageNo);
		}
		String xml = mAccess.doExecute();
		// A null body is treated as an HTTP failure and reported with the requester's status code
		// in the McopException message.
		if ( xml == null) {
			int code = mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]",code));
		}
		return convert2MailList(xml);
	}

	@Override
	public MoveMailResult moveMail(MoveMailRequest request) {
		// Returns null without contacting the server, as sendReadReceipt and setReadUnreadMail
		// also do.
		return null;
	}

	@Override
	public MailListResult searchMail(MailRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		return new MailServiceImpl(mParser, mAccess, ACTION_FILE).searchMail(request);
	}

	@Override
	public ApiResponse sendReadReceipt(MailRequest request) {
		return null;
	}

	@Override
	public MailListResult setReadUnreadMail(MailRequest request) {
		return null;
	}

	@Override
	public AttachFileData viewAttach(MailAttachRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		return new MailServiceImpl(mParser, mAccess, ACTION_FILE).viewAttach(request);
	}


	/**
	 * 受信メールリストの取得結果のXMLをデータオブジェクトに変換します
	 * @param xml APIの応答XML
	 * @return 受信メール情報のデータオブジェクト
	 * @throws NetworkException mailsタグが見つからない場合
	 */
	private MailListResult convert2MailList(String xml) throws NetworkException {
		XmlElement root = XmlUtil.getRoot(mParser, xml);
		MailListResult mRet = new MailListResult();

		// Copies the common response fields, including the status code, from the root into mRet
		// before that code is checked.
		ResponseParser.xmlObject2Respose(root,mRet);
		// Any code other than 200 returns mRet with only those response fields set and no mail
		// items.
		if ( mRet.getCode() != 200) {
			return mRet;
		}
		XmlElement resp = root.getElement("response");
		XmlElement mailsElem = resp.getElement("mails");
		// A 200 reply that has no mails element under response is reported as a NetworkException.
		if ( mailsElem == null) {
			throw new NetworkException("cannot find mails tag.");
		}
		// -1 is the default passed to StringUtil.toInt for each paging and count attribute.
		mRet.setPrev(StringUtil.toInt(mailsElem.getAttribute("prev"), -1));
		mRet.setNext(StringUtil.toInt(mailsElem.getAttribute("next"), -1));
		mRet.setNewArrival(StringUtil.toInt(mailsElem.getAttribute("new"), -1));
		mRet.setPagingCount(StringUtil.toInt(mailsElem.getAttribute("paging"), -1));
		mRet.setTotalCount(StringUtil.toInt(mailsElem.getAttribute("total"), -1));
		mRet.setUnreadCount(StringUtil.toInt(mailsElem.getAttribute("unreadcnt"), -1));

		int cnt=0;
		XmlElement mail;
		XmlElement child;
		// Walks the mail children by index 0, 1, 2 and so on until getElement returns null, with
		// cnt++ moving the index on each test.
		while ( (mail = mailsElem.getElement("mail",cnt++))!=null) {
			MailItem item = new MailItem();
			item.setMessageId(mail.getAttribute("messageID"));
			item.setFolderId(mail.getAttribute("folderID"));
			item.setMailType(mail.getAttribute("mailType"));
			item.setProviderNo(StringUtil.toInt(mail.getAttribute("providerNo"),-1));
			item.setRead(StringUtil.toBoolean(mail.getAttribute("read"), false));
			item.setAttach(StringUtil.toInt(mail.getAttribute("attach"),-1));
			child = mail.getElement("from");
			if (child != null) {
				item.setFromAddress(child.getAttribute("addr"),child.getText());
			}
			child = mail.getElement("to");
			if (child != null) {
				// The addr attribute holds a comma-separated list, so "a,b" yields two recipients,
				// each added with a null display name.
				String[] ary = child.getAttribute("addr").split(",");
				for (String addy : ary) {
					item.addToAddress(addy, null);
				}
			}
			child = mail.getElement("cc");
			if (child != null) {
				String[] ary = child.getAttribute("addr").split(",");
				for (String addy : ary) {
					item.addCcAddress(addy, null);
				}
			}
			child = mail.getElement("date");
			if (child != null) {
				item.setSentDate(child.getText());
			}
			child = mail.getElement("subject");
			if (child != null) {
				item.setSubject(child.getText());
			}
			int bodyCnt = 0;
			XmlElement body;
			// Bodies are read in order: an html-format body sets the HTML body and marks the item
			// as fully fetched, any other or missing format sets the text body, and a later body
			// of the same kind overwrites an earlier one.
			while ( (body = mail.getElement("body", bodyCnt++)) != null) {
				String format = body.getAttribute("format");
				if (format != null && format.equals("html")) {
					item.setHTMLBody(body.getText());
					item.setGotAll(true);
				} else {
					item.setTextBody(body.getText());
				}
			}
			mRet.addMailItem(item);
		}
		return mRet;
	}
}
