/*
 * Turns an OutgoingMail into a form-encoded POST on a shared HttpRequester, runs it, and parses
 * the XML reply into MailListResult or MailListResult2 objects. The three save actions share
 * executeSaveMail, and the send and meeting-response actions share executeSendMail. forwardMail
 * builds its own request. Every request sets the method, action file and action, clears earlier
 * parameters, adds parameters, executes, and then parses with the one XmlPullParser held by the
 * instance. Because the requester and parser are instance fields reused on every call, calls that
 * overlap on one instance would share parameter and parser state.
 */
package jp.selrerex.common.data.mail;

import android.util.Base64;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

// メールの送信・保存・転送リクエストを実行し、レスポンスXMLを解析する
public class MailRequestClient implements MailSender, Cancelable {
	
	/**
	 * Reused for every request. Each request call resets its parameters before adding new ones,
	 * and cancel() forwards to it.
	 */
	private HttpRequester mAccess;
	/**
	 * One parser instance is handed to XmlUtil.getRoot for every response this client parses.
	 */
	private XmlPullParser mParser;
	/**
	 * Must be non-empty. Each request method throws IllegalArgumentException before touching the
	 * requester when it is null or empty.
	 */
	private String mActionFile;
	
	public MailRequestClient(XmlPullParser parser, HttpRequester access, String actionFile) {
		mParser = parser;
		mAccess = access;
		mActionFile = actionFile;
	}
	
	/**
	 * Walks the result children by index until getElement returns null. Each one is keyed by its
	 * checkType, so if two results share a check type, the later one replaces the earlier one in
	 * the map.
	 */
	private void SetPreventMistransmissionResult(XmlElement results, MailListResult2 result) {
		Map<String, CheckResult> resultMap = new HashMap<String, CheckResult>();
		for (int index = 0; true; index++) {
			XmlElement element = results.getElement("result", index);
			if (element == null) {
				break;
			}
			CheckResult checkResult = createResult(element);
			resultMap.put(checkResult.getCheckType(), checkResult);
		}
		result.setPreventMistransmissionCheckResultMap(resultMap);
	}

	/**
	 * Parses the raw response text into an element tree and fills a fresh MailListResult through
	 * the overload below.
	 */
	private MailListResult convert2DraftMailList(String resStr) {
		XmlElement root = XmlUtil.getRoot(mParser, resStr, false);
		MailListResult result = new MailListResult();
		
		return convert2DraftMailList(root, result);
	}
	
	/**
	 * Fills the common response header first. When the code is not 200, or the response has no
	 * mails element, the result carries only that header and no items.
	 */
	private MailListResult convert2DraftMailList(XmlElement root, MailListResult result) {
		ResponseParser.xmlObject2Respose(root, result);
		
		if (result.getCode() != 200) {
			return result;
		}
		
		XmlElement response = root.getElement("response");
		XmlElement mails = response.getElement("mails");
		
		if (mails == null) {
			return result;
		}
		
		// Missing paging attributes fall back to -1 for prev and next and to 0 for paging and
		// total, so -1 can be read as no previous or next page.
		int prev = StringUtil.toInt(mails.getAttribute("prev"), -1);
		int next = StringUtil.toInt(mails.getAttribute("next"), -1);
		int paging = StringUtil.toInt(mails.getAttribute("paging"), 0);
		int total = StringUtil.toInt(mails.getAttribute("total"), 0);
		
		result.setPrev(prev);
		result.setNext(next);
		result.setPagingCount(paging);
		result.setTotalCount(total);
		
		// Mail elements are read by increasing index until the first missing one, so items keep
		// their document order in the result.
		for (int index = 0; true; index++) {
			XmlElement mail = mails.getElement("mail", index);
			
			if (mail == null) {
				break;
			}
			
			MailItem mailItem = new MailItem();
			
			mailItem.setSeqNo(StringUtil.toInt(mail.getAttribute("seqNo"), -1));
			mailItem.setAttach(StringUtil.toInt(mail.getAttribute("attach"), -1));
			
			// The sender's providerNo is the only value taken from the from element. A missing
			// attribute becomes -1.
			XmlElement from = mail.getElement("from");
			mailItem.setProviderNo(StringUtil.toInt(from.getAttribute("providerNo"), -1));
			
			// Each to, cc and bcc element gives one recipient, with the addr attribute as the
			// address and the element text as the display name. The recipients are added in
			// document order.
			for (int index2 = 0; true; index2++) {
				XmlElement to = mail.getElement("to", index2);
				if (to == null) {
					break;
				}
				String addr = to.getAttribute("addr");
				String name = to.getText();
				
				mailItem.addToAddress(addr, name);
			}
			
			for (int index2 = 0; true; index2++) {
				XmlElement cc = mail.getElement("cc", index2);
				if (cc == null) {
					break;
				}
				String addr = cc.getAttribute("addr");
				String name = cc.getText();
				
				mailItem.addCcAddress(addr, name);
			}
			
			for (int index2 = 0; true; index2++) {
				XmlElement bcc = mail.getElement("bcc", index2);
				if (bcc == null) {
					break;
				}
				String addr = bcc.getAttribute("addr");
				String name = bcc.getText();
				
				mailItem.addBccAddress(addr, name);
			}
			
			XmlElement dateElement = mail.getElement("date");
			if (dateElement != null) {
				mailItem.setSentDate(dateElement.getText());
			}
			
			XmlElement subjectElement = mail.getElement("subject");
			if (subjectElement != null) {
				mailItem.setSubject(subjectElement.getText());
			}
			
			// The prev, next and total locals are reused here with a default of 0. The mail-level
			// values were already stored on the result above, so this does not change them. If a
			// mail has several body elements, each one overwrites the item's paging values, and
			// the last body wins.
			for (int index2 = 0; true; index2++) {
				XmlElement body = mail.getElement("body", index2);
				if (body == null) {
					break;
				}
				prev = StringUtil.toInt(body.getAttribute("prev"), 0);
				next = StringUtil.toInt(body.getAttribute("next"), 0);
				total = StringUtil.toInt(body.getAttribute("total"), 0);
				
				mailItem.setPrev(prev);
				mailItem.setNext(next);
				mailItem.setTotal(total);
				
				String bodyFormat = body.getAttribute("format");
				// Only a format of exactly "html" fills the HTML body. A missing or any other
				// format goes to the text body.
				if (bodyFormat != null && bodyFormat.equals("html")) {
					mailItem.setHTMLBody(body.getText());
				} else {
					mailItem.setTextBody(body.getText());
				}
			}
			
			result.addMailItem(mailItem);
		}
		
		return result;
	}
	
	/**
	 * Builds one CheckResult from the checkType and checkResult attributes, the element text, and
	 * its checkItem children. Each checkItem's text is the map key and its itemType is the value.
	 * The LinkedHashMap keeps document order, and a repeated item text keeps its first position
	 * but takes the later itemType.
	 */
	private CheckResult createResult(XmlElement elem) {
		String cheackType = elem.getAttribute("checkType");
		String cheackResult = elem.getAttribute("checkResult");
		String resultValue = elem.getText();
		Map<String, String> checkList = new LinkedHashMap<String, String>();
		if (elem.getElement("checkItem") != null) {
			for (int index = 0; true; index++) {
				XmlElement element = elem.getElement("checkItem", index);
				if (element == null) {
					break;
				}
				checkList.put(element.getText(), element.getAttribute("itemType"));
			}
		}
		return new CheckResult(cheackType, cheackResult, resultValue, checkList);
	}

	/**
	 * Shared by saveMail, saveMailForce and saveMailV1_1. The action argument alone selects the
	 * server action. Unlike the send path, it always sends subject and body, plus the forward
	 * flag.
	 */
	private MailListResult executeSaveMail(OutgoingMail outgoingMail, String aciton) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException {
		
		try {
			if (StringUtil.isEmpty(mActionFile)) {
				throw new IllegalArgumentException("action url is null.");
			}
			
			// OutgoingMail の正当性検査
			RequestChecker.checkRequest(outgoingMail);
			
			String providerNo = Integer.toString(outgoingMail.getProviderNo());
			String sessionId = outgoingMail.getSessionId();
			String body = outgoingMail.getBody();
			String subject = outgoingMail.getSubject();
			
			List<String> toAddrList = outgoingMail.getToAddrList();
			List<String> ccAddrList = outgoingMail.getCcAddrList();
			List<String> bccAddrList = outgoingMail.getBccAddrList();
			List<AttachFileInfo> attachList = outgoingMail.getAttachList();
			List<ServiceFileAttachment> fileServiceAttachList = outgoingMail.getFileServiceAttachItems();
			
			boolean ownBcc = outgoingMail.isOwnBcc();
			boolean replyToAll = outgoingMail.isReplyToAll();
			boolean reply = outgoingMail.isReply();
			boolean forward = outgoingMail.ismForward();
			boolean useStoredRecipients = outgoingMail.isUseStoredRecipients();
			
			// A sequence number of -1 means none, and the seqNo parameter is then left out. For
			// example, 12 is sent as "12". pageNo below follows the same rule.
			int mailSeqNo = outgoingMail.getSeqNo();
			String seqNo;
			if (mailSeqNo == -1) {
				seqNo = null;
			} else {
				seqNo = Integer.toString(mailSeqNo);
			}
			
			int mailPageNo = outgoingMail.getPageNo();
			String pageNo = null;
			if (mailPageNo != -1) {
				pageNo = Integer.toString(mailPageNo);
			}
			
			// The method, action file and action are set first. Clearing the parameters before
			// adding new ones keeps values from a previous call on the shared requester out of
			// this request.
			mAccess.setMethod("POST");
			mAccess.setActionFile(mActionFile);
			mAccess.setAction(aciton);

	        mAccess.clearRequestParameter();

			mAccess.setRequestParameter(OutgoingMail.SESSIONID_KEY, sessionId);
			mAccess.setRequestParameter("providerNo", providerNo);
			if (seqNo != null) {
				mAccess.setRequestParameter("seqNo", seqNo);
			}
			if(outgoingMail.getmTimeZone() != null){
				mAccess.setRequestParameter("timeZone", outgoingMail.getmTimeZone());
			}
			mAccess.setRequestParameter("subject", subject);
			mAccess.setRequestParameter("body", body);
			
			// A recipient list adds one repeated parameter per address, in list order. A null list
			// adds none.
			if (toAddrList != null) {
				for (String toAddr : toAddrList) {
					mAccess.setRequestParameter("to", toAddr);
				}
			}
			if (ccAddrList != null) {
				for (String ccAddr : ccAddrList) {
					mAccess.setRequestParameter("cc", ccAddr);
				}
			}
			if (bccAddrList != null) {
				for (String bccAddr : bccAddrList) {
					mAccess.setRequestParameter("bcc", bccAddr);
				}
			}
			// ownBcc is sent only when it is true, so a false value is left out rather than sent
			// as "false".
			if (ownBcc) {
				String bStr = Boolean.toString(ownBcc);
				mAccess.setRequestParameter("ownBcc", bStr);
			}
			
			// These four flags are always sent as "true" or "false".
			mAccess.setRequestParameter("replyToAll", Boolean.toString(replyToAll));
			mAccess.setRequestParameter("reply", Boolean.toString(reply));
			mAccess.setRequestParameter("forward", Boolean.toString(forward));
			mAccess.setRequestParameter("useStoredRecipients", Boolean.toString(useStoredRecipients));
			
			String messageId = outgoingMail.getMessageId();
			if (messageId != null) {
				mAccess.setRequestParameter("messageID", messageId);
			}
			
			String srcMsgID = outgoingMail.getSrcMessageId();
			if (srcMsgID != null) {
				mAccess.setRequestParameter("srcMessageID", srcMsgID);
			}
			
			String menuId = outgoingMail.getMenuId();
			if (menuId != null) {
				mAccess.setRequestParameter("menuID", menuId);
			}
			
			String folderId = outgoingMail.getFolderId();
			if (folderId != null) {
				mAccess.setRequestParameter("folderID", folderId);
			}
			
			if (pageNo != null) {
				mAccess.setRequestParameter("pageNo", pageNo);
			}
			
			// Integer.toString never returns null, so fromProviderNo, and attachmentExists below,
			// are always sent.
			String fromProviderNo = Integer.toString(outgoingMail.getFromProviderNo());
			if (fromProviderNo != null) {
				mAccess.setRequestParameter("fromProviderNo", fromProviderNo);
			}
			
			String attachExists = Boolean.toString(outgoingMail.getAttachExists());
			if (attachExists != null) {
				mAccess.setRequestParameter("attachmentExists", attachExists);
			}
			
			boolean needMailList = outgoingMail.isNeedMailList();
			mAccess.setRequestParameter("needMailList", Boolean.toString(needMailList));
			
			// Attachments are appended last, after every scalar parameter, and uploaded files go
			// before file-service references.
			setAttachParam(attachList);
			
			setFileServiceAttachParam(fileServiceAttachList);

			// A null response is turned into an exception carrying the HTTP status, for example
			// "Http Error : [500]".
			String resStr = mAccess.doExecute();
			if (resStr == null) {
				int tmpCode = mAccess.getStatusCode();
				throw new McopException(String.format("Http Error : [%d]", tmpCode));
			}
			
			// When a mail list is asked for, draft lists go to the local draft parser and other
			// lists go to MailServiceImpl.convert2MailList. Without a list, only the common
			// response header is parsed.
			if (needMailList) {
				if (outgoingMail.isDraftList()) {
					return convert2DraftMailList(resStr);
				}
				XmlElement root = XmlUtil.getRoot(mParser, resStr, false);
				
				return MailServiceImpl.convert2MailList(root, new MailListResult());
			}
			
			XmlElement root = XmlUtil.getRoot(mParser, resStr, false);
			
			MailListResult result = new MailListResult();
			
			ResponseParser.xmlObject2Respose(root, result);
			
			// RuntimeException and Error are rethrown as they are. Any other Throwable, which
			// covers the declared checked exceptions, is rethrown through sneakyThrow, so callers
			// see the original type rather than a wrapper.
			return result;
		} catch (RuntimeException e) {
			throw e;
		} catch (Error e) {
			throw e;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Shared by sendMail and sendMeetingResponse. Unlike the save path, it sends subject and body
	 * only when they are non-empty, and adds read-receipt, meeting and mistransmission-check
	 * parameters.
	 */
	private MailListResult2 executeSendMail(OutgoingMail outgoingMail , String aciton) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException {
		
		try {
			if (StringUtil.isEmpty(mActionFile)) {
				throw new IllegalArgumentException("action url is null.");
			}
			
			// OutgoingMail の正当性検査
			RequestChecker.checkRequest(outgoingMail);
			
			String providerNo = Integer.toString(outgoingMail.getProviderNo());
			
			int mailSeqNo = outgoingMail.getSeqNo();
			String seqNo;
			if (mailSeqNo == -1) {
				seqNo = null;
			} else {
				seqNo = Integer.toString(mailSeqNo);
			}
			
			int mailPageNo = outgoingMail.getPageNo();
			String pageNo = null;
			if (mailPageNo != -1) {
				pageNo = Integer.toString(mailPageNo);
			}
			
			String sessionId = outgoingMail.getSessionId();
			String body = outgoingMail.getBody();
			String subject = outgoingMail.getSubject();
			
			List<String> toAddrList = outgoingMail.getToAddrList();
			List<String> ccAddrList = outgoingMail.getCcAddrList();
			List<String> bccAddrList = outgoingMail.getBccAddrList();
			List<AttachFileInfo> attachList = outgoingMail.getAttachList();
			
			boolean ownBcc = outgoingMail.isOwnBcc();
			boolean useStoredRecipients = outgoingMail.isUseStoredRecipients();
			String meetingRequestId = outgoingMail.getMeetingRequestId();
			String messageId = outgoingMail.getMessageId();
			String meetingResponseType = outgoingMail.getMeetingResponseType();
			String preventMistransmissionSeq = outgoingMail.getPreventMistransmissionSeq();
			boolean readReceipt = outgoingMail.getRequestingReadReceipt();
			boolean replyToAll = outgoingMail.isReplyToAll();
			boolean reply = outgoingMail.isReply();
			String folderId = outgoingMail.getFolderId();
			String srcFolderId = outgoingMail.getmSrcFolderId();
			String fromProviderNo = Integer.toString(outgoingMail.getFromProviderNo());
			String srcMessageId = outgoingMail.getSrcMessageId();
			mAccess.setMethod("POST");
			mAccess.setActionFile(mActionFile);
			mAccess.setAction(aciton);

			mAccess.clearRequestParameter();
			
			mAccess.setRequestParameter(OutgoingMail.SESSIONID_KEY, sessionId);
			mAccess.setRequestParameter("providerNo", providerNo);
			if(outgoingMail.getmTimeZone() != null){
				mAccess.setRequestParameter("timeZone", outgoingMail.getmTimeZone());
			}
			
			// A non-empty body format adds a header that accepts both text and HTML, and sends the
			// chosen format as a parameter.
			if(outgoingMail.getBodyFormat() != null && outgoingMail.getBodyFormat().length() > 0){
				mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
				mAccess.setRequestParameter("format", outgoingMail.getBodyFormat());			
			}
			
			if (seqNo != null) {
				mAccess.setRequestParameter("seqNo", seqNo);
			}
			if (!StringUtil.isEmpty(subject)) {
				mAccess.setRequestParameter("subject", subject);
			}
			if (!StringUtil.isEmpty(body)) {
				mAccess.setRequestParameter("body", body);
			}
			
			if (toAddrList != null) {
				for (String toAddr : toAddrList) {
					mAccess.setRequestParameter("to", toAddr);
				}
			}
			if (ccAddrList != null) {
				for (String ccAddr : ccAddrList) {
					mAccess.setRequestParameter("cc", ccAddr);
				}
			}
			if (bccAddrList != null) {
				for (String bccAddr : bccAddrList) {
					mAccess.setRequestParameter("bcc", bccAddr);
				}
			}
			if (ownBcc) {
				mAccess.setRequestParameter("ownBcc", Boolean.toString(ownBcc));
			}
			
			// requestingReadReceipt, replyToAll, reply and useStoredRecipients are always sent as
			// "true" or "false".
			mAccess.setRequestParameter("requestingReadReceipt", Boolean.toString(readReceipt));
			mAccess.setRequestParameter("replyToAll", Boolean.toString(replyToAll));
			mAccess.setRequestParameter("reply", Boolean.toString(reply));
			mAccess.setRequestParameter("useStoredRecipients", Boolean.toString(useStoredRecipients));
			
			if (messageId != null) {
				mAccess.setRequestParameter("messageID", messageId);
			}
			
			boolean needMailList = outgoingMail.isNeedMailList();
			mAccess.setRequestParameter("needMailList", Boolean.toString(needMailList));
			String menuId = outgoingMail.getMenuId();
			if (menuId != null) {
				mAccess.setRequestParameter("menuID", menuId);
			}
			
			// folderID is sent when it is not null, even if it is empty. srcFolderID and
			// srcMessageID below are sent only when they are non-empty.
			if (folderId != null) {
				mAccess.setRequestParameter("folderID", folderId);
			}
			
			if (!StringUtil.isEmpty(srcFolderId)) {
			    mAccess.setRequestParameter("srcFolderID", srcFolderId);
			}
			
			if (!StringUtil.isEmpty(srcMessageId)) {
				mAccess.setRequestParameter("srcMessageID", srcMessageId);
			}
			
			if (!StringUtil.isEmpty(fromProviderNo)) {
				mAccess.setRequestParameter("fromProviderNo", fromProviderNo);
		    }
			
			if (pageNo != null) {
				mAccess.setRequestParameter("pageNo", pageNo);
			}
			
			if (meetingRequestId != null) {
				mAccess.setRequestParameter("meetingRequestID", meetingRequestId);
			}
			
			if (meetingResponseType != null) {
				mAccess.setRequestParameter("meetingResponseType", meetingResponseType);
			}
			
			if (preventMistransmissionSeq != null) {
				mAccess.setRequestParameter("preventMistransmissionSeq", preventMistransmissionSeq);
			}
			
			setAttachParam(attachList);
			
			setFileServiceAttachParam(outgoingMail.getFileServiceAttachItems());

			String resStr = mAccess.doExecute();
			if (resStr == null) {
				int tmpCode = mAccess.getStatusCode();
				throw new McopException(String.format("Http Error : [%d]", tmpCode));
			}
			
			XmlElement root = XmlUtil.getRoot(mParser, resStr, false);
			
			MailListResult2 result = new MailListResult2();
		
			// When the response carries a results element, or no mail list was asked for, only the
			// header is parsed. Otherwise the full mail list is parsed into the result. For
			// example, needMailList true with results present yields the header plus the check
			// map, but no mails.
			XmlElement response = root.getElement("response");
			XmlElement results = response.getElement("results");
			if (results != null || !needMailList) {
				ResponseParser.xmlObject2Respose(root, result);
			} else {
				MailServiceImpl.convert2MailList(root, result);
			}
			
			// The check results are filled after the header parse, so they sit beside whatever the
			// branch above stored.
			if (results != null) {
				SetPreventMistransmissionResult(results, result);
			}
			
			return result;
		} catch (RuntimeException e) {
			throw e;
		} catch (Error e) {
			throw e;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Each attachment with non-empty data adds three parameters in a fixed order: file name, raw
	 * byte count, and Base64 data. The server can only pair them by position. An attachment with
	 * null or empty data adds nothing.
	 */
	private void setAttachParam(List<AttachFileInfo> attachList) {
		if (attachList != null) {
			for (AttachFileInfo attach : attachList) {
				byte[] data = attach.getSendData();
				if (data != null && data.length > 0) {
					mAccess.setRequestParameter("attachmentFileName", attach.getFilename());
					// The size is the raw byte count, not the encoded length. For example, 3 bytes
					// give a size of "3" but 4 Base64 characters.
					mAccess.setRequestParameter("attachmentFileSize", Integer.toString(data.length));

					// Base64.DEFAULT wraps the output into lines with newline characters, so the
					// sent text is longer than the bare encoding.
					String base64Str = Base64.encodeToString(data, Base64.DEFAULT);

					mAccess.setRequestParameter("attachmentData", base64Str);
				}
			}
		}
	}
	
	/**
	 * Each file-service attachment adds its file id and its provider number as a paired parameter.
	 * A null list adds nothing.
	 */
	private void setFileServiceAttachParam(List<ServiceFileAttachment> fileAttachList) {
		if (fileAttachList != null) {
			for (ServiceFileAttachment attach : fileAttachList) {
				mAccess.setRequestParameter("attachmentServiceFileId", attach.getServiceFileId());
				mAccess.setRequestParameter("attachmentServiceFileProviderNo", String.valueOf(attach.getServiceProviderNo()));
			}
		}
	}

	/**
	 * Cancellation reaches the request only when the requester also implements Cancelable.
	 * Otherwise this does nothing.
	 */
	@Override
	public void cancel() {
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	/**
	 * Always uses the forwardMail action. Subject, body, folderID, menuID, mailType and messageID
	 * are passed to setRequestParameter even when they are null. The reply always gets its header
	 * parsed, and then the mistransmission-check results are added when a results element is
	 * present.
	 */
	@Override
	public MailListResult2 forwardMail(OutgoingMail outgoingMail)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		try {
			if (StringUtil.isEmpty(mActionFile)) {
				throw new IllegalArgumentException("action url is null.");
			}
			
			// OutgoingMail の正当性検査
			RequestChecker.checkRequest(outgoingMail);
			
			String providerNo = Integer.toString(outgoingMail.getProviderNo());
			String fromProviderNo = Integer.toString(outgoingMail.getFromProviderNo());
			
			int mailSeqNo = outgoingMail.getSeqNo();
			String seqNo;
			if (mailSeqNo == -1) {
				seqNo = null;
			} else {
				seqNo = Integer.toString(mailSeqNo);
			}
			
			String sessionId = outgoingMail.getSessionId();
			String body = outgoingMail.getBody();
			String subject = outgoingMail.getSubject();
			
			List<String> toAddrList = outgoingMail.getToAddrList();
			List<String> ccAddrList = outgoingMail.getCcAddrList();
			List<String> bccAddrList = outgoingMail.getBccAddrList();
			List<AttachFileInfo> attachList = outgoingMail.getAttachList();
			
			boolean ownBcc = outgoingMail.isOwnBcc();
			String folderId = outgoingMail.getFolderId();
			String menuId = outgoingMail.getMenuId();
			String mailType = outgoingMail.getMailType();
			String messageId = outgoingMail.getMessageId();
			String preventMistransmissionSeq = outgoingMail.getPreventMistransmissionSeq();
			
			boolean requestingReadReceipt = outgoingMail.getRequestingReadReceipt();
			mAccess.setMethod("POST");
			mAccess.setActionFile(mActionFile);
			mAccess.setAction("forwardMail");

			mAccess.clearRequestParameter();
			
			mAccess.setRequestParameter(OutgoingMail.SESSIONID_KEY, sessionId);
			mAccess.setRequestParameter("providerNo", providerNo);
			mAccess.setRequestParameter("fromProviderNo", fromProviderNo);
			
			if(outgoingMail.getmTimeZone() != null){
				mAccess.setRequestParameter("timeZone", outgoingMail.getmTimeZone());
			}
			
			if(outgoingMail.getBodyFormat() != null && outgoingMail.getBodyFormat().length() > 0){
				mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
				mAccess.setRequestParameter("format", outgoingMail.getBodyFormat());			
			}
			if (seqNo != null) {
				mAccess.setRequestParameter("seqNo", seqNo);
			}
			mAccess.setRequestParameter("subject", subject);
			mAccess.setRequestParameter("body", body);
			
			mAccess.setRequestParameter("requestingReadReceipt", Boolean.toString(requestingReadReceipt));
			if (toAddrList != null) {
				for (String toAddr : toAddrList) {
					mAccess.setRequestParameter("to", toAddr);
				}
			}
			
			if (ccAddrList != null) {
				for (String ccAddr : ccAddrList) {
					mAccess.setRequestParameter("cc", ccAddr);
				}
			}
			
			if (bccAddrList != null) {
				for (String bccAddr : bccAddrList) {
					mAccess.setRequestParameter("bcc", bccAddr);
				}
			}
			
			if (ownBcc) {
				mAccess.setRequestParameter("ownBcc", Boolean.toString(ownBcc));
			}
			
			mAccess.setRequestParameter("folderID", folderId);
			mAccess.setRequestParameter("menuID", menuId);
			mAccess.setRequestParameter("mailType", mailType);
			mAccess.setRequestParameter("messageID", messageId);
			
			if (preventMistransmissionSeq != null) {
				mAccess.setRequestParameter("preventMistransmissionSeq", preventMistransmissionSeq);
			}
			
			setAttachParam(attachList);
			
			setFileServiceAttachParam(outgoingMail.getFileServiceAttachItems());

			// Parsing starts only after a non-null body. Otherwise the HTTP status is raised just
			// as in the shared request methods.
			String resStr = mAccess.doExecute();
			if (resStr == null) {
				int tmpCode = mAccess.getStatusCode();
				throw new McopException(String.format("Http Error : [%d]", tmpCode));
			}
			
			XmlElement root = XmlUtil.getRoot(mParser, resStr, false);
			
			MailListResult2 result = new MailListResult2();
			
			ResponseParser.xmlObject2Respose(root, result);
			
			// response の子に results タグ (誤送信防止チェック結果) があればパースする
			XmlElement response = root.getElement("response");
			XmlElement results = response.getElement("results");
			if (results != null) {
				SetPreventMistransmissionResult(results, result);
			}
			
			return result;
		} catch (RuntimeException e) {
			throw e;
		} catch (Error e) {
			throw e;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public MailListResult saveMail(OutgoingMail outgoingMail)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Save using the saveMail action. Which list parser runs depends on the mail's
		// needMailList and isDraftList flags.
		return executeSaveMail(outgoingMail,"saveMail");
	}
	
	@Override
	public MailListResult saveMailForce(OutgoingMail outgoingMail)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Same request as saveMail, with only the action changed to saveMailForce.
		return executeSaveMail(outgoingMail,"saveMailForce");
	}
	
	@Override
	public MailListResult saveMailV1_1(OutgoingMail outgoingMail)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Same request as saveMail, with only the action changed to saveMailV1_1.
		return executeSaveMail(outgoingMail,"saveMailV1_1");
	}

	@Override
	public MailListResult2 sendMail(OutgoingMail outgoingMail)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Sends through the shared send path with the sendMail action.
		return executeSendMail(outgoingMail,"sendMail");
	}

	@Override
	public MailListResult2 sendMeetingResponse(OutgoingMail outgoingMail)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Sends through the shared send path with the sendMeetingResponse action. The meeting id
		// and response type come from the OutgoingMail.
		return executeSendMail(outgoingMail,"sendMeetingResponse");
	}

	// 検査例外も含め、受け取った例外をそのまま再送出する
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because of type erasure, the cast is not checked at runtime, and the compiler infers T
		// as an unchecked type at the call sites. So any Throwable leaves unchanged. The method
		// never returns, and its RuntimeException return type lets callers write "throw
		// sneakyThrow(e)".
		throw (T) thrown;
	}
}
