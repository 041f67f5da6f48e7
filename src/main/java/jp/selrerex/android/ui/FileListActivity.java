/*
 * Shows one page of a remote file-manager folder as a list. From it the user can open, convert or
 * edit files, copy, move or delete them, and upload new ones. In picker mode it returns the
 * selected files to the caller instead. UI handlers build requests and pass them to startNetAccess
 * with code 57 (list), 81 (operation) or 82 (upload); doNetAccess calls the FileManager API and
 * postNetAccess applies the result. The shared state is mData (the current page), mFolderStacks
 * (ancestor folder ids) and three navigation flags. A fetch must set those flags before it starts,
 * and offFlags clears them after the response, an error or a cancel. Uploads first pass through
 * LoadUploadInfoTask and, for JPEG files, CompressUploadTask before the request is sent.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.util.CollectionUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.file.FileUtils;
import jp.selrerex.android.data.file.UriFileHelper;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.data.state.FileChooserState;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.android.ui.util.GalleryImageManager;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.FileListAdapter;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.mail.AttachmentRequestHandler;
import jp.selrerex.android.ui.view.mail.SwipeListTouchListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.config.FileOperationConfig;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.fileedit.EditExtension;
import jp.selrerex.common.data.fileedit.EditTarget;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FileManagerUploadItem;
import jp.selrerex.common.data.filemanager.FileListPage;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileOperationRequest;
import jp.selrerex.common.data.filemanager.FileOperationResponse;
import jp.selrerex.common.data.filemanager.FileUploadRequest;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.filemanager.FolderInfo;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

public class FileListActivity extends FileListBaseActivity {

	/**
	 * Intent extra keys read in internal_onCreate and onNewIntent. FILELIST_KEY carries the
	 * FileListPage to show, FOLDERITEM_KEY carries the FolderItem whose parent chain seeds the
	 * folder stack, and ISLINK_KEY carries the link flag, which blocks the stack, moving and
	 * copying.
	 */
	public static final String FOLDERITEM_KEY = "FolderItem";
	public static final String FILELIST_KEY = "Folder";
	public static final String ISLINK_KEY = "IsLink";
	/**
	 * An intent with this action switches the activity into PICKER_MODE. The Done toolbar item
	 * returns the chosen files under EXTRA_FILE_DATA.
	 */
	public static final String ACTION_PICK = FileListActivity.class.getCanonicalName() + ".ACTION_PICK";
	public static final String EXTRA_FILE_DATA =
			FileListActivity.class.getCanonicalName() + ".EXTRA_FILE_DATA";

	/**
	 * Intent extra giving how many more files may be attached, defaulting to 0 when absent. In
	 * picker mode, canSelectMoreFileItem compares the selection count plus one against it.
	 */
	public static final String ATTACH_EDIT_ITEM_LEFT_TO_REACH_MAX_COUNT = "ATTACH_EDIT_ITEM_LEFT_TO_REACH_MAX_COUNT";

	protected FileListAdapter mAdapter;
	/**
	 * Page currently shown. It is replaced by each list response, by onNewIntent and by restored
	 * state. Permission checks and every request read the folder id, page, provider and url from
	 * it, so it must be set before any of them run.
	 */
	protected FileListPage mData;
	/**
	 * When this is true at the time a list response arrives, the folder stack is rebuilt from
	 * mTargetFolder's parent chain. offFlags clears it.
	 */
	protected boolean isSelectedTree;
	protected boolean isLink = false;
	protected String fileName;
	protected String filePath;
	/**
	 * Remaining attach allowance taken from the intent. It is read only in picker mode, by
	 * canSelectMoreFileItem.
	 */
	protected int attachEditItemLeftToReachMaxFileCount;

	private View mTargetListRow;
	protected ViewGroup mSimpleSearch;
	private ImageButton mGotoParent;
	/**
	 * Stays true until the first onResume. It is saved and restored with FileChooserState so a
	 * recreated activity keeps the value.
	 */
	private boolean mShowFirst = true;
	/**
	 * Navigation flags read by postNetAccess for request 57. isPageNotReload marks a fetch that
	 * changes folder, which triggers the animation and a stack update; isGotoParentFolder marks
	 * that the change goes upward. offFlags, doUpdate and doPage all clear both flags.
	 */
	private boolean isGotoParentFolder;
	private boolean isPageNotReload;
	private boolean functionAnimationEnable;
	/**
	 * Set when a capture or document result arrives. onResume consumes it exactly once.
	 */
	private boolean mSelectedFile;
	private EditText mSimpleSearchText;
	private Button mSimpleSearchBtn;
	protected ListView mListView;
	private ImageView mAnimationView_Top;
	private ImageView mAnimationView_Bottom;
	private ViewGroup prevNextContainer;
	private Button prevButton;
	private Button nextButton;
	private View mMainView;
	private Bitmap mAnimationBitmap;
	private SwipeListTouchListener mSwipeListener;
	private AttachmentRequestHandler mFileChooserHandler;
	/**
	 * Only internal_onCreate changes mMode, setting it to PICKER_MODE for ACTION_PICK intents.
	 * Every other path keeps the initial CONV_MODE.
	 */
	public static final int VIEW_MODE = 1;
    public static final int CONV_MODE = 2;
    public static final int PICKER_MODE = 3;
    private int mMode = CONV_MODE;

	/**
	 * Passed to the adapter. When true, doConvertToJpegOrSvgt starts the conversion request
	 * directly instead of toggling the row's selection.
	 */
	private boolean mbSyncGetAttach = true;

	/**
	 * Upload preparation task in flight: first LoadUploadInfoTask, then CompressUploadTask. It is
	 * cancelled when a new file is picked or when the progress dialog is cancelled, so at most one
	 * task feeds the upload queue.
	 */
	private AsyncTask mAsyncTask;
	private SearchCondition mSearchCondition = new SearchCondition();
	/**
	 * Files queued for the next upload request. setUploadFileData fills in their bytes just before
	 * sending, and getUploadFileSize sums them for the size limit. The queue is cleared when a new
	 * file is chosen or after a successful upload. After a 639 conflict it is kept so the
	 * overwrite retry can resend it.
	 */
	protected ArrayList<FileManagerUploadItem> mUpdateList = new ArrayList<FileManagerUploadItem>();
	/**
	 * Ancestor folder ids with the root first; the last entry is the parent of the shown folder.
	 * An empty stack counts as the root, and showBackBtn then hides the back button.
	 */
	private ArrayList<String> mFolderStacks = new ArrayList<String>();
	protected FolderItem mTargetFolder;
	private PaddingView paddingView;

	/**
	 * Activity-result and permission request codes. RESULT_FOR_CAPTURE and REQUEST_FOR_CAMERA are
	 * also given to UriFileHelper.createHandler, so the camera handler can recognise its own
	 * result and permission callbacks.
	 */
	public static final int RESULT_FOR_CAPTURE = 400;
	public static final int RESULT_FOR_DOCUMENT = 401;
	public static final int RESULT_FOR_CONFLICT = 402;
	public static final int REQUEST_FOR_CAMERA = 403;
	public static final int REQUEST_FOR_STORAGE_PERMISSION = 404;
	public static final int REQUEST_FOR_CLEAN_GALLERY_PERMISSION = 405;

    private GalleryImageManager galleryManager;

	/**
	 * Storage read permission that must be held before the document picker is opened.
	 */
	private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE);

	/**
	 * True when every permission in REQUIRED_PERMISSIONS is among those given. An empty collection
	 * gives false.
	 */
	public static boolean hasValidFeatureWithGrantedPermissions(
			Collection<String> grantedPermissions) {

		return grantedPermissions.containsAll(REQUIRED_PERMISSIONS);
	}

	public int getMode() {
		return mMode;
	}

	/**
	 * Extra permissions needed to clean the gallery after a camera capture. Only the device
	 * matched by the DeviceUtil check needs any; for all others the list is empty, and
	 * startTakePicture runs without asking.
	 */
	private List<String> getRequiredPermissionsForCleanGallery() {
		if (DeviceUtil.isLenovoTB3601LV()) {
			return GalleryImageManager.getRequiredPermissions();
		}
	    return Collections.emptyList();
    }

	/**
	 * The layout must be set before internal_onCreate looks up views. The camera upload directory
	 * is cleared only on a fresh start, so a recreated activity keeps whatever the camera handler
	 * stored there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.filelist);
		setInstanceDataName();
		internal_onCreate();
		if (savedInstanceState == null) {
			clearUploadDir();
		}
	}

	/**
	 * Applies a finished request according to its request code. It returns false only when the
	 * base class rejects the response, and true in every other case, including codes it does not
	 * handle.
	 */
	@Override
	protected boolean postNetAccess(int reqCode, ApiResponse response) {
		if (super.postNetAccess(reqCode, response) == false) return false;
		dismissNetDialog();
		switch (reqCode) {
		// For a folder change, the stack is adjusted before the refresh. Going up pops the last id
		// and, if the stack is now empty, adds the new page's parent. Going down pushes the id of
		// the folder being left, which mData still holds at this point. Example: stack [R] while
		// in A; opening B makes it [R, A].
		case 57:
			FileListPage data = (FileListPage)response;
			if (isPageNotReload) {
				switchBulkMode(false);
				if (isGotoParentFolder) {
					mFolderStacks.remove(mFolderStacks.size()-1);
					folderAnimationToParent();
					addFolderStack(data.getFolderInfo());
				} else {
					mFolderStacks.add(mData.getFolderId());
					folderAnimationToFolder();
				}
			}
			// A folder chosen from a tree replaces the whole stack with that folder's ancestors,
			// overriding the push or pop above.
			if (isSelectedTree) {
				setFolderStack(mTargetFolder);
			}
			refreshFileList(data);
			showBackBtn();
			offFlags();
			break;
		// Failed ids are turned into names by searching only the adapter's selected items; an id
		// not found there adds no name. Code 638 gets a plain alert. Both alerts end bulk mode and
		// reload the list when dismissed; on success this happens straight away.
		case 81:
			List<String> failedIds = ((FileOperationResponse)response).getErrorFileIdList();

			if (failedIds != null && failedIds.size() > 0) {
				List<String> failedFiles = new ArrayList<String>();
				for (String fileId: failedIds) {
					// find filename for error fileId
					for (FileItem file: mAdapter.getSelectedItem()) {
						if (file.getFileId().equals(fileId)) {
							failedFiles.add(file.getFilename());
						}
					}
				}
				String fileList = TextUtils.join("\n", failedFiles);
				String title = getString(AppResources.StringRes.MailMove_ErrorTitle);
				String message = getString(AppResources.StringRes.FileManager_FileOpreation_Failed_Files, response.getText(), fileList);
				showFileOperationErrorAlert(title, message);
				return true;
			}
			else if (response.getCode() == 638) {
				String title = getString(AppResources.StringRes.MailMove_ErrorTitle);
				showFileOperationErrorAlert(title, response.getText());
				return true;
			}

			switchBulkMode(false);
			doUpdate();
			break;
		// Code 639 with a non-empty error list opens the conflict screen. It compares the server's
		// first conflicting file with the first queued upload and keeps the queue for an overwrite
		// retry. Otherwise the upload directory, search and queue are cleared and the page
		// reloads.
		case 82:
			List<FileItem> fileItems = ((FileUploadResponse)response).getErrorFileList();
			if (fileItems != null && fileItems.size() > 0 && 639 == response.getCode()) {
				Intent i = new Intent(FileListActivity.this, FileUploadConflictActivity.class);
				i.putExtra("FileInfo_old", (Serializable) fileItems.get(0));

				FileManagerUploadItem file = mUpdateList.get(0);
				FileItem fileNew = new FileItem();
				fileNew.setFilename(file.getFilename());
				// Describes the local file in the same shape as a server FileItem: its size from
				// the loaded bytes plus "B", and its last-modified time in a fixed pattern and
				// time zone.
				fileNew.setSizeStr(FileUtils.humanReadableByteCount(file.getSendData().length) + "B");
				SimpleDateFormat fm = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	    		fm.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
				fileNew.setDateStr(fm.format(new Date(file.getLastModified())));
				i.putExtra("FileInfo_new", (Serializable) fileNew);
				startActivityForResult(i, RESULT_FOR_CONFLICT);
				return true;
			}
			clearUploadDir();
			clearSearchCondition();
			mUpdateList.clear();
			doUpdate();
			break;
		default:
			return true;
		}
		return true;
	}

	/**
	 * The codes listed here skip the base class check so that postNetAccess can handle them
	 * itself. 639 is exempt only for upload responses; for any other response type it falls out of
	 * the switch into the base check.
	 */
	@Override
	protected void checkResponseCode(final ApiResponse response) throws ResponseException,
																		ServerException, WebProviderException,
																		ClientException, AuthException, ApiException {
		if (response != null) {
			switch(response.getCode()) {
				case 444:
				case 635:
				case 636:
				case 637:
				case 638:
					return;
				case 639:
					if (response instanceof FileUploadResponse) {
						return;
					}
			}
		}
		super.checkResponseCode(response);
	}

	/**
	 * A failure or cancel clears the navigation flags, so the next list response is not taken as a
	 * folder change.
	 */
	@Override
	protected void postNetAccessError(int reqCode, ApiRequest request) {
		offFlags();
	}

	@Override
	protected void postNetCanceled(int reqCode, ApiRequest request) {
		offFlags();
	}

	private void offFlags() {
		isGotoParentFolder = false;
		isPageNotReload = false;
		isSelectedTree = false;
	}

	/**
	 * Keeps the adapter's current bulk state, but calling switchBulkMode still resets the swipe
	 * state and rebuilds the toolbar for the new page's folder permissions.
	 */
	private void refreshFileList(FileListPage data) {
		mData = data;
		setFileList(mData.getFileItems(), mData.existPreviousPage(), mData.existNextPage());
		switchBulkMode(mAdapter.getBulkMode());
	}

	/**
	 * Reads the intent, builds the adapter, views and listeners, then shows the page. The
	 * FILELIST_KEY extra must hold a page, because mData is dereferenced right away for folder
	 * info, provider, menu and url.
	 */
	@Override
	protected void internal_onCreate() {
		functionAnimationEnable = true;
		final Intent intent = getIntent();
		mData = (FileListPage)intent.getSerializableExtra(FILELIST_KEY);
		isLink = intent.getBooleanExtra(ISLINK_KEY, false);
		attachEditItemLeftToReachMaxFileCount = intent.getIntExtra(ATTACH_EDIT_ITEM_LEFT_TO_REACH_MAX_COUNT, 0);

		// Adapter
		final boolean isEditAvailable = mMode == CONV_MODE;
		mAdapter = new FileListAdapter(this, isEditAvailable, mbSyncGetAttach, new FileListAdapter.SwipeListener() {
			@Override
			public boolean canSwipe() {
				// A row can be swiped only off isGalaho and only while a copy, move or delete is
				// allowed for the current folder.
				return !isGalaho()
						&& canMoveFile();
			}
		});
	    // Picker intents switch the mode and mark the adapter as a picker. From here on,
	    // switchBulkMode forces bulk mode on.
	    if ((getIntent() != null && ACTION_PICK.equals(getIntent().getAction()))) {
	      mMode = PICKER_MODE;
	      switchBulkMode(true);
	      mAdapter.setPickerMode(true);
	    }
		mAdapter.setScaleLevel(getScaleLevel());
		// Order matters here. setFolderStack clears the stack and fills it from the passed item's
		// parents, and addFolderStack adds the page's parent id only when the stack is still empty
		// afterwards.
		setFolderStack((FolderItem)intent.getSerializableExtra(FOLDERITEM_KEY));
		addFolderStack(mData.getFolderInfo());
		setProviderNo(mData.getProviderNo());
		setMenuId(mData.getMenuId());
		setUrl(mData.getUrl());
		setFolderId(mData.getFolderId());

		// シンプル検索一行
		mSimpleSearch = (ViewGroup)findViewById(AppResources.IdRes.FileList_Search);

		mSimpleSearchText = (EditText)mSimpleSearch.findViewById(AppResources.IdRes.Search_Input);
		mSimpleSearchText.setHint(AppResources.StringRes.FileManager_Hint_SimpleSearch);
		mSimpleSearchText.setRawInputType(InputType.TYPE_CLASS_TEXT);
		mSimpleSearchText.setOnFocusChangeListener(handleToolbarListener());
		mSimpleSearchText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				performOnGetForcus(v);
			}
		});

		// The search button checks the keyword against the fromAddr length limit and alerts if it
		// is too long. Otherwise it starts a keyword search in mode 10 from page 1 through
		// doPage(null).
		mSimpleSearchBtn = (Button)mSimpleSearch.findViewById(AppResources.IdRes.Search_Btn);
		mSimpleSearchBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switchBulkMode(false);
				String key = mSimpleSearchText.getText().toString().trim();
				dismissInputMethodKey(mSimpleSearchText);
				if(checkInputLength(RequestParam.fromAddr, key) == false) {
					String title = getInputLengthErrorTitle();
					String message = getInputLengthErrorMessage(RequestParam.fromAddr);

					showAlert(title, message);
					mSimpleSearchText.requestFocus();
				} else {
					mSearchCondition.resetCondition();
					mSearchCondition.setSearchMode(10);
					mSearchCondition.setSearchBody(key);
					doPage(null);
				}
			}
		});
		// The keyboard action starts the same keyword search, but without the length check.
		mSimpleSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switchBulkMode(false);
				dismissInputMethodKey(mSimpleSearchText);
				mSearchCondition.resetCondition();
				mSearchCondition.setSearchMode(10);
				mSearchCondition.setSearchBody(v.getText().toString().trim());
				doPage(null);
				return true;
			}
		});
		mSimpleSearchBtn.setNextFocusDownId(AppResources.IdRes.FileList_ListView);

		// Off isGalaho, this listener replaces the one set earlier. Focusing the field hides the
		// back button, and losing focus restores it through showBackBtn.
		if (!isGalaho()) {
		mSimpleSearchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					mGotoParent.setVisibility(View.GONE);
					performOnGetForcus(view);
				} else {
					showBackBtn();
					performOnLostFocus(view);
				}
			}
		});
		}

		mGotoParent = (ImageButton)mSimpleSearch.findViewById(AppResources.IdRes.Back_Btn);
		mGotoParent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gotoParentFolder();
			}
		});

		showBackBtn();

		// Item clicks are wired here only in CONV_MODE; the swipe listener's OnClickListView also
		// routes taps to onListItemClick. The toolbar is built here only in CONV_MODE, and
		// switchBulkMode later rebuilds it for every mode.
		mListView = getListView();
		if (mMode == CONV_MODE) {
		  mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
		    @Override
          public void onItemClick(AdapterView<?> parent, View view, int position,
              long id) {
		      onListItemClick(parent, view, position);
		    }
		  });
	    setToolbarItem();
		}

		TextScaler.FontSize fontSize = getScaleLevel();
		// The prev/next buttons live in a footer that is inflated once. setFileList attaches it
		// only when a neighbouring page exists.
		prevNextContainer = (ViewGroup) getLayoutInflater().inflate(AppResources.LayoutRes.prev_next_buttons, mListView, false);
		View.OnClickListener buttonListener;
		prevButton = (Button)prevNextContainer.findViewById(AppResources.IdRes.Prev_Btn);
		buttonListener = new View.OnClickListener() {
			public void onClick(View v) {
				doPreviousPage();
			}
		};
		prevButton.setOnClickListener(buttonListener);
		nextButton = (Button)prevNextContainer.findViewById(AppResources.IdRes.Next_Btn);
		buttonListener = new View.OnClickListener() {
			public void onClick(View v) {
				doNextPage();
			}
		};
		nextButton.setOnClickListener(buttonListener);
		paddingView = new PaddingView(this);

		// On isGalaho, list rows take focus. Any focus change on the paging buttons makes the
		// search row unfocusable, and any focus change on the list makes it focusable, whether
		// focus is gained or lost.
		if (isGalaho()) {
			mListView.setItemsCanFocus(true);
			View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					setSimpleSearchFocusable(false);
				}
			};
			prevButton.setOnFocusChangeListener(focusListener);
			nextButton.setOnFocusChangeListener(focusListener);
			mListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					setSimpleSearchFocusable(true);
				}
			});
		}

		TextScaler.setScalableViewSize(prevNextContainer, fontSize);

		setFileList(mData.getFileItems(), mData.existPreviousPage(), mData.existNextPage());

		// The top view holds a snapshot that slides away when going up. The bottom view holds the
		// old list while the main view slides in when going down.
		mAnimationView_Top = (ImageView)findViewById(AppResources.IdRes.BMAnimationIView_Top);
		mAnimationView_Top.setVisibility(View.INVISIBLE);
		mAnimationView_Bottom = (ImageView)findViewById(AppResources.IdRes.BMAnimationIView_Bottom);
		mAnimationView_Bottom.setVisibility(View.VISIBLE);
		mMainView = findViewById(AppResources.IdRes.FileList_MainView);

		// Folder rows cannot be swiped. File rows and positions outside the data, such as headers
		// and footers, may be swiped.
		final SwipeListTouchListener.SwipeListCallbacks callbacks = new SwipeListTouchListener.SwipeListCallbacks() {
			@Override
			public boolean enableSwipe(View viewIn, int position) {
				return !(isPostionInnerMailData(position)
						&& mData.getFileItems().get(convToMailDataPosition(position)).isFolderType());
			}

			@Override
			public void OnClickListView(AdapterView<?> listView, View view, int position, long id) {
				onListItemClick(listView, view, position);
			}

			// A long press on a file row, when operations are allowed, toggles bulk mode.
			// switchBulkMode clears the selection first, so on entering bulk mode only the pressed
			// row can end up selected, subject to the picker limit.
			@Override
			public boolean OnLongClickListView(AdapterView<?> listView, View view,
                    int position, long id) {
				if (isPostionInnerMailData(position)
                        && canMoveFile() && !mData.getFileItems().get(convToMailDataPosition(position)).isFolderType()) {
                    switchBulkMode(!mAdapter.getBulkMode());
                    if (mAdapter.getBulkMode()) {
                        int mailDataPos = convToMailDataPosition(position);
                        mAdapter.setItemSelected(mailDataPos,
                                mAdapter.isItemSelected(mailDataPos) || canSelectMoreFileItem());
                    }
                    mAdapter.notifyDataSetChanged();
                    return true;
                }
                return false;
			}
		};
		mSwipeListener = new SwipeListTouchListener(mListView, callbacks, this);
		mListView.setOnTouchListener(mSwipeListener);
		// Starting a touch scroll closes any swipe options that are open.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					mSwipeListener.reset();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// The swipe buttons act on a single item at an index into mData's items. isSwiping
		// confirms that the row's options are open and that the index is in range before anything
		// is done.
		mAdapter.setOnListButtonListener(new FileListAdapter.ListButtonListener() {
			@Override
			public void onCopy(ViewGroup listRow, int pos) {
				// Off isGalaho, the row is highlighted and recorded for getTargetListRow before
				// the folder tree is shown.
				if (isSwiping(pos)) {
					if (!isGalaho()) {
						listRow.setSelected(true);
						setTargetListRow(listRow);
					}
					final FileItem fileItem = mData.getFileItems().get(pos);
					showFolderTreeForCopy(convToList(fileItem));
				}
			}

			@Override
			public void onMove(ViewGroup listRow, int pos) {
				if (isSwiping(pos)) {
					if (!isGalaho()) {
						listRow.setSelected(true);
						setTargetListRow(listRow);
					}
					final FileItem fileItem = mData.getFileItems().get(pos);
					showFolderTreeForMove(convToList(fileItem));
				}
			}

			@Override
			public void onDelete(int pos) {
				if (isSwiping(pos)) {
					final FileItem fileItem = mData.getFileItems().get(pos);
					showDeleteConfirm(convToList(fileItem));
				}
			}

			@Override
			public boolean canCopy() {
				return FileListActivity.this.canCopy();
			}

			@Override
			public boolean canMove() {
				return FileListActivity.this.canMove();
			}

			@Override
			public boolean canDelete() {
				return FileListActivity.this.canDelete();
			}

			@Override
			public boolean isSwiping(int pos) {
				return mSwipeListener.moptionsDisplay
					&& mSwipeListener.isSwiping(pos)
					&& pos >= 0
					&& pos < mData.getFileItems().size();
			}
		});
	}

	private List<FileItem> convToList(final FileItem fileItem) {
		List<FileItem> fileItemList = new ArrayList<FileItem>();
		fileItemList.add(fileItem);
		return fileItemList;
	}

	// Convert position for mList to position for mailDataList.
	// mList is made of headerView and mailDataList.
	private int convToMailDataPosition(int posInList) {
		return posInList - mListView.getHeaderViewsCount();
	}

	private boolean isPostionInnerMailData(int posInList) {
		int mailDataPos = convToMailDataPosition(posInList);
		return (mailDataPos >= 0 && mailDataPos < mData.getFileItems().size());
	}

	protected void setTargetListRow(View targetListRow) {
		mTargetListRow = targetListRow;
	}

	protected View getTargetListRow() {
		return mTargetListRow;
	}

	/**
	 * Seeds the stack with the page's parent only when nothing is known yet. Link folders never
	 * get an entry, so they show no back button. Example: empty stack, parent id "p" gives ["p"].
	 */
	private void addFolderStack(FolderInfo folderInfo) {
		if (!isLink && mFolderStacks.size() == 0 && folderInfo != null) {
			if (!StringUtil.isEmpty(folderInfo.getParentFolderId())) {
				mFolderStacks.add(folderInfo.getParentFolderId());
			}
		}
	}

	/**
	 * Rebuilds the stack from the item's ancestors, with the nearest parent last. Each id is
	 * inserted at index 0 while walking upward, stopping at an ancestor with an empty id. Example:
	 * A→B→C→D(empty id) gives [C, B]. The stack is left empty when folders aren't listed, for
	 * links, or for a null item.
	 */
	private void setFolderStack(FolderItem folderItem) {
		mFolderStacks.clear();
	    if (canIncludeFolder() && folderItem != null && !isLink) {
	      while ((folderItem = folderItem.getParent()) != null) {
	        if (folderItem.getFolderId() != null && !StringUtil.isEmpty(folderItem.getFolderId())) {
	          mFolderStacks.add(0, folderItem.getFolderId());
	        } else {
	          break;
	        }
	      }
	    }
	}


	private void setSimpleSearchFocusable(boolean focusable) {
		mSimpleSearchText.setFocusable(focusable);
		mSimpleSearchBtn.setFocusable(focusable);
		mGotoParent.setFocusable(focusable);
	}

	protected ListView getListView() {
		return (ListView)findViewById(AppResources.IdRes.FileList_ListView);
	}

	/**
	 * The footers are removed and added again on each call, so the paging footer appears only when
	 * needed and the padding view always comes last. After the footers change, the adapter is set
	 * on the list again, and focus moves from the search field to the list.
	 */
	protected void setFileList(List<FileItem> fileItems, boolean isPrevEnabled, boolean isNextEnabled) {
		prevButton.setVisibility(isPrevEnabled ? View.VISIBLE : View.GONE);
		nextButton.setVisibility(isNextEnabled ? View.VISIBLE : View.GONE);
		mListView.removeFooterView(prevNextContainer);
		mListView.removeFooterView(paddingView);
		if (isPrevEnabled || isNextEnabled) {
			mListView.addFooterView(prevNextContainer, null, false);
		}
		mListView.addFooterView(paddingView, null, false);
		mAdapter.setFileItems(fileItems);
		mListView.invalidate();
		mListView.setAdapter(mAdapter);

		performOnLostFocus(mSimpleSearchText);
		mListView.requestFocus();
	}

  /**
   * Collects the ids in input order. An empty input gives an empty list, which doFileCopy and
   * doFileMove reject with an alert.
   */
  private List<String> getSendableFileIds(final List<FileItem> fileItems) {
    List<String> ids = new ArrayList<String>();
    for (FileItem fileItem : fileItems) {
      ids.add(fileItem.getFileId());
    }
    return ids;
  }

	/**
	 * A new intent carrying FILELIST_KEY shows that page in place of the current one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		FileListPage newPage = (FileListPage) intent.getSerializableExtra(FILELIST_KEY);

		mData = newPage;
		if (newPage != null) {
			refreshFileList(mData);
		}

		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// When the returned folder id equals fileFolderId, the folder that fileItemClicked set for
		// editing, the current page is reloaded. A missing extras bundle returns without calling
		// the base class.
		case 108:
		    if (resultCode == RESULT_OK) {
		    	Bundle bundle = data.getExtras();
		        if (bundle == null) return;
		        String containFolderId = bundle.getString("KEY_FOLDER_ID_RESULT");
		        if (fileFolderId.equals(containFolderId)) {
		        	doUpdate();
		        }
		    }
		    break;
		// After a capture on the device matched by DeviceUtil, the newest gallery image is deleted
		// if needed, using the id saved in startTakePicture. Execution then falls through to the
		// shared upload handling.
		case RESULT_FOR_CAPTURE:
			if (resultCode == RESULT_OK && DeviceUtil.isLenovoTB3601LV() && galleryManager != null
					&& PermissionHelper.hasPermissions(this, GalleryImageManager.getRequiredPermissions())) {
				galleryManager.deleteLastImageInGalleryIfNeeded();
			}
			// falls through
		case RESULT_FOR_DOCUMENT:
			// Documents and captures share this path. The extension is derived from the MIME type
			// for documents and fixed to "jpg" for camera results. A null extension shows the
			// unsupported alert, and only after that is a null Uri checked.
			mSelectedFile = true;
			if (resultCode == RESULT_OK) {
			Uri uri = null;
			String extension = null;
			clearUploadDir();
			mUpdateList.clear();

			if (requestCode == RESULT_FOR_DOCUMENT) {
				uri = data.getData();
				extension = UriFileHelper.getExtensionFromMimeType(this, uri);
			} else if (mFileChooserHandler != null) {
				if (mFileChooserHandler.isTargetRequest(requestCode)) {
					uri = mFileChooserHandler.handleResultUri(this, resultCode, data);
					mFileChooserHandler = null;
					extension = "jpg";
				}
			} else {
				showUploadFileFailedAlert();
			}

			if (extension == null) {
				showUploadFileUnsupportedAlert();
				return;
			} else if (uri == null) {
				showUploadFileFailedAlert();
				return;
			} else {
				// Builds the upload item and hands it to LoadUploadInfoTask. Any earlier
				// preparation task is cancelled first, so only one task feeds the upload queue.
				final FileManagerUploadItem item = new FileManagerUploadItem();
				item.setUri(uri);
				item.setFilename(UriFileHelper.getFileName(this, uri));
				item.setFileType(extension);
				showNetDialog("", getString(AppResources.StringRes.MailEdit_DialogMessage_Compress), true);
				if (mAsyncTask != null) {
				    mAsyncTask.cancel(true);
				}
				mAsyncTask = new LoadUploadInfoTask(this);
				mAsyncTask.execute(item);
			}
			}
			break;
		// The conflict screen returns an overwrite value of 1 to resend the still-queued upload
		// with overwrite on. Any other value leaves the queue as it is.
		case RESULT_FOR_CONFLICT:
			if (resultCode == RESULT_OK) {
				final Bundle bundle = data.getExtras();
				int confirmState = bundle.getInt("overwrite");
				if (confirmState == 1){
					doFileUploadRequest(true);
				}
			}
			break;
		// Unhandled codes go to the base class once and return. Handled codes also reach the base
		// class after the switch.
		default:
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Creates a camera handler with the same codes and name as startTakePicture, only to clear its
	 * upload directory. A null handler leaves nothing to clear.
	 */
	private void clearUploadDir() {
	  AttachmentRequestHandler handler = UriFileHelper.createHandler(
      RESULT_FOR_CAPTURE, REQUEST_FOR_CAMERA, "attach_camera");
	  if (handler != null) {
	    handler.clearUploadDir(this);
	  }
	}

	/**
	 * Builds up to three choices from the file-operation config: camera, pick a file, and a new
	 * file from an edit template. The camera and file choices first request any missing
	 * permissions and then continue in onRequestPermissionsResult.
	 */
	protected void prepareFileSelectorActionSheet() {
		ActionSheetDialog actionSheetDialog = createActionSheet();
		FileOperationConfig fileOperationConfig = mApplication.getFileOperationConfig();
		List<ActionSheetItem> items = new ArrayList<ActionSheetItem>();

	    if (fileOperationConfig.getCameraEnable() > 0) {
		  ActionSheetItem item = new ActionSheetItem(getString(AppResources.StringRes.MailEdit_UseCamera));
		  item.setActinListener(new OnActionFiredListener() {
			public void onActionFired() {
			  final FileListActivity activity = FileListActivity.this;
			  // Only the gallery-cleanup permissions are requested here. When none are needed, or
			  // all are already held, the camera starts at once.
			  final List<String> toRequest = new ArrayList<String>();
			  toRequest.addAll(getRequiredPermissionsForCleanGallery());
			  if (toRequest.size() != 0 && !PermissionHelper.hasPermissions(activity, toRequest)) {
				ActivityCompat.requestPermissions(activity,
				            toRequest.toArray(new String[0]),
				        REQUEST_FOR_CLEAN_GALLERY_PERMISSION);
			  } else {
				startTakePicture();
			  }
			}
		  });
		  items.add(item);
	    }

	    if (fileOperationConfig.getUploadable() > 0) {
	      ActionSheetItem item = new ActionSheetItem(
	          getString(AppResources.StringRes.MailEdit_AttachFire));
	      item.setActinListener(new OnActionFiredListener() {
	          @Override
	          public void onActionFired() {
				// With storage access granted, the picker opens directly. Otherwise the permission
				// request resumes in the REQUEST_FOR_STORAGE_PERMISSION case.
				if (hasValidFeatureWithGrantedPermissions(PermissionHelper.currentGrantedPermissions(FileListActivity.this, REQUIRED_PERMISSIONS))) {
					startOpenDocumentActivity();
				} else {
					ActivityCompat.requestPermissions(FileListActivity.this, REQUIRED_PERMISSIONS.toArray(new String[0]), REQUEST_FOR_STORAGE_PERMISSION);
				}
	          }
	      });
	      items.add(item);
	    }

	    if (AttachmentUtils.isMultiBrowseAvailable(mApplication)) {
	      final List<EditExtension> availableFileNewMethods = AttachmentUtils.getAvailableFileNewMethod(mApplication);
	      if (!availableFileNewMethods.isEmpty()) {
	        ActionSheetItem addNewFileActionSheetItem = new ActionSheetItem(getString(
	            AppResources.StringRes.string_add_new_file));
	        addNewFileActionSheetItem.setActinListener(new OnActionFiredListener() {
	          @Override
	          public void onActionFired() {
                openActionSheetAddNewFile(availableFileNewMethods);
	          }
	        });
	        items.add(addNewFileActionSheetItem);
	      }
	    }

	    actionSheetDialog.setActionSheetItems(items);
		actionSheetDialog.setLogoutButtonEnable(false);
		showActionSheet(actionSheetDialog);
		actionSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	private void startOpenDocumentActivity() {
		Intent i;
		// From KitKat on, the system document picker is used, limited to openable items of any
		// type. Older systems get a generic pick intent. Both return to RESULT_FOR_DOCUMENT.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
		i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		} else {
		i = new Intent();
		i.setType("*/*");
		i.setAction(Intent.ACTION_PICK);
		}
		this.startActivityForResult(i, RESULT_FOR_DOCUMENT);
	}

    /**
     * Does nothing when image capture is not allowed. On the device matched by DeviceUtil, the
     * latest gallery image id is saved first so that onActivityResult can delete the new gallery
     * image. The handler is kept in mFileChooserHandler, saved across recreation, and matched
     * against the result. If no camera app exists, the exception is swallowed.
     */
    private void startTakePicture() {
        if (!canImageCapture()) {
            return;
        }
	    if (DeviceUtil.isLenovoTB3601LV()) {
          galleryManager = new GalleryImageManager(this);
          galleryManager.saveLastImageIdInGallery();
        }
	    mFileChooserHandler = UriFileHelper.createHandler(
	        RESULT_FOR_CAPTURE, REQUEST_FOR_CAMERA, "attach_camera");
        try {
            mFileChooserHandler.startActivity(this);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Adds one entry per template extension. Choosing an entry sets editMethod and a default file
     * name with that extension, then asks for upload services for the new file.
     */
    private void openActionSheetAddNewFile(final List<EditExtension> list) {
      ActionSheetDialog sheetDialog = createActionSheet();
      List<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
      for (final EditExtension targetExtension : list) {
        ActionSheetItem actionSheetItem = new ActionSheetItem(targetExtension.getName());
        actionSheetItem.setActinListener(new OnActionFiredListener() {
          @Override
          public void onActionFired() {
            editMethod = targetExtension.getEditMethod();
            mFileName = getString(AppResources.StringRes.default_new_file_name) + "." + targetExtension.getValue();
            getUploadFileServicesForAddNew(targetExtension.getValue());
          }
        });
        items.add(actionSheetItem);
      }
      sheetDialog.setActionSheetItems(items);
      sheetDialog.setLogoutButtonEnable(false);
      showActionSheet(sheetDialog);
    }

	/**
	 * Sends a delete operation for the given items only after the user confirms. The destination
	 * folder is left empty.
	 */
	private void showDeleteConfirm(final List<FileItem> fileItems) {
		BaseActivity.YesNoListener callback  = new BaseActivity.YesNoListener() {
			public void performYes() {
				final List<String> deleteFileIds = getSendableFileIds(fileItems);
				doOperationRequest(deleteFileIds, "delete", "");
			}

			public void performNo() {
			}
		};
		showYesNoDialog(getResources().getString(AppResources.StringRes.FileManager_DeleteConfirmTitle), getResources().getString(AppResources.StringRes.FileManager_DeleteConfirm), callback);
	}

	/**
	 * Dismissing the alert ends bulk mode and reloads the page, so the list shows the state after
	 * a partly failed operation.
	 */
	private void showFileOperationErrorAlert(String title, String message) {
		BaseActivity.AlertAction alertCallback = new BaseActivity.AlertAction() {
			public void perform() {
				switchBulkMode(false);
				doUpdate();
			}
		};
		showAlert(title, message, alertCallback);
	}

	/**
	 * Empty in this class. The swipe and bulk toolbar actions call these hooks with the chosen
	 * items.
	 */
	protected void showFolderTreeForCopy(List<FileItem> fileItems) { }

	protected void showFolderTreeForMove(List<FileItem> fileItems) { }

	/**
	 * After confirmation, sends a copy operation for the ids to the target folder. An empty id
	 * list shows the folder error alert instead. doFileMove works the same way with "move".
	 */
	protected void doFileCopy(FolderItem folderItem, final List<FileItem> fileItems) {
	    final List<String> ids = getSendableFileIds(fileItems);
	    if (ids.size() == 0) {
	      showAlert(getResources().getString(AppResources.StringRes.MailMove_ErrorTitle), getResources().getString(AppResources.StringRes.MailMove_FolderError));
	      return;
	    }

	    BaseActivity.YesNoListener callback  = new BaseActivity.YesNoListener() {
	      public void performYes() {
	        doOperationRequest(ids, "copy", folderItem.getFolderId());
	      }
	      public void performNo() {
	      }
	    };
	    showYesNoDialog(
	        getResources().getString(AppResources.StringRes.FileManager_CopyConfirmTitle),
	        getResources().getString(AppResources.StringRes.FileManager_CopyConfirm), callback);
	}

	protected void doFileMove(FolderItem folderItem, final List<FileItem> fileItems) {
		final List<String> ids = getSendableFileIds(fileItems);
		if (ids.size() == 0) {
			showAlert(getResources().getString(AppResources.StringRes.MailMove_ErrorTitle), getResources().getString(AppResources.StringRes.MailMove_FolderError));
			return;
		}

		BaseActivity.YesNoListener callback  = new BaseActivity.YesNoListener() {
			public void performYes() {
				doOperationRequest(ids, "move", folderItem.getFolderId());
			}
			public void performNo() {
			}
		};
		showYesNoDialog(
				getResources().getString(AppResources.StringRes.FileManager_MoveConfirmTitle),
				getResources().getString(AppResources.StringRes.FileManager_MoveConfirm), callback);
	}

	/**
	 * Checks run in this order. Folders open even in bulk mode. In bulk mode, file rows change
	 * their selection. Otherwise convertible or editable files open, and any other row gets the
	 * unsupported alert.
	 */
	protected void onListItemClick(AdapterView<?> listView, View view, int position) {
		performOnLostFocus(mSimpleSearchText);
		int mailDataPos = position - ((ListView) listView).getHeaderViewsCount();
		if (mAdapter.isFolder(mailDataPos)) {
			folderItemClicked(mailDataPos);
		} else if (isPostionInnerMailData(position) && mAdapter.getBulkMode()) {
			// The flag becomes true when the row is already selected or when another item may be
			// added. Short-circuit evaluation runs canSelectMoreFileItem only for unselected rows,
			// and it shows the limit alert when it refuses.
			mAdapter.setItemSelected(mailDataPos,
					mAdapter.isItemSelected(mailDataPos) || canSelectMoreFileItem());
			mAdapter.notifyDataSetChanged();
		} else if (mAdapter.isConvert(mailDataPos) || mAdapter.isEditAvailable(mailDataPos)) {
			fileItemClicked(mailDataPos);
		} else {
			showAlert(getString(AppResources.StringRes.AttachList_NotSupportAttachFileTitle), getString(AppResources.StringRes.AttachList_NotSupportAttachFileMessage));
		}
	}

	  /**
	   * Only picker mode has a limit: adding one more must keep the count at or below
	   * attachEditItemLeftToReachMaxFileCount. Example: limit 3 with 3 selected gives 4 > 3, so
	   * the alert shows and the result is false. The alert is a side effect of the check itself.
	   */
	  private boolean canSelectMoreFileItem() {
	    if (mMode == PICKER_MODE && mAdapter.getSelectedItem() != null
	        && mAdapter.getSelectedItem().size() + 1 > attachEditItemLeftToReachMaxFileCount) {
	      showAlert(getString(AppResources.StringRes.MailEdit_AttachCountOverTitle),
	          getString(AppResources.StringRes.MailEdit_AttachCountOverMessage));
	      return false;
	    }
	    return true;
	  }

	/**
	 * Marks the fetch as a folder change so that postNetAccess pushes the current folder and
	 * animates. The new folder item gets a depth of stack size minus one.
	 */
	private void folderItemClicked(int pos) {
		isPageNotReload = true;
		final FileItem fileItem = (FileItem)mAdapter.getItem(pos);
		String folderType = FolderType.FILEMANAGER_FOLDER.toString();
		FileManagerFolderItem folderItem = new FileManagerFolderItem(fileItem.getFileId(), folderType, null, -1, getFolderCount());
		actionFileFolder(folderItem);
	}

	/**
	 * Zip files open their own list. With multi-browse on, the extension determines direct
	 * browsing, conversion methods and edit methods; if none of these exist, the file is
	 * unsupported. Without multi-browse, every file goes to JPEG/SVGT conversion.
	 */
	private void fileItemClicked(int pos) {
		final FileItem fileItem = (FileItem)mAdapter.getItem(pos);
		if (fileItem.isZipExpand()) {
			mFileId = fileItem.getFileId();
			startZipListActivity(mFileId, fileItem.getFilename());
		} else if (AttachmentUtils.isMultiBrowseAvailable(mApplication)) {
			final String extension = AttachmentUtils.extractExtension(fileItem.getFilename());
			boolean directBrowseAvailable = AttachmentUtils.isDirectBrowseAvailable(extension, mApplication);
			List<ConvertMethodInfo> availableFileConvertMethods = AttachmentUtils.getAvailableFileConvertMethods(
					extension, mApplication);
			List<EditTarget> availableFileEditMethod = AttachmentUtils.getAvailableFileEditMethod(
            extension, mApplication);
			int editApplisCount = availableFileEditMethod.size();

			if (!directBrowseAvailable && availableFileConvertMethods.size() < 1 && editApplisCount < 1) {
				showAlert(getString(AppResources.StringRes.AttachList_NotSupportAttachFileTitle), getString(AppResources.StringRes.AttachList_NotSupportAttachFileMessage));
				return;
			}
			// With app connection, only the single primary conversion method is kept, and
			// AttachmentUtils decides whether direct browsing comes first.
			boolean isDirectBrowsePrimary = directBrowseAvailable;
			if (isAppliConnect()) {
				isDirectBrowsePrimary = AttachmentUtils.isDirectBrowsePrimary(extension, directBrowseAvailable, availableFileConvertMethods);
				ConvertMethodInfo methodInfo = AttachmentUtils.extractPrimaryFileConvertMethod(
						extension, directBrowseAvailable, availableFileConvertMethods);
				availableFileConvertMethods.clear();
				if (methodInfo != null) {
					availableFileConvertMethods.add(methodInfo);
				}
			}
			// A lone action runs directly: a download when direct browsing leads and no conversion
			// or edit exists, a single JPEG, SVGT or PDF conversion, or a single edit method. Any
			// other mix goes to the action sheet.
			if (isDirectBrowsePrimary && availableFileConvertMethods.size() < 1 && editApplisCount < 1) {
				mFileId = fileItem.getFileId();
				mFileName = fileItem.getFilename();
				doDownloadAttach(mFileId, mFileName);
			} else if (!isDirectBrowsePrimary && availableFileConvertMethods.size() == 1 && editApplisCount < 1) {
				if (availableFileConvertMethods.get(0).getMethod() == ConvertMethod.JPEG
						|| (availableFileConvertMethods.get(0).getMethod() == ConvertMethod.SVGT)) {
					doConvertToJpegOrSvgt(pos);
				} else if (availableFileConvertMethods.get(0).getMethod() == ConvertMethod.PDF) {
					mFileId = fileItem.getFileId();
					mFileName = fileItem.getFilename();
					doConvertToPdf(availableFileConvertMethods.get(0).getQuality());
				}
			} else if (!isDirectBrowsePrimary && availableFileConvertMethods.size() < 1 && editApplisCount == 1) {
				// Sets the inherited fields that the edit flow reads. fileFolderId is later
				// compared in onActivityResult to decide whether to reload.
				String method = availableFileEditMethod.get(0).getMethod();
				mFileId = fileItem.getFileId();
				editMethod = method;
				mFileName = fileItem.getFilename();
				fileFolderId = fileItem.getParentFolderId();
				getUploadFileServicesForEdit();
			} else {
				// ActionSheetDialog を表示させる.
				showFileBrowseActionSheet(
						isDirectBrowsePrimary,
						availableFileConvertMethods, fileItem, pos, availableFileEditMethod);
			}
		} else {
			doConvertToJpegOrSvgt(pos);
		}
	}

	/**
	 * Acts on the row's attach status. NONE starts a conversion, or selects the row when
	 * conversion isn't synchronous. DOING, PRINTING and SUCCESS fetch the file. Any other status
	 * does nothing.
	 */
	@Override
	protected void doConvertToJpegOrSvgt(int pos) {
		FileItem fileItem = (FileItem)mAdapter.getItem(pos);
		FileItem.AttachStatus attachStatus = mAdapter.getAttachStatus(pos);
		switch (attachStatus) {
		case NONE:
			if (mbSyncGetAttach) {
				mFileId = fileItem.getFileId();
				doGetFileWithConvert(mFileId);
			} else {
				mAdapter.setItemSelected(pos, mAdapter.isItemSelected(pos) || canSelectMoreFileItem());
			}
			break;
		case DOING:
		case PRINTING:
		case SUCCESS:
			mFileId = fileItem.getFileId();
			doGetFile(mFileId);
			break;
		default:
			break;
		}
	}

	/**
	 * Updates only the first item with a matching id and redraws. An unknown id changes nothing.
	 */
	@Override
	protected void updateConvertStatus(String fileId, String status) {
		for (FileItem fileItem : mData.getFileItems()) {
			if (fileItem.getFileId().equals(fileId)) {
				fileItem.setAttachStatus(status);
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Depth given to new folder items: stack size minus one, but never below 0. Example: stack [R,
	 * A] gives 1, and an empty stack gives 0.
	 */
	private int getFolderCount() {
		if (mFolderStacks.size() == 0) {
			return 0;
		}
		return mFolderStacks.size()-1;
	}

	/**
	 * Operations need the provider's file-move flag plus at least one of copy, move or delete
	 * being allowed.
	 */
	protected boolean canMoveFile() {
        return ServiceFilters.isAvailableFileMove(getServiceItem(mData.getProviderNo()))
              && (canMove() || canCopy() || canDelete());
	}

	/**
	 * Uploading needs provider support, file picking or the camera enabled in config, and a folder
	 * that accepts uploads.
	 */
	protected boolean canUploadFile() {
		FileOperationConfig config = mApplication.getFileOperationConfig();
		return ServiceFilters.isAvailableFileUpload(getServiceItem(mData.getProviderNo()))
				&& (config.getUploadable() > 0 || config.getCameraEnable() > 0)
				&& mData.getFolderInfo().canUpload();
	}

	protected boolean canIncludeFolder() {
		return ServiceFilters.isAvailableFileListIncludeFolder(
				getServiceItem(mData.getProviderNo()));
	}

	/**
	 * Move and copy are blocked inside link folders, while canDelete does not check isLink.
	 */
	private boolean canMove() {
		return mApplication.getFileOperationConfig().getMovable() > 0
				&& !isLink
				&& mData.getFolderInfo().canMoveFrom();
	}

	private boolean canCopy() {
		return mApplication.getFileOperationConfig().getCopiable() > 0
				&& !isLink
				&& mData.getFolderInfo().canCopyFrom();
	}

	private boolean canDelete() {
		return mApplication.getFileOperationConfig().getDeletable() > 0
					&& mData.getFolderInfo().canDelete();
	}

	/**
	 * Opens a folder at page 0 with the search cleared, so the new folder is listed unfiltered.
	 * mTargetFolder is kept for the isSelectedTree case in postNetAccess.
	 */
	protected void actionFileFolder(final FileManagerFolderItem folderItem) {
		mTargetFolder = folderItem;
		clearSearchCondition();
		showNetDialog(getString(AppResources.StringRes.FileManager_NetDlgMsg_GetFileList));
		doGetFileList(folderItem.getFolderId(), 0);
	}

	private void clearSearchCondition() {
		mSearchCondition.resetCondition();
		mSearchCondition.setSearchMode(0);
		mSimpleSearchText.setText("");
	}

	/**
	 * Reloads the current folder and page with the current search. It clears the navigation flags
	 * so no animation or stack change happens.
	 */
	private void doUpdate() {
		isPageNotReload = false;
		isGotoParentFolder = false;
		showNetDialog(getString(AppResources.StringRes.FileManager_NetDlgMsg_GetFileList_New));
		doGetFileList(mData.getFolderId(), mData.getPage());
	}

	protected void doNextPage() {
		doPage(mData.getPage() + 1);
	}

	/**
	 * At page 1 or below it stays at page 1, but it also ends bulk mode and clears the search, so
	 * the button leaves search results. Example: page 3 goes to 2; page 1 reloads page 1
	 * unfiltered.
	 */
	protected void doPreviousPage() {
		int page = mData.getPage();
		if (page <= 1) {
			switchBulkMode(false);
			clearSearchCondition();
			page = 1;
		} else {
			page--;
		}
		doPage(page);
	}

	/**
	 * A null page means page 1. Searches pass null so they start from the first page.
	 */
	protected void doPage(Integer page) {
		isPageNotReload = false;
		isGotoParentFolder = false;
		Integer targetPage = page == null ? Integer.valueOf(1) : page;
		showNetDialog(getString(AppResources.StringRes.FileManager_NetDlgMsg_GetFileList));
		doGetFileList(mData.getFolderId(), targetPage);
	}

	/**
	 * A null search text is sent as an empty string. Folders are requested only when the provider
	 * lists them. The request goes out as code 57.
	 */
	private void doGetFileList(String folderId, int page) {
	    String searchBody = mSearchCondition.getSearchBody();
	    FileListRequest req = new FileListRequest(
	            getSessionId(),
	            getProviderNo(),
	            folderId,
				searchBody == null ? "" : searchBody,
				"", page, canIncludeFolder());
		startNetAccess(57, req);
	}

	/**
	 * Runs on the network path for each request code. postNetAccess receives the response under
	 * the same code.
	 */
	@Override
	protected ApiResponse doNetAccess(int reqCode, ApiRequest request) throws McopBaseException {
		switch (reqCode) {
		case 57:
			return getFileList((FileListRequest) request);
		case 81:
			return fileOperation((FileOperationRequest) request);
		case 82:
			return fileUpload((FileUploadRequest) request);
		default:
			return super.doNetAccess(reqCode, request);
		}
	}

	/**
	 * File list pages that carry an event are not treated as polling responses. Other responses go
	 * to the base check.
	 */
	@Override
	public boolean existPollingResponse(ApiResponse response) {
		if (response == null) {
			return false;
		}
		if (response.getEvent() != null && response instanceof FileListPage) {
			return false;
		}
		return super.existPollingResponse(response);
	}

	/**
	 * Only pages whose url is "FileManager.do" are served through the FileManager API; any other
	 * url yields null. fileOperation and fileUpload follow the same rule.
	 */
	private ApiResponse getFileList(FileListRequest request) throws AccountException, CommunicationException,
			jp.selrerex.common.exception.ServerException, RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
	    if (mData.getUrl().equals("FileManager.do")) {
	        FileManager api = (FileManager) getDataAccessInstance(FileManager.class);
	        return api.getFileList(request);
	    }
	    return null;
	}

	/**
	 * opType is "delete", "copy" or "move". The source is always the current page's folder.
	 */
	private void doOperationRequest(List<String> fileIds, String opType, String distFolderId) {
		FileOperationRequest req = new FileOperationRequest(getSessionId(),
				getProviderNo(), opType, mData.getFolderId(), fileIds,
				distFolderId);
		showNetDialog(getString(AppResources.StringRes.FileManager_NetDlgMsg_GetFileList));
		startNetAccess(81, req);
	}

	private ApiResponse fileOperation(FileOperationRequest request) throws AccountException, CommunicationException,
			jp.selrerex.common.exception.ServerException, RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		if (mData.getUrl().equals("FileManager.do")) {
			FileManager api = (FileManager) getDataAccessInstance(FileManager.class);
			return api.fileOperation(request);
		}
		return null;
	}

	/**
	 * Queues the item only if the queued sizes plus this one fit the configured limit. Otherwise
	 * the size alert appears and nothing is sent.
	 */
	private void doFileUploadRequest(FileManagerUploadItem item, boolean isOverWrite) {
        if (isValidUploadFileSize(item.getSize())) {
          mUpdateList.add(item);
          doFileUploadRequest(isOverWrite);
        } else {
          showUploadFileSizeAlert();
        }
	}

    /**
     * Loads any missing bytes, then sends the whole queue as request 82 with overwrite set to 1 or
     * 0. The conflict retry reuses this to resend the queue kept from the first attempt.
     */
    private void doFileUploadRequest(boolean isOverWrite) {
        setUploadFileData();
        FileUploadRequest req = new FileUploadRequest(getSessionId(),
            getProviderNo(), mData.getFolderId(), mUpdateList, isOverWrite ? 1 : 0);
		showNetDialog(getString(AppResources.StringRes.FileManager_NetDiaMsg_Upload));
		startNetAccess(82, req);
	}

	private ApiResponse fileUpload(FileUploadRequest request) throws AccountException, CommunicationException,
			jp.selrerex.common.exception.ServerException, RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		if (mData.getUrl().equals("FileManager.do")) {
			FileManager api = (FileManager) getDataAccessInstance(FileManager.class);
			return api.fileUpload(request);
		}
		return null;
	}

	/**
	 * Walks backwards so that removing an item does not skip the next one. An item with no bytes
	 * but a known size reads them from its Uri, and is dropped if that fails. Items of size 0 are
	 * left untouched.
	 */
	private void setUploadFileData() {
		if (mUpdateList != null) {
			for (int i=mUpdateList.size()-1; i>=0; i--) {
				FileManagerUploadItem item = mUpdateList.get(i);
				byte[] data = item.getSendData();
                if ((data == null || data.length == 0) && item.getSize() > 0) {
					data = UriFileHelper.getInputStream(this, item.getUri());
					if (data != null) {
						item.setSendData(data);
					} else {
						mUpdateList.remove(item);
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// mSelectedFile is consumed once, after a chooser or camera returns.
		if (mSelectedFile) {
			mSelectedFile = false;
			SelrerexApplication.getChangeToSelrerexFocus();
		}

		super.onResume();

		if (mShowFirst) {
			mShowFirst = false;
			if (existPollingResponse(mData)) {
			}
		}
	}

	/**
	 * State comes from the application object, keyed by this class, rather than from the Bundle. A
	 * missing state leaves the fields as onCreate set them, and a restored page is shown at once.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		FileChooserState state = (FileChooserState)mApplication.restoreInstance(this.getClass());
		if (state != null) {
			mData = state.getData();
			if (mData != null) {
				refreshFileList(mData);
			}
			mShowFirst = state.getShowFirst();
			mUpdateList = state.getUpdateList();
			mFileChooserHandler = state.getFileChooserHandler();
		}
	}

	/**
	 * Continues the action that asked for permissions. The storage and gallery cases check the
	 * grants again and proceed only when all needed permissions are held. Unknown codes throw in
	 * debug mode and are ignored otherwise.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		switch (requestCode) {
		case REQUEST_FOR_CAMERA:
			// The camera handler processes its own permission result. It must already exist,
			// either created by startTakePicture or restored from saved state.
			mFileChooserHandler.handlePermissionResult(this, requestCode);
			break;
		case REQUEST_FOR_STORAGE_PERMISSION:
			if (hasValidFeatureWithGrantedPermissions(PermissionHelper.currentGrantedPermissions(this, REQUIRED_PERMISSIONS))) {
				startOpenDocumentActivity();
			}
			break;
	    case REQUEST_FOR_CLEAN_GALLERY_PERMISSION:
	        if (PermissionHelper
	            .grantedPermissionsFromResult(permissions, grantResults)
	            .containsAll(getRequiredPermissionsForCleanGallery())) {
	            startTakePicture();
	        }
	        break;
		default:
			if (isDebugMode()) {
				throw new RuntimeException("program error");
			}
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Counterpart of onRestoreInstanceState. It stores the page, the first-show flag, the
		// upload queue and the camera handler under this class.
		final FileChooserState state = new FileChooserState();
		state.setData(mData);
		state.setShowFirst(mShowFirst);
		state.setUpdateList(mUpdateList);
		state.setFileChooserHandler(mFileChooserHandler);

		mApplication.saveInstance(this.getClass(), state);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onNetDialogCancelClicked() {
		super.onNetDialogCancelClicked();
		// Cancelling the progress dialog also stops any upload preparation task.
		if (mAsyncTask != null) {
			mAsyncTask.cancel(true);
		}
	}

	/**
	 * The toolbar item clears the search text and toggles bulk mode.
	 */
	protected ToolbarItem getBulkItem() {
		ToolbarItem bulkItem = new ToolbarItem("Bulk", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_bulkaction));
		bulkItem.setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				if (mSimpleSearchText != null) {
					mSimpleSearchText.setText("");
				}
				switchBulkMode(!mAdapter.getBulkMode());
			}
		});
		return bulkItem;
	}

	protected ToolbarItem getFileManagerUploadItem() {
		ToolbarItem uploadItem = new ToolbarItem("FileUpload", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_attach_upload));
		uploadItem.setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				prepareFileSelectorActionSheet();
			}
		});
		return uploadItem;
	}

	protected ToolbarItem getPickerCancelItem() {
		ToolbarItem cancelItem = new ToolbarItem("Cancel", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_back));
		cancelItem.setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				finish(RESULT_CANCELED);
			}
		});
		return cancelItem;
	}

	/**
	 * Returns the selected items as a parcelable list. With nothing selected, the result is still
	 * OK but has no extra.
	 */
	protected ToolbarItem getPickerCompleteItem() {
		ToolbarItem doneItem = new ToolbarItem("Done", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_done));
		doneItem.setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				List<FileItem> selectedItems = mAdapter.getSelectedItem();
				Intent resultIntent = new Intent();
				if (!CollectionUtils.isEmpty(selectedItems)) {
					resultIntent.putParcelableArrayListExtra(EXTRA_FILE_DATA, new ArrayList<FileItem>(selectedItems));
				}
				finish(RESULT_OK, resultIntent);
			}
		});
		return doneItem;
	}

	/**
	 * The bulk toolbar is used only outside picker mode; picker mode keeps its Cancel and Done
	 * toolbar even though it is always in bulk mode.
	 */
	protected void refreshToolbarItems() {
		if (mAdapter.getBulkMode() && mMode != PICKER_MODE) {
			setBulkModeToolbarItem();
		} else {
			setToolbarItem();
		}
		disableToolbar();
		enableToolbar();
	}

	/**
	 * Slots fill from the left with no gaps: Back at 0, then Copy, Move and Delete as permitted,
	 * with index tracking the last filled slot. Example: copy off, move and delete on gives [Back,
	 * Move, Delete, null].
	 */
	protected void setBulkModeToolbarItem() {
		long start = PerfTimer.start();
		resetToolbarItems();
		ToolbarItem[] toolbarItems = new ToolbarItem[4];
		ToolbarItem backItem = new ToolbarItem("Back", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_cancel));
		backItem.setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				switchBulkMode(!mAdapter.getBulkMode());
			}
		});
		int index = 0;
		toolbarItems[0] = backItem;
		if (canCopy()) {
			ToolbarItem copyItem = new ToolbarItem("Copy", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_copy));
			copyItem.setActionListener(new ItemActionListener() {
				@Override
				public void onActionFired() {
					if (mAdapter.isSelectedItem()) {
						showFolderTreeForCopy(mAdapter.getSelectedItem());
					} else {
						showAlert(getResources().getString(AppResources.StringRes.FileManager_UnselectedFileTitle),
								getResources().getString(AppResources.StringRes.FileManager_UnselectedFile));
					}
				}
			});
			toolbarItems[1] = copyItem;
			index = 1;
		}
		if (canMove()) {
			index++;
			ToolbarItem moveItem = new ToolbarItem("Move", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_mail_move));
			moveItem.setActionListener(new ItemActionListener() {
				@Override
				public void onActionFired() {
					if (mAdapter.isSelectedItem()) {
						showFolderTreeForMove(mAdapter.getSelectedItem());
					} else {
						showAlert(getResources().getString(AppResources.StringRes.FileManager_UnselectedFileTitle),
								getResources().getString(AppResources.StringRes.FileManager_UnselectedFile));
					}
				}
			});
			toolbarItems[index] = moveItem;
		}
		if (canDelete()) {
			ToolbarItem deleteItem = new ToolbarItem("Delete", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_delete));
			deleteItem.setActionListener(new ItemActionListener() {
				@Override
				public void onActionFired() {
					if (mAdapter.isSelectedItem()) {
						showDeleteConfirm(mAdapter.getSelectedItem());
					} else {
						showAlert(getResources().getString(AppResources.StringRes.FileManager_UnselectedFileTitle),
								getResources().getString(AppResources.StringRes.FileManager_UnselectedFile));
					}
				}
			});
			toolbarItems[index + 1] = deleteItem;
		}
		PerfTimer.end(start);
		replaceToolbarItems(toolbarItems);
	}

	/**
	 * Bulk comes first when operations are allowed, then upload; unused slots stay null. Example:
	 * only upload allowed gives [Upload, null, null].
	 */
	protected void setConvModeToolbarItems() {
		ToolbarItem[] toolbarItems = new ToolbarItem[3];
		int index = 0;
		if (canMoveFile()) {
			toolbarItems[0] = getBulkItem();
			index = 1;
		}
		if (canUploadFile()) {
			toolbarItems[index] = getFileManagerUploadItem();
		}
		addToolbarItems(toolbarItems);
	}

	protected void setPickerToolbarItems() {
		replaceToolbarItems(new ToolbarItem[]{getPickerCancelItem(), getPickerCompleteItem()});
	}

	protected void setToolbarItem() {
		resetToolbarItems();
		if (mMode == PICKER_MODE) {
			setPickerToolbarItems();
		} else {
			setConvModeToolbarItems();
		}
	}

	/**
	 * Picker mode always stays in bulk mode. Nothing happens until the swipe listener exists. A
	 * real change updates the adapter, clears the selection and disables swiping while in bulk
	 * mode. The toolbar is rebuilt on every call.
	 */
	protected void switchBulkMode(boolean bulkMode) {
		if (mMode == PICKER_MODE) {
			bulkMode = true;
		}
		if (mSwipeListener != null) {
			mSwipeListener.reset();
			if (mAdapter.getBulkMode() != bulkMode) {
				mAdapter.setBulkMode(bulkMode);
				mAdapter.notifyDataSetChanged();
				mAdapter.resetItemSelected();
				mSwipeListener.setEnabled(!bulkMode);
			}
			refreshToolbarItems();
		}
	}

	/**
	 * First upload step. In the background it reads the size, name and last-modified time from the
	 * Uri, using the current time when the stored time is 0. On the main thread, "jpg" and "jpeg"
	 * move on to the compression choices, and other types go straight to the size-checked upload.
	 */
	private class LoadUploadInfoTask extends AsyncTask<Object, Integer, FileManagerUploadItem> {
		private Context context;
		public LoadUploadInfoTask(Context context) {
			this.context = context;
		}

		protected FileManagerUploadItem doInBackground(Object... datas) {
			final FileManagerUploadItem item = (FileManagerUploadItem)datas[0];
			// The size is the number of bytes read from the stream, and stays 0 if the Uri
			// cannot be opened or read.
			item.setSize(UriFileHelper.getSize(this.context, item.getUri()));
			item.setFilename(UriFileHelper.getFileName(this.context, item.getUri()));
			long time = UriFileHelper.getLastModified(this.context, item.getUri());
			item.setLastModified(time == 0 ? System.currentTimeMillis() : time);
			return item;
		}

		@Override
		protected void onCancelled() {
			mAsyncTask = null;
		}

		@Override
		protected void onPostExecute(FileManagerUploadItem item) {
			String extension = item.getFileType();
			if (extension.equals("jpg") || extension.equals("jpeg")) {
				mAsyncTask = new CompressUploadTask(this.context, item);
				mAsyncTask.execute(item.getUri());
			} else {
				dismissNetDialog();
				FileListActivity.this.doFileUploadRequest(item, false);
			}
		}
	}

	/**
	 * Second step for JPEG files. It decodes the image once and compresses it at each quality in
	 * rate into in-memory variants, labelled small and middle with their sizes. It returns null
	 * when decoding or closing the stream fails.
	 */
	private class CompressUploadTask extends AsyncTask<Object, Integer, List<FileManagerUploadItem>> {
		/**
		 * JPEG qualities tried in order. Index 0 gets the small label and index 1 the middle
		 * label.
		 */
		private int[] rate = {20, 50};
		private Context context;
		private FileManagerUploadItem item;
		public CompressUploadTask(Context context, FileManagerUploadItem item) {
			this.context = context;
			this.item = item;
		}

		protected List<FileManagerUploadItem> doInBackground(Object... datas) {
			final List<FileManagerUploadItem> tmpList = new ArrayList<FileManagerUploadItem>();
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();

			Bitmap bitmap = UriFileHelper.getBitmapData(this.context, this.item.getUri());
			if(bitmap == null) return null;

			String fileType = this.item.getFileType().toLowerCase();
			if (fileType.equals("jpg") || fileType.equals("jpeg")) {
				for (int i=0; i < rate.length; i++) {
					final FileManagerUploadItem uploadItem = new FileManagerUploadItem();
					String name = null;
					// Resetting the stream makes each variant's bytes hold only its own
					// compression.
					baos.reset();
					bitmap.compress(Bitmap.CompressFormat.JPEG, rate[i], baos);
					uploadItem.setSendData(baos.toByteArray());
					if (i == 0) {
						name = getString(AppResources.StringRes.MailEdit_CompressSmall) + " " + FileUtils.humanReadableByteCount(uploadItem.getSendData().length) + "B";
					} else if (i == 1) {
						name = getString(AppResources.StringRes.MailEdit_CompressMiddle) + " " + FileUtils.humanReadableByteCount(uploadItem.getSendData().length) + "B";
					}
					uploadItem.setFilename(name);
					tmpList.add(uploadItem);
				}
			}
			if (bitmap != null) bitmap.recycle();
			try {
				baos.close();
			} catch (IOException e) {
				return null;
			}

			return tmpList;
		}

		@Override
		protected void onCancelled() {
			mAsyncTask = null;
		}

		/**
		 * Variants are checked in order, and the loop stops at the first one over the limit, so no
		 * later variant is offered. The original is offered if its size fits. Choosing it clears
		 * sendData, so setUploadFileData reads the Uri again. If nothing fits, the size alert is
		 * shown.
		 */
		@Override
		protected void onPostExecute(List<FileManagerUploadItem> list) {
			mAsyncTask = null;
			dismissNetDialog();
			final ActionSheetDialog dialog = createActionSheet();
			final List<ActionSheetItem> tmpList = new ArrayList<ActionSheetItem>(3);

			if (list != null) {
				for (final FileManagerUploadItem tmpItem : list) {
                    if (isValidUploadFileSize(tmpItem.getSendData().length)) {
						final ActionSheetItem sheetItem = new ActionSheetItem(tmpItem.getFilename());
						sheetItem.setActinListener(new OnActionFiredListener() {
							public void onActionFired() {
								item.setSendData(tmpItem.getSendData());
								item.setSize(tmpItem.getSendData().length);
								FileListActivity.this.doFileUploadRequest(item, false);
							}
						});
						tmpList.add(sheetItem);
					} else {
						break;
					}
				}
			}

            if (isValidUploadFileSize(item.getSize())) {
				final ActionSheetItem sheetItem = new ActionSheetItem(getString(AppResources.StringRes.MailEdit_CompressOrg) + " " + FileUtils.humanReadableByteCount(this.item.getSize()) + "B");
				sheetItem.setActinListener(new OnActionFiredListener() {
					public void onActionFired() {
						item.setSendData(null);
						FileListActivity.this.doFileUploadRequest(item, false);
					}
				});
				tmpList.add(sheetItem);
			}

			if (tmpList.size() > 0) {
				dialog.setActionSheetItems(tmpList);
				dialog.setLogoutButtonEnable(false);
				showActionSheet(dialog);
			} else {
				showUploadFileSizeAlert();
			}
		}
	}

    /**
     * The limit is the config's max size times 1024 bytes, compared against the queued total plus
     * the new size. Example: max 1000 gives 1,024,000 bytes, so 600,000 queued plus 500,000 is
     * over.
     */
    private boolean isValidUploadFileSize(int size) {
      long maxNetSizeByte = mApplication.getFileOperationConfig().getMaxSize() * 1024;
      return getUploadFileSize() + size <= maxNetSizeByte;
    }

    /**
     * Uses the loaded bytes when present and the recorded size otherwise, so items that have not
     * been read yet still count.
     */
    private long getUploadFileSize() {
      long ret = 0;
      for (int i = 0; i < mUpdateList.size(); i++) {
        FileManagerUploadItem mUploadItem = mUpdateList.get(i);
        byte[] sendData = mUploadItem.getSendData();
        int size = sendData != null && sendData.length > 0 ? sendData.length : mUploadItem.getSize(); 
        ret += size;
      }
      return ret;
    }

	protected void showUploadFileSizeAlert() {
		showAlert(
				getString(AppResources.StringRes.FileManager_UploadSizeOverTitle),
				getString(AppResources.StringRes.FileManager_UploadSizeOverMessage));
	}

	protected void showUploadFileFailedAlert() {
		showAlert(getString(AppResources.StringRes.MailEdit_GetFileErrorTitle), getString(AppResources.StringRes.MailEdit_GetFileErrorMessage));
	}

	protected void showUploadFileUnsupportedAlert() {
		showAlert(getString(AppResources.StringRes.MailEdit_UnsupportedFileTitle), getString(AppResources.StringRes.MailEdit_UnsupportedFileMessage));
	}

	/**
	 * Sets both flags so that postNetAccess pops the stack and animates back, then fetches the
	 * last stacked id, which is the parent of the shown folder.
	 */
	private void gotoParentFolder() {
		isGotoParentFolder = true;
		isPageNotReload = true;
		String folderId = mFolderStacks.get(mFolderStacks.size()-1);

		if (isRootFolderPath()) {
			showAlert("Warning:", "Yet in the root folder!!!");
		}

		else {
			String folderType = FolderType.FILEMANAGER_FOLDER.toString();
			FileManagerFolderItem folderItem = new FileManagerFolderItem(folderId, folderType, null, -1, getFolderCount());
			actionFileFolder(folderItem);
		}
	}

	private boolean isRootFolderPath() {
		return mFolderStacks.size() == 0;
	}

	/**
	 * The back button shows only when the stack has an entry and the provider lists folders.
	 */
	private void showBackBtn() {
		if (isRootFolderPath() || !canIncludeFolder()) {
			mGotoParent.setVisibility(View.GONE);
		} else {
			mGotoParent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Puts a snapshot of the old list on the top view and slides it right by its width over 300
	 * ms, uncovering the new list. The bitmap is released when the animation ends.
	 */
	private void folderAnimationToParent() {
		if (!functionAnimationEnable) return;

		bitmapRelease();
		mAnimationBitmap = getCurrentViewImage();
		mAnimationView_Top.setImageBitmap(mAnimationBitmap);
		mAnimationView_Top.setVisibility(View.VISIBLE);

		TranslateAnimation ani_t2b = new TranslateAnimation(0.0f, mAnimationView_Top.getWidth(), 0.0f, 0.0f);
		ani_t2b.setDuration(300);
		ani_t2b.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				bitmapRelease();
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});

		mAnimationView_Top.startAnimation(ani_t2b);
	}

	/**
	 * The bottom view holds a snapshot of the old list while the main view slides in from its
	 * right edge over 300 ms. The bitmap is released when the animation ends.
	 */
	private void folderAnimationToFolder() {
		if (!functionAnimationEnable) return;

		bitmapRelease();
		mAnimationBitmap = getCurrentViewImage();
		mAnimationView_Bottom.setImageBitmap(mAnimationBitmap);

		TranslateAnimation ani_t2b = new TranslateAnimation(mMainView.getWidth(), 0.0f, 0.0f, 0.0f);
		ani_t2b.setDuration(300);
		ani_t2b.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				bitmapRelease();
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});

		mMainView.startAnimation(ani_t2b);
	}

	/**
	 * Detaches the bitmap from both views before recycling it, so neither view draws a recycled
	 * bitmap. When nothing is held, repeated calls do nothing.
	 */
	private void bitmapRelease() {
		if (mAnimationBitmap == null) {
			return;
		}

		mAnimationView_Top.setVisibility(View.INVISIBLE);
		mAnimationView_Top.setImageBitmap(null);
		mAnimationView_Bottom.setImageBitmap(null);

		mAnimationBitmap.recycle();
		mAnimationBitmap = null;
	}

	/**
	 * Copies the drawing cache so the returned bitmap stays valid after the cache is disabled.
	 */
	private Bitmap getCurrentViewImage() {
		mMainView.setDrawingCacheEnabled(true);
		Bitmap ret = Bitmap.createBitmap(mMainView.getDrawingCache());
		mMainView.setDrawingCacheEnabled(false);

		return ret;
	}

	  /**
	   * Returns the parent path of the path associated with the given reference.
	   */
	  private String getParentFolderId(final String folderId) {
	    // The pattern is a regex that matches a single backslash, so the id is split on each
	    // backslash.
	    final String[] chunks = folderId.split("\\\\");

	    int index = chunks.length - 1;

	    // 最後の空文字ではないものを探します。基本的にそれが末尾のフォルダ名なはず
	    String last = null;
	    for (; index > 0; index++) {
	      last = chunks[index];
	      if (last.length() > 0) {
	        break;
	      }
	    }

	    // フォルダIDの末尾がslashが有ればその分も考慮
	    int postfix = folderId.endsWith("\\") ? 1 : 0;

	    // 最後のchunks以降が親フォルダ
	    String ret = folderId.substring(0, folderId.length() - last.length() - postfix);

	    return ret;
	  }
}
