/*
 * Lets the user pick a file-manager folder and uploads a mail's attachments into it. onCreate
 * reads the target provider, the mail page and the attachment array from the intent and shows
 * FolderManagerTreeFragment. A tap on an accepted folder stores it in folderItem and sends upload
 * request 100. checkResponseCode lets codes 444 and 639 through to postNetAccess; for 639 with
 * error files, postNetAccess opens FileUploadConflictActivity, and choosing overwrite there
 * resends the request with the overwrite flag. Any other outcome reaching postNetAccess returns
 * the response to the caller and finishes.
 */
package jp.selrerex.android.ui.mail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.data.file.FileUtils;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.FileUploadConflictActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.address.FolderManagerTreeFragment;
import jp.selrerex.android.ui.address.FolderTreeFragment;
import jp.selrerex.android.ui.util.AttachmentUtil;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.FileManagerAttachmentInZipUploadItem;
import jp.selrerex.common.data.filemanager.FileManagerAttachmentUploadItem;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.filemanager.MailAttachmentUploadRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.McopBaseException;

/**
 * File-manager folder tree (service "providerNo") to save the mail attachments "attachList" of
 * "mailData" into. The upload result goes back to the caller as "uploadResponse".
 */
public class FolderTreeActivity extends TimerBaseActivity implements FolderTreeFragment.FolderClickListener {
	/**
	 * Request code for FileUploadConflictActivity; onActivityResult handles it and never forwards
	 * it to super.
	 */
	private static final int RESULT_FOR_CONFLICT = 30;

	/**
	 * Provider of the target file manager, -1 when the extra is missing; data.getProviderNo() is
	 * the mail's own provider.
	 */
	protected int providerNo;
	protected MailPage data;
	protected MailAttachment[] attachItems;
	/**
	 * Target folder of the last upload; set before each request and reused when the upload is
	 * resent with overwrite.
	 */
	protected FolderItem folderItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		providerNo = intent.getIntExtra("providerNo", -1);
		data = (MailPage) intent.getSerializableExtra("mailData");
		// The extra is read as Object[] and cast element by element; a missing extra gives an
		// empty array.
		Object[] list = (Object[]) intent.getSerializableExtra("attachList");
		attachItems = new MailAttachment[list == null ? 0 : list.length];
		for (int i = 0; i < attachItems.length; i++) attachItems[i] = (MailAttachment) list[i];
		replaceToolbarItems(new ToolbarItem[] { createBackToolbarItem(this) });
		FrameLayout container = new FrameLayout(this);
		container.setId(AppResources.IdResources.AddressFragment_Container);
		setContentView(container);
		// Only on first creation; after recreation the fragment manager restores the fragment
		// itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(container.getId(),
					FolderManagerTreeFragment.getInstance(providerNo, "Select")).commit();
		}
	}

	@Override
	public void onClick(FolderItem item) {
		// Folders of type FILEMANAGER_FAVOLITE_GROUP are refused even when checkUpload would pass.
		if (!item.getFolderType().equals(FolderType.FILEMANAGER_FAVOLITE_GROUP) && checkUpload(item)) {
			folderItem = item;
			doAttachmentFileUploadRequest(false);
			return;
		}
		showAlert(getString(AppResources.StringRes.AttachList_ErrorTitle), getString(AppResources.StringRes.AttachList_UploadToError));
	}

	/** Only file-manager folders that allow copying into them take uploads. */
	protected boolean checkUpload(FolderItem to) {
		return to instanceof FileManagerFolderItem && ((FileManagerFolderItem) to).getFolderInfo().canCopyFrom();
	}

	protected void doAttachmentFileUploadRequest(final boolean overWrite) {
		// Both view-mail-type arguments get "text,html" when the mail's service offers the HTML
		// mail interface, else "text".
		String viewMailType = ServiceFilters.isAvailableHtmlMailInterFace(getServiceList(), data.getProviderNo()) ? "text,html" : "text";
		List<FileManagerAttachmentUploadItem> uploadItems = new ArrayList<FileManagerAttachmentUploadItem>();
		// One upload item per attachment, identified by file number and file name; the in-zip list
		// stays empty.
		for (MailAttachment attach : attachItems) {
			FileManagerAttachmentUploadItem uploadItem = new FileManagerAttachmentUploadItem();
			uploadItem.setFileNo(attach.getFileNo());
			uploadItem.setUploadFileName(attach.getFilename());
			uploadItems.add(uploadItem);
		}
		// Overwrite is sent as 1 or 0.
		MailAttachmentUploadRequest request = new MailAttachmentUploadRequest(getSessionId(), providerNo, data.getProviderNo(),
				data.getFolderId(), folderItem.getFolderId(), data.getMailItem().getMessageId(), viewMailType, viewMailType,
				uploadItems, new ArrayList<FileManagerAttachmentInZipUploadItem>(), overWrite ? 1 : 0);
		showNetDialog(getString(AppResources.StringRes.FileManager_NetDiaMsg_Upload));
		startNetAccess(100, request);
	}

	@Override
	protected ApiResponse doNetAccess(int requestId, ApiRequest request) throws McopBaseException {
		if (requestId == 100) {
			return ((FileManager) getDataAccessInstance(FileManager.class)).mailAttachmentUpload((MailAttachmentUploadRequest) request);
		}
		// Other request ids go to the base class.
		return super.doNetAccess(requestId, request);
	}

	@Override
	protected void checkResponseCode(ApiResponse response) throws ResponseException, ServerException,
			WebProviderException, ClientException, AuthException, ApiException {
		// 444 (some files failed) goes back to the caller, 639 (file exists) asks to overwrite.
		if (response instanceof FileUploadResponse && (response.getCode() == 444 || response.getCode() == 639)) return;
		super.checkResponseCode(response);
	}

	@Override
	protected boolean postNetAccess(int requestId, ApiResponse response) {
		// Nothing more happens when the base class does not accept the response or the id is not
		// the upload.
		if (!super.postNetAccess(requestId, response) || requestId != 100) return true;
		dismissNetDialog();
		FileUploadResponse res = (FileUploadResponse) response;
		List<FileItem> errors = res.getErrorFileList();
		// A 639 conflict compares only the first error file with the first attachment, e.g. with
		// three attachments only attachItems[0] describes the new file.
		if (res.getCode() == 639 && errors != null && errors.size() > 0) {
			MailAttachment attach = attachItems[0];
			FileItem itemNew = new FileItem();
			itemNew.setFilename(AttachmentUtil.getFileNameFromPath(attach.getFilename()));
			// The size text is the human-readable count plus "B", or empty for a size of 0 or
			// less.
			itemNew.setSizeStr(attach.getSize() > 0 ? FileUtils.humanReadableByteCount(attach.getSize()) + "B" : "");
			itemNew.setDateStr("");
			Intent i = new Intent(this, FileUploadConflictActivity.class);
			i.putExtra(FileUploadConflictActivity.FILEINFO_OLD_KEY, (Serializable) errors.get(0));
			i.putExtra(FileUploadConflictActivity.FILEINFO_NEW_KEY, (Serializable) itemNew);
			startActivityForResult(i, RESULT_FOR_CONFLICT);
			return true;
		}
		// Every other outcome, 444 included, goes back to the caller with the response.
		setResult(RESULT_OK, new Intent().putExtra("uploadResponse", res));
		finish();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == RESULT_FOR_CONFLICT) {
			// The upload is resent only for RESULT_OK with the overwrite extra equal to 1;
			// otherwise the folder tree stays open for another choice.
			if (resultCode == RESULT_OK && intent.getIntExtra(FileUploadConflictActivity.FILEMANAGER_OVERWRITE, 0) == 1) {
				doAttachmentFileUploadRequest(true);
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
