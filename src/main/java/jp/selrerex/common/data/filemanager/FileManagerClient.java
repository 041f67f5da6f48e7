/*
 * Client for a server's FileManager.do endpoint covering file listing, folder and menu trees, file
 * fetch and conversion, link lookup, copy and move, upload, and mail-attachment upload. Each
 * request method first runs RequestChecker.checkRequest. It then sets up the one shared
 * HttpRequester (method, action file, action, cleared parameters, new parameters) and executes. A
 * null body becomes an HttpErrorException; otherwise a private convert2 method parses the XML
 * through XmlUtil and ResponseParser into a typed result. The attachment and zip methods hand the
 * same parser and requester to a new MailServiceImpl aimed at FileManager.do. cancel forwards to
 * that requester.
 */
package jp.selrerex.common.data.filemanager;

import android.util.Base64;

import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailServiceImpl;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipMailFile;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.HttpErrorException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds one requester and one parser for its whole life, so every call on an instance reuses the
 * same mutable request state.
 */
public class FileManagerClient implements Cancelable, FileManager {
	/**
	 * Shared by every request method and by each MailServiceImpl built here. Method, action and
	 * parameters are overwritten per call and stay set until the next call clears them.
	 */
	private HttpRequester mAccess;
	/**
	 * Pull parser reused by XmlUtil.getRoot for every response and passed on to MailServiceImpl.
	 */
	private XmlPullParser mParser;

	/**
	 * Guice supplies both collaborators; they are stored as given, without checks.
	 */
	@Inject
	public FileManagerClient(XmlPullParser parser, HttpRequester access) {
		mParser = parser;
		mAccess = access;
	}

	/* convertFile()のレスポンスを解析する **************************/
	private FileResponse convert2File(String data) {
		// ResponseParser fills the common code and text first. Only then is the body inspected, so
		// a non-200 result carries just those common fields.
		XmlElement xml = XmlUtil.getRoot(mParser, data);
		FileResponse res = new FileResponse();
		ResponseParser.xmlObject2Respose(xml, res);
		// Any code other than 200 is returned at once, without looking for a file element.
		if (res.getCode() != 200) return res;

		XmlElement element = xml.getElement("response");
		XmlElement file = element.getElement("file");
		// The file element is optional; when it is absent the status stays at whatever
		// FileResponse starts with.
		if (file != null) {
			String level = file.getAttribute("status");
			res.setStatus(level);
		}

		return res;
	}

	/* getFileLinkAction()のレスポンスを解析する **************************/
	private FileLinkActionResponse convert2FileLink(String data) throws NetworkException {
		// Parses the link-action reply. On code 200 a linkAction element is required, and its
		// three children fill the provider, link type and normalized path.
		XmlElement xml = XmlUtil.getRoot(mParser, data);
		FileLinkActionResponse res = new FileLinkActionResponse();
		ResponseParser.xmlObject2Respose(xml, res);
		if (res.getCode() != 200) return res;

		XmlElement linkAction = xml.getElement("response").
				getElement("linkAction");
		// A 200 reply without linkAction counts as malformed and raises NetworkException instead
		// of returning a partial result.
		if (linkAction == null)
			throw new NetworkException("cannot find linkAction tag.");

		// providerNo, linkType and normalizedLinkPath are read with no null checks, so each must
		// be present. providerNo must be numeric, e.g. text "3" gives 3.
		res.setProviderNo(Integer.valueOf(linkAction.getElement("providerNo").getText()));
		res.setLinkType(linkAction.getElement("linkType").getText());
		res.setNormalizedLinkPath(linkAction.getElement("normalizedLinkPath").getText());
		// zipExpand sits beside linkAction under response and is optional. When present its text
		// goes through StringUtil.toBoolean with false as the fallback.
		XmlElement zipExpand = xml.getElement("response").
				getElement("zipExpand");
		if (zipExpand != null) {
			res.setZipExpand(StringUtil.toBoolean(zipExpand.getText(), false));
		}
		return res;
	}

	/* getFileList()のレスポンスを解析する **************************/
	private FileListPage convert2FileList(String data) throws NetworkException {
		// Parses a listing page: paging attributes from the files or items container, folder info
		// from response/folderInfo, then one FileItem per child entry.
		XmlElement xml = XmlUtil.getRoot(mParser, data);
		FileListPage res = new FileListPage();
		ResponseParser.xmlObject2Respose(xml, res);
		if (res.getCode() != 200) return res;

		// Either a files or an items container is accepted; only when neither exists does the
		// reply count as malformed.
		XmlElement objects = getFileObjects(xml);
		if (objects == null)
			throw new NetworkException("cannot find files/items tag.");

		// total and page go through Integer.valueOf, so both must be present and numeric, e.g.
		// total="42" and page="2". folderId may be missing and is stored as null.
		String pageMax = objects.getAttribute("total");
		String page = objects.getAttribute("page");
		String folderId = objects.getAttribute("folderId");

		res.setTotal(Integer.valueOf(pageMax));
		res.setPage(Integer.valueOf(page));
		res.setFolderId(folderId);

		// folderInfo is handed to FolderInfo.parse as found, which may be null when the element is
		// absent.
		XmlElement folderInfo = xml.getElement("response").
				getElement("folderInfo");
		FolderInfo fi = FolderInfo.parse(folderInfo);
		res.setFolderInfo(fi);
		// The container's folderId becomes each item's parent folder id. The list is null, not
		// empty, when the container has neither file nor item children.
		res.setFileItems(getFileList(objects, folderId));

		return res;
	}

	/* fileOperation()のレスポンスを解析する **************************/
	private FileOperationResponse convert2FileManagerOperation(String data) throws NetworkException {
		// Unlike the other parsers, this one returns early on 200 and parses further only for
		// codes 635, 636 and 637, which report files the operation could not handle.
		XmlElement root = XmlUtil.getRoot(mParser, data);
		FileOperationResponse res = new FileOperationResponse();
		ResponseParser.xmlObject2Respose(root, res);
		if (res.getCode() != 635 && res.getCode() != 636 && res.getCode() != 637)
			return res;

		// For those three codes an errorList element is required.
		XmlElement errorList = root.getElement("response").
				getElement("errorList");
		if (errorList == null) {
			throw new NetworkException("cannot find mails tag.");
		}
		// Index-based scan: with three fileid children, indices 0 to 2 are collected and index 3
		// returns null, ending the loop. The ids keep document order.
		int i = 0;
		List<String> fileIdList = new ArrayList<String>();
		String fileObjectsTag = "fileid";
		while (true) {
			XmlElement object = errorList.getElement(fileObjectsTag, i++);
			if (object == null)
				break;
			fileIdList.add(object.getText());
		}
		res.setErrorFileIdList(fileIdList);
		return res;
	}

	/* fileUploadのレスポンスを解析する **************************/
	private FileUploadResponse convert2FileManagerUpload(String data) throws NetworkException {
		// Parses the upload reply. Further detail is read only for codes 444 and 639; every other
		// code, including 200, returns with just the common fields.
		XmlElement root = XmlUtil.getRoot(mParser, data);
		FileUploadResponse res = new FileUploadResponse();
		ResponseParser.xmlObject2Respose(root, res);
		if (res.getCode() != 444 && res.getCode() != 639)
			return res;

		XmlElement errorList = root.getElement("response").
				getElement("errorList");
		if (errorList == null) {
			throw new NetworkException("cannot find mails tag.");
		}
		// A missing or non-numeric count attribute becomes 0.
		String count = errorList.getAttribute("count");
		res.setErrorCount(StringUtil.toInt(count, 0));
		int i = 0;
		List<FileItem> fileObjects = new ArrayList<FileItem>();
		// Code 639 describes a single file. Its name, size and date are direct children of
		// errorList, each optional, and together they form one FileItem.
		if (res.getCode() == 639) {
			FileItem object = new FileItem();
			if (errorList.getElement("name") != null)
				object.setFilename(errorList.getElement("name").getText());
			if (errorList.getElement("size") != null)
				object.setSizeStr(errorList.getElement("size").getText());
			if (errorList.getElement("date") != null)
				object.setDateStr(errorList.getElement("date").getText());

			fileObjects.add(object);
		} else if (res.getCode() == 444) {
			String fileObjectsTag = "name";
			while (true) {
				XmlElement object = errorList.getElement(fileObjectsTag, i++);
				if (object == null)
					break;
				FileItem item = new FileItem();
				if (object != null)
					item.setFilename(object.getText());
				fileObjects.add(item);
			}
		}
		res.setErrorFileList(fileObjects);
		return res;
	}

	/**
	 * Builds a folder tree from response/folders. The element is required on 200, and
	 * createFolderList recurses through nested folders.
	 */
	private MenuTree convert2FolderTree(String data) throws NetworkException {
		XmlElement root = XmlUtil.getRoot(mParser, data);
		MenuTree menuTree = new MenuTree();
		ResponseParser.xmlObject2Respose(root, menuTree);

		if (menuTree.getCode() != 200) return menuTree;

		XmlElement menus = root.getElement("response").getElement("folders");

		if (menus == null) {
			throw new NetworkException("cannot find folders tag.");
		}
		// The parsed folders are copied into a fresh Vector before being attached to the tree.
		List<FolderItem> folderList = new Vector<FolderItem>();

		folderList.addAll(createFolderList(menus));
		menuTree.setMenus(folderList);

		return menuTree;
	}

	/**
	 * Builds the menu tree. On 200 both root and favolites are required, and the menu list holds
	 * the root folder first, then one entry per favorites group in document order.
	 */
	private MenuTree convert2MenuTree(String data) throws NetworkException {
		XmlElement root = XmlUtil.getRoot(mParser, data);
		MenuTree menuTree = new MenuTree();
		ResponseParser.xmlObject2Respose(root, menuTree);
		if (menuTree.getCode() != 200) return menuTree;

		XmlElement menus = root.getElement("response").getElement("menus");
		if (menus == null) {
			throw new NetworkException("cannot find menus tag.");
		}

		List<FolderItem> folderList = new Vector<FolderItem>();
		XmlElement rootFolderElement = menus.getElement("root");
		if (rootFolderElement == null) {
			throw new NetworkException("cannot find root tag.");
		}

		folderList.add(createRootFolder(rootFolderElement));

		XmlElement favolitesRootElement = menus.getElement("favolites");
		if (favolitesRootElement == null) {
			throw new NetworkException("cannot find favolites tag.");
		}
		folderList.addAll(createFavolitesGroupFolderList(favolitesRootElement));

		menuTree.setMenus(folderList);

		// availableFunctions is optional; when absent, setAvailableFunctions is never called on
		// the tree.
		XmlElement availableFunctionsRoot = root.getElement("response").
				getElement("availableFunctions");
		if (availableFunctionsRoot != null) {
			List<FunctionInfo> functionInfoList = new ArrayList<FunctionInfo>();
			int i = 0;
			while (true) {
				// The count is read again on each pass, and the loop runs once per function
				// element. A missing name child or null text leaves that FunctionInfo's name
				// unset, but it is still added.
				int size = availableFunctionsRoot.getElementCount("function");
				if (i >= size)
					break;

				XmlElement funcElement = availableFunctionsRoot.getElement(
						"function", i++);
				FunctionInfo functionInfo = new FunctionInfo();
				XmlElement functionName = funcElement.getElement("name");
				if (functionName != null) {
					String name = functionName.getText();
					if (name != null)
						functionInfo.setName(name);
				}
				functionInfoList.add(functionInfo);
			}
			menuTree.setAvailableFunctions(functionInfoList);
		}
		return menuTree;
	}

	/**
	 * A favorite is a flat entry: nested folders are not read. unreadcnt falls back to -1 and
	 * folderCount to 0.
	 */
	private FolderItem createFavoiteFolder(XmlElement favoiteRoot) {
		String id = favoiteRoot.getAttribute("folderID");
		String type = FolderType.FILEMANAGER_FOLDER.toString();
		String name = favoiteRoot.getAttribute("name");
		int unreadCount = StringUtil.toInt(
				favoiteRoot.getAttribute("unreadcnt"), -1);
		int folderCount = StringUtil.toInt(
				favoiteRoot.getAttribute("folderCount"), 0);
		FolderInfo folderInfo = FolderInfo.parse(favoiteRoot);
		FolderItem item = new FileManagerFolderItem(id, type, name, unreadCount, folderCount, folderInfo);

		return item;
	}

	/**
	 * Each group child becomes a group folder with its favorites as children; with no group
	 * children the list is empty.
	 */
	private List<FolderItem> createFavolitesGroupFolderList(XmlElement favoliteRoot) {
		List<FolderItem> folderList = new Vector<FolderItem>();

		int i = 0;
		while (true) {
			XmlElement folderElement = favoliteRoot.getElement("group", i++);
			if (folderElement == null) {
				break;
			}
			FolderItem item = createGroupFolder(folderElement);
			folderList.add(item);
		}
		return folderList;
	}

	/**
	 * Builds one folder and, recursively, its subfolders. Here folderCount falls back to -1, not
	 * 0, meaning the count is unknown.
	 */
	private FolderItem createFolder(XmlElement folderRoot) {
		String id = folderRoot.getAttribute("folderID");
		String type = FolderType.FILEMANAGER_FOLDER.toString();
		String name = folderRoot.getAttribute("name");
		int unreadCount = StringUtil.toInt(
				folderRoot.getAttribute("unreadcnt"), -1);
		// Worked cases for the subfolder flag below: folderCount missing gives -1, so the flag is
		// true; folderCount="0" with no folders child gives false; folderCount="0" with a folders
		// child gives true.
		int folderCount = StringUtil.toInt(
				folderRoot.getAttribute("folderCount"), -1);
		FolderInfo folderInfo = FolderInfo.parse(folderRoot);

		FileManagerFolderItem item = new FileManagerFolderItem(id, type, name, unreadCount, folderCount, folderInfo);// create folder Item
		// Nested folders go back through createFolderList, so tree depth follows the XML nesting.
		XmlElement childrenFolderElement = folderRoot.getElement("folders");
		if (childrenFolderElement != null) {
			List<FolderItem> folderList = createFolderList(childrenFolderElement);
			List<FolderItem> childrenFolders = folderList;

			for (FolderItem child : childrenFolders) {
				item.addChild(child);
			}
		}
		// 件数不明、または子フォルダを受信済みの場合はサブフォルダありとする
		item.setSubFolderStatus(folderCount == -1 || childrenFolderElement != null);

		return item;
	}

	/**
	 * A total or page attribute equal to "0" returns an empty list without scanning children.
	 * Missing attributes do not trigger this shortcut.
	 */
	private List<FolderItem> createFolderList(XmlElement menus) {
		String total = menus.getAttribute("total");
		String page = menus.getAttribute("page");
		List<FolderItem> folderList = new Vector<FolderItem>();
		if ("0".equals(total) || "0".equals(page)) {
			return folderList;
		}
		int i = 0;
		while (true) {
			XmlElement folderElement = menus.getElement("folder", i++);
			if (folderElement == null) {
				break;
			}
			FolderItem item = createFolder(folderElement);
			folderList.add(item);
		}
		return folderList;
	}

	// お気に入りグループフォルダを作成する
	private FolderItem createGroupFolder(XmlElement groupRoot) {
		// A group is a plain FolderItem rather than a FileManagerFolderItem, built with false as
		// the last argument and without folderCount or folder info.
		String id = groupRoot.getAttribute("folderID");
		String type = FolderType.FILEMANAGER_FAVOLITE_GROUP.toString();
		String name = groupRoot.getAttribute("name");
		int unreadCount = StringUtil.toInt(
				groupRoot.getAttribute("unreadcnt"), -1);

		FolderItem item = new FolderItem(id, type, name, unreadCount, false);

		// お気に入りフォルダを子として追加する
		int i = 0;
		while (true) {
			XmlElement bookElement = groupRoot.getElement("favolite", i++);
			if (bookElement == null) {
				break;
			}
			FolderItem child = createFavoiteFolder(bookElement);
			item.addChild(child);
		}

		return item;

	}

	/**
	 * The root entry is not expanded: nested folders are ignored. unreadcnt falls back to -1 and
	 * folderCount to 0.
	 */
	private FolderItem createRootFolder(XmlElement rootElement) {
		String id = rootElement.getAttribute("folderID");
		String type = FolderType.FILEMANAGER_FOLDER.toString();
		String name = rootElement.getAttribute("name");
		int unreadCount = StringUtil.toInt(
				rootElement.getAttribute("unreadcnt"), -1);
		int folderCount = StringUtil.toInt(
				rootElement.getAttribute("folderCount"), 0);
		FolderInfo folderInfo = FolderInfo.parse(rootElement);
		FileManagerFolderItem item = new FileManagerFolderItem(id, type, name, unreadCount, folderCount, folderInfo);

		return item;
	}

	/**
	 * file children take priority; item children are read only when there is no file child at all.
	 * When neither exists, null is returned.
	 */
	private List<FileItem> getFileList(XmlElement objects, String parentId) {
		if (objects.getElementCount("file") > 0)
			return getFileList(objects, "file", parentId);
		else if (objects.getElementCount("item") > 0)
			return getFileList(objects, "item", parentId);
		else
			return null;
	}
	
	/**
	 * Scans childTag children by index until the first gap, keeping document order.
	 */
	private List<FileItem> getFileList(XmlElement objects, String childTag, String parentId) {
		List<FileItem> mailList = new Vector<FileItem>();
		for (int i = 0;; i++) {
			XmlElement childElement = objects.getElement(childTag, i);
			if (childElement == null) {
				break;
			}
			FileItem file = createFile(childElement, parentId);
			mailList.add(file);
		}

		return mailList;
	}

	/**
	 * Maps one entry's attributes onto a FileItem. conv and zipExpand are read as booleans with
	 * false as the fallback.
	 */
	private FileItem createFile(XmlElement element, String parentId) {
		FileItem file = new FileItem();
		String id = element.getAttribute("fileid");
		String name = element.getAttribute("name");
		String date = element.getAttribute("date");
		String size = element.getAttribute("size");
		file.setFileId(id);
		file.setFilename(name);
		file.setDateStr(date);
		file.setSizeStr(size);
		FolderInfo fi = FolderInfo.parse(element);
		file.setFolderInfo(fi);
		file.setConvert(StringUtil.toBoolean(
				element.getAttribute("conv"), false));
		file.setAttachStatus(element.getAttribute("status"));
		file.setZipExpand(StringUtil.toBoolean(element.getAttribute("zipExpand"), false));
		// A type of "1" marks the entry as a folder. A missing, non-numeric or other value gives
		// the default 0 or that number, so e.g. type="2" yields false.
		String attr = element.getAttribute("type");
		int type = StringUtil.toInt(attr, 0);
		file.setFolderType(type == 1);
		file.setParentFolderId(parentId);
		return file;
	}
	
	// files タグがない場合は items タグを探す
	private XmlElement getFileObjects(XmlElement xml) {
		// Assumes a response element exists. The null returned when neither container is found
		// makes convert2FileList throw NetworkException.
		XmlElement objects = (xml.getElement("response")).getElement("files");
		if (objects != null) {
			return objects;
		}
		objects = (xml.getElement("response")).getElement("items");
		if (objects != null) {
			return objects;
		}
		
		return null;
	}

	/**
	 * Forwards only when the requester supports cancelling; otherwise nothing happens. Delegated
	 * MailServiceImpl calls use this same requester object.
	 */
	@Override
	public void cancel() {
		if (mAccess instanceof Cancelable) {
			((Cancelable)mAccess).cancel();
		}
	}

	@Override
	public FileResponse convertFile(ConvertFileRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Validation comes first, so any failure it raises happens before the shared requester is
		// touched.
		RequestChecker.checkRequest(request);
		String providerNo = Integer.toString(request.getProviderNo());
		String sessionid = request.getSessionId();
		String fileId = request.getFileId();
		String page = Integer.toString(request.getPage());

		// リクエストセット
		mAccess.setMethod("POST");    // POST通信に設定
		mAccess.setActionFile("FileManager.do");         
		mAccess.setAction("fileManagerConvertFile");   // FileManager.do
		// Clearing after setAction and before the new parameters keeps values from the previous
		// call on the shared requester out of this one.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(GetFileRequest.SESSIONID_KEY, sessionid);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("fileID", fileId);
		mAccess.setRequestParameter("page", page);
		// POST通信、レスポンス解析
		String response = mAccess.doExecute();
		// A null body means the call failed; the status code goes into the message, e.g. a 500
		// gives "Http Error : [500]".
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpErrorException(String.format("Http Error : [%d]", status));
		}
		return convert2File(response);
	}

	/**
	 * Fetches the body as raw bytes because the reply may be either file content or an XML error
	 * or status document.
	 */
	@Override
	public FileResponse getFile(GetFileRequest request) 
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		RequestChecker.checkRequest(request);
		String providerNo = Integer.toString(request.getProviderNo());
		String sessionid = request.getSessionId();
		String fileId = request.getFileId();
		String page = Integer.toString(request.getPage());

		// リクエストセット
		mAccess.setMethod("POST");    // POST通信に設定
		mAccess.setActionFile("FileManager.do");         
		mAccess.setAction("fileManagerGetFile");   // FileManager.do
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(GetFileRequest.SESSIONID_KEY, sessionid);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("fileID", fileId);
		mAccess.setRequestParameter("page", page);
		// POST通信、レスポンス解析
		byte[] response = mAccess.doExecuteRow();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpErrorException(String.format("Http Error : [%d]", status));
		}

		//レスポンスがエラーの場合はresponseより解析する
		Integer httpCode = mAccess.getStatusFromHeader();
		// A status header other than 200 means the body is an XML error, so it is decoded with the
		// requester's charset and parsed. A null header skips this branch.
		if (httpCode != null && !httpCode.equals(HttpURLConnection.HTTP_OK)) {
			try {
				return convert2File(new String(response, mAccess.getCharacterEncoding()));
			} catch (UnsupportedEncodingException e) {
				throw new NetworkException(String.format("Unknown encoding[%s]", mAccess.getCharacterEncoding()));
			}
		}

		// Even with a 200 status the body may be XML. If it parses and has a response element it
		// is parsed as such; otherwise, including when getRoot throws NetworkException, the bytes
		// are kept as file content.
		try {
			String xml = new String(response, mAccess.getCharacterEncoding());
			// レスポンスの中にresponseというタグがない場合はファイルコンテントであると判断する。
			XmlElement root = XmlUtil.getRoot(mParser, xml);
			if (root.getElement("response") != null) {
				return convert2File(xml);
			}
		} catch (UnsupportedEncodingException e) {
			throw new NetworkException(String.format("Unknown encoding[%s]", mAccess.getCharacterEncoding()));
		}
		catch (NetworkException e) {
			// 解析できない場合はファイルコンテントとして扱う
		}

		//bodyをそのままFileResponseのdataに詰める
		FileResponse fRes = new FileResponse();
		// The first x-page_max value gives the page count, e.g. "5" gives 5. An absent or empty
		// header, or a non-numeric value, gives -1.
		List<String> maxPages = mAccess.getResponseHeaders("x-page_max");
		if (maxPages != null && maxPages.size() != 0) {
			fRes.setPageMax(StringUtil.toInt(maxPages.get(0), -1));
		}
		else {
			fRes.setPageMax(-1);
		}
		// Builds a success result by hand: code 200, text "success", the request's file and
		// session ids, and the untouched body bytes.
		fRes.setFileId(fileId);
		fRes.setSessionId(sessionid);
		fRes.setCode(HttpURLConnection.HTTP_OK);
		fRes.setText("success");
		fRes.setData(response);

		return fRes;
	}

	/**
	 * Resolves a link path; only the session id and linkPath are sent, with no provider number.
	 */
	@Override
	public FileLinkActionResponse getFileLinkAction(FileLinkActionRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		RequestChecker.checkRequest(request);
		String sessionid = request.getSessionId();
		String linkPath = request.getLinkPath();

		// リクエストセット
		mAccess.setMethod("POST");    // POST通信に設定
		mAccess.setActionFile("FileManager.do");         
		mAccess.setAction("queryLinkAction");   // FileManager.do
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(FileLinkActionRequest.SESSIONID_KEY, sessionid);
		mAccess.setRequestParameter("linkPath", linkPath);
		// POST通信、レスポンス解析
		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpErrorException(String.format("Http Error : [%d]", status));
		}
		return convert2FileLink(response);
	}

	/**
	 * Requests one page of a folder's listing, filtered by keyword and ordered by sort type.
	 */
	@Override
	public FileListPage getFileList(FileListRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		RequestChecker.checkRequest(request);
		String providerNo = Integer.toString(request.getProviderNo());
		String sessionid = request.getSessionId();
		String folderId = request.getFolderId();
		String keyword = request.getKeyword();
		String sortType = request.getSortType();
		String page = Integer.toString(request.getPage());
		// Sent as the literal text "true" or "false".
		String includeFolder = Boolean.toString(request.getGetIncludeFolder());

		// リクエストセット
		mAccess.setMethod("POST");   // POST通信に設定
		mAccess.setActionFile("FileManager.do");        // FileManager.do
		mAccess.setAction("fileManagerGetFileList");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(FileListRequest.SESSIONID_KEY, sessionid);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("keyword", keyword);
		mAccess.setRequestParameter("sorttype", sortType);
		mAccess.setRequestParameter("page", page);
		mAccess.setRequestParameter("includeFolder", includeFolder);
		// POST通信、レスポンス解析
		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpErrorException(String.format("Http Error : [%d]", status));
		}
		return convert2FileList(response);
	}

	/**
	 * Requests the subtree under folderId; folderCount is sent as a decimal string.
	 */
	@Override
	public MenuTree getFolderTree(FolderTreeRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		RequestChecker.checkRequest(request);
		String providerNo = Integer.toString(request.getProviderNo());
		String sessionid = request.getSessionId();
		String folderId = request.getFolderId();
		int count = request.getFolderCount();

		// リクエストセット
		mAccess.setMethod("POST");   // POST通信に設定
		mAccess.setActionFile("FileManager.do");        // FileManager.do
		mAccess.setAction("fileManagerGetFolderTree");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(FolderTreeRequest.SESSIONID_KEY, sessionid);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("folderCount", Integer.toString(count));

		// POST通信、レスポンス解析
		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpErrorException(String.format("Http Error : [%d]", status));
		}
		return convert2FolderTree(response);
	}

	/**
	 * Requests the whole menu tree for one provider, using only the session id and provider
	 * number.
	 */
	@Override
	public MenuTree getMenuTree(FolderSearchRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		RequestChecker.checkRequest(request);
		String providerNo = Integer.toString(request.getProviderNo());
		String sessionId = request.getSessionId();

		// リクエストセット
		mAccess.setMethod("POST");   // POST通信に設定
		mAccess.setActionFile("FileManager.do");        // FileManager.do
		mAccess.setAction("getMenuTree");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(FolderSearchRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		// POST通信、レスポンス解析
		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpErrorException(String.format("Http Error : [%d]", status));
		}
		return convert2MenuTree(response);
	}

	/**
	 * Runs a named operation on a set of files. copy and move also send a destination folder.
	 */
	@Override
	public FileOperationResponse fileOperation(FileOperationRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String folderId = request.getFolderId();
		List<String> fileIdList = request.getFileIdList();
		// An empty or null id list throws IllegalArgumentException after validation but before the
		// requester is configured.
		if (fileIdList == null || fileIdList.size() == 0) {
			throw new IllegalArgumentException("Illegal insertPosition (null or empty).");
		}
		String operation = request.getOperation();

		// Only copy and move fill the destination; any other operation sends an empty string. A
		// trailing backslash is added when missing, so a\b becomes a\b\ while a\b\ stays as it is.
		String destfolderId = "";
		if (operation.equals("copy")) {
			destfolderId = request.getDestFolderId();
			if (!destfolderId.endsWith("\\")) {
				destfolderId = destfolderId + "\\";
			}			
		} else if (operation.equals("move")) {
			destfolderId = request.getDestFolderId();
			if (!destfolderId.endsWith("\\")) {
				destfolderId = destfolderId + "\\";
			}
		}

		mAccess.setMethod("POST");  // POST通信に設定
		mAccess.setActionFile("FileManager.do");       // FileManager.do
		mAccess.setAction("fileManagerOperation");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(FileOperationRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("operation", operation);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("destinationFolderID", destfolderId);

		// One fileID parameter is set per list entry, in list order; how repeated keys are
		// combined is left to the requester.
		for (String fileId : fileIdList) {
			mAccess.setRequestParameter("fileID", fileId);
		}
		// POST通信、レスポンス解析
		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpErrorException(String.format("Http Error : [%d]", status));
		}
		return convert2FileManagerOperation(response);
	}

	/**
	 * Uploads local files as Base64 text parameters into the target folder.
	 */
	@Override
	public FileUploadResponse fileUpload(FileUploadRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String folderId = request.getFolderId();
		String overwrite = Integer.toString(request.getOverwrite());
		// The target folder is normalized to end with a backslash, as with the copy and move
		// destination.
		if (!folderId.endsWith("\\")) {
			folderId = folderId + "\\";
		}

		List<FileManagerUploadItem> fileList = request.getFileList();
		// A null or empty list throws. Entries with no data are skipped further down, so a list of
		// only empty entries still sends a request carrying no file parameters.
		if (fileList == null || fileList.size() == 0) {
			throw new IllegalArgumentException("Illegal insertPosition (null or empty).");
		}

		mAccess.setMethod("POST");  // POST通信に設定
		mAccess.setActionFile("FileManager.do");       // FileManager.do
		mAccess.setAction("fileUpload");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(FileUploadRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);

		// Each non-empty file adds four parameters in a fixed order. The size is the raw byte
		// count before encoding: 3000 bytes send "3000", while the encoded text is 4000 characters
		// plus the line breaks Base64.DEFAULT inserts every 76 characters.
		for (FileManagerUploadItem file : fileList) {
			byte[] sendData = file.getSendData();
			if (sendData == null || sendData.length <= 0)
				continue;
			mAccess.setRequestParameter("uploadFileName", file.getFilename());
			mAccess.setRequestParameter("uploadFileSize", Integer.toString(sendData.length));
			mAccess.setRequestParameter("uploadFileLastModified", Long.toString(file.getLastModified()));
			String data = Base64.encodeToString(sendData, Base64.DEFAULT);
			mAccess.setRequestParameter("uploadFileData", data);
		}

		// overwrite is set once, after every file's parameters.
		mAccess.setRequestParameter("overwrite", overwrite);
		// POST通信、レスポンス解析
		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpErrorException(String.format("Http Error : [%d]", status));
		}
		return convert2FileManagerUpload(response);
	}

	/**
	 * メール添付ファイルアップロード
	 * @param request MailAttachmentUploadRequest
	 * @return FileUploadResponse (アップロード対象がない場合はnull)
	 */
	@Override
	public FileUploadResponse mailAttachmentUpload(MailAttachmentUploadRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Asks the server to store attachments of an existing mail into a destination folder; no
		// file bytes are sent, only numbers, names and zip passwords.
		RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String folderId = request.getFolderId();
		String overwrite = Integer.toString(request.getOverwrite());
		String fromProviderNo = Integer.toString(request.getFromProviderNo());
		String destfolderId = request.getDestinationFolderId();
		String messageID = request.getMessageID();
		String acceptMailFormat = request.getAcceptMailFormat();
		String requiredMailFormat = request.getRequiredMailFormat();
		// The destination folder gets the same trailing-backslash normalization as the other
		// folder ids.
		if (!destfolderId.endsWith("\\")) {
			destfolderId = destfolderId + "\\";
		}

		List<FileManagerAttachmentUploadItem> attachmentFileList = request.getAttachmentFileList();
		List<FileManagerAttachmentInZipUploadItem> attachmentInZipFileList = request.getAttachmentInZipFileList();
		// With nothing to upload in either list, null is returned before the requester is
		// configured.
		if ((attachmentFileList == null || attachmentFileList.size() == 0)
				&& (attachmentInZipFileList == null || attachmentInZipFileList.size() == 0)) {
			return null;
		}

		mAccess.setMethod("POST");  // POST通信に設定
		mAccess.setActionFile("FileManager.do");       // FileManager.do
		mAccess.setAction("mailAttachmentUpload");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(FileUploadRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("fromProviderNo", fromProviderNo);
		mAccess.setRequestParameter("destinationFolderID", destfolderId);
		mAccess.setRequestParameter("messageID", messageID);
		mAccess.setRequestParameter("acceptMailFormat", acceptMailFormat);
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);

		// Plain attachments each add a fileNo and uploadFileName pair; a null list is skipped.
		if (attachmentFileList != null) {
			for (FileManagerAttachmentUploadItem file : attachmentFileList) {
				mAccess.setRequestParameter("fileNo", Integer.toString(file.getFileNo()));
				mAccess.setRequestParameter("uploadFileName", file.getUploadFileName());
			}
		}

		// Entries inside zip archives each add a number, name and zipPassword triple.
		if (attachmentInZipFileList != null) {
			for (FileManagerAttachmentInZipUploadItem file : attachmentInZipFileList) {
				mAccess.setRequestParameter("inZipfileNo", Integer.toString(file.getInZipfileNo()));
				mAccess.setRequestParameter("inZipUploadFileName", file.getInZipUploadFileName());
				mAccess.setRequestParameter("zipPassword", file.getZipPassword());
			}
		}
		mAccess.setRequestParameter("overwrite", overwrite);
		// The accepted mail format goes out both as a parameter and as a request header.
		mAccess.setRequestHeader("X-Accept-MailFormat", acceptMailFormat);
		// POST通信、レスポンス解析
		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpErrorException(String.format("Http Error : [%d]", status));
		}
		// Parsed like a normal upload, so codes 444 and 639 produce error file lists.
		return convert2FileManagerUpload(response);
	}

	/**
	 * 圧縮ファイル内の添付ファイルを取得する
	 * @param request ZipAttachRequest
	 * @return MailPage
	 */
	@Override
	public MailPage getZipAttach(ZipAttachRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// A new MailServiceImpl per call shares this client's parser and requester, so the mail
		// zip logic runs against FileManager.do and a cancel here reaches it.
		MailServiceImpl service = new MailServiceImpl(mParser, mAccess, "FileManager.do");		
		return service.getZipAttach(request);
	}

	/**
	 * 圧縮ファイルの中身を取得する
	 * @param	request アタッチメントリクエスト
	 * @return	ZIPファイルの中身
	 */	
	@Override
	public ZipMailFile getZipAttachList(AttachmentRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException, NetworkException {
		// Same delegation, using the mail service's default tag names for the zip listing.
		MailServiceImpl service = new MailServiceImpl(mParser, mAccess, "FileManager.do");
		return service.getZipAttachList(request);
	}

	/**
	 * 圧縮ファイルの中身を取得する
	 * @param	request アタッチメントリクエスト
	 * @return	ZIPファイルの中身
	 */
	public ZipMailFile getZipAttachList(AttachmentRequest request, String parentTag, String fileNoTag,
			String inZipFileNoTag)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException, NetworkException {
		// Lets the caller choose the parent, file-number and in-zip file-number tag names the mail
		// service uses to read the listing.
		MailServiceImpl service = new MailServiceImpl(mParser, mAccess, "FileManager.do");
		return service.getZipAttachList(request, parentTag, fileNoTag, inZipFileNoTag);
	}

	/**
	 * 添付ファイルをダウンロードする
	 * @param	request アタッチメントリクエスト
	 * @return	ダウンロードしたファイルのバイデータ
	 */	
	@Override
	public DownloadResponse downloadAttach(AttachmentRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Attachment download is delegated in full; this client adds no parameters of its own.
		MailServiceImpl service = new MailServiceImpl(mParser, mAccess, "FileManager.do");
		return service.downloadAttach(request);
	}

	@Override
	public DownloadResponse downloadZipAttach(ZipAttachRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Downloads one entry from a zipped attachment through the mail service.
		MailServiceImpl service = new MailServiceImpl(mParser, mAccess, "FileManager.do");
		return service.downloadZipAttach(request);
	}

	@Override
	public AttachFileData viewAttach(MailAttachRequest request) 
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Attachment viewing is delegated too, so every attachment-related call uses the same
		// requester state and endpoint.
		MailServiceImpl service = new MailServiceImpl(mParser, mAccess, "FileManager.do");
		return service.viewAttach(request);
	}
}
