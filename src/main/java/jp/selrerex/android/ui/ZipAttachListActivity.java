/*
 * Extends an attachment list screen so ZIP attachments can be expanded and their entries opened or
 * downloaded. When the list adapter is built, each unexpanded ZIP attachment is marked as
 * expanding and handed to a background task. That task fetches each archive's entry list and
 * passes the successful lists to the adapter. Tapping an entry may first ask for a password, then
 * builds a ZipAttachRequest. Every request is routed by the page URL to a mail service, then a web
 * service, then a file manager. When all three business chat extras from the launch intent are
 * present, listing goes through the overload that passes them on.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.resource.AppResources.DrawableRes;
import jp.selrerex.android.resource.AppResources.StringRes;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.Callback;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.MailAttachmentAdapter;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.android.ui.view.ZipAttachListAdapter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.FileManagerClient;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipMailFile;
import jp.selrerex.common.data.service3.WebService;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public class ZipAttachListActivity extends AttachListActivity {
	/**
	 * These start empty, but onCreate replaces them with the intent extras, which can be null. The
	 * task therefore checks each value for both null and empty.
	 */
	private String mBusinesschatToken = "";
	private String mBusinesschatFileID = "";
	private String mBusinesschatThumb = "";
	
	/**
	 * Inner (non-static) task, so it reads the activity's business chat fields and calls its
	 * methods directly. It runs the listing calls off the UI thread and delivers the result to
	 * finishedTask.
	 */
	class ZipListLoadTask extends AsyncTask<List<MailAttachment>, Void, List<ZipMailFile>> implements Serializable {
		/* --------------------------------------------------
		 * 定数定義
		 * -------------------------------------------------- */
		private static final long	serialVersionUID = 1L;

		/* --------------------------------------------------
		 * コンストラクタ
		 * -------------------------------------------------- */
		public ZipListLoadTask() {
			super();
		}

		/* --------------------------------------------------
		 * メソッド定義
		 * -------------------------------------------------- */
		@Override
		protected List<ZipMailFile> doInBackground(List<MailAttachment>... params) {
			// Only the first argument is used; createZipTask always passes exactly one list.
			List<MailAttachment> attaches = params[0];

			// Sized to the input, but only attachments whose listing returns code 200 are added,
			// so the result can be shorter than the input.
			List<ZipMailFile> zipTasks = new ArrayList<ZipMailFile>(attaches.size());
			for (MailAttachment a: attaches) {
				try {
					Log.d("ZipAttachListActivity", "getZipAttachList no="+a.getFileNo());
					ZipMailFile zm;
					// All three business chat values must be non-null and non-empty to use the
					// four-argument overload. If any one is missing, the plain lookup by file
					// number is used.
					if (mBusinesschatToken != null && !mBusinesschatToken.isEmpty() && mBusinesschatFileID != null && !mBusinesschatFileID.isEmpty() && mBusinesschatThumb != null && !mBusinesschatThumb.isEmpty()) {
						zm = getZipAttachList(a.getFileNo(), mBusinesschatToken, mBusinesschatFileID, mBusinesschatThumb);
					} else {
						zm = getZipAttachList(a.getFileNo());
					}
					// A non-200 code is not an exception. The attachment is marked 4 and left out
					// of the result, while success marks it 2 and keeps the listing.
					if (zm.getCode() == 200) {
						zipTasks.add(zm);
						a.setZipExpandState(2);
					} else {
						a.setZipExpandState(4);
					}
				} catch (Exception e) {
					// Any failure for one attachment is logged and reported with its message. The
					// state stays at the 1 set by createZipTask, and the loop goes on with the
					// next attachment.
					Log.e("ZipListTask","LoadZipListThread", e);
					String title = getString(StringRes.Generic_Error);
					showAlert(title, e.getMessage());
				}
				// Checked after each attachment, so cancellation stops the loop early. Returning
				// null then discards the partial list.
				if (isCancelled()) return null;
			}
			return zipTasks;
		}
		
		@Override
		protected void onPostExecute(List<ZipMailFile> zips) {
			// Skips updating the adapter if the task was cancelled.
			if (isCancelled()) return;
			finishedTask(zips);
		}
	}
	
	/* --------------------------------------------------
	 * コンストラクタ
	 * -------------------------------------------------- */
	public ZipAttachListActivity() {
		super();
	}

	/* --------------------------------------------------
	 * メソッド
	 * -------------------------------------------------- */
	/**
	 * 添付の展開対象がタップされた時に呼び出される。
	 */
	@Override
	protected void attachItemClicked(final MailAttachment attachItem, final int position) {
		// Ordinary attachments keep the parent's handling; only expanded ZIP entries get the
		// password step below.
		if (!(attachItem instanceof ZipAttachItem)) {
			super.attachItemClicked(attachItem, position);
			return;
		}

		String password = null;
		if (((ZipAttachItem)attachItem).getZipEntry().isEncrypted()) {
			// The saved password is keyed by provider, folder, file number and message id joined
			// with "+". For example, provider 3, folder "INBOX", file 2 and message "m1" give
			// "3+INBOX+2+m1".
			String key = getData().getProviderNo() + "+" + getData().getFolderId() + "+" + attachItem.getFileNo() + "+" + getData().getMailItem().getMessageId();
			password = mApplication.getZipPassword(key);
			// An empty stored password means none is saved yet. The dialog's callback resumes the
			// click with the typed password, and the early return stops the click from being
			// dispatched now without one.
			if (password.equals("")) {
				// パスワード未設定の場合の処理
				FragmentManager fm = getSupportFragmentManager();
				new PasswordFragment(this, new Callback<PasswordFragment>() {
					@Override
					public void callback(PasswordFragment pdf) {
						dispatchAttachItemClickedAction(attachItem, position, true, pdf.getPassword());
					}
				}).show(fm, "password_dialog");
				return;
			}
		}
		// Unencrypted entries arrive here with a null password; encrypted ones with a saved
		// password skip the dialog.
		dispatchAttachItemClickedAction(attachItem, position, true, password);
	}

	/**
	 * リストアダプタを構築する。
	 */
	@Override
	protected MailAttachmentAdapter buildAttachListAdapter(List<MailAttachment> items, boolean enabled, boolean expandZip) {
		Log.d("ZipAttachListActivity", "buildAttachListAdapter");

		// Building the adapter also starts the listing task. Items already past state 0 are not
		// queued again when the adapter is rebuilt.
		createZipTask(items);
		return new ZipAttachListAdapter(this, items, enabled, expandZip);
	}

	/**
	 * タスクを実行する。
	 * @param items 添付ファイル一覧
	 */
	protected void createZipTask(List<MailAttachment> items) {
		List<MailAttachment> taskAttaches = new ArrayList<MailAttachment>();
		for (MailAttachment a: items) {
			// 未展開のZIPファイルを展開中にしてタスクの対象にする
			if (a.isZipExpand() && a.getZipExpandState() == 0) {
				// Marking the attachment 1 (expanding) before the task runs keeps a later call
				// from queuing the same attachment twice.
				a.setZipExpandState(1);
				taskAttaches.add(a);
			}
		}
		// Runs even with an empty list; the task then returns an empty result and finishedTask
		// only refreshes the list.
		new ZipListLoadTask().execute(taskAttaches);
	}

	/**
	 * 添付ファイルをダウンロードする。
	 * @param fileNo ファイル番号
	 * @param name ファイル名
	 * @param isZipEntry ZIP展開されたエントリーか否か
	 * @param password ZIPファイルの暗号確認用パスワード
	 */
	@Override
	protected void doDownloadAttach(int fileNo, String name, boolean isZipEntry, String password) {
		// Only entries expanded from a ZIP take the ZIP request path; others pass to the parent
		// with isZipEntry forced to false.
		if (isZipEntry) {
			doDownloadZipAttach(fileNo, name, password);
		} else {
			super.doDownloadAttach(fileNo, name, false, password);
		}
	}

	/**
	 * ZIPファイルを直接的にダウンロードする。
	 * @param fileNo ファイル番号
	 * @param name ファイル名
	 * @param password ZIPファイルの暗号確認用パスワード
	 */
	private void doDownloadZipAttach(int fileNo, String name, String password) {
		// PDF添付でPDFレンダリングサービスが未インストールなら、ダウンロードを促す
		if (AttachmentUtils.isPdfFileName(name)) {
			// For a PDF entry with no rendering service installed, the user is offered an app
			// update if one is available, or a download prompt otherwise. The method then returns
			// without sending any request.
			if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication)) {
				// アプリの更新ができるなら、更新を促す dialog を表示する
				if ( ApkUpdateHelper.availableUpdateApk( this, "pdfrenderingservice" ) ) {
					ApkUpdateHelper.downloadWithConfirm( this, "pdfrenderingservice" );
				} else {
					AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(this);
				}
				return;
			}
		}

		// ファイル取得要求を作成する。
		MailPage data = super.getData();
		int providerNo = data.getProviderNo();
		String folderId = data.getFolderId();
		FolderType menuId = data.getMenuId();
		MailType mailType = data.getMailItem().getMailType();
		String messageId = data.getMailItem().getMessageId();

		// The request carries a list of file numbers, but this path always sends exactly one.
		List<Integer> fileNoList = new ArrayList<Integer>();
		fileNoList.add(fileNo);
		ZipAttachRequest request = new ZipAttachRequest(getSessionId(), providerNo, folderId, menuId,
				mailType, messageId, fileNoList);
		// The password may be null when the entry is not encrypted.
		request.setPassword(password);

		showNetDialog(getString(StringRes.NetDialog_DownloadAttach));
		// Request code 400 marks this as a download, while doGetZipAttach sends the same kind of
		// request with 300.
		startNetAccess(400, request);
	}

	/**
	 * 添付ファイルを取得する。
	 * @param fileNo ファイル番号
	 * @param isZipEntry ZIP展開されたエントリーか否か
	 * @param password ZIPファイルの暗号確認用パスワード
	 */
	@Override
	protected void doGetAttach(int fileNo, boolean isZipEntry, String password) {
		if (isZipEntry) {
			doGetZipAttach(fileNo, password);
		} else {
			super.doGetAttach(fileNo, false, password);
		}
	}

	/**
	 * ZIPファイルを取得する。
	 * @param fileNo ファイル番号
	 * @param password ZIPファイルの暗号確認用パスワード
	 */
	private void doGetZipAttach(int fileNo, String password) {
		// ファイル取得要求を作成する。
		MailPage data = super.getData();
		int providerNo = data.getProviderNo();
		String folderId = data.getFolderId();
		FolderType menuId = data.getMenuId();
		MailType mailType = data.getMailItem().getMailType();
		String messageId = data.getMailItem().getMessageId();

		List<Integer> fileNoList = new ArrayList<Integer>();
		fileNoList.add(fileNo);
		ZipAttachRequest request = new ZipAttachRequest(getSessionId(), providerNo, folderId, menuId,
				mailType, messageId, fileNoList);
		request.setPassword(password);

		showNetDialog(getString(StringRes.NetDialog_GetAttach));
		startNetAccess(300, request);
	}

	/**
	 * メールサービスの添付ファイルをダウンロードする。
	 * @param request
	 * @return
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 */
	@Override
	protected DownloadResponse downloadAttach(AttachmentRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		// Only ZipAttachRequest instances take the ZIP path; any other request is handled by the
		// parent.
		if (request instanceof ZipAttachRequest) {
			return downloadZipAttach((ZipAttachRequest) request);
		} else {
			return super.downloadAttach(request);
		}
	}

	/**
	 * メールサービスからZIPファイルをダウンロードする。
	 * @param request
	 * @return
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 */
	private DownloadResponse downloadZipAttach(ZipAttachRequest request) throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		DownloadResponse response = null;
		String url = getData().getUrl();
		// The lookup order is mail service, then web service, then file manager. The file manager
		// result is used without a null check, so the URL must match one of the known endpoints.
		MailService service = getMailService(url);
		if (service != null) {
			response = service.downloadZipAttach(request);
		} else {
			WebService webBrowser = getWebBrowser(url);
			if (webBrowser != null) {
				response = webBrowser.downloadZipAttach(request);
			} else {
				FileManager fileManager = getFileManager(url);
				response = fileManager.downloadZipAttach(request);
			}
		}
		return response;
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.AttachListActivity#getAttachForOverride(jp.selrerex.common.data.mail.AttachmentRequest)
	 */
	@Override
	protected MailPage getAttachForOverride(AttachmentRequest request) throws AccountException, CommunicationException, ServerException,
	RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {

		// Same split as downloadAttach: ZIP entry requests go to getZipAttach, all others to the
		// parent.
		if (request instanceof ZipAttachRequest) {
			return getZipAttach((ZipAttachRequest)request);
		} else {
			return super.getAttachForOverride(request);
		}
	}

	/**
	 * メールサービスの添付ファイルを取得する。
	 * @param request 添付ファイル取得要求
	 * @return 添付ファイル取得応答を返す
	 */
	private MailPage getZipAttach(ZipAttachRequest request) throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException,
	SslConnectionException, ValidationException, SessionException {

		MailPage response = null;
		String url = getData().getUrl();
		// Follows the same URL-based service order as downloadZipAttach, but fetches the entry for
		// viewing instead of downloading it.
		MailService service = getMailService(url);
		if (service != null) {
			response = service.getZipAttach(request);
		} else {
			WebService webBrowser = getWebBrowser(url);
			if (webBrowser != null) {
				response = webBrowser.getZipAttach(request);
			} else {
				FileManager fileManager = getFileManager(url);
				response = fileManager.getZipAttach(request);
			}
		}
		return response;
	}

	/**
	 * タスク終了
	 * @param zips 展開されたZIPエントリーを取得する。
	 */
	protected void finishedTask(List<ZipMailFile> zips) {
		// The cast relies on the adapter having been created by buildAttachListAdapter.
		ZipAttachListAdapter adapter = (ZipAttachListAdapter)getAdapter();
		// Only listings that returned code 200 reach here; failed ones were already marked 4 in
		// the task.
		for (ZipMailFile zipFile: zips) {
			Log.d("ZipAttachListActivity", "on getZipAttachList no="+zipFile.getFileNo());
			adapter.addZipEntries(zipFile);
		}
		// The list is refreshed once, after all archives' entries have been added.
		adapter.notifyDataSetChanged();
	}

	/**
	 * URLに対応するファイルマネージャを取得する。
	 * @param url サービスのURL
	 * @return ファイルマネージャ
	 */
	public FileManager getFileManager(String url) {
		Class<?> clazz = null;
		// Exact, case-sensitive match. Any other URL yields null.
		if (url.equals("FileManager.do")) {
			clazz = FileManager.class;
		}

		if (clazz == null) {
			return null;
		} else {
			// Returns whatever instance getDataAccessInstance provides for the class, cast to
			// FileManager.
			return (FileManager) getDataAccessInstance(clazz);
		}
	}

	/**
	 * URLに対応するメールサービスを取得する。
	 * @param url サービスのURL
	 * @return メールサービス
	 */
	@Override
	public MailService getMailService(String url) {
		// Each check is independent, but a URL can equal at most one of these strings, so order
		// does not matter. For example, "Imap.do" selects ImapMailApi, and an unknown URL returns
		// null.
		Class<?> clazz = null;
		if (url.equals("Pop.do")) {
			clazz = PopActions.class;
		}
		if (url.equals("Exchange.do")) {
			clazz = ExchangeService.class;
		}
		if (url.equals("Imap.do")) {
			clazz = ImapMailApi.class;
		}
		if (url.equals("Notes.do")) {
			clazz = NotesService.class;
		}
		if (url.equals("Svgt.do")) {
			clazz = SvgtMailConstants.class;
		}

		if (clazz == null) {
			return null;
		} else {
			return (MailService) getDataAccessInstance(clazz);
		}
	}

	/**
	 * Webサービスからブラウザを取得する。
	 * @param url サービスのURL
	 * @return ブラウザ
	 */
	public WebService getWebBrowser(String url) {
		Class<?> clazz = null;
		// Only "WebBrowser.do" maps to a web service; every other URL returns null so the caller
		// moves on to the file manager.
		if (url.equals("WebBrowser.do")) {
			clazz = WebService.class;
		}

		if (clazz == null) {
			return null;
		} else {
			return (WebService) getDataAccessInstance(clazz);
		}
	}

	/**
	 * 指定したファイル番号のZIPファイルから一覧を取得する。
	 * @param fileNo ファイル番号
	 * @return ZIPファイルを返す。
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 * @throws NetworkException
	 */
	protected ZipMailFile getZipAttachList(int fileNo) throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException,
	SslConnectionException, ValidationException, SessionException, NetworkException {

		// ファイル一覧取得要求を作成する。
		MailPage data = super.getData();
		int providerNo = data.getProviderNo();
		String folderId = data.getFolderId();
		FolderType menuId = data.getMenuId();
		MailType mailType = data.getMailItem().getMailType();
		String messageId = data.getMailItem().getMessageId();

		List<Integer> fileNoList = new ArrayList<Integer>();
		fileNoList.add(fileNo);
		// A plain AttachmentRequest with no password is used, since listing an archive's entries
		// does not send one.
		AttachmentRequest request = new AttachmentRequest(getSessionId(),
				providerNo, folderId, menuId, mailType, messageId, fileNoList);

		ZipMailFile response = null;
		String url = getData().getUrl();
		MailService service = getMailService(url);
		if (service != null) {
			// Same mail, web, file manager order as the other lookups. The result's code is
			// checked by ZipListLoadTask.
			response = service.getZipAttachList(request);
		} else {
			WebService webBrowser = getWebBrowser(url);
			if (webBrowser != null) {
				response = webBrowser.getZipAttachList(request);
			} else {
				FileManager fileManager = getFileManager(url);
				response = fileManager.getZipAttachList(request);
			}
		}
		return response;
	}

	/**
	 * 指定したファイル番号のZIPファイルから一覧を取得する。ビジネスチャット連携用。
	 * @param fileNo ファイル番号
	 * @param token ビジネスチャットのトークン
	 * @param fileID ビジネスチャットのファイルID
	 * @param thumb ビジネスチャットのサムネイル
	 * @return ZIPファイルを返す。
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 * @throws NetworkException
	 */
	protected ZipMailFile getZipAttachList(int fileNo, String token, String fileID, String thumb) throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException,
	SslConnectionException, ValidationException, SessionException, NetworkException {

		// ファイル一覧取得要求を作成する。
		MailPage data = super.getData();
		int providerNo = data.getProviderNo();
		String folderId = data.getFolderId();
		FolderType menuId = data.getMenuId();
		MailType mailType = data.getMailItem().getMailType();
		String messageId = data.getMailItem().getMessageId();

		List<Integer> fileNoList = new ArrayList<Integer>();
		fileNoList.add(fileNo);
		AttachmentRequest request = new AttachmentRequest(getSessionId(),
				providerNo, folderId, menuId, mailType, messageId, fileNoList);

		ZipMailFile response = null;
		String url = getData().getUrl();
		MailService service = getMailService(url);
		if (service != null) {
			response = service.getZipAttachList(request);
		} else {
			WebService webBrowser = getWebBrowser(url);
			if (webBrowser != null) {
				response = webBrowser.getZipAttachList(request);
			} else {
				// The business chat values are used only on this file manager branch, through a
				// cast to FileManagerClient. The mail and web service branches send the same
				// request as the plain overload.
				FileManagerClient fileManagerClient = (FileManagerClient) getFileManager(url);
				response = fileManagerClient.getZipAttachList(request,token,fileID,thumb);
			}
		}
		return response;
	}

	/**
	 * 初期化する。
	 * @param savedInstanceState bundleオブジェクト
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Read before super.onCreate, so the fields are set before any setup the superclass
		// performs.
		mBusinesschatToken  = intent.getStringExtra("businesschatToken");
		mBusinesschatFileID = intent.getStringExtra("businesschatFileID");
		mBusinesschatThumb  = intent.getStringExtra("businesschatThumb");

		super.onCreate(savedInstanceState);
	}
	
	/**
	 * ツールバーアイテムを設定する。
	 */
	@Override
	protected void setToolbarItem() {
		// The first two slots are left null; only the third holds the charset button.
		ToolbarItem[] items = new ToolbarItem[] {
			null,
			null,
			new ToolbarItem("Charset", getResources().getDrawable(DrawableRes.toolbar_charset))
		};
		// The listener asks the ZIP adapter to move to its next charset, which affects how entry
		// names are shown.
		items[2].setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				((ZipAttachListAdapter)getAdapter()).nextCharset();
			}
		});
		addToolbarItems(items);
	}
}
