/*
 * Lets the user pick a file-manager folder as the upload target for mail attachments, some of
 * which may be entries inside a zip archive. onClick checks the chosen folder and stores it in
 * folderItem. It then either uploads at once or first gets a password, either from the
 * application's cache or from a dialog. The password field carries that value into
 * doAttachmentFileUploadRequest, which copies it onto every zip-entry item and sends one combined
 * request with id 100.
 */
package jp.selrerex.android.ui.mail;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.util.AttachmentUtil;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileManagerAttachmentInZipUploadItem;
import jp.selrerex.common.data.filemanager.FileManagerAttachmentUploadItem;
import jp.selrerex.common.data.filemanager.MailAttachmentUploadRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailAttachment;

/**
 * 
 * zip添付ファイル用 ファイル管理画面
 * 
 */
public class FolderTreeForZipActivity extends FolderTreeActivity {

	/**
	 * Shared by needsToCallPasswordDialog (cached value), the dialog callback (typed value) and
	 * the request builder; it keeps its last value across clicks.
	 */
	private String password = "";

	/**
	 * {@inheritDoc}
	 * <ul>
	 * <li>アーカイブファイル発見時は、パスワードが必要か否かを判定後、パスワードを要求する
	 * </ul>
	 */
	@Override
	public void onClick(final FolderItem item) {
		// Favourite groups are refused even when checkUpload accepts the item, and every refusal
		// falls through to the error alert below.
		if (!item.getFolderType().equals(FolderType.FILEMANAGER_FAVOLITE_GROUP) && checkUpload(item)) {
			// 保存先選択
			folderItem = item;
			// folderItem must be set before either branch because the request uses its folder id
			// as the destination, even when the upload runs later from the dialog callback.
			if (needsToCallPasswordDialog()) {
				showZipAlertForAttach();
			} else {
				doAttachmentFileUploadRequest(false);
			}
			return;
		}
		// エラーメッセージ表示
		String title = getResources().getString(AppResources.StringRes.AttachList_ErrorTitle);
		String message = getResources().getString(AppResources.StringRes.AttachList_UploadToError);
		showAlert(title, message);
	}

	/**
	 * {@inheritDoc}
	 * <ul>
	 * <li>暗号化されたZipフォーマットが含まれている場合は、入力されたパスワードを付けてアップロードを要求する
	 * </ul>
	 */
	@Override
	protected void doAttachmentFileUploadRequest(final boolean overWrite) {
		// The same value fills both the view and the download mail type: "text,html" when the
		// provider supports HTML mail, otherwise "text".
		String viewMailType = ServiceFilters.isAvailableHtmlMailInterFace(getServiceList(), data.getProviderNo()) ? "text,html" : "text";
		List<FileManagerAttachmentUploadItem> uploadItems = new ArrayList<FileManagerAttachmentUploadItem>();
		List<FileManagerAttachmentInZipUploadItem> zipUploadItems = new ArrayList<FileManagerAttachmentInZipUploadItem>();

		// Attachments are split by runtime type, so two plain files and one zip entry give
		// uploadItems of size 2 and zipUploadItems of size 1.
		for (int i = 0; i < attachItems.length; i++) {
			MailAttachment attach = attachItems[i];
			if (attach instanceof ZipAttachItem) {
				FileManagerAttachmentInZipUploadItem zipUploadItem = new FileManagerAttachmentInZipUploadItem();
				zipUploadItem.setInZipfileNo(attach.getFileNo());
				// Only zip entries have their path cut down to the bare file name; plain
				// attachments keep getFilename() unchanged.
				zipUploadItem.setUploadFileName(AttachmentUtil.getFileNameFromPath(attach.getFilename()));
				// A null password is sent as an empty string.
				zipUploadItem.setZipPassword(password == null ? "" : password);
				zipUploadItems.add(zipUploadItem);
			} else {
				FileManagerAttachmentUploadItem uploadItem = new FileManagerAttachmentUploadItem();
				uploadItem.setFileNo(attach.getFileNo());
				uploadItem.setUploadFileName(attach.getFilename());
				uploadItems.add(uploadItem);
			}
		}

		// The boolean overWrite is sent as 1 or 0.
		MailAttachmentUploadRequest request = new MailAttachmentUploadRequest(getSessionId(), // sessionId
				providerNo, // libMailProviderNo
				data.getProviderNo(), // mailProviderNo
				data.getFolderId(), // fromFolderId
				folderItem.getFolderId(), // toFolderId
				data.getMailItem().getMessageId(), // messageId
				viewMailType, // viewMailType
				viewMailType, // downloadMailType
				uploadItems, // uploadItems
				zipUploadItems, // zipUploadItems
				overWrite ? 1 : 0 // overWriteFlag
		);

		showNetDialog(getString(AppResources.StringRes.FileManager_NetDiaMsg_Upload));
		// Request id 100 is how the inherited network handlers recognise this upload.
		startNetAccess(100, request);
	}

	/**
	 * パスワード要求の必要 不要を判定する
	 * 
	 * @return true:パスワード要求が必要 false:パスワード要求が不要
	 */
	private boolean needsToCallPasswordDialog() {
		// Only the first attachment decides whether to ask; an empty attachItems array would throw
		// ArrayIndexOutOfBoundsException here.
		MailAttachment attach = attachItems[0];
		if (attach instanceof ZipAttachItem) {
			ZipAttachItem zipAttach = (ZipAttachItem) attach;
			if (zipAttach.getZipEntry().isEncrypted()) {
				// The cache key joins provider number, folder id, file number and message id with
				// "+", e.g. 3, "INBOX", 12, "m1" gives "3+INBOX+12+m1".
				String zipPasswordKey = String.valueOf(data.getProviderNo()) + "+" + data.getFolderId() + "+" + attach.getFileNo() + "+"
						+ data.getMailItem().getMessageId();
				password = mApplication.getZipPassword(zipPasswordKey);
				// A cached password is kept in the field and used directly; only an empty result
				// makes the dialog necessary.
				return password.equals("") ? true : false;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 添付ファイルが暗号化されている場合の処理。 パスワードの入力を促し、添付ファイルのアップロードを行う。
	 */
	private void showZipAlertForAttach() {
		FragmentManager fm = getSupportFragmentManager();
		new PasswordDialogFragment();
		// The callback stores the typed password and then runs the upload without overwrite.
		PasswordDialogFragment.PasswordFragment passwordFragment = new PasswordDialogFragment.PasswordFragment(this,
				new PasswordDialogFragment.Callback<PasswordDialogFragment.PasswordFragment>() {
			@Override
			public void callback(PasswordDialogFragment.PasswordFragment dialog) {
				// パスワード取得
				password = dialog.getPassword();

				// ファイルアップロードリクエスト実行
				doAttachmentFileUploadRequest(false);
			}
		});
		passwordFragment.show(fm, "password_dialog");
	}

}
