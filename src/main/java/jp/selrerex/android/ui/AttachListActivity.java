/*
 * Shows the attachments of one mail and turns a tap on an attachment into one of several server
 * flows: a direct download, a conversion to JPEG, SVGT or PDF, or an online file edit. Each action
 * stores the target attachment in fields such as mFileNo, mFileName and editMethod and then calls
 * startNetAccess with a status code. doNetAccess sends the request to the service picked by that
 * status, or by the URL held in mData. postNetAccess passes the response to a handler that opens
 * the next screen or starts the next request. The handlers read the fields that were set before
 * the request, so these fields must be assigned before startNetAccess is called. PDF conversion
 * can ask for file passwords and resubmit, and zip passwords that the server accepted are cached
 * in the application.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.android.data.state.MailDisplayState;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.MailAttachmentAdapter;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.MenuLinkInfo;
import jp.selrerex.common.data.config.AttachFileUploadSetting;
import jp.selrerex.common.data.convert.ConvertFile;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.FileData;
import jp.selrerex.common.data.fileedit.EditTarget;
import jp.selrerex.common.data.fileedit.FileEditService;
import jp.selrerex.common.data.fileedit.StartEditRequest;
import jp.selrerex.common.data.fileedit.UploadFileServicesRequest;
import jp.selrerex.common.data.fileedit.UploadFileServicesResponse;
import jp.selrerex.common.data.fileedit.UploadService;
import jp.selrerex.common.data.fileedit.UploadServiceList;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.ConvertAttachResult;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.data.service3.WebService;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * メール添付ファイル一覧画面
 */
public class AttachListActivity extends TimerBaseActivity {
	/**
	 * 変換取得モード
	 */
	public static final int CONV_MODE = 2;
	/**
	 * 参照モード
	 */
	public static final int VIEW_MODE = 1;

	/**
	 * Intent extra keys. MODE_KEY falls back to CONV_MODE when absent. MAIL_BODY_KEY carries a
	 * MailPage and MAIL_ITEM_KEY carries the MailItem that view mode lists.
	 */
	public static final String MODE_KEY = "Mode";
	public static final String MAIL_BODY_KEY = "MailBody";
	public static final String MAIL_ITEM_KEY = "MailItem";
	/**
	 * Either CONV_MODE or VIEW_MODE. It decides whether the list comes from mData's mail item or
	 * from mMailItem, and whether rows react to taps.
	 */
	private int mMode;
	private MailItem mMailItem;
	private MailPage mData;
	private MailAttachmentAdapter mAdapter;
	/**
	 * Stays true until the first onResume. It is saved and restored with the display state, so the
	 * too-many-attachments alert does not show again after a restore.
	 */
	private boolean mShowFirst = true;
	private ListView mListView;
	/**
	 * The attachment being acted on. Set just before a request and read back by the response
	 * handlers for view, download, PDF fetch and edit.
	 */
	private int mFileNo;
	private String mFileName;
	/**
	 * Quality given to doConvertToPdf, kept so that doGetPdfFile asks for the same quality after
	 * the conversion finishes.
	 */
	private int mConvertQuality;
	/**
	 * The chosen edit method. It is sent with the upload-service request, reused by doFileEdit and
	 * passed to the editor screen.
	 */
	private String editMethod;
	/**
	 * Set to true once the editor screen is launched. From then on onSaveInstanceState no longer
	 * writes a MailDisplayState.
	 */
	private boolean isFileEdit;
	/**
	 * Filled from the upload-service response and handed to the editor screen inside an
	 * UploadServiceList.
	 */
	private List<UploadService> uploadFileServiceItemList = new ArrayList<UploadService>();
	
    /**
     * Loaded in onCreate. Its serviceID and enable values drive isExistUploadableService and
     * canUpload.
     */
    protected AttachFileUploadSetting attachFileUploadConfig; //ファイルアップロードの設定値.
	
	/**
	 * Zip context kept for doFileEdit, because the edit flow first needs an upload-service request
	 * and the zip flag and password are only used on the second request.
	 */
	private boolean mInZipFile;
	private String mZipPassword;

	public static final String BUSINESSCHAT_FILE_ID = "businesschatFileID";
	public static final String BUSINESSCHAT_TOKEN = "businesschatToken";	
	public static final String BUSINESSCHAT_THUMB = "businesschatThumb";
	
	//**************************************************************************
	// Constants
	//**************************************************************************

	/**
	 * ステータス：添付ファイル変換
	 */
	public static final int STATUS_CONV_ATTACH = 100;
	/**
	 * ステータス：添付ファイル参照
	 */
	public static final int STATUS_VIEW_ATTACH = 200;
	/**
	 * ステータス：添付ファイル変換情報取得
	 */
	public static final int STATUS_GET_ATTACH = 300;
	/**
	 * ステータス：添付ファイルダウンロード
	 */
	public static final int STATUS_DOWNLOAD_ATTACH = 400;
	/**
	 * ステータス：添付PDFファイル変換
	 */
	public static final int STATUS_CONVERT_TO_PDF = 500;
	/**
	 * ステータス：添付PDFファイル取得
	 */
	public static final int STATUS_GET_PDF_FILE = 600;
	/**
	 * ステータス：ファイルブラウザ一覧の取得
	 */
	public static final int STATUS_GET_MENU_TREE = 700;

	/**
	 * Global-object keys under which the PDF bytes and display name are stored for
	 * PdfViewerActivity.
	 */
	private static final String PDF_DATA_KEY = "PdfData";
	private static final String PDF_NAME_KEY = "PdfName";
	/**
	 * Derived from the server version in onCreate. When true, tapping an unconverted JPEG/SVGT
	 * attachment requests its conversion info at once. When false, the tap only marks the row for
	 * the toolbar Convert button.
	 */
	private boolean mbSyncGetAttach = false;

	/**
	 * 添付ファイルの選択時の処理。
	 */
	protected void attachItemClicked(MailAttachment attachItem, int position) {

		// Top-level attachments are never inside a zip, so the zip flag is false and there is no
		// password.
		dispatchAttachItemClickedAction(attachItem, position, false, null);
	}

	/**
	 * 添付ファイル選択時、利用可能な参照方法・変換方法・編集方法に応じて処理を振り分ける。
	 * @param attachItem 添付ファイル項目
	 * @param position 一覧上の位置
	 * @param inZipFile 圧縮ファイル内のファイルかどうか
	 * @param zipPassword 圧縮ファイルのパスワード
	 */
	protected void dispatchAttachItemClickedAction(MailAttachment attachItem, int position,
												   boolean inZipFile, String zipPassword) {
		// With multi-browse off, every item goes straight to the JPEG/SVGT path at the end of this
		// method.
		if (AttachmentUtils.isMultiBrowseAvailable(mApplication)) {
			String extension = AttachmentUtils.extractExtension(attachItem.getFilename());
			boolean directBrowseAvailable = AttachmentUtils.isDirectBrowseAvailable(extension, mApplication);
			List<ConvertMethodInfo> convertMethods = AttachmentUtils.getAvailableFileConvertMethods(extension,
					mApplication);
			List<EditTarget> fileEditMethods = AttachmentUtils.getAvailableFileEditMethod(extension, mApplication);
			int fileEditMethodCount = fileEditMethods.size();
			// Edit methods alone do not make a file usable here. An attachment with only edit
			// methods and no browse or convert option still gets the unsupported alert.
			if (!directBrowseAvailable && convertMethods.size() < 1) {
				//参照も変換もできない
				showAlert(getString(StringRes.AttachList_NotSupportAttachFileTitle),
						getString(StringRes.AttachList_NotSupportAttachFileMessage));
				return;
			}

			boolean directBrowse;
			// In app-connect mode the choices shrink to the primary one. directBrowse may become
			// false even when available, and convertMethods ends up with zero or one entry.
			if (isAppliConnect()) {
				//優先される方法のみに絞る
				directBrowse = AttachmentUtils.isDirectBrowsePrimary(extension, directBrowseAvailable, convertMethods);
				ConvertMethodInfo primaryMethod = AttachmentUtils.extractPrimaryFileConvertMethod(extension,
						directBrowseAvailable, convertMethods);
				// The list returned by getAvailableFileConvertMethods is cleared and refilled in
				// place with at most the primary method.
				convertMethods.clear();
				if (primaryMethod != null) {
					convertMethods.add(primaryMethod);
				}
			}
			else {
				directBrowse = directBrowseAvailable;
			}

			//ダイレクトブラウズのみ
			if (directBrowse && convertMethods.size() < 1 && fileEditMethodCount < 1) {
				mFileNo = attachItem.getFileNo();
				mFileName = attachItem.getFilename();
				doDownloadAttach(mFileNo, mFileName, inZipFile, zipPassword);
				return;
			}

			// Falls through only when there is exactly one convert method, no direct browse and no
			// edit method. For example, with directBrowse false, methods [PDF] and 0 edit methods,
			// the single-method branch below runs. With directBrowse true and [JPEG], the action
			// sheet is shown.
			if (directBrowse || convertMethods.size() != 1 || fileEditMethodCount >= 1) {
				//ファイル編集のみ
				if (fileEditMethodCount == 1 && !directBrowse && convertMethods.size() < 1) {
					String method = fileEditMethods.get(0).getMethod();
					mFileNo = attachItem.getFileNo();
					editMethod = method;
					mFileName = attachItem.getFilename();
					mInZipFile = inZipFile;
					mZipPassword = zipPassword;
					getUploadFileServices();
					return;
				}
				//複数の方法から選択
				showFileBrowseActionSheet(directBrowse, convertMethods, attachItem, position, inZipFile,
						zipPassword, fileEditMethods);
				return;
			}

			//変換方法が一つだけの場合
			ConvertMethodInfo convertMethodInfo = convertMethods.get(0);
			// JPEG and SVGT skip this block and fall through to doConvertToJpegOrSvgt. PDF starts
			// a conversion. Any other single method returns without doing anything.
			if (convertMethodInfo.getMethod() != ConvertMethod.JPEG
					&& convertMethodInfo.getMethod() != ConvertMethod.SVGT) {
				if (convertMethodInfo.getMethod() == ConvertMethod.PDF) {
					mFileName = attachItem.getFilename();
					mFileNo = attachItem.getFileNo();
					doConvertToPdf(mFileNo, inZipFile, zipPassword, convertMethodInfo.getQuality());
				}
				return;
			}
		}
		// Reached when multi-browse is off, or when the only method is JPEG or SVGT.
		doConvertToJpegOrSvgt(attachItem, position, inZipFile, zipPassword);
	}

	/**
	 * 対象が複数利用可能な場合に表示するアクションシートを生成
	 * @param directBrowse
	 * @param convertMethods
	 * @param attachItem
	 * @param position
	 */
	private void showFileBrowseActionSheet(boolean directBrowse, List<ConvertMethodInfo> convertMethods, 
										   final MailAttachment attachItem, final int position, 
										   final boolean inZipFile, final String zipPassword, 
										   final List<EditTarget> fileEditMethods) {
		// Items are added in a fixed order: direct browse, then each conversion method, then each
		// edit method. The listeners capture the attachment and zip context, and they set mFileNo
		// and the other fields only when tapped, not when the sheet is built.
		ActionSheetDialog actionSheet = createActionSheet();
		
		List<ActionSheetItem> items = new ArrayList<ActionSheetItem>();			
		
		//ダイレクトブラウズ
		if (directBrowse){
			ActionSheetItem item = new ActionSheetItem(getString(AppResources.StringRes.FileBrowse_DirectBrowse));
            item.setActinListener(new OnActionFiredListener() {
				
				@Override
				public void onActionFired() {
					mFileNo = attachItem.getFileNo();
					mFileName = attachItem.getFilename();
					doDownloadAttach(mFileNo, mFileName, inZipFile, zipPassword);
				}
			});
			items.add(item);
		}
		
		//変換方法
		for (ConvertMethodInfo convertMethodInfo : convertMethods) {
			ActionSheetItem item = new ActionSheetItem(convertMethodInfo.getName());
			OnActionFiredListener listner = null;
		    if(convertMethodInfo.getMethod() == ConvertMethod.JPEG ||
		       convertMethodInfo.getMethod() == ConvertMethod.SVGT) {
		    	listner = new OnActionFiredListener() {
		    		
		    		@Override
		    		public void onActionFired() {
		    			doConvertToJpegOrSvgt(attachItem, position, inZipFile, zipPassword);
		    		}
		    	};
		    }
		    else if(convertMethodInfo.getMethod() == ConvertMethod.PDF) {
				// The quality is copied into a final local so that each PDF item keeps its own
				// value inside its listener.
				final int convertQuality = convertMethodInfo.getQuality();
				listner = new OnActionFiredListener() {

					@Override
					public void onActionFired() {
						mFileName = attachItem.getFilename();
						mFileNo = attachItem.getFileNo();
						doConvertToPdf(mFileNo, inZipFile, zipPassword, convertQuality);
					}
				};
			}
			if (listner != null) {
				item.setActinListener(listner);
			}
			items.add(item);
		}

		//fileedit
		for (final EditTarget fileEditMethodInfo : fileEditMethods) {
			// Only the key fileEdit.online.0.name gets a localized label. Any other edit key
			// produces an item whose label is an empty string.
			String name = "";
			if (fileEditMethodInfo.getKey().equals("fileEdit.online.0.name")) {
				name = getString(AppResources.StringRes.fileedit_online_0_name);
			}
			ActionSheetItem item = new ActionSheetItem(name);
			item.setActinListener(new OnActionFiredListener() {

				@Override
				public void onActionFired() {
					mFileNo = attachItem.getFileNo();
					editMethod = fileEditMethodInfo.getMethod();
					mFileName = attachItem.getFilename();
					mInZipFile = inZipFile;
					mZipPassword = zipPassword;
					getUploadFileServices();
				}
			});
			items.add(item);
		}

		actionSheet.setActionSheetItems(items);
		actionSheet.setLogoutButtonEnable(false);
		showActionSheet(actionSheet);
	}

    /**
     * Subclasses can override this to supply another adapter. onCreate passes true for the browse
     * column only in CONV_MODE. The last parameter shadows the field of the same name.
     */
    protected MailAttachmentAdapter buildAttachListAdapter(List<MailAttachment> attachItemList,
			boolean hasBrowseAvailabeColumn, boolean mbSyncGetAttach){
		return new MailAttachmentAdapter(this, attachItemList,
				hasBrowseAvailabeColumn, mbSyncGetAttach);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppResources.LayoutRes.attachlist);
		
		// Called before the intent is read.
		setInstanceDataName();
		
        //ファイルアップロードの設定値を取得.
        attachFileUploadConfig = getSelrerexApplication().getAttachFileUploadConfig();

		Intent intent = getIntent();

		mMode = intent.getIntExtra(MODE_KEY, CONV_MODE);
		mData = (MailPage) intent.getSerializableExtra(MAIL_BODY_KEY);
		mMailItem = (MailItem) intent.getSerializableExtra(MAIL_ITEM_KEY);
		
		// In CONV_MODE, mData must be present in the intent. In VIEW_MODE, the MailItem extra
		// supplies the list.
		List<MailAttachment> items = (mMode == CONV_MODE ? mData.getMailItem() : mMailItem).getAttachList();
		
        String svgtVersion = mApplication.getServerVersion();
        // The server version decides whether unconverted items are fetched immediately when
        // tapped; see doConvertToJpegOrSvgt.
        mbSyncGetAttach = VersionUtils.enableGetAttach(svgtVersion);
        Log.i(getClass().getSimpleName(), "mbSyncGetAttach=" + mbSyncGetAttach);
		
		mAdapter = buildAttachListAdapter(items, mMode == CONV_MODE, mbSyncGetAttach);
		mAdapter.setScaleLevel(getScaleLevel());
		mListView = (ListView) findViewById(AppResources.IdRes.AttachList_ListView);
		// The padding footer is added before setAdapter and is not selectable, so it never reaches
		// the click handler.
		mListView.addFooterView(new PaddingView(this), null, false);

		mListView.setAdapter(mAdapter);

		// Only convert mode wires taps and the Convert toolbar. In view mode the list is
		// display-only.
		if (mMode == CONV_MODE) {
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Rows that the adapter marks as not convertible are rejected before any
					// dispatch.
					if(mAdapter.isConvert(position) == false){
						//変換できない
						String title = getString(StringRes.AttachList_NotSupportAttachFileTitle);
						String message = getString(StringRes.AttachList_NotSupportAttachFileMessage);
						showAlert(title, message);
						return;
					}

					// The position is passed along as well, because doConvertToJpegOrSvgt reads
					// the row's status from the adapter by position.
					MailAttachment item = (MailAttachment) mAdapter.getItem(position);
					attachItemClicked(item, position);
				}

			});

			setToolbarItem();
		}
	}

	/**
	 * ツールバーボタンの構築と初期化。
	 */
    protected void setToolbarItem(){

 		// Three toolbar slots. The first two are left empty and only the third holds the Convert
 		// button, which sends all selected rows through doConvAttach.
 		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = null;
		items[1] = null;
		//変換
		items[2] = new ToolbarItem("Convert", getResources().getDrawable(DrawableRes.toolbar_exec_convert));
		items[2].setActionListener(new ItemActionListener() {
			
			@Override
			public void onActionFired() {
				doConvAttach();
			}			
		});

		addToolbarItems(items);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces mData and the mode but leaves mMailItem as it was. The list is always taken
		// from mData's mail item, whatever the mode.
		mData = (MailPage) intent.getSerializableExtra(MAIL_BODY_KEY);
		mMode = intent.getIntExtra(MODE_KEY, CONV_MODE);

		List<MailAttachment> attachList = mData.getMailItem().getAttachList();
		mAdapter.setAttachItemList(attachList);

		// Unlike onResume, this alert is not guarded by mShowFirst and appears every time a new
		// intent carries more than 10 attachments.
		if (mData.getMailItem().getAttach() > 10) {
			showAlert(getString(StringRes.AttachList_AttachListTitle),
					getString(StringRes.AttachList_OverMaxListMessage));
		}
		super.onNewIntent(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// State comes from the application's per-class store, not from the Bundle. mMailItem is
		// not part of it.
		MailDisplayState state = (MailDisplayState) mApplication.restoreInstance(this.getClass());
		if ( state != null ) {
			mMode = state.getMode();
			mData = state.getData();

			// The adapter is refreshed only in convert mode when data was restored.
			if (mMode == CONV_MODE && mData != null) {
				List<MailAttachment> attachItemList = mData.getMailItem().getAttachList();
				mAdapter.setAttachItemList(attachItemList);
			}
			mShowFirst = state.getShowFirst();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mShowFirst) {
			mShowFirst = false;

			// If the base class handles mData as a polling response, the first-show alert is
			// skipped. mShowFirst is already cleared, so it is not tried again.
			if ( existPollingResponse(mData) ) return;

			MailItem item = (mMode == CONV_MODE ? mData.getMailItem() : mMailItem);
			// The alert fires when the mail reports more than 10 attachments.
			if (item.getAttach() > 10) {
				showAlert(getString(StringRes.AttachList_AttachListTitle),
						getString(StringRes.AttachList_OverMaxListMessage));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Once the editor has been launched, no new display state is written for this screen.
		if (isFileEdit == false) {
			MailDisplayState state = new MailDisplayState();
			state.setData(mData);
			state.setShowFirst(mShowFirst);
			state.setMode(mMode);
			mApplication.saveInstance(this.getClass(), state);
		}
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * 添付リスト
	 */
	protected ListView getListView() {
		return mListView;
	}

	/**
	 * data
	 */
	public MailPage getData() {
		return mData;
	}

	/**
	 * adapt
	 */
	public MailAttachmentAdapter getAdapter() {
		return mAdapter;
	}


	@Override
	protected ApiResponse doNetAccess(int reStatus,
			ApiRequest reRequest) throws McopBaseException {
		ApiResponse response = null;
		// Each status is paired with the request type its do* method builds. The casts depend on
		// that pairing, for example STATUS_CONVERT_TO_PDF with a ConvertRequest.
		switch (reStatus) {
		case STATUS_CONV_ATTACH:
			response = convAttach((AttachmentRequest) reRequest);
			break;
		case STATUS_VIEW_ATTACH:
			response = viewAttach((MailAttachRequest) reRequest);
			break;
		case STATUS_GET_ATTACH:
			response = getAttachForOverride((AttachmentRequest) reRequest);
			break;
		case STATUS_DOWNLOAD_ATTACH:
			response = downloadAttach((AttachmentRequest) reRequest);
			break;
        case STATUS_CONVERT_TO_PDF:
            response = convertToPdf((ConvertRequest) reRequest);
            break;
        case STATUS_GET_PDF_FILE:
            response = getPdfFile((ConvertFile) reRequest);
            break;
		// 87 and 85 are the statuses used by getUploadFileServices and doFileEdit.
		case 87: //アップロード先サービス一覧の取得
			response = startGetUploadFileServices((UploadFileServicesRequest) reRequest);
            break;
		case 85: //ファイル編集の開始
			response = startEditFile((StartEditRequest) reRequest);
            break;
		default:
			response = super.doNetAccess(reStatus, reRequest);
		}

		int code = response.getCode();
		// For a PDF conversion, code 491 opens a single-password dialog and code 492 opens a
		// read/write password dialog. Each callback resubmits the same request object under the
		// same status with the passwords filled in.
		if(reStatus == STATUS_CONVERT_TO_PDF && (code == 491 || code == 492)) {
			// Copied into finals so the anonymous callbacks can resubmit them.
			final int readStatus = reStatus;
			final ApiRequest readRequest = reRequest;
			
			final FragmentManager manager = getSupportFragmentManager();
			if(code == 491) {
				new PasswordDialogFragment.PasswordFragment(this, new PasswordDialogFragment.Callback<PasswordDialogFragment.PasswordFragment>() {

					@Override
					public void callback(PasswordDialogFragment.PasswordFragment result) {
						String password = result.getPassword();
						readPasswordCheck(readStatus, readRequest, password);
					}
				}).show(manager, "password_dialog");
			}
			else if(code == 492) {
				new PasswordDialogFragment.ReadWritePasswordFragment(this, new PasswordDialogFragment.Callback<PasswordDialogFragment.ReadWritePasswordFragment>() {

					@Override
					public void callback(PasswordDialogFragment.ReadWritePasswordFragment result) {
						String readPassword = result.getReadPassword();
						String writePassword = result.getWritePassword();
						
						readWritePasswordCheck(readStatus, readRequest, readPassword, writePassword);
					}
				}).show(manager, "password_read_write_dialog");
			}
		}

		//ユーザが圧縮ファイルのパスワードを入力 && パスワードが正しい場合、
		//そのパスワードをキャッシュする。
		if((reRequest instanceof ConvertRequest || reRequest instanceof ZipAttachRequest) &&
				code == 200) {
			// On success with a non-empty zip password, the password is cached under
			// providerNo+folderId+fileNo+messageId joined by plus signs. For example, provider 3,
			// folder INBOX, file 2 and message m1 give the key 3+INBOX+2+m1.
			String key = null;
			String password = null;
			if(reRequest instanceof ConvertRequest) {
				ConvertRequest convertRequest = (ConvertRequest)reRequest;
				if(convertRequest.getZipPassword() != null && !convertRequest.getZipPassword().equals("")) {
					key = String.valueOf(convertRequest.getProviderNo()) + "+" +
							convertRequest.getFolderId() + "+" +
							String.valueOf(convertRequest.getFileNo()) + "+" +
							convertRequest.getMessageId();
					if(mApplication.getZipPassword(key).equals("")) {
						password = convertRequest.getZipPassword();
					}
				}
			}
			else if(reRequest instanceof ZipAttachRequest) {
				ZipAttachRequest zipAttachRequest = (ZipAttachRequest)reRequest;
				if(zipAttachRequest.getPassword() != null && !zipAttachRequest.getPassword().equals("")) {
					// A ZipAttachRequest is keyed by the first file number in its list only.
					key = String.valueOf(zipAttachRequest.getProviderNo()) + "+" +
							zipAttachRequest.getFolderId() + "+" +
							String.valueOf(zipAttachRequest.getFileNoList().get(0)) + "+" +
							zipAttachRequest.getMessageId();
					if(mApplication.getZipPassword(key).equals("")) {
						password = zipAttachRequest.getPassword();
					}
				}
			}
			//未キャッシュの場合のみ保存
			if(password != null) {
				mApplication.setZipPassword(key, password);
			}
		}
		
		return response;
	}

	@Override
	protected boolean postNetAccess(int reStatus, ApiResponse response) {
		// Once the base class declines the response, no handler here runs.
		if (!super.postNetAccess(reStatus, response)) return false;

		// The progress dialog is dismissed before the handler runs, so a handler that starts the
		// next request can show its own dialog.
		dismissNetDialog();
		switch (reStatus) {
		case STATUS_CONV_ATTACH:
			AttachListActivity.this.postNetAccessConvAttach(response);
			break;
		case STATUS_VIEW_ATTACH:
			AttachListActivity.this.postNetAccessViewAttach(response);
			break;
		case STATUS_GET_ATTACH:
			AttachListActivity.this.postNetAccessGetAttach(response);
			break;
		case STATUS_DOWNLOAD_ATTACH:
			AttachListActivity.this.postNetAccessDownloadAttach(response);
			break;
        case STATUS_CONVERT_TO_PDF:
            AttachListActivity.this.postNetAccessConvertToPdf((ConvertResponse) response);
            break;
        case STATUS_GET_PDF_FILE:
            AttachListActivity.this.postNetAccessGetPdfFile((FileData) response);
            break;
		case 87: //アップロード先サービス一覧の取得
			AttachListActivity.this.postNetAccessGetUploadFileServices((UploadFileServicesResponse) response);
            break;
		case 85: //ファイル編集の開始
			AttachListActivity.this.postNetAccessStartEditFile((jp.selrerex.common.data.fileedit.ConvertResponse) response);
            break;
		default:
			break;
		}

		// Returns true for every status that gets past the base check, including ones with no
		// handler here.
		return true;
	}

	/**
	 * 添付ファイルリストの表示状態変更推奨時の処理。
	 * @param reResponse 一覧リストのレスポンス
	 */
	private void postNetAccessGetAttach(ApiResponse reResponse) {
		// Handles the reply to doGetAttach. It merges the new statuses into the list and, if the
		// tapped file is ready, continues straight to viewing it.
		MailPage data = (MailPage) reResponse;

		MailItem mailItem = data.getMailItem();
		List<MailAttachment> attachItemList = mailItem.getAttachList();
		// An empty server list ends the flow after logging, and the adapter is left unchanged.
		if ( attachItemList.size() == 0) {
			Log.e(this.getClass().getSimpleName(), "postNetAccess NotFound AttachList");
			return;
		}

		// updateAttachList copies the server statuses onto the screen's own attachment objects.
		// The adapter is then given that updated list.
		List<MailAttachment> oldAttachList = updateAttachList(data.getMailItem().getAttachList());
		if (null != oldAttachList &&  oldAttachList.size() > 0) {
			mAdapter.setAttachItemList(oldAttachList);
		}

		// Looks for the tapped file number. If no entry matches, the first entry's status decides
		// whether to continue.
		MailAttachment firstAttach = attachItemList.get(0);//初期値は先頭指定
		List<MailAttachment> l = data.getMailItem().getAttachList();
		for(final MailAttachment item : l){
			if(item.getFileNo() == mFileNo){
				firstAttach = item;
			}
		}
		// The file can be viewed only in PRINTING or SUCCESS state. In any other state the flow
		// stops after logging.
		if (!isOkStatus(firstAttach)) {
			Log.e(this.getClass().getSimpleName(), "postNetAccess NotFound AttachList");
			return;
		}
		// Posted to the handler so the view request starts after this response callback has
		// returned.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				doViewAttach(mFileNo);
			}
		});
	}

	/**
	 * Seam for subclasses. doNetAccess calls this for STATUS_GET_ATTACH instead of getAttach
	 * directly.
	 */
	protected MailPage getAttachForOverride(AttachmentRequest reRequest) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		return getAttach(reRequest);
	}
	/** データ取得                  */
	private MailPage getAttach(AttachmentRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		String url = mData.getUrl();
		if (url.equals("Pop.do")) {
			return ((PopActions) getDataAccessInstance(PopActions.class)).getAttach(request);
		}
		if (url.equals("Exchange.do")) {
			return ((ExchangeService) getDataAccessInstance(ExchangeService.class)).getAttach(request);
		}
		if (url.equals("Imap.do")) {
			return ((ImapMailApi) getDataAccessInstance(ImapMailApi.class)).getAttach(request);
		}
		if (url.equals("Notes.do")) {
			return ((NotesService) getDataAccessInstance(NotesService.class)).getAttach(request);
		}
		if (url.equals("Svgt.do")) {
			return ((SvgtMailConstants) getDataAccessInstance(SvgtMailConstants.class)).getAttach(request);
		}
		return null;
	}

	/** 変換                  */
	private ConvertAttachResult convAttach(AttachmentRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		String url = mData.getUrl();
		if (url.equals("Pop.do")) {
			return ((PopActions) getDataAccessInstance(PopActions.class)).convAttach(request);
		}
		if (url.equals("Exchange.do")) {
			return ((ExchangeService) getDataAccessInstance(ExchangeService.class)).convAttach(request);
		}
		if (url.equals("Imap.do")) {
			return ((ImapMailApi) getDataAccessInstance(ImapMailApi.class)).convAttach(request);
		}
		if (url.equals("Notes.do")) {
			return ((NotesService) getDataAccessInstance(NotesService.class)).convAttach(request);
		}
		if (url.equals("Svgt.do")) {
			return ((SvgtMailConstants) getDataAccessInstance(SvgtMailConstants.class)).convAttach(request);
		}
		return null;
	}

	/** ダウンロード                  */
	protected DownloadResponse downloadAttach(AttachmentRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		String url = mData.getUrl();
		if (url.equals("Pop.do")) {
			return ((PopActions) getDataAccessInstance(PopActions.class)).downloadAttach(request);
		}
		if (url.equals("Exchange.do")) {
			return ((ExchangeService) getDataAccessInstance(ExchangeService.class)).downloadAttach(request);
		}
		if (url.equals("Imap.do")) {
			return ((ImapMailApi) getDataAccessInstance(ImapMailApi.class)).downloadAttach(request);
		}
		if (url.equals("Notes.do")) {
			return ((NotesService) getDataAccessInstance(NotesService.class)).downloadAttach(request);
		}
		if (url.equals("Svgt.do")) {
			return ((SvgtMailConstants) getDataAccessInstance(SvgtMailConstants.class)).downloadAttach(request);
		}
		return null;
	}

	/**
	 * 参照データ取得
	 * @param request 参照リクエスト
	 * @return 参照データ。未対応のアクションの場合はnull
	 */
	private AttachFileData viewAttach(MailAttachRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		AttachFileData data = null;
		// Also accepts the web-browser and file-manager actions, which getAttach and convAttach do
		// not. An unknown action is logged and null is returned.
		String url = mData.getUrl();
		if (url.equals("Pop.do")) {
			data = ((PopActions) getDataAccessInstance(PopActions.class)).viewAttach(request);
		}
		else if (url.equals("Exchange.do")) {
			data = ((ExchangeService) getDataAccessInstance(ExchangeService.class)).viewAttach(request);
		}
		else if (url.equals("Imap.do")) {
			data = ((ImapMailApi) getDataAccessInstance(ImapMailApi.class)).viewAttach(request);
		}
		else if (url.equals("Notes.do")) {
			data = ((NotesService) getDataAccessInstance(NotesService.class)).viewAttach(request);
		}
		else if (url.equals("Svgt.do")) {
			data = ((SvgtMailConstants) getDataAccessInstance(SvgtMailConstants.class)).viewAttach(request);
		}
		else if (url.equals("WebBrowser.do")) {
			data = ((WebService) getDataAccessInstance(WebService.class)).viewAttach(request);
		}
		else if (url.equals("FileManager.do")) {
			data = ((FileManager) getDataAccessInstance(FileManager.class)).viewAttach(request);
		}
		else {
			Log.w(this.getClass().getSimpleName(), "viewAttach unknown action:" + url);
		}
		return data;
	}

	/**
	 * 変換取得推奨
	 */
	protected void doGetAttach(int fileNo, boolean inZipFile, String zipPassword) {
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		FolderType menuId = mData.getMenuId();
		MailType mailType = mData.getMailItem().getMailType();
		String messageId = mData.getMailItem().getMessageId();
		List<Integer> fileNoList = new ArrayList<Integer>();
		fileNoList.add(fileNo);

		AttachmentRequest request = new AttachmentRequest(getSessionId(),
				providerNo, folderId, menuId, mailType, messageId, fileNoList);
		
		showNetDialog(getString(StringRes.NetDialog_GetAttach));
		startNetAccess(STATUS_GET_ATTACH, request);
	}

	/**
	 * 参照
	 * @param requestFileNo 識別番号
	 */
	private void doViewAttach(int requestFileNo) {
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		FolderType menuId = mData.getMenuId();
		MailType mailType = mData.getMailItem().getMailType();
		String messageId = mData.getMailItem().getMessageId();

		MailAttachRequest request = new MailAttachRequest(getSessionId(),
				providerNo, folderId, menuId, mailType, messageId, requestFileNo);

		showNetDialog(getString(StringRes.NetDialog_ViewAttach));
		startNetAccess(STATUS_VIEW_ATTACH, request);
	}

	/**
	 * 変換推奨
	 */
	protected void doConvAttach() {
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		FolderType menuId = mData.getMenuId();
		MailType mailType = mData.getMailItem().getMailType();
		String messageId = mData.getMailItem().getMessageId();

		List<MailAttachment> seletedAttachItems = mAdapter.getSelectedItem();
		if ( seletedAttachItems == null || seletedAttachItems.size() == 0) return;

		List<Integer> fileNoList = new ArrayList<Integer>();
		for (final MailAttachment attachItem : seletedAttachItems) {
			fileNoList.add(attachItem.getFileNo());
		}

		AttachmentRequest request = new AttachmentRequest(getSessionId(),
				providerNo, folderId, menuId, mailType, messageId, fileNoList);

		showNetDialog(getString(StringRes.NetDialog_ConvAttach));
		startNetAccess(STATUS_CONV_ATTACH, request);
	}

	/**
	 * 変換実行中か変換完了されているか。
	 * @param item 添付ファイル項目
	 * @return true: 変換完了
	 */
	private boolean isOkStatus(MailAttachment item) {
		return MailAttachment.AttachStatus.PRINTING.equals(item.getAttachStatus())
				|| MailAttachment.AttachStatus.SUCCESS.equals(item.getAttachStatus()) ;
	}

	/**
	 * If the response is consumed as a polling event, nothing is shown. Otherwise dismissing the
	 * alert closes this screen. The message wording depends on whether the server is store-less.
	 */
	private void postNetAccessConvAttach(ApiResponse response) {
		if(existPollingResponse(response)) return;
		showAlert(
				getString(StringRes.AttachList_ConvAttachTitle),
				getString(mApplication.isStoreLessServer() ? StringRes.AttachList_ConvAttachMessage:StringRes.AttachList_ConvAttachMessage_Not_StoreLessServer),
				new AlertAction() {

				@Override
				public void perform() {
					finish();
				}
			});
	}

	/** 参照処理 */
	private void postNetAccessViewAttach(ApiResponse response) {
		// The attachment data goes through the global object SvgtResponse rather than the intent.
		// The intent carries the mail item, file number and folder key.
		AttachFileData data = (AttachFileData) response;
		FolderKey key = new FolderKey(mData);
		Intent intent = new Intent(this, SvgtActivity.class);
		setGlobalObject("SvgtResponse", data);
		intent.putExtra("MailItem", mData.getMailItem());
		intent.putExtra("fileNo", mFileNo);
		intent.putExtra("Action", key);
		startActivity(intent);
	}

	/*
	 * 添付ファイルのダウンロード。
	 * PDFの場合、PDF表示サービスが未インストールならインストールを案内する。
	 */
	protected void doDownloadAttach(int fileNo, String fileName, boolean inZipFile, String zipPassword) {
		if( AttachmentUtils.isPdfFileName(fileName) )
		{
			if( !PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication) )
			{
				if( ApkUpdateHelper.availableUpdateApk(this, "pdfrenderingservice"))
				{
					ApkUpdateHelper.downloadWithConfirm(this, "pdfrenderingservice");
				}
				else
				{
					AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(this);
				}
				return;
			}
		}

		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		FolderType menuId = mData.getMenuId();
		MailType mailType = mData.getMailItem().getMailType();
		String messageId = mData.getMailItem().getMessageId();

		List<Integer> fileNoList = new ArrayList<Integer>();
		fileNoList.add(fileNo);

		AttachmentRequest request = new AttachmentRequest(getSessionId(),
				providerNo, folderId, menuId, mailType, messageId, fileNoList);

		showNetDialog(getString(StringRes.NetDialog_DownloadAttach));
		startNetAccess(STATUS_DOWNLOAD_ATTACH, request);
	}

	private void postNetAccessDownloadAttach(ApiResponse response) {
		DownloadResponse downloadResponse = (DownloadResponse) response;
		// Only PDF names open the viewer, judged by the stored mFileName. Other downloaded data is
		// not used by this handler.
		if(AttachmentUtils.isPdfFileName(mFileName))
		{
			setGlobalObject(PDF_DATA_KEY, downloadResponse.getData());	
			setGlobalObject(PDF_NAME_KEY, mFileName);
			Intent intent = new Intent(this, PdfViewerActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * PDFファイルへの変換
	 */
	protected void doConvertToPdf(int fileNo, boolean inZipFile, String zipPassword, int convertQuality){
		// Same install gate as doDownloadAttach. Nothing is stored or sent until the rendering
		// service is present.
		if( !PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication) )
		{
			if( ApkUpdateHelper.availableUpdateApk(this, "pdfrenderingservice"))
			{
				ApkUpdateHelper.downloadWithConfirm(this, "pdfrenderingservice");
			}
			else
			{
				AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(this);
			}
			return;
		}
		
		// Kept so that the follow-up file fetch asks for the same quality.
		mConvertQuality = convertQuality;
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		String messageId = mData.getMailItem().getMessageId();

        ConvertMethod cm = ConvertMethod.PDF;
		ConvertRequest request = new ConvertRequest(getSessionId(),
				cm, providerNo, folderId, messageId, fileNo, convertQuality);
		// Zip context travels with the request. After a successful conversion, doNetAccess caches
		// a non-empty password.
		request.setInZipFile(inZipFile);
		request.setZipPassword(zipPassword);
		
        showNetDialog(getString(StringRes.NetDialog_GetAttach));
		startNetAccess(STATUS_CONVERT_TO_PDF, request);
	}

	/**
	 * PDFファイルへの変換リクエスト
	 */
	private ConvertResponse convertToPdf(ConvertRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		// Backend-independent: conversion always goes through FileConverter, whatever the mail
		// URL.
		return ((FileConverter) getDataAccessInstance(FileConverter.class)).convert(request);
	}
	
	/**
	 * PDFファイルへの変換結果の処理
	 */
	private void postNetAccessConvertToPdf(ConvertResponse response) {
		// The response body is not inspected here. The converted file is then requested with the
		// stored file number and quality.
		doGetPdfFile(mFileNo, mConvertQuality);

	}
	
	/**
	 * 添付ファイルの変換状態に応じて、変換情報の取得または参照を行う
	 */
	private void doConvertToJpegOrSvgt(MailAttachment attachItem,int position, boolean inZipFile, String zipPassword) {

		// The row status comes from the adapter by position, not from attachItem itself.
		MailAttachment.AttachStatus state = mAdapter.getAttachStatus(position);

		switch (state) {
		// With sync fetch enabled, conversion info is requested now and viewing follows in
		// postNetAccessGetAttach. Without it, the row is only marked for the toolbar Convert
		// action.
		case NONE:
			if(mbSyncGetAttach){
				mFileNo = attachItem.getFileNo();
				doGetAttach(mFileNo, inZipFile, zipPassword);
			}else{
				//変換対象として選択状態にする
				mAdapter.setItemSelected(position);
			}
			break;

		// Already converting or converted, so the view request is sent directly.
		case PRINTING:
		case SUCCESS:
			mFileNo = attachItem.getFileNo();
			doViewAttach(mFileNo);
			break;

		default:
			break;
		}
	
	}

	
	/**
	 * PDFファイルのデータを取得する
	 */
	protected void doGetPdfFile(int fileNo, int convertQuality) {
		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		String messageId = mData.getMailItem().getMessageId();

        ConvertMethod cm = ConvertMethod.PDF;
		// Fetches the PDF produced by doConvertToPdf for the same file number and quality.
		ConvertFile request = new ConvertFile(getSessionId(),
				cm, providerNo, folderId, messageId, fileNo, convertQuality);

		showNetDialog(getString(StringRes.NetDialog_ViewAttach));
		startNetAccess(STATUS_GET_PDF_FILE, request);
	}

	/**
	 * PDFファイルのデータ取得リクエスト
	 */
	private FileData getPdfFile(ConvertFile request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		return ((FileConverter) getDataAccessInstance(FileConverter.class)).getFile(request);
	}
		
	/**
	 * PDFファイルデータの取得結果の処理
	 */
	private void postNetAccessGetPdfFile(FileData fileData) {
        // The bytes and a PDF-style display name derived from mFileName are handed to the viewer
        // through global objects.
        setGlobalObject(PDF_DATA_KEY, fileData.getFileData());
        setGlobalObject(PDF_NAME_KEY, AttachmentUtils.convertFilenameToPdf(AttachmentUtils.getFileName(mFileName)));
        Intent intent = new Intent(this, PdfViewerActivity.class);
		startActivity(intent);
	}
	
	/**
	 * ファイル編集のため、アップロード先サービス一覧の取得
	 */
	private void getUploadFileServices(){
		// First of two edit requests. The service list must arrive before doFileEdit starts the
		// edit.
		UploadFileServicesRequest request = new UploadFileServicesRequest(getSessionId());
		request.setFileEditMethod(editMethod);

		showNetDialog(getString(StringRes.NetDialog_GetWebPage));
		startNetAccess(87, request);
	}

	/**
	 * ファイル編集のため、アップロード先サービス一覧の取得
	 */
	private UploadFileServicesResponse startGetUploadFileServices(UploadFileServicesRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		return ((FileEditService) getDataAccessInstance(FileEditService.class)).getUploadFileServices(request);
	}

	/**
	 * ファイル編集のため、アップロード先サービス一覧
	 * @param response
	 */
	private void postNetAccessGetUploadFileServices(UploadFileServicesResponse response) {
		// A null response is ignored. The list is stored even when empty, but only a non-empty
		// list moves on to the edit request.
		if (response == null) return;

		//表示内容のセット
		uploadFileServiceItemList = response.getUploadFileServices();
		if(!response.getUploadFileServices().isEmpty()){
			doFileEdit(editMethod);
		}else{
			// An empty service list ends the edit flow with the server's text as the error
			// message.
			showAlert(
					getString(StringRes.Generic_Error),
					response.getText()
					);
		}
	}

	/**
	 * ファイル編集の開始
	 */
	private ApiResponse startEditFile(StartEditRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		return ((FileEditService) getDataAccessInstance(FileEditService.class)).startEdit(request);
	}

	protected void doFileEdit(String method){
		// Every value comes from fields stored when the edit option was chosen, including the zip
		// flag and password.
		StartEditRequest request = new StartEditRequest(getSessionId());
		request.setFileEditMethod(method);
		request.setFileNo(mFileNo);
		request.setMessageId(mData.getMailItem().getMessageId());
		request.setProviderNo(mData.getProviderNo());
		request.setFolderId(mData.getFolderId());
		request.setInZipFile(mInZipFile);
		request.setZipPassword(mZipPassword);

		showNetDialog(getString(StringRes.NetDialog_GetWebPage));
		startNetAccess(85, request);
	}

	private void postNetAccessStartEditFile(jp.selrerex.common.data.fileedit.ConvertResponse response){
		// A null response is ignored. Otherwise isFileEdit is set and the editor activity class is
		// resolved through the application's destination dispatch.
		if (response == null) return;

		isFileEdit = true;
		UploadServiceList list = new UploadServiceList();
		list.setServiceItemList(uploadFileServiceItemList);

		Class<?> cls = getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.LIBRE_OFFICE_BROWSER_ACTIVITY);
		Intent intent = new Intent(this, cls);
		intent.putExtra("START_EDIT_RESPONSE", response);
		intent.putExtra("EDIT_METHOD", editMethod);
		intent.putExtra("FILE_NAME", mFileName);
		intent.putExtra("UPLOAD_FILE_SERVICE_ITEM_LIST", list);
		// The editor gets the start-edit response, method, file name and upload services, and is
		// started for a result with request code 108.
		startActivityForResult(intent, 108);
	}

	/** 表示中のメールに対するイベントはポーリング応答として扱わない */
	@Override
	public boolean existPollingResponse(ApiResponse response) {

		// Ignores an event that concerns the mail being shown. It takes the mail ID from a
		// MailPage response, or from mData for a conversion result, and returns false when it
		// matches the event's mail.
		if ( response == null ) return false;

		MenuLinkInfo event = response.getEvent();
		if (event != null) {
			String requestId = event.getEventMailItem().getMessageId();
			String id = "";
			if (response instanceof MailPage) {
				id = ((MailPage) response).getMailItem().getMessageId();
			}
			else if (response instanceof ConvertAttachResult) {
				id = mData.getMailItem().getMessageId();
			}

			// A matching mail returns false here without consulting the base class.
			if (id.equals(requestId)) return false;
		}

		return super.existPollingResponse(response);
		
	}
	
	protected boolean isExistUploadableService(){
		// Returns true as soon as any service's ID, written as a decimal string, appears in the
		// configured serviceID array. A null service list returns false.
		String[] serviceIDs = this.attachFileUploadConfig.serviceID;
		
		//サービスを取得
		List<ServiceItem> serviceItems = getServiceList();
		
		if (serviceItems != null) {
			for (int i = 0; i<serviceItems.size();i++) {
				ServiceItem svItem = serviceItems.get(i);
				
				if(Arrays.asList(serviceIDs).contains(Integer.toString(svItem.getServiceId()))){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * アップロードが可能かどうか.
	 * 設定値とアップロード可能なサービスの有無からアップロードが可能かどうか判断する.
	 * @return trueは可能
	 */
	protected boolean canUpload(){
		// Upload needs all three: the attachment-upload filter for this provider, the config
		// enable value equal to 1, and at least one configured service present.
		boolean isUpload = this.attachFileUploadConfig.enable == 1 ? true : false;

		return ServiceFilters.isAvailableAttachmentUpload(getServiceList(),
				getMailData().getProviderNo())
			&& isUpload
			&& isExistUploadableService();
	}
	
    /**
     * Called from the 491 dialog callback. It writes the read password into the same
     * ConvertRequest and resubmits it under the original status.
     */
    protected void readPasswordCheck(int readStatus, ApiRequest request, String readPassword) {
        ConvertRequest cr = (ConvertRequest) request;
        cr.setFilePasswordForRead(readPassword);
        
		showNetDialog(getString(StringRes.NetDialog_GetAttach));
		startNetAccess(readStatus, request);
    }
    
    /**
     * Called from the 492 dialog callback. It sets both passwords on the same request before
     * resubmitting.
     */
    protected void readWritePasswordCheck(int readStatus, ApiRequest request, String readPassword, String writePassword) {
        ConvertRequest cr = (ConvertRequest) request;
        cr.setFilePasswordForRead(readPassword);
        cr.setFilePasswordForWrite(writePassword);
        
		showNetDialog(getString(StringRes.NetDialog_GetAttach));
		startNetAccess(readStatus, request);
    }

	protected MailItem getMailItem() {
		return mMailItem;
	}

	protected MailPage getMailData() {
		return mData;
	}

	/**
	 * 画面表示項目整理。
	 * @param reList サーバからの添付ファイルリスト
	 * @return 更新後の添付ファイル項目
	 */
	private List<MailAttachment> updateAttachList(List<MailAttachment> reList){

		// Returns null for an empty server list. Otherwise it edits the held attachment objects in
		// place, matched by file number, and returns that same list.
		if (reList.size()==0)return null;
		MailItem mailItem = mMode == CONV_MODE ? mData.getMailItem() : mMailItem;
		List<MailAttachment> attachList = mailItem.getAttachList();
		// For example, held [1 NONE, 2 NONE] with response [2 SUCCESS] becomes [1 NONE, 2
		// SUCCESS]. Held entries with no match keep their status.
		for (final MailAttachment responceAttachItem : reList) {
			for(final MailAttachment attachItem : attachList){
				if(attachItem.getFileNo() == responceAttachItem.getFileNo()){
					attachItem.setAttachStatus(responceAttachItem.getAttachStatus());
				}
			}
		}
		return attachList;
	}

}
