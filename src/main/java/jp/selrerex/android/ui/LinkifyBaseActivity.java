/*
 * Resolves file and folder links tapped in displayed text into file-manager actions.
 * shouldOverrideUrlLoadingFileLink turns a link into a lookup key and either reuses a cached
 * LinkItem or sends a link request. postNetAccess builds and caches the item from the response,
 * and doWithItem then lists a folder, opens a zip listing or offers ways to view a file. A folder
 * listing may first need the provider's available functions, so that request parks the item in
 * mTargetLinkItem until its response arrives. doNetAccess routes the link, function and file-list
 * requests to the matching data-access API and passes the rest to the superclass.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.resources.AppResources.StringRes;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ac.CallHistoryApi;
import jp.selrerex.common.data.ac.CallHistoryRequest;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.fileedit.EditTarget;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileListPage;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.LinkItem;
import jp.selrerex.common.data.filemanager.FileLinkActionRequest;
import jp.selrerex.common.data.filemanager.FileLinkActionResponse;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.service.AccountException;

public class LinkifyBaseActivity extends FileListBaseActivity {

	// ** Data ** //
	Map<String, LinkItem> folderFileData = new HashMap<String, LinkItem>();
	/**
	 * Item whose folder listing waits for the provider's function list; actionAvailableFunctions
	 * sets it, and the handler for request code 83 in postNetAccess reads it.
	 */
	private LinkItem mTargetLinkItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		long l = PerfTimer.start();

		super.onCreate(savedInstanceState);

		setUrl("FileManager.do");
		setMenuId(FolderType.UNKNOWN);

		PerfTimer.end(l);
	}

	/**
	 * <p>
	 * NetAccess
	 * </p>
	 */
	@Override
	protected ApiResponse doNetAccess(int requestCode, ApiRequest request) throws McopBaseException {
		// Call-history saves are routed by the raw request code before the interface lookup; if no
		// CallHistoryApi instance is returned, the request falls through to the switch below.
		if((requestCode == 910) && (request instanceof CallHistoryRequest)){
			CallHistoryApi callHistoryApi = (CallHistoryApi)getDataAccessInstance(CallHistoryApi.class);
			if(callHistoryApi != null) {
				return callHistoryApi.saveCallHistory((CallHistoryRequest)request);
			}
		}

		// Other requests are routed by the interface id that RequestCodes derives from the request
		// code, and each cast assumes the request class that matches that id.
		switch(RequestCodes.getNetInterfaceId(requestCode)) {
		case 55 :
			return getFileLink((FileLinkActionRequest)request);
		case 83 :
			return getAvailableFunctions((ServiceRequest)request);
		case 56 :
			return getFileList((FileListRequest)request);
		default :
			return super.doNetAccess(requestCode, request);
		}
	}

	/**
	 * <p>
	 * FileLink
	 * </p>
	 */
	private ApiResponse getFileLink(FileLinkActionRequest request)
			throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {

		FileManager api = (FileManager) getDataAccessInstance(FileManager.class);
		return api.getFileLinkAction(request);
	}

	/**
	 * <p>
	 * FileList
	 * </p>
	 */
	private ApiResponse getFileList(FileListRequest request) throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException, SslConnectionException, ValidationException,
			SessionException {

		FileManager fileManager = (FileManager) getDataAccessInstance(FileManager.class);
		return fileManager.getFileList(request);
	}

	/**
	 * <p>
	 * availableFunctions
	 * </p>
	 */
	protected ApiResponse getAvailableFunctions(ServiceRequest request) throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException, SslConnectionException, ValidationException,
			SessionException {

		ServiceApi api = (ServiceApi) getDataAccessInstance(ServiceApi.class);
		return api.getAvailableFunctions(request);
	}

	/**
	 * <p>
	 * NetPostAccess
	 * </p>
	 */
	@Override
	protected boolean postNetAccess(int requestCode, ApiResponse response) {
		// The superclass result is returned for code 83 and any unlisted code, while the link and
		// file-list cases report true on their own.
		final boolean success = super.postNetAccess(requestCode, response);

		switch(requestCode) {
		case 55 :
			final FileLinkActionResponse data = (FileLinkActionResponse) response;

			// The link path with one trailing separator removed becomes both the folder id and the
			// cache key, built the same way as the key in shouldOverrideUrlLoadingFileLink.
			final String fileId = removeLastString(data.getNormalizedLinkPath());
			setFolderId(fileId);
			setProviderNo(data.getProviderNo());

			final LinkItem item = new LinkItem();
			item.setFilename(getFileName(fileId));
			item.setConvert(AttachmentUtils.isBrowseable(AttachmentUtils.extractExtension(item.getFilename()), mApplication, item.isConvert()));
			item.setStatus(FileItem.AttachStatus.NONE);
			item.setFileId(fileId);
			item.setZipExpand(data.getZipExpand());
			item.setLinkType(data.getLinkType());
			item.setProviderNo(data.getProviderNo());

			// Caching the item lets a later tap on the same link skip the network request.
			folderFileData.put(fileId, item);
			doWithItem(item);
			return true;

		case 56 :
			final FileListPage folderList = (FileListPage) response;

			// The listing is shown by a separate activity that the application picks; it receives
			// the page and a flag marking it as opened from a link.
			SelrerexApplication app = (SelrerexApplication) getApplication();
			Intent intent = new Intent(this, app.dispatchActivity(SelrerexApplication.ActivityDestination.FILELIST_ACTIVITY));
			intent.putExtra("Folder", folderList);
			intent.putExtra("IsLink", true);
			startActivity(intent);
			return true;

		case 83 :
			// Function lists are stored for the item's provider only when the response carries
			// them, but the folder listing is requested either way.
			if (mTargetLinkItem != null) {
				final ServiceResponse serviceResponse = (ServiceResponse) response;
				final List<FunctionInfo> availableFunctions = (serviceResponse != null) ? serviceResponse.getAvailableFunctions() : null;
				if (response != null && availableFunctions != null) {
					setServiceAvailableFunctions(mTargetLinkItem.getProviderNo(), serviceResponse.getAvailableFunctions());
				}
				actionFileList(mTargetLinkItem);
			}
		}

		return success;
	}

	public boolean shouldOverrideUrlLoadingFileLink(String url) {

		// The unc: prefix is dropped before decoding, so "unc:%5C%5Chost%5Cdir" becomes
		// "%5C%5Chost%5Cdir" and then "\\host\dir".
		if (url.startsWith("unc:")) {
			url = url.substring("unc:".length(), url.length());
		}

		try {
			// If decoding throws, the error is logged and the undecoded text is used for the key.
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			PerfTimer.err(e);

		} catch (Exception e) {
			PerfTimer.err(e);
		}

		// The key is NFC-normalized after its trailing separator is removed, so composed and
		// decomposed spellings of the same name give one key.
		url = Normalizer.normalize(removeLastString(url), Normalizer.Form.NFC);
		final LinkItem item = folderFileData.get(url);
		if (item != null) {
			setFolderId(item.getFileId());
			setProviderNo(item.getProviderNo());
			doWithItem(item);

		} else {
			// On a cache miss the link goes to the server as request 55; postNetAccess then caches
			// the resulting item and continues with doWithItem.
			showNetDialog(getString(StringRes.FileManager_NetDiaMsg_FolderFileLink));
			FileLinkActionRequest request = new FileLinkActionRequest(getSessionId(), url);
			startNetAccess(55, request);
		}

		// The link counts as handled in every case, whether it was found in the cache or sent to
		// the server.
		return true;
	}

	/**
	 * Chooses the action from the item's link type; link types other than "folder" and "file" get
	 * no action.
	 */
	private void doWithItem(final LinkItem item) {

		if (item.getLinkType().equals("folder")) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {

					// A provider whose available functions are already known is listed at once;
					// otherwise the functions are fetched first and the listing starts from the
					// response to request 83.
					if (ServiceFilters.getServiceItem(getServiceList(), item.getProviderNo()).getAvailableFunctions() != null) {
						actionFileList(item);

					} else {
						actionAvailableFunctions(item);
					}
				}
			});

		} else if (item.getLinkType().equals("file")) {
			// Zip-expandable files open in the zip listing directly, without the choice of views
			// in actionFile.
			if (item.isZipExpand()) {
				startZipListActivity(item.getFileId(), item.getFilename());

			} else {
				mHandler.post(new Runnable() {

					@Override
					public void run() {

						actionFile(item);
					}
				});
			}
		}
	}

	private void actionAvailableFunctions(LinkItem item) {
		mTargetLinkItem = item;

		showNetDialog(getString(StringRes.FileManager_NetDlgMsg_GetFolderTree));

		ServiceRequest request = new ServiceRequest(getSessionId());
		request.setmProviderNo(mTargetLinkItem.getProviderNo());

		startNetAccess(83, request);
	}

	private void actionFileList(LinkItem item) {

		showNetDialog(getString(StringRes.FileManager_NetDlgMsg_GetFolderTree));

		// The link's file id serves as the folder id, and the provider's service settings decide
		// whether folders appear in the listing.
		String folderId = item.getFileId();
		int providerNo = item.getProviderNo();
		boolean includeFolder = ServiceFilters.isAvailableFileListIncludeFolder(
				ServiceFilters.getServiceItem(getServiceList(), item.getProviderNo()));
		// The empty strings and zero stay fixed for every link listing; the response comes back as
		// request code 56.
		FileListRequest request = new FileListRequest(getSessionId(), providerNo, folderId, "", "", 0, includeFolder);

		startNetAccess(56, request);
	}

	private void actionFile(LinkItem item) {

		// Without multi-browse the file always goes to JPEG or SVGT conversion, with no choice of
		// methods.
		if (!AttachmentUtils.isMultiBrowseAvailable(mApplication)) {
			doConvertToJpegOrSvgt(item);
			return;
		}

		final String fileExtension = AttachmentUtils.extractExtension(item.getFilename());
		boolean directBrowseAvailable = AttachmentUtils.isDirectBrowseAvailable(fileExtension, mApplication);
		List<ConvertMethodInfo> convertMethodInfos = AttachmentUtils.getAvailableFileConvertMethods(fileExtension, mApplication);
		List<EditTarget> editItem = AttachmentUtils.getAvailableFileEditMethod(fileExtension, mApplication);
		int editCount = editItem.size();

		// If the extension offers no direct browsing, no conversion and no editing, an alert says
		// the file is not supported.
		if (directBrowseAvailable || (convertMethodInfos.size() >= 1) || (editCount >= 1)) {

			// In app-connect mode the choices shrink to the primary one: the conversion list keeps
			// at most the primary method, and direct browsing stays on only if it is primary; edit
			// methods are not reduced.
			if (isAppliConnect()) {
				boolean directBrowsePrimary = AttachmentUtils.isDirectBrowsePrimary(fileExtension, directBrowseAvailable, convertMethodInfos);

				ConvertMethodInfo primaryItem =
						AttachmentUtils.extractPrimaryFileConvertMethod(fileExtension, directBrowseAvailable, convertMethodInfos);
				convertMethodInfos.clear();
				if (primaryItem != null) {
					convertMethodInfos.add(primaryItem);
				}
				directBrowseAvailable = directBrowsePrimary;
			}

			// A single remaining choice runs without asking. For example, direct browsing with no
			// conversion and no edit downloads the file, while direct browsing plus one conversion
			// method goes to the action sheet with two entries.
			if (directBrowseAvailable && (convertMethodInfos.size() < 1) && (editCount < 1)) {
				mFileId = item.getFileId();
				mFileName = item.getFilename();
				doDownloadAttach(mFileId, mFileName);
				return;
			}

			// Only JPEG, SVGT and PDF are acted on here, and PDF conversion passes the method's
			// quality.
			if (!directBrowseAvailable && (convertMethodInfos.size() == 1) && (editCount < 1) ) {
				if ((convertMethodInfos.get(0).getMethod() == ConvertMethod.JPEG)
						|| (convertMethodInfos.get(0).getMethod() == ConvertMethod.SVGT)) {
					doConvertToJpegOrSvgt(item);

				} else if (convertMethodInfos.get(0).getMethod() == ConvertMethod.PDF) {
					mFileId = item.getFileId();
					mFileName = item.getFilename();
					doConvertToPdf(convertMethodInfos.get(0).getQuality());
				}

			} else if ((editCount == 1) && !directBrowseAvailable && (convertMethodInfos.size() < 1) ) {
				// A lone edit method puts the file, method and parent folder into the activity's
				// fields before upload services for editing are requested.
				String key = editItem.get(0).getMethod();
				mFileId = item.getFileId();
				editMethod = key;
				mFileName = item.getFilename();
				fileFolderId = item.getParentFolderId();
				getUploadFileServicesForEdit();

			} else {
				showFileBrowseActionSheet(directBrowseAvailable, convertMethodInfos, item, editItem);
			}

		} else {
			showAlert(getString(StringRes.AttachList_NotSupportAttachFileTitle),
					getString(StringRes.AttachList_NotSupportAttachFileMessage));
		}
	}

	protected void doConvertToJpegOrSvgt(final FileItem file) {
		FileItem.AttachStatus state = FileItem.AttachStatus.NONE;
		switch (state) {
		case NONE:
			mFileId = file.getFileId();
			doGetFileWithConvert(mFileId);
			break;

		case DOING:
		case PRINTING:
		case SUCCESS:
			mFileId = file.getFileId();
			doGetFile(mFileId);
			break;
		default:
			break;
		}
	}

	protected void showFileBrowseActionSheet(boolean directBrowseAvailable,
			List<ConvertMethodInfo> convertMethodInfos,
			final FileItem fileItem,
			List<EditTarget> editTarget) {

		final ActionSheetDialog actionSheet = createActionSheet();

		// Entries appear in a fixed order: direct browse, then each conversion method, then each
		// edit method.
		List<ActionSheetItem> actionSheetItems = new ArrayList<ActionSheetItem>();
		if (directBrowseAvailable) {
			ActionSheetItem item = new ActionSheetItem(getString(StringRes.FileBrowse_DirectBrowse));
			item.setActinListener(new OnActionFiredListener() {
				@Override
				public void onActionFired() {
					// The file fields are set when the entry is tapped, not when the sheet is
					// built, so the last entry tapped decides them.
					mFileId = fileItem.getFileId();
					mFileName = fileItem.getFilename();
					doDownloadAttach(mFileId, mFileName);
				}
			});
			actionSheetItems.add(item);
		}

		for(final ConvertMethodInfo method: convertMethodInfos ) {
			ActionSheetItem item = new ActionSheetItem(method.getName());

			if ( (method.getMethod() == ConvertMethod.JPEG) || (method.getMethod() == ConvertMethod.SVGT)) {
				item.setActinListener(new OnActionFiredListener() {

					@Override
					public void onActionFired() {
						doConvertToJpegOrSvgt(fileItem);
					}
				});

			} else if (method.getMethod() == ConvertMethod.PDF) {
				// Copying the quality into a final local gives each listener its own method's
				// value.
				final int quality = method.getQuality();
				item.setActinListener(new OnActionFiredListener() {

					@Override
					public void onActionFired() {
						mFileId = fileItem.getFileId();
						mFileName = fileItem.getFilename();
						doConvertToPdf(quality);
					}
				});
			}
			actionSheetItems.add(item);
		}

		for (final EditTarget fileEditMethodInfo: editTarget) {
			final String keyString = fileEditMethodInfo.getKey();
			String value = "";
			// Only this key has a label resource; an edit target with any other key gets an empty
			// label.
			if(keyString.equals("fileEdit.online.0.name")){
				value = getString(StringRes.fileedit_online_0_name);
			}

			ActionSheetItem item = new ActionSheetItem(value);
			item.setActinListener(new OnActionFiredListener() {

				@Override
				public void onActionFired() {
					mFileId = fileItem.getFileId();
					editMethod = fileEditMethodInfo.getMethod();
					mFileName = fileItem.getFilename();
					fileFolderId = fileItem.getParentFolderId();

					getUploadFileServicesForEdit();
				}
			});
			actionSheetItems.add(item);
		}

		actionSheet.setActionSheetItems(actionSheetItems);
		actionSheet.setLogoutButtonEnable(false);

		showActionSheet(actionSheet);
	}

	private String getFileName(String fileLink) {
		String result = removeLastString(fileLink);

		final char c;
		if( result.startsWith("smb:") || result.startsWith("file:") ){
			c = '/';
		}else{
			c = '\\';
		}

		int index = result.lastIndexOf(c);
		if (index > -1) {
			result = result.substring(index + 1, result.length());
		}

		return result;
	}

	private String removeLastString(String fileLink) {

		final char c;
		if(fileLink.startsWith("smb:") || fileLink.startsWith("file:")){
			c = '/';
			
			if (fileLink != null && fileLink.length() > 0 && fileLink.charAt(fileLink.length() - 1) == c) {
				fileLink = fileLink.substring(0, fileLink.length() - 1);
			}
			
		}else{
			c = '\\';
			
			if (fileLink != null && fileLink.length() > 0 && fileLink.charAt(fileLink.length() - 1) == c) {
				fileLink = fileLink.substring(0, fileLink.length() - 1);
			}
		}

		return fileLink;
	}

}
