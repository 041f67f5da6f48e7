/*
 * Edits a bookmark folder's name and parent, either building a new folder under a given parent or
 * changing an existing one, and returns it as an activity result. onCreate builds or reads the
 * folder from the intent. internal_onCreate then sets up the views and loads the shared bookmark
 * list by key, after which the parent is looked up in that list. The name is changed through
 * TextBoxModalActivity and the parent through BookmarkFolderListActivity, and their answers are
 * applied in onActivityResult. Done validates the trimmed name, writes the name and parentIdKey
 * into the folder and returns it under RESULT_KEY_BOOKMARKFOLDER; Cancel finishes without setting
 * a result.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.bookmark.BookmarkController;
import jp.selrerex.android.ui.util.LimitValidator;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.common.data.service3.BookmarkItem;
import jp.selrerex.common.data.service3.BookmarkItemType;
import jp.selrerex.common.data.service3.BookmarkTree;

public class BookmarkFolderEditActivity extends TimerBaseActivity {
	public static final String BOOKMARKFOLDEREDITKEY_NEW = "FolderEditForNew";
	public static final String BOOKMARKFOLDEREDITKEY_ITEM = "FolderEditInitialItem";
	public static final String BOOKMARKFOLDEREDITKEY_PARENT = "FolderEditParent";
	public static final String RESULT_KEY_BOOKMARKFOLDER = "Result-BookmarkFolder";
	protected TextView mTitleLabel;
	protected Button mDoneBtn;
	protected Button mBackBtn;
	protected TextView mNameLabel;
	protected TextView mNameText;
	protected TextView mFolderLabel;
	protected TextView mFolderText;
	
	/**
	 * True unless the launching intent sets BOOKMARKFOLDEREDITKEY_NEW to false.
	 */
	private boolean isEditModeNew; 

	private List<BookmarkItem> mBookmark;
	
	private String mInitialName;
	private int mInitialFolderIdKey;
	private BookmarkItem mBookmarkFolder;

	private String globalBookmarkKey;
	
	/**
	 * Parent folder shown on screen. Null means the root, which is saved as parentIdKey 0.
	 */
	private BookmarkItem mParentFolder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		isEditModeNew = intent.getBooleanExtra(BOOKMARKFOLDEREDITKEY_NEW, true);

		// A new folder needs the BOOKMARKFOLDEREDITKEY_PARENT extra, because its parentIdKey and
		// group are copied from that parent.
		if (isEditModeNew == true) {
			mParentFolder = (BookmarkItem)intent.getSerializableExtra(BOOKMARKFOLDEREDITKEY_PARENT);
			mBookmarkFolder = new BookmarkItem();
			mBookmarkFolder.parentIdKey = mParentFolder.idKey;
			mBookmarkFolder.group = mParentFolder.group;
			mBookmarkFolder.type = BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER;
			mBookmarkFolder.idKey = -2;
		}
		else {
			mBookmarkFolder = (BookmarkItem)intent.getSerializableExtra(BOOKMARKFOLDEREDITKEY_ITEM);
		}
		// Read before internal_onCreate, which uses this key to load mBookmark.
		this.globalBookmarkKey = (String)intent.getSerializableExtra("IntentGlobalBookmarkKey");
		internal_onCreate();
		// Resolved from the loaded list once internal_onCreate has filled mBookmark. For new
		// folders, this replaces the parent that was read from the intent.
		mParentFolder = BookmarkTree.getParentItem(mBookmark, mBookmarkFolder);
		updateView();
	}
	
	protected int getContentViewId() {
		return LayoutRes.bookmarkfolder_edit;
	}
	
	@Override
	protected void internal_onCreate() {
		setContentView(getContentViewId());
		
		View tnbLayout = findViewById(IdRes.BMFEdit_TitledNavigationBar);
		mDoneBtn = (Button)tnbLayout.findViewById(IdRes.TitledNavigation_RightBtn);
		mDoneBtn.setText(StringRes.Navigation_DoneBtnLabel);
		mDoneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doEndEdit();
			}
		});

		mBackBtn = (Button)tnbLayout.findViewById(IdRes.TitledNavigation_LeftBtn);
		mBackBtn.setText(StringRes.Cancel);
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTitleLabel = (TextView)tnbLayout.findViewById(IdRes.TitledNavigation_TitleLabel);
		mTitleLabel.setText(StringRes.BookmarkFolderEdit_TitleString);
		
		mNameLabel = (TextView)findViewById(IdRes.BMFEdit_LabelName);
		mNameLabel.setText(StringRes.BookmarkEdit_NameLabel);
		mNameText = (TextView)findViewById(IdRes.BMFEdit_TextName);
		ImageButton btn = (ImageButton)findViewById(IdRes.BMFEdit_NameEditBtn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doEditName();
			}
		});
		
		mFolderLabel = (TextView)findViewById(IdRes.BMFEdit_LabelParson);
		mFolderLabel.setText(StringRes.BookmarkEdit_FolderLabel);
		mFolderText = (TextView)findViewById(IdRes.BMFEdit_TextParson);
		mFolderText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(BookmarkFolderEditActivity.this, BookmarkFolderListActivity.class);
				// The folder being edited goes along under IgnoreItem with the picker request, and
				// the picked folder comes back as FolderItem.
				intent.putExtra("IgnoreItem", mBookmarkFolder);
				startActivityForResult(intent, RESULT_FOR_BOOKMARKFOLDERLIST);
			}
		});
		
		// Loaded after the views are set up; onCreate needs it before resolving mParentFolder.
		mBookmark = BookmarkController.getGlobalBookmarkList(this.mApplication, this.globalBookmarkKey);
    }
	
	/**
	 * Shows the folder's current name and its parent, or the root folder name when there is no
	 * parent.
	 */
	private void updateView() {
		mNameText.setText(mBookmarkFolder.displayString);
		if (mParentFolder != null) {
			mFolderText.setText(mParentFolder.displayString);
		}
		else {
			mFolderText.setText(StringRes.BookmarkRootFolderName);
		}
	}

	/**
	 * Request codes that tell the picker's result apart from the name editor's in
	 * onActivityResult.
	 */
	private final int RESULT_FOR_BOOKMARKFOLDERLIST = 13;
	private final int RESULT_FOR_BOOKMARK_NAME = 12310;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, and unknown request codes, go to the base class.
		if (resultCode == RESULT_OK) {
			if (requestCode == RESULT_FOR_BOOKMARKFOLDERLIST) {
				mParentFolder = (BookmarkItem)data.getSerializableExtra("FolderItem");
				
				// A null FolderItem means the root was picked, which is stored as parentIdKey 0.
				if (mParentFolder != null) {
					mBookmarkFolder.parentIdKey = mParentFolder.idKey;
				}
				else {
					mBookmarkFolder.parentIdKey = 0;
				}
				UpdateParentFolder();
				return;
			}
			else if (requestCode == RESULT_FOR_BOOKMARK_NAME) {
				String newName = data.getStringExtra("Result-String");

				// Only the label is updated here. The folder object takes the name in doEndEdit,
				// so cancelling leaves it unchanged.
				mNameText.setText(newName.trim());
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void UpdateParentFolder() {
		if (mParentFolder != null) {
			mFolderText.setText(mParentFolder.displayString);
		}
		else {
			mFolderText.setText(StringRes.BookmarkRootFolderName);
		}
	}

	private void doEditName() {
		Intent intent = new Intent(this, TextBoxModalActivity.class);
		intent.putExtra("TitleLabel", getString(StringRes.BookmarkEdit_NameLabel));
		intent.putExtra("PropertyType", RequestParam.bookmarkName);
		intent.putExtra("InitialValue", this.mNameText.getText().toString());
		// Passed as an intent extra, which is why the validator is Serializable.
		intent.putExtra("ExtendValidator", new FolderNameValidator());

		startActivityForResult(intent, RESULT_FOR_BOOKMARK_NAME);
	}

	@SuppressWarnings("serial")
	static class FolderNameValidator implements Serializable, InputValidator {
		private String errMsg;
		
		@Override
		public boolean isValid(String value, Context context) {
			if (value == null || value.length() <= 0) {
				this.errMsg = context.getString(StringRes.BookmarkNameError_Require);
				return false;
			}
			
			if (value.length() > LimitValidator.getMaxLength(RequestParam.bookmarkName)) {
				this.errMsg = String.format(context.getString(StringRes.BookmarkNameError_tooLong), LimitValidator.getMaxLength(RequestParam.bookmarkName));
				return false;
			}
			
			return true;
		}

		@Override
		public String getInvalidMessage() {
			return errMsg;
		}
	}
	
	/**
	 * Trims the name before checking it, so "  " fails as missing; on failure an alert is shown
	 * and the folder is not changed. On success, the name and parentIdKey are written and the
	 * folder is returned with RESULT_OK.
	 */
	private void doEndEdit() {
		// normalize
		String newName = this.mNameText.getText().toString().trim();

		FolderNameValidator nameValidator = new FolderNameValidator();
		if (nameValidator.isValid(newName, getApplicationContext()) == false) {
			showAlert(getInputStringErrorTitle(), nameValidator.getInvalidMessage());
			return;
		}
		
		mBookmarkFolder.displayString = newName;
		mBookmarkFolder.parentIdKey = (mParentFolder != null) ? mParentFolder.idKey : 0;
		Intent intent = new Intent();
		intent.putExtra(RESULT_KEY_BOOKMARKFOLDER, mBookmarkFolder);
		setResult(RESULT_OK, intent);
		finish();
	}
}
