/*
 * Client side of a mail server API. Each public operation checks the action file and the request,
 * then configures the shared HttpRequester step by step: POST, action file, action name, cleared
 * parameters, then its own form parameters. It executes the request and converts the reply into a
 * result object. XML replies become an XmlElement tree through XmlUtil and the shared
 * XmlPullParser. ResponseParser fills the common status fields first, and element-specific parsing
 * runs only when that code is the one each converter expects. Every call rebuilds state on the
 * same requester and parser, so calls on one instance must run one after another.
 */
package jp.selrerex.common.data.mail;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import jp.selrerex.common.data.CpuArch;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.PdfRenderingArchitecture;
import jp.selrerex.common.data.fileedit.EditExtension;
import jp.selrerex.common.data.fileedit.EditTarget;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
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
import jp.selrerex.android.ui.async.StatusMail;

import org.xmlpull.v1.XmlPullParser;

/**
 * Mail API処理実装クラス.
 * 
 *
 */
public class MailServiceImpl implements MailService {
	/**
	 * Parser reused by every instance-level converter. The static converters instead take a parser
	 * or an already parsed tree from their caller, so they can be used without an instance.
	 */
	private XmlPullParser mParser;
	/**
	 * Requester shared by all operations. Each call writes method, action file, action, parameters
	 * and headers into it, executes it, then reads the status code, headers and character encoding
	 * back. Its state therefore belongs to whichever call is in progress.
	 */
	private HttpRequester mAccess;
	/**
	 * Script name every request targets. Each public operation and setupAttachRequest throw
	 * IllegalArgumentException first when it is null or empty, so a bad value surfaces at the
	 * first call rather than at construction.
	 */
	private String mActionFile;

	/**
	 * <p>コンストラクタ.
	 * 
	 * @param parser
	 *            XmlPullParser
	 * @param access
	 *            HttpRequester
	 * @param actionFile
	 *            実行するスクリプト名
	 */
	public MailServiceImpl(XmlPullParser parser, HttpRequester access,
			String actionFile) {
		// Stores the three collaborators as given, with no checks. The action file is validated
		// per request instead.
		this.mParser = parser;
		this.mAccess = access;
		this.mActionFile = actionFile;
	}

	/**
	 * 受信文字列をXmlElementに変換し、ResponseObjectのパースを行ないうフォルダ一覧を返す.
	 * 
	 * @param response
	 *            受信文字列
	 * @return フォルダ一覧情報
	 * @throws NetworkException
	 *             ネットワーク例外
	 */
	private MenuTree convert2FolderList(final String response)
			throws McopException {
		// Status fields are parsed before anything else. A non-200 reply returns early with no
		// menus set, and only a 200 reply is walked for response and folders.
		XmlElement root = XmlUtil.getRoot(mParser, response, false);
		MenuTree list = new MenuTree();
		ResponseParser.xmlObject2Respose(root, list);
		if (list.getCode() != 200) {
			return list;
		}
		XmlElement contentTag = root.getElement("response");
		XmlElement folders = contentTag.getElement("folders");
		// Folders are read by index until getElement returns null. The list holds the run of
		// consecutive folder elements, each turned by setFolderItem into a FolderItem that carries
		// its nested folders as children.
		int folderPoint = 0;
		List<FolderItem> folderList = new Vector<FolderItem>();
		while (true) {
			XmlElement folder = folders.getElement("folder", folderPoint++);
			if (folder == null) {
				break;
			}
			folderList.add(setFolderItem(folder));
		}
		// The folder list is stored as the tree's menus, so callers read folders and menus through
		// the same MenuTree accessor.
		list.setMenus(folderList);
		return list;
	}

	/**
	 * 受信文字列をXmlElementに変換し、ResponseObjectのパースを行ないうメール本文データを返す.
	 * 
	 * @param response
	 *            受信文字列
	 * @return メール本文データ
	 * @throws NetworkException
	 *             ネットワーク例外
	 */
	private MailPage convert2MailBody(final String response)
			throws NetworkException {
		// Only a 200 reply is walked, and any other code returns a page holding just the status
		// fields. A 200 reply that lacks mails or mail throws NetworkException rather than
		// returning an empty page.
		XmlElement root = XmlUtil.getRoot(mParser, response, false);
		MailPage resultPage = new MailPage();
		ResponseParser.xmlObject2Respose(root, resultPage);
		if (resultPage.getCode() != 200) {
			return resultPage;
		}

		XmlElement mails = root.getElement("response").getElement("mails");
		if (mails == null) {
			throw new NetworkException("cannot find mails tag.");
		}
		// Only the first mail element is read, so the page describes one message even if more are
		// present.
		XmlElement mail = mails.getElement("mail");
		if (mail == null) {
			throw new NetworkException("cannot find mail tag.");
		}
		MailItem item = new MailItem();
		// 属性情報
		item.setMessageId(mail.getAttribute("messageID"));
		// The folder id is taken from the page's parsed status fields, not from the mail element,
		// so the item carries the folder the server answered for.
		item.setFolderId(resultPage.getFolderId());
		item.setMailType(mail.getAttribute("mailType"));
		// Attributes go through StringUtil with explicit fallbacks: -1 for providerNo and attach,
		// and false for each flag. A message missing an attribute therefore still produces an
		// item.
		item.setProviderNo(StringUtil.toInt(mail.getAttribute("providerNo"), -1));
		item.setRead(StringUtil.toBoolean(mail.getAttribute("read"), false));
		item.setMeetingRequest(StringUtil.toBoolean(
				mail.getAttribute("isMeetingRequest"), false));
		item.setAttach(StringUtil.toInt(mail.getAttribute("attach"), -1));
		item.setGotAll(StringUtil.toBoolean(mail.getAttribute("gotAll"), false));
		item.setReadReceiptRequested(StringUtil.toBoolean(
				mail.getAttribute("readReceiptRequested"), false));
		item.setDegitalSigned(StringUtil.toBoolean(
				mail.getAttribute("signed"), false));
		item.setSecretMail(StringUtil.toBoolean(mail.getAttribute("secret"),
				false));

		// From情報取得
		XmlElement body = null;
		// from is optional. When present, its addr attribute and element text are passed whole,
		// without splitting on commas as the list parser does.
		XmlElement from = mail.getElement("from");
		if (from != null) {
			item.setFromAddress(from.getAttribute("addr"), from.getText());
		}

		// To情報取得
		int toPoint = 0;
		// Each recipient kind is read by index until the first missing element. For example, three
		// to elements produce three addToAddress calls in document order, and the cc, bcc and
		// replyTo loops below behave the same.
		while (true) {
			XmlElement to = mail.getElement("to", toPoint++);
			if (to == null) {
				break;
			}
			item.addToAddress(to.getAttribute("addr"), to.getText());
		}

		// CC情報取得
		int ccPoint = 0;
		while (true) {
			XmlElement cc = mail.getElement("cc", ccPoint++);
			if (cc == null) {
				break;
			}
			item.addCcAddress(cc.getAttribute("addr"), cc.getText());
		}

		// BCC情報取得
		int bccPoint = 0;
		while (true) {
			XmlElement bcc = mail.getElement("bcc", bccPoint++);
			if (bcc == null) {
				break;
			}
			item.addBccAddress(bcc.getAttribute("addr"), bcc.getText());
		}

		// ReplyTo情報取得
		int replyToPoint = 0;
		while (true) {
			XmlElement replyTo = mail.getElement("replyTo", replyToPoint++);
			if (replyTo == null) {
				break;
			}
			item.addReplyTo(replyTo.getAttribute("addr"), replyTo.getText());
		}

		// 送信日時取得
		XmlElement sentDate = mail.getElement("date");
		if (sentDate != null) {
			item.setSentDate(sentDate.getText());
		}

		// 件名取得
		XmlElement subject = mail.getElement("subject");
		if (subject != null) {
			item.setSubject(subject.getText());
		}

		// 本文情報取得
		int bodyPoint = 0;
		// Every body element is visited, and later bodies overwrite earlier values of the same
		// kind. Example: body format="html" followed by a body with no format sets the HTML body
		// from the first, and the text body plus prev/next/total from the second.
		while (true) {
			body = mail.getElement("body", bodyPoint++);
			if (body == null) {
                break;
            }
			// ページ情報セット
			String format = body.getAttribute("format");

			// Paging numbers come only from a body without a format attribute and default to 0. A
			// body marked format="text" sets the text body but leaves paging untouched.
			if (format == null) {
				item.setPrev(StringUtil.toInt(body.getAttribute("prev"), 0));
				item.setNext(StringUtil.toInt(body.getAttribute("next"), 0));
				item.setTotal(StringUtil.toInt(body.getAttribute("total"), 0));
			}

			if (format != null && format.equals("html")) {
				item.setHTMLBody(body.getText());
			} else {
				item.setTextBody(body.getText());
			}
		}

		// 添付ファイル情報取得
		XmlElement attachs = mail.getElement("attachs");
		int attachPoint = 0;
		if (attachs != null) {
			while (true) {
				XmlElement attach = attachs.getElement("attach", attachPoint++);
				if (attach == null) {
					break;
				}
				MailAttachment attachment = new MailAttachment();
				attachment.setConvert(StringUtil.toBoolean(
						attach.getAttribute("conv"), false));
				// fileNo falls back to -1, while size and page fall back to 0. The element text is
				// the file name, and status is copied as given.
				attachment.setFileNo(StringUtil.toInt(
						attach.getAttribute("fileNo"), -1));
				attachment.setSize(StringUtil.toInt(
						attach.getAttribute("size"), 0));
				attachment.setPage(StringUtil.toInt(attach.getAttribute("page"),
						0));
				attachment.setFilename(attach.getText());
				attachment.setAttachStatus(attach.getAttribute("status"));
				attachment.setZipExpand(StringUtil.toBoolean(
						attach.getAttribute("zipExpand"), false));
				item.addAttachItem(attachment);
			}
		}
		// The item is stored on the page that already holds the status fields, so a caller gets
		// both from one object.
		resultPage.setMailItem(item);
		return resultPage;
	}

    /**
     * 受信文字列をXmlElementに変換し、ResponseObjectのパースを行ないうメールリストデータを返す.
     *
     * @param root
     *            受信文字列(XmlObject)
     * @param mailListResult
     *            受信文字列(MailListResultObject)
     * @return メールリストデータ
     * @throws NetworkException
     *             ネットワーク例外
     */
    public static MailListResult convert2MailList(final XmlElement root,
                                            final MailListResult mailListResult) throws NetworkException {
        // Delegates with a list size of -1, for callers that already hold a parsed tree and have
        // no requested count.
        return convert2MailList(root, mailListResult, -1);
    }

    /**
     * 受信文字列をXmlElementに変換し、ResponseObjectのパースを行ないうメールリストデータを返す.
     * 
     * @param root
     *            受信文字列(XmlObject)
     * @param mailListResult
     *            受信文字列(MailListResultObject)
     * @param listSize
     *            リストサイズ(要求件数)
     * @return メールリストデータ
     * @throws NetworkException
     *             ネットワーク例外
     */
    public static MailListResult convert2MailList(final XmlElement root,
            final MailListResult mailListResult, final int listSize) throws NetworkException {
        // Static so it can run on any XmlElement tree a caller already parsed; mailListResult is
        // filled in place and returned. A non-200 status returns it with only the common fields
        // set.
        ResponseParser.xmlObject2Respose(root, mailListResult);
        if (mailListResult.getCode() != 200) {
            return mailListResult;
        }
        // 利用可能な機能を取得して保持
        XmlElement functions = root.getElement("response").getElement("availableFunctions");
        if (functions != null) {
            List<FunctionInfo> functionList = new ArrayList<FunctionInfo>();
            for (int i = 0; i < functions.getElementCount("function"); i++) {
                FunctionInfo info = new FunctionInfo();
                XmlElement functionElement = functions.getElement("function", i);
                XmlElement e = functionElement.getElement("name");
                if (e != null) {
                    String name = e.getText();
                    if (name != null) {
                        info.setName(name);
                    }
                }
                functionList.add(info);
            }
            mailListResult.setAvailableFunctions(functionList);
        }
        // mail関連読み取り
        XmlElement mailsElement = root.getElement("response").getElement("mails");
        if (mailsElement == null) {
            throw new NetworkException("cannot find mails tag.");
        }
        XmlElement mail;
        // Paging counters from the mails attributes fall back to -1. totalCount read here is
        // compared with the loop index below when handling the trash menu.
        mailListResult.setPrev(StringUtil.toInt(mailsElement.getAttribute("prev"), -1));
        mailListResult.setNext(StringUtil.toInt(mailsElement.getAttribute("next"), -1));
        mailListResult.setNewArrival(StringUtil.toInt(
                mailsElement.getAttribute("new"), -1));
        mailListResult.setPagingCount(StringUtil.toInt(
                mailsElement.getAttribute("paging"), -1));
        mailListResult.setTotalCount(StringUtil.toInt(
                mailsElement.getAttribute("total"), -1));
        // 未読件数の設定処理追加
        mailListResult.setUnreadCount(StringUtil.toInt(
                mailsElement.getAttribute("unreadcnt"), -1)); // 未読件数
        // Iterates the counted mail elements by index. Each present element becomes a full
        // MailItem, and a missing one may instead become a placeholder in the trash menu.
        int pointCount = mailsElement.getElementCount("mail");
        for (int i = 0; i < pointCount; ++i) {
            MailItem item = new MailItem();
            mail = mailsElement.getElement("mail", i);
            if (mail != null) {
                // 属性情報
                item.setMessageId(mail.getAttribute("messageID"));
                // Every item in the list takes the folder id from the result's status fields
                // rather than from its own mail element.
                item.setFolderId(mailListResult.getFolderId());
                item.setMailType(mail.getAttribute("mailType"));
                item.setProviderNo(StringUtil.toInt(
                        mail.getAttribute("providerNo"), -1));
                item.setRead(StringUtil.toBoolean(mail.getAttribute("read"),
                        false));
                item.setMeetingRequest(StringUtil.toBoolean(
                        mail.getAttribute("isMeetingRequest"), false));
                item.setAttach(StringUtil.toInt(mail.getAttribute("attach"), -1));
                item.setGotAll(StringUtil.toBoolean(mail.getAttribute("gotAll"), false));

                item.setDegitalSigned(StringUtil.toBoolean(
                        mail.getAttribute("signed"), false));
                item.setSecretMail(StringUtil.toBoolean(
                        mail.getAttribute("secret"), false));
                // actionID and readReceiptRequested are read here but not in convert2MailBody, so
                // a single-mail page leaves them at the item's defaults.
                item.setActionId(mail.getAttribute("actionID"));
                item.setReadReceiptRequested(StringUtil.toBoolean(mail.getAttribute("readReceiptRequested"), false));
                XmlElement info;

                // From情報取得
                XmlElement from = mail.getElement("from");
                if (from != null) {
                    item.setFromAddress(from.getAttribute("addr"),
                            from.getText());
                }

                // To情報取得
                int toPoint = 0;
                while (true) {
                    XmlElement to = mail.getElement("to", toPoint++);
                    if (to == null) {
                        break;
                    }
                    // An addr value may list several addresses separated by commas, each trimmed
                    // and added with the same display text. Example: addr="a@x, b@y" with text
                    // "Team" gives addToAddress("a@x","Team") then addToAddress("b@y","Team").
                    // split runs on the value directly, so each to element is expected to carry
                    // addr.
                    String[] tos = to.getAttribute("addr").split(",");
                    for (String adr : tos) {
                        item.addToAddress(adr.trim(), to.getText());
                    }
                }

                // CC情報取得
                int ccPoint = 0;
                // CC, BCC and Reply-To below repeat the To handling: read by index until the first
                // missing element, with comma-separated addr values split and trimmed.
                while (true) {
                    XmlElement cc = mail.getElement("cc", ccPoint++);
                    if (cc == null) {
                        break;
                    }
                    String[] ccs = cc.getAttribute("addr").split(",");
                    for (String adr : ccs) {
                        item.addCcAddress(adr.trim(), cc.getText());
                    }
                }

                // BCC情報取得
                int bccPoint = 0;
                while (true) {
                    XmlElement bcc = mail.getElement("bcc", bccPoint++);
                    if (bcc == null) {
                        break;
                    }
                    String[] bccs = bcc.getAttribute("addr").split(",");
                    for (String adr : bccs) {
                        item.addBccAddress(adr.trim(), bcc.getText());
                    }
                }

                // ReplyTo情報取得
                int replyToPoint = 0;
                while (true) {
                    XmlElement replyTo = mail.getElement("replyTo",
                            replyToPoint++);
                    if (replyTo == null) {
                        break;
                    }
                    String[] replys = replyTo.getAttribute("addr").split(",");
                    for (String adr : replys) {
                        item.addReplyTo(adr.trim(), replyTo.getText());
                    }
                }

                // 送信日時取得
                info = mail.getElement("date");
                if (info != null) {
                    item.setSentDate(info.getText());
                }

                // 件名情報取得
                info = mail.getElement("subject");
                if (info != null) {
                    item.setSubject(info.getText());
                }

                // 本文情報
                int bodyPoint = 0;
                // Each body sets more and asyncBody, both false when absent, and by format the
                // HTML or text body. With several bodies, the last one's flags win.
                while (true) {
                    XmlElement body = mail.getElement("body", bodyPoint++);
                    if (body == null) {
                        break;
                    }
                    // ページ情報セット
                    item.setMore(StringUtil.toBoolean(
                            body.getAttribute("more"), false));
                    String format = body.getAttribute("format");
                    if (format != null && format.equals("html")) {
                        item.setHTMLBody(body.getText());
                    } else {
                        item.setTextBody(body.getText());
                    }
                    item.setAsyncBody(StringUtil.toBoolean(body.getAttribute("asyncBody"), false));
                }

                // 添付ファイル情報取得
                XmlElement attachs = mail.getElement("attachs");
                int attachPoint = 0;

                // Attachments use the same defaults as in convert2MailBody: fileNo -1, size and
                // page 0, and flags false.
                if (attachs != null) {
                    XmlElement attach;
                    while (true) {
                        attach = attachs.getElement("attach", attachPoint++);
                        if (attach == null) {
                            break;
                        }
                        MailAttachment attachment = new MailAttachment();
                        attachment.setConvert(StringUtil.toBoolean(
                                attach.getAttribute("conv"), false));
                        attachment.setFileNo(StringUtil.toInt(
                                attach.getAttribute("fileNo"), -1));
                        attachment.setSize(StringUtil.toInt(
                                attach.getAttribute("size"), 0));
                        attachment.setPage(StringUtil.toInt(
                                attach.getAttribute("page"), 0));
                        attachment.setFilename(attach.getText());
                        attachment.setAttachStatus(attach.getAttribute("status"));
                        attachment.setZipExpand(StringUtil.toBoolean(
                                attach.getAttribute("zipExpand"), false));
                        item.addAttachItem(attachment);
                    }
                }
                // Only mails whose element was found are appended, in element order.
                mailListResult.addMailItem(item);
            } else if (mailListResult.getMenuId().equals(FolderType.TRASH)
                    && mailListResult.getTotalCount() > i) {
                // ゴミ箱の中で「途中」の状態を解説し返却する。
                StatusMail statusMail = new StatusMail();
                // In the trash menu, an index below totalCount whose mail element is missing gets
                // a StatusMail with status 256 appended in its place, so the slot is not silently
                // dropped. Example: totalCount 30 and a missing element at index 12 gives a
                // placeholder as the item after those for indices 0 to 11.
                statusMail.setMailStatus(256);
                mailListResult.addMailItem(statusMail);
            }
        }
        XmlElement folder = null;
        // Folder details are optional. When a folder element sits under mails, it is parsed with
        // all its nested folders by setFolderItem.
        if ((folder = mailsElement.getElement("folder")) != null) {
            mailListResult.setFolderInfo(setFolderItem(mailsElement.getElement("folder")));
        }

        // 会議返信種別取得
        XmlElement meetingResponseTypes = root.getElement("response").getElement("meetingResponseTypes");
        // meetingResponseTypes is optional. Each child's type and displayName attributes are
        // wrapped as they come back from getAttribute, in document order.
        if (meetingResponseTypes != null) {
            int point = 0;
            while (true) {
                XmlElement meetingResponseTypeElement = meetingResponseTypes.getElement(
                        "meetingResponseType", point++);
                if (meetingResponseTypeElement == null) {
                    break;
                }
                String type = meetingResponseTypeElement.getAttribute("type");
                String displayName = meetingResponseTypeElement.getAttribute("displayName");
                mailListResult.addMeetingResponseType(new MeetingResponseType(type, displayName));
            }
        }
        return mailListResult;
    }

    /**
     * 受信文字列をXmlElementに変換し、ResponseObjectのパースを行ないうメールリストデータを返す.
     *
     * @param response
     *            受信文字列
     * @return メールリストデータ
     * @throws NetworkException
     *             ネットワーク例外
     */
    private MailListResult convert2MailList(final XmlPullParser parser, final String response, final int listSize)
            throws NetworkException {
        // Instance entry for the list parse: turns the text into a tree with the supplied parser
        // and fills a fresh MailListResult.
        XmlElement xmlObject = XmlUtil.getRoot(parser, response, false);
        return convert2MailList(xmlObject, new MailListResult(), listSize);
    }

	/**
	 * 受信文字列から移動失敗したメールのリストを取得する．<br>
	 * 
	 * @param response
	 *            受信文字列
	 * @param listSize
	 *            リストサイズ(要求件数)
	 * @return メールリストデータ
	 */
	public static MoveMailResult convert2MailMove(final XmlPullParser parser, final String response,
			final int listSize) {
		// The detail parse runs only when the code is 439; any other code, 200 included, returns
		// just the status fields. NetworkException is thrown here without a throws clause, so it
		// is an unchecked exception and callers are not forced to handle it.
		XmlElement root = XmlUtil.getRoot(parser, response, false);
		MoveMailResult moveMailResult = new MoveMailResult();
		ResponseParser.xmlObject2Respose(root, moveMailResult);
		if (moveMailResult.getCode() != 439) {
			return moveMailResult;
		}

		// With code 439, the reply must contain moveErrorList under response, or NetworkException
		// is thrown.
		XmlElement moveErrorListElement = root.getElement("response").getElement("moveErrorList");
		if (moveErrorListElement == null) {
			throw new NetworkException("cannot find mails tag.");
		}

		// messageID texts are collected by index until one is missing. The list is empty when
		// moveErrorList has no children, and that empty list is still stored.
		int point = 0;
		XmlElement messageIDElement;
		ArrayList<String> moveErrorList = new ArrayList<String>();
		while (true) {
			messageIDElement = moveErrorListElement.getElement("messageID", point++);
			if (messageIDElement == null) {
				break;
			}
			moveErrorList.add(messageIDElement.getText());
		}

		moveMailResult.setMoveErrorList(moveErrorList);

		return moveMailResult;
	}

	/**
	 * 受信文字列をXmlElementに変換し、ResponseObjectのパースを行ないうメニュー情報を返す
	 * 
	 * @param response
	 *            受信文字列
	 * @return メニュー情報
	 * @throws McopException
	 *             ネットワーク例外
	 */
	private MenuTree convert2MenuTree(final String response) throws NetworkException {
		// Uses the two-argument getRoot, unlike the other converters. A 200 reply must contain
		// menus or NetworkException is thrown.
		XmlElement root = XmlUtil.getRoot(mParser, response);

		MenuTree menuTree = new MenuTree();
		ResponseParser.xmlObject2Respose(root, menuTree);
		if (menuTree.getCode() != 200) {
			return menuTree;
		}

		XmlElement menus = root.getElement("response").getElement("menus");
		if (menus == null) {
			throw new NetworkException("cannot find menus tag.");
		}

		// All folder elements directly under menus are added first, then the menu elements, so
		// document interleaving is not kept. Example: menus holding menu A, folder F and menu B,
		// in that order, gives the list F, A, B.
		List<FolderItem> menuList = new Vector<FolderItem>();
		int point = 0;
		while (true) {
			XmlElement folder = menus.getElement("folder", point++);
			if (folder == null) {
				break;
			}
			menuList.add(setFolderItem(folder));
		}

		point = 0;
		while (true) {
			XmlElement menu = menus.getElement("menu", point++);
			if (menu == null) {
				break;
			}
			// setMenuItem returns null for a menu whose menuID is null or empty, and such menus
			// are left out of the list.
			if (setMenuItem(menu) != null) {
                menuList.add(setMenuItem(menu));
            }
		}
		menuTree.setMenus(menuList);

        // 利用可能な機能を取得して保持
        XmlElement functions = root.getElement("response").getElement("availableFunctions");
        if (functions != null) {
            List<FunctionInfo> functionList = new ArrayList<FunctionInfo>();
            for (int i = 0; i < functions.getElementCount("function"); i++) {
                FunctionInfo info = new FunctionInfo();
                XmlElement functionElement = functions.getElement("function", i);
                XmlElement e = functionElement.getElement("name");
                if (e != null) {
                    String name = e.getText();
                    if (name != null) {
                        info.setName(name);
                    }
                }
                functionList.add(info);
            }
            menuTree.setAvailableFunctions(functionList);
        }

		return menuTree;
	}

	/**
	 * 受信文字列をXmlElementに変換し、ResponseObjectのパースを行ないうゴミ箱中のメール数を返す
	 * 
	 * @param response
	 *            受信文字列
	 * @return ゴミ箱中のメール数
	 * @throws NetworkException
	 *             ネットワーク例外
	 */
	private MailOperationResult convert2Trash(final String response)
			throws NetworkException {
		// A non-200 reply returns only status fields. A 200 reply must carry the trash counters or
		// NetworkException is thrown.
		XmlElement root = XmlUtil.getRoot(mParser, response, false);
		MailOperationResult trashResult = new MailOperationResult();
		ResponseParser.xmlObject2Respose(root, trashResult);
		if (trashResult.getCode() != 200) {
			return trashResult;
		}
		XmlElement contentTag = root.getElement("response");
		// The counters sit in an element named trush. count and total fall back to -1, and timeout
		// falls back to false.
		XmlElement trash = contentTag.getElement("trush");
		if (trash == null) {
			throw new NetworkException("cannot find trash tag.");
		}
		trashResult.setCount(StringUtil.toInt(
				trash.getAttribute("count"), -1));
		trashResult.setTotalCount(StringUtil.toInt(
				trash.getAttribute("total"), -1));
		trashResult.setTimeout(StringUtil.toBoolean(
				trash.getAttribute("timeout"), false));
		return trashResult;
	}

	/**
	 * 受信文字列をXmlElementに変換し、ResponseObjectのパースを行ないうZIP圧縮ファイルのファイル名一覧を返す.
	 * 
	 * @param response
	 *            受信文字列
	 * @return ZIP圧縮ファイルのファイル名一覧
	 * @throws NetworkException
	 *             ネットワーク例外
	 */
	private ZipMailFile convert2ZipEntries(final String response)
			throws NetworkException {
		// A 200 reply must contain zipentries, whose messageId, mailType, fileNo and encodeCharset
		// attributes are copied as strings without conversion.
		XmlElement root = XmlUtil.getRoot(mParser, response, false);
		ZipMailFile entries = new ZipMailFile();
		ResponseParser.xmlObject2Respose(root, entries);
		if (entries.getCode() != 200) {
			return entries;
		}
		XmlElement zipEntriesTag = root.getElement("response")
				.getElement("zipentries");
		if (zipEntriesTag == null) {
			throw new NetworkException("cannot find zipentries tag.");
		}
		entries.setMessageId(zipEntriesTag.getAttribute("messageId"));
		entries.setMailType(zipEntriesTag.getAttribute("mailType"));
		entries.setFileNo(zipEntriesTag.getAttribute("fileNo"));
		entries.setEncodeCharset(zipEntriesTag.getAttribute("encodeCharset"));
		XmlElement zipEntryTag;
		// The list is presized to the counted zipentry elements and filled in index order, so
		// entry positions follow the document.
		int zipEntryCount = zipEntriesTag.getElementCount("zipentry");
		List<ZipMailFile.ZipEntryInfo> zipEntries = new ArrayList<ZipMailFile.ZipEntryInfo>(
				zipEntryCount);
		for (int entryPoint = 0; entryPoint < zipEntryCount; ++entryPoint) {
			zipEntryTag = zipEntriesTag.getElement("zipentry", entryPoint);
			ZipMailFile.ZipEntryInfo info = new ZipMailFile.ZipEntryInfo();
			// These use the standard valueOf parsers directly. Long.valueOf and Integer.valueOf
			// throw NumberFormatException for a missing or non-numeric size, time or index.
			// Boolean.valueOf turns anything but a case-insensitive "true", null included, into
			// false.
			info.setSize(Long.valueOf(zipEntryTag.getAttribute("size")));
			info.setTime(Long.valueOf(zipEntryTag.getAttribute("time")));
			info.setIndex(Integer.valueOf(zipEntryTag.getAttribute("index")));
			info.setEncrypted(Boolean.valueOf(zipEntryTag
					.getAttribute("encrypted")));
			info.setDir(Boolean.valueOf(zipEntryTag.getAttribute("isDir")));
			info.setConvert(Boolean.valueOf(zipEntryTag.getAttribute("conv")));
			// Entry names arrive percent-encoded and are decoded as ISO-8859-1, which maps each
			// %XX to the single character with that byte value and each + to a space. Example:
			// "a%20b+c.txt" becomes "a b c.txt". Java always supports ISO-8859-1, so the catch
			// only wraps the checked exception in McopBaseException.
			try {
				info.setName(URLDecoder.decode(zipEntryTag.getText(),
						"ISO-8859-1"));
			} catch (UnsupportedEncodingException e) {
				throw new McopBaseException(e);
			}
			zipEntries.add(info);
		}
		entries.setZipEntries(zipEntries);
		return entries;
	}

	/**
	 * 受信データからダウンロード結果を生成して返す.
	 * 
	 * @param buffer
	 *            受信データ
	 * @param request
	 *            添付ファイル要求
	 * @return ダウンロード結果
	 */
	private DownloadResponse convert2download(byte[] buffer, AttachmentRequest request) {
		// Builds a success result with no parsing: code 200, text "success", the request's
		// session, provider, menu and folder, and the raw bytes as data. Callers rule out an error
		// reply before reaching here.
		String sessionId = request.getSessionId();
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		DownloadResponse response = new DownloadResponse();
		response.setCode(200);
		response.setText("success");
		response.setSessionId(sessionId);
		response.setProviderNo(request.getProviderNo());
		response.setMenuId(menuId);
		response.setFolderId(folderId);
		response.setData(buffer);
		return response;
	}

	/**
	 * 受信文字列をXmlElementに変換し、ResponseObjectのパースを行ないうAttachConfig情報を返す.
	 * 
	 * @param response
	 *            受信文字列
	 * @return AttachConfig情報
	 * @throws NetworkException
	 *             ネットワーク例外
	 */
	private AttachConfig convertAttachConfigResponse(final String response)
			throws NetworkException {
		// Parses the text and passes false for isFolderInfo, so a reply missing attachConfig
		// throws instead of yielding null.
		XmlElement root = XmlUtil.getRoot(mParser, response, false);
		return convertAttachConfigResponse(root, false);
	}

	/**
	 * XmlObjectをXmlElementに変換し、ResponseObjectのパースを行ないうAttachConfig情報を返す.
	 * 
	 * @param root
	 *            受信文字列
	 * @param isFolderInfo
	 *            attachConfig要素が無い場合に例外とせずnullを返すか
	 * @return AttachConfig情報
	 * @throws NetworkException
	 *             ネットワーク例外
	 */
	public static AttachConfig convertAttachConfigResponse(final XmlElement root,
			boolean isFolderInfo) {

		// Static so folder-info parsing can reuse it on a tree it already holds. A non-200 code
		// returns a status-only config. With isFolderInfo true, a missing attachConfig returns
		// null instead of throwing.
		AttachConfig config = new AttachConfig();
		ResponseParser.xmlObject2Respose(root, config);
		if (config.getCode() != 200) {
			return config;
		}

		XmlElement attachConfigTag = root.getElement("response").getElement("attachConfig");
		if (attachConfigTag == null) {
			if (isFolderInfo) {
				return null;
			}
			throw new NetworkException("cannot find attachConvert tag.");
		}

		// The three method lists are parsed before any attribute is set. Each helper returns null
		// when its element is absent, and that null is stored in the config as is.
		XmlElement availableFileConvertMethodsElement = root.getElement("response").getElement(
				"availableFileConvertMethods");
		List<ConvertMethodInfo> availableFileConvertMethodList = parseAvailableFileConvertMethodsElement(availableFileConvertMethodsElement);

        XmlElement availableFileEditMethodElement = root.getElement("response").getElement("availableFileEditMethods");
        List<EditTarget> editTargetList = parseAvailableFileEditMethodsElement(availableFileEditMethodElement);

		XmlElement androidPdfViewerServiceAppliSupportedArchitecturesElement = root.getElement("response").getElement(
				"androidPdfViewerServiceAppliSupportedArchitectures");
		List<PdfRenderingArchitecture> pdfRenderingArchitectureList = parseAndroidPdfViewerServiceAppliSupportedArchitecturesElement(androidPdfViewerServiceAppliSupportedArchitecturesElement);

		// 属性情報
		config.setProhibitFileConvert(Boolean.valueOf(attachConfigTag.getAttribute("prohibitFileConvert")));
        // Boolean attributes become false when absent. The Integer.valueOf limits below throw
        // NumberFormatException when attachListMax, attachZipListMax or attachZipSizeMax is
        // missing or not a number.
        config.setProhibitFileEdit(Boolean.valueOf((attachConfigTag.getAttribute("prohibitFileEdit"))));
		config.setAttachConvert((Boolean.valueOf(attachConfigTag
				.getAttribute("attachConvert"))));
		config.setAttachDirect(Boolean.valueOf(attachConfigTag
				.getAttribute("attachDirect")));
		config.setAttachZipExpand(Boolean.valueOf(attachConfigTag
				.getAttribute("attachZipExpand")));
		config.setAttachListMax(Integer.valueOf(attachConfigTag
				.getAttribute("attachListMax")));
		config.setAttachZipListMax(Integer.valueOf(attachConfigTag
				.getAttribute("attachZipListMax")));
		config.setAttachZipSizeMax(Integer.valueOf(attachConfigTag
				.getAttribute("attachZipSizeMax")));
		config.setAvailableFileConvertMethods(availableFileConvertMethodList);
		config.setAvailableFileEditMethods(editTargetList);
		config.setPDFRenderingServiceAppliSupportedArchitectures(pdfRenderingArchitectureList);

		// When zipmimetypes is missing or lists nothing, the set defaults to application/zip
		// alone. A fresh HashSet is built because a missing element yields Collections.emptySet,
		// which cannot be added to.
		XmlElement zipMimeTypesTag = root.getElement("response").getElement("zipmimetypes");
		Set<String> zipMimeTypes = parseZipMimeTypes(zipMimeTypesTag);
		if (zipMimeTypes.isEmpty()) {
            zipMimeTypes = new HashSet<String>();
            zipMimeTypes.add("application/zip");
		}
		config.setSupportedArchiveMimeTypes(zipMimeTypes);

		// Archive extensions follow the same rule, defaulting to the single entry "zip" when the
		// element is missing or empty.
		XmlElement zipExtTag = root.getElement("response").getElement("zipextensions");
		Set<String> zipExtensions = parseZipExtensions(zipExtTag);
		if (zipExtensions.isEmpty()) {
            zipExtensions = new HashSet<String>();
            zipExtensions.add("zip");
		}
		config.setSupportedArchiveExtensions(zipExtensions);

		return config;
	}

	/**
	 * サービス実行用汎用メソッド.
	 * 
	 * @return データUTF-8のString文字列
	 * 
	 * @throws RequestException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws ResourceException
	 * @throws ValidationException
	 * @throws AccountException
	 * @throws SessionException
	 */
	private String doExecute() throws AccountException, ValidationException,
			ResourceException, ServerException, CommunicationException,
			RequestException, SslConnectionException, SessionException {
        // A null string from the requester becomes McopException carrying the HTTP status; for
        // example, a 503 reply gives "Http Error : [503]". Any non-null text is returned for the
        // converter to judge, including XML whose status code reports an error.
        String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		return response;
	}

	/**
	 * サービス実行raw用汎用メソッド.
	 * 
	 * @return データBytes[]列
	 * 
	 * @throws RequestException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws ResourceException
	 * @throws ValidationException
	 * @throws AccountException
	 * @throws SessionException
	 */
	private byte[] doExecuteRaw() throws AccountException, ValidationException,
			ResourceException, ServerException, CommunicationException,
			RequestException, SslConnectionException, SessionException {
        // Byte variant for downloads, with the same null-to-McopException rule. Callers still
        // check the status header before treating the bytes as file data.
        byte[] buf = mAccess.doExecuteRow();
        if (buf == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		return buf;
	}

	/**
	 * Returns null when the element is absent. Otherwise it returns one entry per architecture
	 * element, holding the CpuArch mapped from its text and its download URL attribute as given,
	 * in document order.
	 */
	private static List<PdfRenderingArchitecture> parseAndroidPdfViewerServiceAppliSupportedArchitecturesElement(
			XmlElement element) {
		if (element == null) {
			return null;
		}
		List<PdfRenderingArchitecture> resultList = new ArrayList<PdfRenderingArchitecture>();
		int count = element.getElementCount("architecture");

		for (int i = 0; i < count; i++) {
			XmlElement e = element.getElement("architecture", i);
			CpuArch arch = CpuArch.getValueFromString(e.getText());
			String url = e.getAttribute("pdfViewerServiceAppliDownloadUrl");

			PdfRenderingArchitecture info = new PdfRenderingArchitecture();
			info.setArchitecture(arch);
			info.setPDFRenderingServiceAppliDownloadUrl(url);
			resultList.add(info);
		}

		return resultList;
	}

	/**
	 * Returns null when the element is absent. Otherwise it keeps each fileConvertMethod whose
	 * method text maps to something other than ConvertMethod.UNKNOWN, and skips entries with no
	 * method element or an unknown one.
	 */
	private static List<ConvertMethodInfo> parseAvailableFileConvertMethodsElement(
			XmlElement element) {
		if (element == null) {
			return null;
		}
		List<ConvertMethodInfo> resultList = new ArrayList<ConvertMethodInfo>();
		int count = element.getElementCount("fileConvertMethod");

		for (int i = 0; i < count; i++) {
			XmlElement e = element.getElement("fileConvertMethod", i);
			XmlElement methodE = e.getElement("method");
			XmlElement targetExtE = e.getElement("targetExtensions");
			XmlElement qualityE = e.getElement("quality");

			if (methodE != null) {
				ConvertMethod method = ConvertMethod.getValueFromString(methodE
						.getText());

				if (method != ConvertMethod.UNKNOWN) {
					String nameJa = methodE.getAttribute("name_ja");
					String nameEn = methodE.getAttribute("name_en");

					ConvertMethodInfo info = new ConvertMethodInfo();
					info.setMethod(method);
					info.setNameJa(nameJa);
					info.setNameEn(nameEn);

					// Target extensions are set only when that element exists, keeping only
					// non-empty texts. Without it, the info's own default stays in place.
					if (targetExtE != null) {
						List<String> exts = new ArrayList<String>();
						int extCount = targetExtE
								.getElementCount("extension");
						for (int n = 0; n < extCount; n++) {
							XmlElement extElem = targetExtE.getElement(
									"extension", n);
							String ext = extElem.getText();
							if (!StringUtil.isEmpty(ext)) {
								exts.add(ext);
							}
						}
						info.setTargetExtensions(exts);
					}

					// quality is set only when the element is present. Text that does not parse as
					// an int, for example "high", is stored as -1.
					if (qualityE != null) {
						int quality = -1;
						try {
							quality = Integer.parseInt(qualityE.getText());
						} catch (NumberFormatException nfe) {
							// quality毎の対象外はquality：-1としてセット
						}
						info.setQuality(quality);
					}

					resultList.add(info);
				}
			}
		}

		return resultList;
	}

    /**
     * 利用可能なファイル編集タイプ情報の取得.
     *
     * @param element XMLエレメント
     * @return 利用可能なファイル編集タイプ情報
     *         要素が無い場合、NULL.
     */
    private static List<EditTarget> parseAvailableFileEditMethodsElement(
            XmlElement element) {
        if (element == null) {
            return null;
        }

        List<EditTarget> resultList = new ArrayList<EditTarget>();
        int count = element.getElementCount("fileEditMethod");

        for (int i = 0; i < count; i++) {
            XmlElement e = element.getElement("fileEditMethod", i);
            XmlElement methodE = e.getElement("method");
            XmlElement targetExtE = e.getElement("targetExtensions");

            // A fileEditMethod without a method element is skipped entirely. Otherwise the method
            // text and key attribute are copied as given.
            if (methodE == null) {
                continue;
            }

            EditTarget info = new EditTarget();
            info.setMethod(methodE.getText());
            info.setKey(methodE.getAttribute("key"));

            // Each extension keeps its name attribute, value text and canNew flag, which is false
            // unless the attribute is "true". Extensions whose value is empty are built but not
            // added.
            if (targetExtE != null) {
                List<EditExtension> exts = new ArrayList<EditExtension>();
                int extCount = targetExtE.getElementCount("extension");
                for (int n = 0; n < extCount; n++) {
                    XmlElement extElem = targetExtE.getElement("extension", n);
                    EditExtension ext = new EditExtension();
                    ext.setName(extElem.getAttribute("name"));
                    ext.setValue(extElem.getText());
                    ext.setCanNew(Boolean.valueOf(extElem.getAttribute("canNew")));

                    if (!StringUtil.isEmpty(ext.getValue())) {
                        exts.add(ext);
                    }
                }
                info.setTargetExtensions(exts);
            }

            resultList.add(info);
        }

        return resultList;
    }

	/**
	 * A missing element gives the immutable empty set, which the caller replaces rather than adds
	 * to. Otherwise every extension text is collected, and duplicates collapse into one entry.
	 */
	private static Set<String> parseZipExtensions(XmlElement element) {
		if (element == null) {
            return Collections.emptySet();
        }

		Set<String> resultSet = new HashSet<String>();
		int count = element.getElementCount("extension");

		for (int i = 0; i < count; i++) {
			XmlElement e = element.getElement("extension", i);
			resultSet.add(e.getText());
		}

		return resultSet;
	}

	/**
	 * Same shape as parseZipExtensions, reading mimetype children instead.
	 */
	private static Set<String> parseZipMimeTypes(XmlElement element) {
		if (element == null) {
            return Collections.emptySet();
        }

		Set<String> resultSet = new HashSet<String>();
		int count = element.getElementCount("mimetype");

		for (int i = 0; i < count; i++) {
			XmlElement e = element.getElement("mimetype", i);
			resultSet.add(e.getText());
		}

		return resultSet;
	}

	/**
	 * XmlElement要素からFolderItemのセットを行う.
	 * 
	 * @param folder
	 *            XMLオブジェクト
	 * @return FolderItemオブジェクト
	 */
	private static FolderItem setFolderItem(XmlElement folder) {

		String folderId = folder.getAttribute("folderID");
		String menuId = folder.getAttribute("menuID");
		String name = folder.getAttribute("name");
		// Missing attributes fall back to -1 for unreadcnt and false for each flag.
		int unreadCnt = StringUtil.toInt(folder.getAttribute("unreadcnt"), -1);
		boolean readUnreadEnabled = StringUtil.toBoolean(folder.getAttribute("readUnreadEnabled"), false);
		boolean defaultFlg = StringUtil.toBoolean(folder.getAttribute("defaultFlag"), false);
		boolean moveFromEnabled = StringUtil.toBoolean(folder.getAttribute("moveFromEnabled"), false);
		boolean moveToEnabled = StringUtil.toBoolean(folder.getAttribute("moveToEnabled"), false);

		FolderItem item = new FolderItem(folderId, menuId, name, unreadCnt,	defaultFlg);
		// enableSetReadUnread is assigned as a field directly, while the move flags go through
		// setters.
		item.enableSetReadUnread = readUnreadEnabled;
        item.setMoveFromEnabled(moveFromEnabled);
        item.setMoveToEnabled(moveToEnabled);

        // hasChild is applied only when the attribute exists, so an absent attribute leaves
        // FolderItem's own value.
        String hasChild = folder.getAttribute("hasChild");
        if (hasChild != null) {
            item.setHasChild(Boolean.valueOf(hasChild));
        }

		int count = 0;
		XmlElement suf;
		// Recurses into nested folder elements, so the returned item is the root of its whole
		// subtree, built depth-first in document order.
		while (true) {
			suf = folder.getElement("folder", count++);
			if (suf == null) {
				break;
			}
			item.addChild(setFolderItem(suf));
		}
		return item;
	}

	/**
	 * XmlElement要素からMenuItemのセットを行う.
	 * 
	 * @param menu
	 *            XMLオブジェクト
	 * @return MenuItemオブジェクト
	 */
	private FolderItem setMenuItem(XmlElement menu) {
		// A menu whose menuID is null or empty yields null. Otherwise it becomes a FolderItem from
		// menuID and name, whose children are its folder elements, each with its own subtree.
		String menuId = menu.getAttribute("menuID");
		String name = menu.getAttribute("name");
		if (StringUtil.isEmpty(menuId)) {
			// 不正なデータ
			return null;
		}
		FolderItem item = new FolderItem(menuId, name);
		int count = 0;
		XmlElement folder;
		while (true) {
			folder = menu.getElement("folder", count++);
			if (folder == null) {
				break;
			}
			item.addChild(setFolderItem(folder));
		}
		return item;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.common.data.mail.MailService#clearTrash(jp.selrerex.common
	 * .data.mail .MailProviderRequest)
	 */
	@Override
	public MailOperationResult clearTrash(MailProviderRequest providerRequest)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {
		// Every operation starts with the same two guards, a non-empty action file and then
		// RequestChecker on the request, before anything is written to the shared requester.
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(providerRequest);

		String sessionId = providerRequest.getSessionId();
		String providerNo = Integer.toString(providerRequest.getProviderNo());

		// The action name sent is clearTrush, and the reply is read by convert2Trash.
		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("clearTrush");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailProviderRequest.SESSIONID_KEY,
				sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		// Calls the requester directly with the same null check as doExecute, so a missing
		// response throws McopException with the status code.
		String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		return convert2Trash(response);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.common.data.mail.MailService#convAttach(jp.selrerex.common
	 * .data.mail .AttachmentRequest)
	 */
	@Override
	public ConvertAttachResult convAttach(AttachmentRequest request)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		// Builds the attachment request inline, with the same parameters setupAttachRequest sets
		// but action convAttach. Only the status fields of the reply are kept.
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String messageId = request.getMessageId();
		String mailType = request.getMailType();
		List<Integer> fileNoList = request.getFileNoList();

		String requiredMailFormat;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("convAttach");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AttachmentRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);

		// requiredMailFormat defaults to text,html when the request has none. The
		// X-Accept-MailFormat header is always text,html here, and maxBodySize is always -1.
		requiredMailFormat = request.getBodyFormat() != null ? request.getBodyFormat()
				: "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat",
				"text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize",
				"-1");

		// Each file number becomes its own fileNo parameter, and entries equal to -1 are skipped;
		// for example, [2, -1, 5] sends fileNo 2 and fileNo 5. The comparison unboxes each
		// element, so the list is expected to hold no nulls.
		for (Integer fileNo : fileNoList) {
            if (fileNo == -1) {
                continue;
            }
			mAccess.setRequestParameter("fileNo", Integer.toString(fileNo));
		}

		String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		XmlElement root = XmlUtil.getRoot(mParser, response, false);
		ConvertAttachResult result = new ConvertAttachResult();
		ResponseParser.xmlObject2Respose(root, result);
		return result;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.common.data.mail.MailService#deleteMail(jp.selrerex.common
	 * .data.mail .MailRequest)
	 */
	@Override
	public MailListResult deleteMail(MailRequest mailRequest)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(mailRequest);

		String sessionId = mailRequest.getSessionId();
		String providerNo = Integer.toString(mailRequest.getProviderNo());
		String menuId = mailRequest.getMenuId();
		String folderId = mailRequest.getFolderId();
		List<String> messageIdList = mailRequest.getMessageIdList();
		// A null or empty id list is rejected before the requester is touched, so no partial
		// request is built.
		if (messageIdList == null || messageIdList.isEmpty()) {
			throw new IllegalArgumentException("messageId list is null or empty.");
		}
		// A pageNo of -1 means no pageNo parameter is sent; any other value goes out as its
		// decimal text.
		int pageNo = mailRequest.getPageNo();
		String pagestr = null;
		if (pageNo != -1) {
            pagestr = Integer.toString(pageNo);
        }

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("deleteMail");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		// 送信中メール用既読送信予定有無、既読送信要求リスト
		HashMap<String, boolean[]> sendingReadReceiptList = mailRequest.getReadSendingReadReceiptList();
		if (messageIdList != null && !messageIdList.isEmpty()) {
			for (String messageId : messageIdList) {
                mAccess.setRequestParameter("messageID", messageId);

                // 送信中メール用既読送信予定有無、既読送信要求リスト
                if (sendingReadReceiptList != null && !sendingReadReceiptList.isEmpty()){
                    if(sendingReadReceiptList.containsKey(messageId)) {
                        boolean[] sendChk = sendingReadReceiptList.get(messageId);
                        mAccess.setRequestParameter("sendingReadReceipt", String.valueOf(sendChk[0]));
                        mAccess.setRequestParameter("readReceiptRequested", String.valueOf(sendChk[1]));
                        mAccess.setRequestParameter("supportsReadReceiptOnRemove", String.valueOf(mailRequest.getSupportsReadReceiptOnRemove()));
                    }
                }

			}
		}

		if (mailRequest.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", mailRequest.getmTimeZone());
        }
		if (pagestr != null) {
            mAccess.setRequestParameter("pageNo", pagestr);
        }
        // needMailList is sent only when false, and count only when positive, while asyncBody is
        // always sent.
        if (!mailRequest.isNeedMailList()) {
            mAccess.setRequestParameter("needMailList", "false");
        }
		mAccess.setRequestParameter("asyncBody", Boolean.toString(mailRequest.isAsyncBody()));
		if (mailRequest.getCount() > 0) {
            mAccess.setRequestParameter("count", Integer.toString(mailRequest.getCount()));
        }

		String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		MailListResult result;
        // When no list was asked for, only the status is parsed, and on 200 the request's ids are
        // recorded as deleted. Otherwise the reply is parsed as a full mail list.
        if (!mailRequest.isNeedMailList()) {
            XmlElement root = XmlUtil.getRoot(mParser, response, false);
            result = new MailListResult();
            ResponseParser.xmlObject2Respose(root, result);
            if (result.getCode() == 200) {
                // ステータスが200の場合削除したメールリストを設定
                result.setDelMailItemList(messageIdList);
            }
        } else {
            result = convert2MailList(mParser, response, mailRequest.getCount());
        }
		return result;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.common.data.mail.MailService#downloadAttach(jp.selrerex
	 * .common.data .mail.AttachmentRequest)
	 */
	@Override
	public DownloadResponse downloadAttach(AttachmentRequest request)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		// setupAttachRequest fills the shared attachment parameters, then the reply is fetched as
		// raw bytes.
		setupAttachRequest(request, "downloadAttach");

		byte[] data = doExecuteRaw();

        // A status header other than 200 means the body is an XML error reply, decoded with the
        // reply's character encoding and returned with only its status fields. A null header, a
        // 200 header or an unsupported encoding falls through to treating the bytes as file data.
        Integer header = mAccess.getStatusFromHeader();
        if (header != null && !header.equals(200)) {
            DownloadResponse response = new DownloadResponse();
            try {
                XmlElement root = XmlUtil.getRoot(mParser, new String(data, mAccess.getCharacterEncoding()), false);
                ResponseParser.xmlObject2Respose(root, response);
                return response;
            } catch (UnsupportedEncodingException e) {
                // PASS
            }
        }
        return convert2download(data, request);
	}

	/**
	 * Same flow as the one-argument download, plus three businesschat parameters taken from
	 * params. A missing key sends whatever HashMap.get returns for it, which is null.
	 */
	public DownloadResponse downloadAttach(AttachmentRequest request, HashMap<String, String> params)
            throws AccountException, ValidationException, ResourceException,
            ServerException, CommunicationException, RequestException,
            SslConnectionException, SessionException {
        setupAttachRequest(request, "downloadAttach");

        mAccess.setRequestParameter("businesschatToken",
                params.get("businesschatToken"));
        mAccess.setRequestParameter("businesschatFileID",
                params.get("businesschatFileID"));
        mAccess.setRequestParameter("businesschatThumb",
                params.get("businesschatThumb"));

        byte[] data = doExecuteRaw();

        Integer header = mAccess.getStatusFromHeader();
        if (header != null && !header.equals(200)) {
            DownloadResponse response = new DownloadResponse();
            try {
                XmlElement root = XmlUtil.getRoot(mParser,
                        new String(data, mAccess.getCharacterEncoding()), false);
                ResponseParser.xmlObject2Respose(root, response);
                return response;
            } catch (UnsupportedEncodingException e) {
                // PASS
            }
        }
        return convert2download(data, request);
    }

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.common.data.mail.MailService#downloadZipAttach(jp.selrerex
	 * .common.data. jp.selrerex.common.data.mail.ZipAttachRequest)
	 */
	@Override
	public DownloadResponse downloadZipAttach(ZipAttachRequest zipRequest)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		// The password is sent only when non-empty. The error-header handling matches
		// downloadAttach.
		setupAttachRequest(zipRequest, "downloadZipAttach");
		if (!StringUtil.isEmpty(zipRequest.getPassword())) {
            mAccess.setRequestParameter("password", zipRequest.getPassword());
        }

		byte[] data = doExecuteRaw();

        Integer header = mAccess.getStatusFromHeader();
        if (header != null && !header.equals(200)) {
            DownloadResponse response = new DownloadResponse();
            try {
                XmlElement root = XmlUtil.getRoot(mParser, new String(data, mAccess.getCharacterEncoding()), false);
                ResponseParser.xmlObject2Respose(root, response);
                return response;
            } catch (UnsupportedEncodingException e) {
                // PASS
            }
        }
        return convert2download(data, zipRequest);
    }

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.common.data.mail.MailService#getAttach(jp.selrerex.common.data
	 * .mail .AttachmentRequest)
	 */
	@Override
	public MailPage getAttach(AttachmentRequest request)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		// Sends the same parameters as convAttach with action getAttach, but convert2MailBody
		// parses the reply as a single-mail page.
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());

		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String messageId = request.getMessageId();
		String mailType = request.getMailType();

		List<Integer> fileNoList = request.getFileNoList();
		String requiredMailFormat;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getAttach");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AttachmentRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);

		requiredMailFormat = request.getBodyFormat() != null ? request.getBodyFormat()
				: "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat",
				"text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize",
				"-1");

		for (Integer fileNo : fileNoList) {
            if (fileNo == -1) {
                continue;
            }
			mAccess.setRequestParameter("fileNo", Integer.toString(fileNo));
		}

		String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		return convert2MailBody(response);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.common.data.mail.MailService#getAttachConfig(jp.selrerex.common
	 * .data.mail .AttachmentRequest)
	 */
	@Override
	public AttachConfig getAttachConfig(AttachmentRequest request)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {
		// Sends only the session and action, with no providerNo. It goes through doExecute, and a
		// 200 reply must include attachConfig.
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getAttachConfig");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AttachmentRequest.SESSIONID_KEY, sessionId);
		String response = doExecute();
		return convertAttachConfigResponse(response);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.common.data.mail.MailService#getAttachList(jp.selrerex.common
	 * .data.mail .MailAttachRequest)
	 */
	@Override
	public MailPage getAttachList(MailListRequest request)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
        // A provider number of -1 is sent as an empty value rather than being omitted.
        String providerNo = request.getProviderNo() == -1 ? "" : Integer.toString(request.getProviderNo());

		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String messageId = request.getMessageId();
		String mailType = request.getMailType();

		String requiredMailFormat;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getAttachList");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailAttachRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);
        // timeZone is added only when the request carries one.
        if (request.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", request.getmTimeZone());
        }

		requiredMailFormat = request.getBodyFormat() != null ? request.getBodyFormat()
				: "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat",
				"text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize",
				"-1");

		String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		return convert2MailBody(response);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.common.data.mail.MailService#getFolderList(jp.selrerex.common
	 * .data.mail .FolderSearchRequest)
	 */
	@Override
	public MenuTree getFolderList(FolderSearchRequest folderRequest)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		// Asks for folders under searchRoot down to nestLevel, with folderSelectKey added only
		// when non-empty. convert2FolderList reads the reply.
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(folderRequest);

		String providerNo = Integer.toString(folderRequest.getProviderNo());
		String sessionId = folderRequest.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getFolderList");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(FolderSearchRequest.SESSIONID_KEY,
				sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("searchRoot",folderRequest.getSearchRoot());
		mAccess.setRequestParameter("nestLevel", Integer.toString(folderRequest.getNestLevel()));
		// 要求の際にフォルダリストのキーを追加
		String folderSelectKey = folderRequest.getFolderSelectKey();
		if (!StringUtil.isEmpty(folderSelectKey)) {
			mAccess.setRequestParameter("folderSelectKey", folderSelectKey);
		}
		String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		return convert2FolderList(response);
	}

	/*
	 * フォルダ一覧を取得し、メニューツリー形式で返す.
	 */
	public MenuTree getFolderSelected(FolderSearchRequest folderRequest)
			throws McopException, NetworkException{

		// Uses the same getFolderList action but sends only session and provider, and parses the
		// reply as a menu tree, reading menus and availableFunctions instead of folders.
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(folderRequest);

		String providerNo = Integer.toString(folderRequest.getProviderNo());
		String sessionId = folderRequest.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getFolderList");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(FolderSearchRequest.SESSIONID_KEY,
				sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		return convert2MenuTree(response);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.common.data.mail.MailService#getMail(jp.selrerex.common
	 * .data.mail .MailAttachRequest)
	 */
	@Override
	public MailPage getMail(MailListRequest request)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());

		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String messageId = request.getMessageId();
		String mailType = request.getMailType();
		int pageNo = request.getPageNo();
		// pageStr starts as an empty string rather than null, so for pageNo -1 a pageNo parameter
		// with an empty value is sent.
		String pageStr = "";

		if (pageNo != -1) {
            pageStr = Integer.toString(pageNo);
        }

		String requiredMailFormat;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getMail");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailAttachRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		if (pageStr != null) {
            mAccess.setRequestParameter("pageNo", pageStr);
        }
		mAccess.setRequestParameter("messageID", messageId);
        if (request.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", request.getmTimeZone());
        }

		requiredMailFormat = request.getBodyFormat() != null ? request.getBodyFormat()
				: "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat",
				"text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize",
				"-1");

		String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		return convert2MailBody(response);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.common.data.mail.MailService#getMailMulti(jp.selrerex.common
	 * .data.mail .MultiMailRequest)
	 */
	@Override
	public MailListResult getMailMulti(MessageIdListRequest request)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		// Fetches several mails either by explicit ids or by offset and count. The reply is parsed
		// as a mail list.
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());

		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String mailType = request.getMailType();
		int pageNo = request.getPageNo();
		String pageStr = "";

		if (pageNo != -1) {
            pageStr = Integer.toString(pageNo);
        }

		String requiredMailFormat;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getMailMulti");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailAttachRequest.SESSIONID_KEY,
				sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
        if (request.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", request.getmTimeZone());
        }
		if (pageStr != null) {
            mAccess.setRequestParameter("pageNo", pageStr);
        }

		// With explicit ids, they are joined into one comma-separated messageID. Ids A, B, C build
		// ",A,B,C", and the leading comma is stripped to give "A,B,C"; an empty collection sends
		// an empty string. Without ids, offset and count select the range instead.
		if(request.getMessageIds() != null){
		       String idStr = "";
		       for(Iterator<String> iter = request.getMessageIds().iterator(); iter.hasNext();) {
		            String messageId = iter.next();
		            idStr += (","+messageId);
		        }
		       idStr = idStr.replaceFirst("^,", "");
		       mAccess.setRequestParameter("messageID", idStr);
		} else {
		    mAccess.setRequestParameter("offset", Integer.toString(request.getOffset()));
            mAccess.setRequestParameter("count", Integer.toString(request.getCount()));
		}

		// List calls default the body format to text, while single-mail and attachment calls
		// default to text,html. The header stays text,html in both.
		requiredMailFormat = request.getBodyFormat() != null ? request.getBodyFormat()
				: "text";
		mAccess.setRequestHeader("X-Accept-MailFormat",
				"text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize",
				"-1");

		String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		return convert2MailList(mParser, response, request.getCount());
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.common.data.mail.MailService#getMails(jp.selrerex.common
	 * .data.mail. MessageActionItem)
	 */
	@Override
	public MailListResult getMails(MessageActionItem request)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		// Fetches mails around baseMessageId in the given direction. pageNo is omitted for -1,
		// count is sent only when positive, and getFolderInfo is always sent.
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());

		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		int pageNo = request.getPageNo();
		String pageStr = null;

		if (pageNo != -1) {
            pageStr = Integer.toString(pageNo);
        }

		String requiredMailFormat;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getMails");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
        if (request.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", request.getmTimeZone());
        }
		if (pageStr != null) {
            mAccess.setRequestParameter("pageNo", pageStr);
        }
		mAccess.setRequestParameter("asyncBody", Boolean.toString(request.isAsyncBody()));
		if (request.getCount() > 0) {
            mAccess.setRequestParameter("count", Integer.toString(request.getCount()));
        }
		mAccess.setRequestParameter("getFolderInfo", Boolean.toString(request.isGetFolderInfo()));

		requiredMailFormat = request.getBodyFormat() != null ? request.getBodyFormat()
				: "text";
		mAccess.setRequestHeader("X-Accept-MailFormat",
				"text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize",
				"-1");


		mAccess.setRequestParameter("baseMessageId", request.getMessageId());
		mAccess.setRequestParameter("direction", request.getDirection());

		String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		return convert2MailList(mParser, response, request.getCount());
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.common.data.mail.MailService#getMenuTree(jp.selrerex.common
	 * .data.mail .FolderSearchRequest)
	 */
	@Override
	public MenuTree getMenuTree(FolderSearchRequest folderRequest)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		// Optional parameters are sent only when set: isRecursive when not null, folderSelectKey
		// when non-empty, and the task and memo flags only as "true".
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(folderRequest);

		String providerNo = Integer.toString(folderRequest.getProviderNo());
		String sessionId = folderRequest.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getMenuTree");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(FolderSearchRequest.SESSIONID_KEY,
				sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

        if (folderRequest.isRecursive() != null) {
            mAccess.setRequestParameter("isRecursive", folderRequest.isRecursive().toString());
        }
		String folderSelectKey = folderRequest.getFolderSelectKey();
		if (!StringUtil.isEmpty(folderSelectKey)) {
			mAccess.setRequestParameter("folderSelectKey", folderSelectKey);
		}

		// タスク・メモフォルダを含める場合
        if (folderRequest.isIncludeFolderTask()) {
			mAccess.setRequestParameter("isIncludeFolderTask", "true");
		}

		if (folderRequest.isIncludeFolderMemo()) {
			mAccess.setRequestParameter("isIncludeFolderMemo", "true");
		}

		String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		return convert2MenuTree(response);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.common.data.mail.MailService#getRecvMail(jp.selrerex.common
	 * .data.mail .MailRequest)
	 */
	@Override
	public MailListResult getRecvMail(MailRequest mailRequest)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		// Lists received mail in a folder page by page. Optional parameters follow the same rules
		// as getMails, and convert2MailList parses the reply.
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(mailRequest);

		String sessionId = mailRequest.getSessionId();
		String providerNo = Integer.toString(mailRequest.getProviderNo());

		String menuId = mailRequest.getMenuId();
		String folderId = mailRequest.getFolderId();
		int pageNo = mailRequest.getPageNo();
		String pageStr = null;

		if (pageNo != -1) {
            pageStr = Integer.toString(pageNo);
        }

		String requiredMailFormat;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getRecvMail");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
        if (mailRequest.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", mailRequest.getmTimeZone());
        }
		if (pageStr != null) {
            mAccess.setRequestParameter("pageNo", pageStr);
        }
        mAccess.setRequestParameter("asyncBody", Boolean.toString(mailRequest.isAsyncBody()));
		if (mailRequest.getCount() > 0) {
            mAccess.setRequestParameter("count", Integer.toString(mailRequest.getCount()));
        }
		mAccess.setRequestParameter("getFolderInfo", Boolean.toString(mailRequest.isGetFolderInfo()));

		requiredMailFormat = mailRequest.getBodyFormat() != null ? mailRequest.getBodyFormat()
				: "text";
		mAccess.setRequestHeader("X-Accept-MailFormat",
				"text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize",
				"-1");

		String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		return convert2MailList(mParser, response, mailRequest.getCount());
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.common.data.mail.MailService#getZipAttach(jp.selrerex.common
	 * .data.mail .ZipAttachRequest)
	 */
	@Override
	public MailPage getZipAttach(ZipAttachRequest zipRequest)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		// Unlike downloadZipAttach, the password is sent whenever it is not null, so an empty
		// password still goes out.
		setupAttachRequest(zipRequest, "getZipAttach");
		if (zipRequest.getPassword() != null) {
            mAccess.setRequestParameter("password", zipRequest.getPassword());
        }

		String response = doExecute();
		return convert2MailBody(response);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.common.data.mail.MailService#getZipAttachList(jp.selrerex.
	 * common.data.mail .AttachmentRequest)
	 */
	@Override
	public ZipMailFile getZipAttachList(AttachmentRequest request)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException,
			NetworkException {

		// Sets up a getZipAttachList request and parses the reply into the archive's entry list.
		setupAttachRequest(request, "getZipAttachList");
		String response = doExecute();
		return convert2ZipEntries(response);
	}

	public ZipMailFile getZipAttachList(AttachmentRequest request,
			String token, String fileId, String thumb) throws AccountException,
			ValidationException, ResourceException, ServerException,
			CommunicationException, RequestException, SslConnectionException,
			SessionException, NetworkException {

		// Adds the three businesschat values as given after the common attachment parameters, then
		// parses the entry list the same way.
		setupAttachRequest(request, "getZipAttachList");
		mAccess.setRequestParameter("businesschatToken", token);
		mAccess.setRequestParameter("businesschatFileID", fileId);
		mAccess.setRequestParameter("businesschatThumb", thumb);
		String response = doExecute();
		return convert2ZipEntries(response);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.common.data.mail.MailService#moveMail(jp.selrerex.common.data
	 * .mail. MoveMailRequest)
	 */
	@Override
	public MoveMailResult moveMail(MoveMailRequest request)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		// Moves the listed mails to destinationFolderID, sending per-id receipt flags as
		// deleteMail does.
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());

		String folderId = request.getFolderId();
		String menuId = request.getMenuId();
		String destinationFolderID = request.getDestinationFolderID();
		List<String> messageIdList = request.getMessageIdList();
		if (messageIdList == null || messageIdList.isEmpty()) {
			throw new IllegalArgumentException("messageId list is null or empty.");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("moveMail");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MoveMailRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);

		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("destinationFolderID", destinationFolderID);
		// 送信中メール用既読送信予定有無、既読送信要求リスト
		HashMap<String, boolean[]> sendingReadReceiptList = request.getReadSendingReadReceiptList();
		if (messageIdList != null && !messageIdList.isEmpty()) {
			for (String messageId : messageIdList) {
                mAccess.setRequestParameter("messageID", messageId);
                // 送信中メール用既読送信予定有無、既読送信要求リスト
                if (sendingReadReceiptList != null && !sendingReadReceiptList.isEmpty()){
                    if(sendingReadReceiptList.containsKey(messageId)) {
                        boolean[] sendChk = sendingReadReceiptList.get(messageId);
                        mAccess.setRequestParameter("sendingReadReceipt", String.valueOf(sendChk[0]));
                        mAccess.setRequestParameter("readReceiptRequested", String.valueOf(sendChk[1]));
                        mAccess.setRequestParameter("supportsReadReceiptOnRemove", String.valueOf(request.getSupportsReadReceiptOnRemove()));
                    }
                }
            }
		}

		// A null response returns null instead of throwing, as sendReadReceipt and
		// setReadUnreadMail also do, so callers check for null.
		String response = mAccess.doExecute();
        if (response == null) {
            return null;
        }
		XmlUtil.getRoot(mParser, response);

		// Failed ids come only from a 439 reply. The full requested list is stored alongside, so
		// callers can compare the two.
		MoveMailResult moveMailResult = convert2MailMove(mParser, response, request.getCount());
		// 元々のリストを設定
		moveMailResult.setMoveList(messageIdList);

		return moveMailResult;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.common.data.mail.MailService#searchMail(jp.selrerex.common
	 * .data.mail .MailRequest)
	 */
	@Override
	public MailListResult searchMail(MailRequest mailRequest)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		// Each search criterion is sent only when not null, and fromDate and toDate go out as
		// begin and end.
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(mailRequest);

		String sessionId = mailRequest.getSessionId();
		String providerNo = Integer.toString(mailRequest.getProviderNo());

		String menuId = mailRequest.getMenuId();
		String folderId = mailRequest.getFolderId();
		String fromAddr = mailRequest.getFromAddr();
		String toAddr = mailRequest.getToAddr();
		String subject = mailRequest.getSubject();
		String body = mailRequest.getBody();
		String fromDate = mailRequest.getFromDate();
		String toDate = mailRequest.getToDate();
		int pageNo = mailRequest.getPageNo();
		String pageStr = null;

		if (pageNo != -1) {
            pageStr = Integer.toString(pageNo);
        }

		String requiredMailFormat;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("searchMail");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
        if (mailRequest.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", mailRequest.getmTimeZone());
        }

		if (pageStr != null) {
            mAccess.setRequestParameter("pageNo", pageStr);
        }

		if (fromAddr != null) {
            mAccess.setRequestParameter("fromAddr", fromAddr);
        }
		if (toAddr != null) {
            mAccess.setRequestParameter("toAddr", toAddr);
        }
		if (subject != null) {
            mAccess.setRequestParameter("subject", subject);
        }
		if (body != null) {
            mAccess.setRequestParameter("body", body);
        }
		if (fromDate != null) {
            mAccess.setRequestParameter("begin", fromDate);
        }
		if (toDate != null) {
            mAccess.setRequestParameter("end", toDate);
        }

		requiredMailFormat = mailRequest.getBodyFormat() != null ? mailRequest.getBodyFormat()
				: "text";
		mAccess.setRequestHeader("X-Accept-MailFormat",
				"text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize",
				"-1");

		String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		return convert2MailList(mParser, response, mailRequest.getCount());
	}

    @Override
    public ApiResponse sendReadReceipt(MailRequest request)
            throws AccountException, ValidationException, ResourceException,
            ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {
        // Sends no menuID. Per-id receipt flags are sent as in deleteMail but without
        // supportsReadReceiptOnRemove, and only status fields are parsed from the reply.
        if (StringUtil.isEmpty(mActionFile)) {
            throw new IllegalArgumentException("action url is null.");
        }

        RequestChecker.checkRequest(request);

        String folderId = request.getFolderId();
        String providerNo = String.valueOf(request.getProviderNo());
        String sessionId = request.getSessionId();
        List<String> messageIdList = request.getMessageIdList();
        if (messageIdList == null || messageIdList.isEmpty()) {
            throw new IllegalArgumentException("messageId list is null or empty.");
        }

        mAccess.setMethod("POST");
        mAccess.setActionFile(mActionFile);
        mAccess.setAction("sendReadReceipt");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter("folderID", folderId);
        mAccess.setRequestParameter("providerNo", providerNo);
        mAccess.setRequestParameter(MailRequest.SESSIONID_KEY, sessionId);
        // 送信中メール用既読送信予定有無、既読送信要求リスト
        HashMap<String, boolean[]> sendingReadReceiptList = request.getReadSendingReadReceiptList();
        if (messageIdList != null && !messageIdList.isEmpty()) {
            for (String messageId : messageIdList) {
                mAccess.setRequestParameter("messageID", messageId);

                // 送信中メール用既読送信予定有無、既読送信要求リスト
                if (sendingReadReceiptList != null && !sendingReadReceiptList.isEmpty()){
                    if(sendingReadReceiptList.containsKey(messageId)) {
                        boolean[] sendChk = sendingReadReceiptList.get(messageId);
                        mAccess.setRequestParameter("sendingReadReceipt", String.valueOf(sendChk[0]));
                        mAccess.setRequestParameter("readReceiptRequested", String.valueOf(sendChk[1]));
                    }
                }

            }
        }

        String response = mAccess.doExecute();

        if (response == null) {
            return null;
        }

        XmlElement root = XmlUtil.getRoot(mParser, response);

        MailListResult result = new MailListResult();
        ResponseParser.xmlObject2Respose(root, result);
        return result;
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.selrerex.common.data.mail.MailService#setReadUnreadMail
     * (jp.selrerex.common.data.mail .MailRequest)
     */
    @Override
    public MailListResult setReadUnreadMail(MailRequest request)
            throws AccountException, ValidationException, ResourceException,
            ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

        if (StringUtil.isEmpty(mActionFile)) {
            throw new IllegalArgumentException("action url is null.");
        }

        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();
        String providerNo = Integer.toString(request.getProviderNo());

        String folderId = request.getFolderId();
        // The read flag is taken from the request's mReadFlag field and sent once, as "true" or
        // "false", for all listed ids.
        boolean readFlag = request.mReadFlag;
        List<String> messageIdList = request.getMessageIdList();
        if (messageIdList == null || messageIdList.isEmpty()) {
            throw new IllegalArgumentException("messageId list is null or empty.");
        }

        mAccess.setMethod("POST");
        mAccess.setActionFile(mActionFile);
        mAccess.setAction("setReadUnread");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(MailRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("providerNo", providerNo);

        mAccess.setRequestParameter("folderID", folderId);
        if (request.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", request.getmTimeZone());
        }
        mAccess.setRequestParameter("read", readFlag ? "true" : "false");
        // 送信中メール用既読送信予定有無、既読送信要求リスト
        HashMap<String, boolean[]> sendingReadReceiptList = request.getReadSendingReadReceiptList();
        if (messageIdList != null && !messageIdList.isEmpty()) {
            for (String messageId : messageIdList) {
                mAccess.setRequestParameter("messageID", messageId);

                // 送信中メール用既読送信予定有無、既読送信要求リスト
                if (sendingReadReceiptList != null && !sendingReadReceiptList.isEmpty()){
                    if(sendingReadReceiptList.containsKey(messageId)) {
                        boolean[] sendChk = sendingReadReceiptList.get(messageId);
                        mAccess.setRequestParameter("sendingReadReceipt", String.valueOf(sendChk[0]));
                        mAccess.setRequestParameter("readReceiptRequested", String.valueOf(sendChk[1]));
                    }
                }
            }
        }
        // asyncBody is always sent, and count only when positive, although the reply is parsed for
        // status fields only.
        mAccess.setRequestParameter("asyncBody", Boolean.toString(request.isAsyncBody()));
        if (request.getCount() > 0) {
            mAccess.setRequestParameter("count", Integer.toString(request.getCount()));
        }

        String response = mAccess.doExecute();
        if (response == null) {
            return null;
        }
        XmlElement root = XmlUtil.getRoot(mParser, response);

        MailListResult result = new MailListResult();
        ResponseParser.xmlObject2Respose(root, result);
        return result;
    }

	/**
	 * Runs the guards and fills the requester for the given attachment action, but sends nothing.
	 * Callers may add parameters afterwards and then execute, since the requester keeps this state
	 * until the next clear.
	 */
	public void setupAttachRequest(AttachmentRequest request, String action) {
		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String messageId = request.getMessageId();
		String mailType = request.getMailType();
		List<Integer> fileNoList = request.getFileNoList();
		String requiredMailFormat;

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction(action);
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AttachmentRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);

		requiredMailFormat = request.getBodyFormat() != null ? request.getBodyFormat() : "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");

		for (Integer fileNo : fileNoList) {
			// Unboxes each file number before the -1 check, so a null element would throw
			// NullPointerException here.
			int fileNoInt = fileNo.intValue();
			if (fileNoInt == -1) {
				continue;
			}
			String fileNoStr = Integer.toString(fileNoInt);
			mAccess.setRequestParameter("fileNo", fileNoStr);
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.common.data.mail.MailService#viewAttach(jp.selrerex.common.data
	 * .mail.ViewAttachRequest)
	 */
	@Override
	public AttachFileData viewAttach(MailAttachRequest mailRequest)
			throws AccountException, ValidationException, ResourceException,
			ServerException, CommunicationException, RequestException, SslConnectionException, SessionException {

		if (StringUtil.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}

        RequestChecker.checkRequest(mailRequest);

		String sessionId = mailRequest.getSessionId();
		String providerNo = Integer.toString(mailRequest.getProviderNo());

		String menuId = mailRequest.getMenuId();
		String folderId = mailRequest.getFolderId();
		String messageId = mailRequest.getMessageId();
		String mailType = mailRequest.getMailType();
		// fileNo and pageNo are always sent as text, -1 included, and gzip is passed through as
		// given.
		String gzip = mailRequest.getGzip();
		String fileNo = Integer.toString(mailRequest.getFileNo());
		String pageNo = Integer.toString(mailRequest.getPageNo());
		String requiredMailFormat;
		Integer header;

		String temp;
		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("viewAttach");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailAttachRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);
		mAccess.setRequestParameter("fileNo", fileNo);
		mAccess.setRequestParameter("pageNo", pageNo);
		mAccess.setRequestParameter("gzip", gzip);

		requiredMailFormat = mailRequest.getBodyFormat() != null ? mailRequest.getBodyFormat()
				: "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat",
				"text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize",
				"-1");

		byte[] rawdata = mAccess.doExecuteRow();
        if (rawdata == null) {
            int code = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }
		XmlElement root;
		AttachFileData resultFileData = new AttachFileData();

		// ヘッダーからステータス取得
		header = mAccess.getStatusFromHeader();
		// A status header other than 200 means the bytes are an XML error reply. An encoding the
		// platform cannot decode throws NetworkException naming it.
		if (header != null && !header.equals(200)) {
			// エラーレスポンス
			try {
				root = XmlUtil.getRoot(mParser, new String(rawdata,
						mAccess.getCharacterEncoding()), false);
			} catch (UnsupportedEncodingException e) {
				throw new NetworkException(String.format("Unknown encoding[%s]", mAccess.getCharacterEncoding()));
			}
			ResponseParser.xmlObject2Respose(root, resultFileData);
			return resultFileData;
		} else {
			// Even with a 200 header the bytes may be XML. If they parse and contain a response
			// element, only the status fields are returned. A NetworkException from parsing means
			// binary data and falls through.
			try {
				temp = new String(rawdata, mAccess.getCharacterEncoding());

				// XMLとして解析できればレスポンスとして扱う
				root = XmlUtil.getRoot(mParser, temp, false);
				if (root.getElement("response") != null) {
					// エラーレスポンス
					ResponseParser.xmlObject2Respose(root, resultFileData);
					return resultFileData;
				}
			} catch (UnsupportedEncodingException e) {
				throw new NetworkException(String.format("Unknown encoding[%s]", mAccess.getCharacterEncoding()));
			} catch (NetworkException e) {
				//パース失敗時は添付ファイルデータ
			}

			//ヘッダー情報を取得
			List<String> values = mAccess
					.getResponseHeaders("x-page_max");
			// The first x-page_max header value gives the page count; for example, "12" yields 12.
			// A missing header, or a value StringUtil cannot read, yields -1.
			if (values != null&&values.size()!=0) {
				int pageMax = StringUtil.toInt(values.get(0), -1);
				resultFileData.setPageMax(pageMax);
			}else{
				//ページ数が取得できない場合は-1を設定
				resultFileData.setPageMax(-1);
			}
			// The success result carries the session, code 200, text "success" and the raw bytes
			// as received.
			resultFileData.setSessionId(sessionId);
			resultFileData.setCode(200);
            resultFileData.setText("success");
			resultFileData.setData(rawdata);
			return resultFileData;
		}
	}

}
