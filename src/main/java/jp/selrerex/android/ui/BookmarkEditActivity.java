/*
 * Edits one bookmark's name, URL and parent folder, then hands the edited item back to the caller
 * as an activity result. onCreate reads the mode flag, the item and a list key from the launching
 * intent. internal_onCreate then builds the screen and loads the bookmark list for that key, which
 * must happen before the parent folder can be looked up. The name and URL are changed in
 * TextBoxModalActivity and the folder in BookmarkFolderListActivity, and onActivityResult writes
 * their answers into the text views. Only Done validates the trimmed texts, copies them into the
 * item and returns it under RESULT_KEY_BOOKMARK; Cancel finishes without setting a result.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import jp.selrerex.common.data.service3.BookmarkTree;

public class BookmarkEditActivity extends TimerBaseActivity {
	public static final String BOOKMARKEDITKEY_NEW = "EditForNew";
	public static final String BOOKMARKEDITKEY_ITEM = "EditInitialItem";
	public static final String RESULT_KEY_BOOKMARK = "Result-Bookmark";
	protected TextView mTitleLabel;
	protected Button mDoneBtn;
	protected Button mBackBtn;
	protected TextView mNameLabel;
	protected TextView mNameText;
	protected TextView mUrlLabel;
	protected TextView mUrlText;
	protected TextView mFolderLabel;
	protected TextView mFolderText;

	/**
	 * Set from the BOOKMARKEDITKEY_NEW extra, and true when that extra is absent. When true, the
	 * personal root becomes the parent and an empty name is filled from the URL host.
	 */
	private boolean mEditMode; 

	private List<BookmarkItem> mBookmark;

	private String mInitialName;
	private String mInitialUrl;
	private int mInitialFolderIdKey;
	private BookmarkItem mBookmarkItem;

	/**
	 * Folder shown as the parent and written into the item's parentIdKey on Done. Null stands for
	 * the root folder, which is saved as parentIdKey 0 and shown with the root folder name.
	 */
	private BookmarkItem mParentFolder;
	/**
	 * Key of the shared bookmark list. It is also passed to the folder picker, so both screens use
	 * the same list.
	 */
	private String globalBookmarkKey; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		Boolean mode = (Boolean)intent.getSerializableExtra(BOOKMARKEDITKEY_NEW);
		// getSerializableExtra returns null for a missing extra, so unboxing is avoided and the
		// value falls back to true.
		mEditMode = (mode != null) ? mode : true;
		mBookmarkItem = (BookmarkItem)intent.getSerializableExtra(BOOKMARKEDITKEY_ITEM);
		// Must be read before internal_onCreate, which uses it to load mBookmark.
		this.globalBookmarkKey = (String)getIntent().getSerializableExtra("IntentGlobalBookmarkKey");
		
		internal_onCreate();
		if (mEditMode == true) {
			// mBookmark is only filled by internal_onCreate, so this lookup has to come after that
			// call.
			mParentFolder = BookmarkTree.getPersonalRoot(mBookmark);
			mBookmarkItem.displayString = mBookmarkItem.displayString.trim();
			if (mBookmarkItem.displayString.equals("")) {
				mBookmarkItem.displayString = getFQDN(mBookmarkItem.urlString);
			}
		}
		else {
			// Otherwise the parent is whatever folder the loaded tree holds for this item, and it
			// may be null for the root.
			mParentFolder = BookmarkTree.getParentItem(mBookmark, mBookmarkItem);
		}
		updateView();
	}
	
	protected int getContentViewId() {
		return LayoutRes.bookmark_edit;
	}
	
	@Override
	protected void internal_onCreate() {
		setContentView(getContentViewId());
		
		View tnbLayout = findViewById(IdRes.BMEdit_TitledNavigationBar);
		
		// The Done and Cancel buttons and the title sit inside the titled navigation bar layout,
		// so they are looked up from that view rather than from the activity root.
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
		mTitleLabel.setText(StringRes.BookmarkEdit_TitleString);
		
		mNameLabel = (TextView)findViewById(IdRes.BMEdit_LabelName);
		mNameLabel.setText(StringRes.BookmarkEdit_NameLabel);
		mNameText = (TextView)findViewById(IdRes.BMEdit_TextName);
		ImageButton btn = (ImageButton)findViewById(IdRes.BMEdit_NameEditBtn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doEditName();
			}
		});
		mUrlLabel = (TextView)findViewById(IdRes.BMEdit_LabelUrl);
		mUrlLabel.setText(StringRes.BookmarkEdit_UrlLabel);
		mUrlText = (TextView)findViewById(IdRes.BMEdit_TextUrl);
		ImageButton btnUrl = (ImageButton)findViewById(IdRes.BMEdit_UrlEditBtn);
		btnUrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doEditUrl();				
			}
		});
		mFolderLabel = (TextView)findViewById(IdRes.BMEdit_LabelParson);
		mFolderLabel.setText(StringRes.BookmarkEdit_FolderLabel);
		mFolderText = (TextView)findViewById(IdRes.BMEdit_TextParson);
		mFolderText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(BookmarkEditActivity.this, BookmarkFolderListActivity.class);
				intent.putExtra("IntentGlobalBookmarkKey", globalBookmarkKey);
				// The picker's choice comes back to onActivityResult under request code
				// RESULT_FOR_BOOKMARKFOLDERLIST.
				startActivityForResult(intent, RESULT_FOR_BOOKMARKFOLDERLIST);
			}
		});

		// Loaded after the views are set up; onCreate relies on this list being loaded before it
		// resolves mParentFolder.
		mBookmark = BookmarkController.getGlobalBookmarkList(this.mApplication, this.globalBookmarkKey);
    }
	
	/**
	 * Copies the item's current name, its URL and the parent folder name into the views. Later
	 * edits change only the views until doEndEdit copies them back.
	 */
	private void updateView() {
		mNameText.setText(mBookmarkItem.displayString);
		mUrlText.setText(mBookmarkItem.urlString);
		if (mParentFolder != null) {
			mFolderText.setText(mParentFolder.displayString);
		}
		else {
			mFolderText.setText(StringRes.BookmarkRootFolderName);
		}
	}

	/**
	 * Request codes that tell apart the three child screens whose results arrive in
	 * onActivityResult.
	 */
	private final int RESULT_FOR_BOOKMARKFOLDERLIST = 13;
	private final int RESULT_FOR_BOOKMARK_NAME = 12310;
	private final int RESULT_FOR_BOOKMARK_URL = 12311;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and unknown request codes fall through to the base class.
		if (resultCode == RESULT_OK) {
			if (requestCode == RESULT_FOR_BOOKMARKFOLDERLIST) {
				mParentFolder = (BookmarkItem)data.getSerializableExtra("FolderItem");
				
				// A null FolderItem means the root was picked, so parentIdKey becomes 0.
				if (mParentFolder != null) {
					mBookmarkItem.parentIdKey = mParentFolder.idKey;
				}
				else {
					mBookmarkItem.parentIdKey = 0;
				}
				updateParentFolder();
				return;
			}
			else if (requestCode == RESULT_FOR_BOOKMARK_NAME) {
				String newName = data.getStringExtra("Result-String");

				// Only the label changes here. The item itself is updated in doEndEdit, so
				// pressing Cancel after editing leaves it as it was.
				mNameText.setText(newName.trim());
				return;
			}
			else if (requestCode == RESULT_FOR_BOOKMARK_URL) {
				String newUrl = data.getStringExtra("Result-String");

				mUrlText.setText(newUrl.trim());
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void updateParentFolder() {
		if (mParentFolder != null) {
			mFolderText.setText(mParentFolder.displayString);
		}
		else {
			mFolderText.setText(StringRes.BookmarkRootFolderName);
		}
	}

	void doEditName() {
		Intent intent = new Intent(this, TextBoxModalActivity.class);
		intent.putExtra("TitleLabel", getString(StringRes.BookmarkEdit_NameLabel));
		intent.putExtra("PropertyType", RequestParam.bookmarkName);
		intent.putExtra("InitialValue", this.mNameText.getText().toString());
		// The validator is Serializable so that it can be put into the intent as an extra.
		intent.putExtra("ExtendValidator", new NameValidator());

		startActivityForResult(intent, RESULT_FOR_BOOKMARK_NAME);
	}
	
	void doEditUrl() {
		Intent intent = new Intent(this, TextBoxModalActivity.class);
		intent.putExtra("TitleLabel", getString(StringRes.BookmarkEdit_UrlLabel));
		intent.putExtra("PropertyType", RequestParam.bookmarkUrl);
		intent.putExtra("InitialValue", this.mUrlText.getText().toString());
		intent.putExtra("ExtendValidator", new UrlValidator());

		startActivityForResult(intent, RESULT_FOR_BOOKMARK_URL);
	}
	
	@SuppressWarnings("serial")
	static class NameValidator implements Serializable, InputValidator {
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

	@SuppressWarnings("serial")
	static class UrlValidator implements Serializable, InputValidator {
		private String errMsg;

		@Override
		public boolean isValid(String value, Context context) {
			if (value == null || value.length() <= 0) {
				this.errMsg = context.getString(StringRes.BookmarkUrlError_Require);
				return false;
			}
			if (value.length() > LimitValidator.getMaxLength(RequestParam.bookmarkUrl)) {
				this.errMsg = String.format(context.getString(StringRes.BookmarkUrlError_tooLong), LimitValidator.getMaxLength(RequestParam.bookmarkUrl));
				return false;
			}
			if (value.toLowerCase().startsWith("http://") == false && value.toLowerCase().startsWith("https://") == false) {
				this.errMsg = context.getString(StringRes.BookmarkUrlError_formatError);
				return false;
			}

			return true;			
		}

		@Override
		public String getInvalidMessage() {
			return errMsg;
		}		
	}
	
	// Returns the host part of the URL, or an empty string if it cannot be determined
	private String getFQDN(String url) {
		try {
			Uri uri = Uri.parse(url);
			String fqdn = uri.getHost();
			if (fqdn != null) {
				return fqdn;
			}
		}
		catch (Exception e) {
		}
		return "";
	}
	
	/**
	 * Validates the trimmed name first and then the URL. The first failure shows an alert and
	 * returns with the item untouched, so the user stays on the screen. Only when both checks pass
	 * are the name, URL and parentIdKey written into the item, which is then returned with
	 * RESULT_OK before finishing.
	 */
	private void doEndEdit() {
		// normalize
		String newName = this.mNameText.getText().toString().trim();

		// Trimming happens before validation, so a name of only spaces fails as missing instead of
		// being saved.
		NameValidator nameValidator = new NameValidator();
		if (nameValidator.isValid(newName, getApplicationContext()) == false) {
			showAlert(getInputStringErrorTitle(), nameValidator.getInvalidMessage());
			return;
		}

		String newUrl = this.mUrlText.getText().toString().trim();
		
		UrlValidator urlValidator = new UrlValidator();
		if (urlValidator.isValid(newUrl, getApplicationContext()) == false) {
			showAlert(getInputStringErrorTitle(), urlValidator.getInvalidMessage());
			return;
		}
		mBookmarkItem.displayString = newName;
		mBookmarkItem.urlString = newUrl;
		mBookmarkItem.parentIdKey = (mParentFolder != null) ? mParentFolder.idKey : 0;
		Intent intent = new Intent();
		intent.putExtra(RESULT_KEY_BOOKMARK, mBookmarkItem);
		setResult(RESULT_OK, intent);
		finish();
	}
}
